/*
 * Pairs a group id with a user id and turns the pair into a GroupMember through build.
 */
package com.zenverix.tgzw.data.model;

import com.zenverix.tgzw.data.db.GroupMember;

public class GroupMemberModel {
    private String groupId;
    private String userId;

    public GroupMemberModel(String groupId, String userId) {
        this.groupId = groupId;
        this.userId = userId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Makes a new GroupMember on each call and sets only the two ids. Later changes to this model
     * do not reach a member already built.
     */
    public GroupMember build() {
        GroupMember member = new GroupMember();
        member.setGroupId(groupId);
        member.setUserId(userId);
        return member;
    }
}
