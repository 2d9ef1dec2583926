/*
 * Local database lookups for sessions and for the messages of a one-to-one or group conversation.
 * deleteFromLocal removes a session found by the same query that findFromLocal uses.
 */
package com.zenverix.tgzw.data.db.helper;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.zenverix.tgzw.data.db.Message;
import com.zenverix.tgzw.data.db.Message_Table;
import com.zenverix.tgzw.data.db.Session;
import com.zenverix.tgzw.data.db.Session_Table;
import com.zenverix.tgzw.utils.AccountUtil;

import java.util.List;

public class SessionHelper {
    /**
     * 查找
     */
    public static Session findFromLocal(String id) {
        // Ordered by modifyAt descending, so if several rows share the id the most recently
        // modified one is returned; null when none exists.
        return SQLite.select()
                .from(Session.class)
                .where(Session_Table.id.eq(id))
                .orderBy(Session_Table.modifyAt, false)
                .querySingle();
    }

    public static void deleteFromLocal(String id) {
        Session session = SQLite.select()
                .from(Session.class)
                .where(Session_Table.id.eq(id))
                .orderBy(Session_Table.modifyAt, false)
                .querySingle();
        // A missing session is ignored, so deleting an unknown id does nothing.
        if (session != null) {
            session.deleteSession();
        }
    }

    /**
     * 根据用户的id查找消息实体列表
     */
    public static List<Message> findFromLocalByUserId(String userId) {
        // Matches messages in both directions between the signed-in account and userId: (sender is
        // the account and receiver is userId) or (receiver is the account and sender is userId).
        // No order is applied.
        return SQLite.select()
                .from(Message.class)
                .where(OperatorGroup.clause()
                        .and(Message_Table.senderId.eq(AccountUtil.getUserId()))
                        .and(Message_Table.receiverId.eq(userId)))
                .or(OperatorGroup.clause()
                        .and(Message_Table.receiverId.eq(AccountUtil.getUserId()))
                        .and(Message_Table.senderId.eq(userId)))
                .queryList();
    }

    /**
     * 根据群组的id查找消息实体列表
     */
    public static List<Message> findFromLocalByGroupId(String groupId) {
        // Group messages are matched by groupId alone, whoever sent them.
        return SQLite.select()
                .from(Message.class)
                .where(Message_Table.groupId.eq(groupId))
                .queryList();
    }


}
