/*
 * Holds the body of a request that adds people to a group: the group's id and the ids of the
 * members to add. The list is kept by reference, not copied.
 */
package com.zenverix.tgzw.data.request;

import java.util.List;

public class AddGroupMemberRequest {
    private String groupId;
    private List<String> memberIds;

    public AddGroupMemberRequest(String groupId, List<String> memberIds) {
        this.groupId = groupId;
        this.memberIds = memberIds;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public List<String> getMemberIds() {
        return memberIds;
    }

    public void setMemberIds(List<String> memberIds) {
        this.memberIds = memberIds;
    }
}
