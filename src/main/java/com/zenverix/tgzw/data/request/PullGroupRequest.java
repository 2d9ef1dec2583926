/*
 * Carries the ids of the members for a group request. The list reference is stored as given, not
 * copied.
 */
package com.zenverix.tgzw.data.request;

import java.util.List;

public class PullGroupRequest {
    private List<String> memberIds;

    public PullGroupRequest(List<String> memberIds) {
        this.memberIds = memberIds;
    }

    public List<String> getMemberIds() {
        return memberIds;
    }

    public void setMemberIds(List<String> memberIds) {
        this.memberIds = memberIds;
    }
}
