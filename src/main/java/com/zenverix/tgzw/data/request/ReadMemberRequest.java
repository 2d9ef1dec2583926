/*
 * Holds message ids for a read request. The constructor and setter keep the caller's own list, so
 * later changes to that list show through.
 */
package com.zenverix.tgzw.data.request;

import java.util.List;

public class ReadMemberRequest {
    private List<String> messageIds;

    public ReadMemberRequest(List<String> messageIds) {
        this.messageIds = messageIds;
    }

    public List<String> getMessageIds() {
        return messageIds;
    }

    public void setMessageIds(List<String> messageIds) {
        this.messageIds = messageIds;
    }
}
