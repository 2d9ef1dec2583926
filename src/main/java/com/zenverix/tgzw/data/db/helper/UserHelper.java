/*
 * Reads stored users from the local database, singly or by a list of ids. It also resolves the
 * avatar to show for a message's sender by falling back through the own account, system records,
 * stored users and the message's ext JSON.
 */
package com.zenverix.tgzw.data.db.helper;

import com.google.gson.JsonSyntaxException;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.zenverix.tgzw.data.db.Message;
import com.zenverix.tgzw.data.db.SystemDB;
import com.zenverix.tgzw.data.db.User;
import com.zenverix.tgzw.data.db.User_Table;
import com.zenverix.tgzw.utils.AccountUtil;
import com.zenverix.tgzw.utils.GsonUtil;

import java.util.List;

/**
 * @desc 用户的辅助类
 */
public class UserHelper {

    public static void findGroupById(String id) {

    }

    /**
     * 从本地的DB中查询
     */
    public static User findFromLocalById(String id) {
        // Returns null when no user with this id is stored.
        return SQLite.select()
                .from(User.class)
                .where(User_Table.id.eq(id))
                .querySingle();
    }


    /**
     * Avatar lookup order: the own account avatar, then the system record for "system" messages
     * ("" when it is not stored), then the stored user, then from.avatar in the ext JSON. The
     * result may be "".
     */
    public static String findUserAvatarByMessage(Message message) {
        String avatar;
        // The sender id is compared with equals, so it must not be null.
        if (message.getSenderId().equals(AccountUtil.getUserId())) {
            avatar = AccountUtil.getUserAvatar();
        } else {
            if ("system".equals(message.getType())) {
                // System senders are looked up by sender id in the SystemDB table rather than
                // among users.
                SystemDB systemDB = SystemHelper.findFromLocal(message.getSenderId());
                avatar = systemDB != null ? systemDB.getAvatar() : "";
            } else {
                User user = UserHelper.findFromLocalById(message.getSenderId());
                if (user != null) {
                    avatar = user.getAvatar();
                } else {
                    Message.ExtBodyMessage extBodyMessage = null;
                    // Malformed ext JSON is caught and logged, and a null ext makes Gson return
                    // null; either way extBodyMessage stays null and the avatar ends up "".
                    try {
                        extBodyMessage = GsonUtil.getGson().fromJson(message.getExt(),
                                Message.ExtBodyMessage.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    String ext = "";
                    if (extBodyMessage != null && extBodyMessage.getFrom() != null
                            && extBodyMessage.getFrom().getAvatar() != null) {
                        if (extBodyMessage.getFrom().getAvatar().length() > 4) {
                            if (extBodyMessage.getFrom().getAvatar().substring(0, 4).equals("http")) {
                                ext = extBodyMessage.getFrom().getAvatar();
                            } else {
                                ext = "https:" + extBodyMessage.getFrom().getAvatar();
                            }
                            avatar = ext;
                        } else {
                            avatar = ext;
                        }
                    } else {
                        avatar = ext;
                    }
                }
            }
        }

        return avatar;
    }

    /**
     * Returns the stored users whose id is in the list, one row per matching user. Ids with no
     * stored user are skipped, and repeated ids do not repeat rows.
     */
    public static List<User> findFromLocalByIdList(List<String> list) {
        return SQLite.select()
                .from(User.class)
                .where(User_Table.id.in(list))
                .queryList();
    }
}
