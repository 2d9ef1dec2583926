/*
 * Stores the members of one group locally on a background thread. dispatch ignores a null or empty
 * list and otherwise queues a job on a single worker thread. The job builds a GroupMember for each
 * model that has both a group id and a user id. It then calls DbHelper.replaceMemberAll with the
 * groupId argument, so the write is scoped to that group rather than to the account.
 */
package com.zenverix.tgzw.data.center;

import android.text.TextUtils;

import com.zenverix.tgzw.data.db.GroupMember;
import com.zenverix.tgzw.data.db.helper.DbHelper;
import com.zenverix.tgzw.data.model.GroupMemberModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class GroupMemberCenter {

    private final Executor executor = Executors.newSingleThreadExecutor();

    private static GroupMemberCenter instance;
    public static GroupMemberCenter instance() {
        if (instance == null) {
            synchronized (GroupMemberCenter.class) {
                if (instance == null)
                    instance = new GroupMemberCenter();
            }
        }
        return instance;
    }

    public void dispatch(List<GroupMemberModel> member, String groupId) {
        if (member == null || member.size() == 0)
            return;
        // groupId is not checked here. It is passed to replaceMemberAll as given.
        executor.execute(new GroupMemberModelHandler(member, groupId));
    }

    private class GroupMemberModelHandler implements Runnable {

        private final List<GroupMemberModel> memberList;
        private final String groupId;

        GroupMemberModelHandler(List<GroupMemberModel> memberList, String groupId) {
            this.memberList = memberList;
            this.groupId = groupId;
        }

        @Override
        public void run() {
            List<GroupMember> groupMembers = new ArrayList<>();
            for (GroupMemberModel member : memberList) {
                // A member needs both a group id and a user id. For example, three models with one
                // missing user id write two members. The member's own group id is checked only for
                // emptiness, not compared with the groupId argument.
                if (member == null || TextUtils.isEmpty(member.getGroupId()) || TextUtils.isEmpty(member.getUserId())) continue;
                groupMembers.add(member.build());
            }
            DbHelper.replaceMemberAll(GroupMember.class, groupId, groupMembers.toArray(new GroupMember[0]));
        }
    }
}
