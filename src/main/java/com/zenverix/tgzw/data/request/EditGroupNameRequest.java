/*
 * Holds the body of a request that renames a group: the group's id and its new name, both set
 * together by the constructor.
 */
package com.zenverix.tgzw.data.request;

public class EditGroupNameRequest {
    private String groupId;
    private String name;

    public EditGroupNameRequest(String groupId, String name) {
        this.groupId = groupId;
        this.name = name;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
