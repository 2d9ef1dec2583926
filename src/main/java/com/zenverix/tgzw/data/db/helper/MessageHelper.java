/*
 * Looks up one stored message by id in the local database, with find delegating directly to
 * findFromLocal.
 */
package com.zenverix.tgzw.data.db.helper;

import android.text.TextUtils;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.zenverix.tgzw.data.db.Message;
import com.zenverix.tgzw.data.db.Message_Table;

/**
 * @desc 消息的辅助类
 */
public class MessageHelper {

    /**
     * 根据ID获取一个消息
     */
    public static Message find(String id) {
        return findFromLocal(id);
    }

    /**
     * 从本地的DB中查询
     */
    public static Message findFromLocal(String id) {
        // A null or empty id returns null without touching the database; otherwise the result is
        // null when no row matches.
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        return SQLite.select()
                .from(Message.class)
                .where(Message_Table.id.eq(id))
                .querySingle();
    }

}
