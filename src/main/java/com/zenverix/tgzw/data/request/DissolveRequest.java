/*
 * Holds the id of the group that a dissolve request ends, set once by the constructor.
 */
package com.zenverix.tgzw.data.request;

public class DissolveRequest {
    private String groupId;

    public DissolveRequest(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
