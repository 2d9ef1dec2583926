/*
 * Reads the stored members of a group from the local database.
 */
package com.zenverix.tgzw.data.db.helper;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.zenverix.tgzw.data.db.GroupMember;
import com.zenverix.tgzw.data.db.GroupMember_Table;

import java.util.List;

public class GroupMemberHelper {

    public static void find(String id) {

    }

    /**
     * 查找群组成员
     */
    public static List<GroupMember> findFromLocalByGroupId(String groupId) {
        // Returns every GroupMember row whose groupId matches, with no explicit order; an unknown
        // group yields an empty list.
        return SQLite.select()
                .from(GroupMember.class)
                .where(GroupMember_Table.groupId.eq(groupId))
                .queryList();
    }
}
