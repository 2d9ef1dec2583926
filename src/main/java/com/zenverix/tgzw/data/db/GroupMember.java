/*
 * Link row between a group and a user, with value identity over both ids so one membership counts
 * once in a set.
 */
package com.zenverix.tgzw.data.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Objects;

/**
 * One user in one group (`GroupMember` table). Equal when both the group id and the user id are.
 */
public class GroupMember extends BaseModel {
    private String groupId;
    private String userId;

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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GroupMember that = (GroupMember) o;
        // The same group with different users gives separate memberships.
        return Objects.equals(groupId, that.groupId) && Objects.equals(userId, that.userId);
    }

    @Override
    public int hashCode() {
        // Objects.hash combines both ids in order, agreeing with equals; null ids hash without
        // error.
        return Objects.hash(groupId, userId);
    }
}
