/*
 * Wraps message synchronization and local Message queries on the DBFlow tables, plus builders that
 * turn content into JSON body strings. getNewMessageList sends the last known message id to
 * ChatRepository, passes a successful batch to MessageCenter, and turns push on again through the
 * push SDK after either a success or an error. The find methods each return one row or null, and
 * all but findSingleByID pick the newest row by timestamp. The create methods fill a Message body
 * object and serialize it with the shared Gson instance, so callers receive a JSON string rather
 * than an object.
 */
package com.zenverix.tgzw.data.db.helper;

import com.igexin.sdk.PushManager;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.zenverix.tgzw.common.Application;
import com.zenverix.tgzw.data.center.MessageCenter;
import com.zenverix.tgzw.data.db.Message;
import com.zenverix.tgzw.data.db.Message_Table;
import com.zenverix.tgzw.data.model.MessageSyncModelNew;
import com.zenverix.tgzw.data.repository.ChatRepository;
import com.zenverix.tgzw.rx.BaseObserver;
import com.zenverix.tgzw.utils.AccountUtil;
import com.zenverix.tgzw.utils.GsonUtil;

import java.util.List;

/**
 * Description: 消息
 */
public class ChatHelper {

    //同步新消息
    public static void getNewMessageList() {
        // The last message id kept by AccountUtil is the point the sync request starts from.
        String id = AccountUtil.getLastMessageId();
        // Results arrive only through this observer's callbacks, not as a return value.
        new ChatRepository().getNewMessageList(id, new BaseObserver<MessageSyncModelNew>() {
            @Override
            public void onNext(MessageSyncModelNew response) {
                // Code 0 is treated as success: the returned data goes to MessageCenter as one
                // batch, and push is turned back on afterwards.
                if (response.getCode() == 0) {
                    MessageCenter.instance().batchImport(response.getData());
                    // 恢复个推推送
                    PushManager.getInstance().turnOnPush(Application.getInstance());
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base observer's error handling runs first, then push is turned on, so a
                // failed request also ends with push enabled.
                super.onError(e);
                // 恢复个推推送
                PushManager.getInstance().turnOnPush(Application.getInstance());
            }
        });
    }

    /**
     * Looks up a message by its id; querySingle yields null when no row matches.
     */
    public static Message findSingleByID(String id) {
        return SQLite.select()
                .from(Message.class)
                .where(Message_Table.id.eq(id))
                .querySingle();
    }

    /**
     * Newest message of the group by timestamp, skipping rows whose bodyType is
     * message_update_action.
     */
    public static Message findLastWithGroup(String id) {
        return SQLite.select()
                .from(Message.class)
                .where(OperatorGroup.clause()
                        .and(Message_Table.groupId.eq(id)))
                .and(Message_Table.bodyType.notEq("message_update_action"))
                .orderBy(Message_Table.timestamp, false)
                .querySingle();
    }

    /**
     * Same as the group lookup but keyed on systemId, and update-action rows are not excluded
     * here.
     */
    public static Message findLastWithSystem(String id) {
        return SQLite.select()
                .from(Message.class)
                .where(OperatorGroup.clause()
                        .and(Message_Table.systemId.eq(id)))
                .orderBy(Message_Table.timestamp, false)
                .querySingle();
    }

    /**
     * Matches either direction of a one-to-one chat: id sent to the current account, or the
     * current account sent to id, each side excluding update-action rows; the newest row of the
     * union wins. Example: A-to-me at timestamp 5 and me-to-A at timestamp 9 return the timestamp
     * 9 row.
     */
    public static Message findLastWithUser(String id) {
        return SQLite.select()
                .from(Message.class)
                .where(OperatorGroup.clause()
                        .and(Message_Table.senderId.eq(id))
                        .and(Message_Table.receiverId.eq(AccountUtil.getUserId()))
                        .and(Message_Table.bodyType.notEq("message_update_action")))
                .or(OperatorGroup.clause()
                        .and(Message_Table.receiverId.eq(id))
                        .and(Message_Table.senderId.eq(AccountUtil.getUserId()))
                        .and(Message_Table.bodyType.notEq("message_update_action")))
                .orderBy(Message_Table.timestamp, false)
                .querySingle();
    }

    /**
     * Newest message in the whole table regardless of chat, or null when the table is empty.
     */
    public static Message findLastMessage() {
        return SQLite.select().from(Message.class)
                .orderBy(Message_Table.timestamp, false)
                .querySingle();
    }

    /**
     * 创建文本消息body
     */
    public static String createTextMessageBody(String content) {
        Message.TextMessageBody textMessageBody = new Message.TextMessageBody();
        textMessageBody.setContent(content);
        // The returned value is the JSON form of the body object, not the object itself.
        return GsonUtil.getGson().toJson(textMessageBody);
    }

    /**
     * 创建文本message extBody
     */
    public static String createExtMessageBody(List<Message.ExtBodyMessage.AtBean> atList) {
        Message.ExtBodyMessage extBodyMessage = new Message.ExtBodyMessage();
        extBodyMessage.setAt(atList);
        return GsonUtil.getGson().toJson(extBodyMessage);
    }

    /**
     * 创建文本message sendExtBody
     */
    public static String createSendExtMessageBody(List<String> ids) {
        // Unlike the ext body, this send variant carries plain id strings in its at field rather
        // than AtBean objects.
        Message.SendExtBodyMessage extBodyMessage = new Message.SendExtBodyMessage();
        extBodyMessage.setAt(ids);
        return GsonUtil.getGson().toJson(extBodyMessage);
    }

    /**
     * 创建图片消息body
     */
    public static String createImgMessageBody(String path) {
        Message.ImgMessageBody imgMessageBody = new Message.ImgMessageBody();
        imgMessageBody.setUrl(path);
        return GsonUtil.getGson().toJson(imgMessageBody);
    }

    /**
     * 创建文件消息body
     */
    public static String createFileMessageBody(String path, String name, long size) {
        Message.FileMessageBody fileMessageBody = new Message.FileMessageBody();
        fileMessageBody.setUrl(path);
        fileMessageBody.setName(name);
        fileMessageBody.setSize(size);
        return GsonUtil.getGson().toJson(fileMessageBody);
    }

    /**
     * 创建语音消息body
     */
    public static String createVoiceMessageBody(String path, long time) {
        Message.VoiceMessageBody voiceMessageBody = new Message.VoiceMessageBody();
        voiceMessageBody.setUrl(path);
        voiceMessageBody.setTime(time);
        return GsonUtil.getGson().toJson(voiceMessageBody);
    }
}
