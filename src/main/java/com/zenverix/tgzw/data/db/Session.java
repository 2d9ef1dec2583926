package com.zenverix.tgzw.data.db;

import com.zenverix.tgzw.data.db.helper.ChatHelper;
import com.zenverix.tgzw.data.db.helper.DbHelper;
import com.zenverix.tgzw.data.db.helper.GroupHelper;
import com.zenverix.tgzw.data.db.helper.SystemHelper;
import com.zenverix.tgzw.data.db.helper.UserHelper;

import java.util.Date;
import java.util.Objects;

/**
 * One conversation of the session list (`Session` table). id is the group id, the system account id
 * or the other user's id; receiverType is "group", "system" or "friend". title, avatar and
 * isNotify come from the stored Group / SystemDB / User, content and modifyAt from the newest
 * message.
 */
public class Session extends BaseDbModel<Session> {
    private String id;
    private String CGuid;
    private String receiverType;
    private String title;
    private String avatar;
    private String content;
    private Date modifyAt;
    private int unReadCount;
    private boolean isAtRead;
    private boolean isNotify;

    public Session() {
    }

    /**
     * A new session for the conversation of this message; refreshToNow fills the rest.
     */
    public Session(Message message) {
        if (message.getGroupId() != null) {
            id = message.getGroupId();
            receiverType = "group";
        } else if (message.getSystemId() != null) {
            id = message.getSystemId();
            receiverType = "system";
        } else {
            id = message.getOtherId();
            receiverType = "friend";
        }
        CGuid = message.getCGuid();
        modifyAt = message.getTimestamp();
        isNotify = true;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCGuid() {
        return CGuid;
    }

    public void setCGuid(String CGuid) {
        this.CGuid = CGuid;
    }

    public String getReceiverType() {
        return receiverType;
    }

    public void setReceiverType(String receiverType) {
        this.receiverType = receiverType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getModifyAt() {
        return modifyAt;
    }

    public void setModifyAt(Date modifyAt) {
        this.modifyAt = modifyAt;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public boolean isAtRead() {
        return isAtRead;
    }

    public void setAtRead(boolean atRead) {
        isAtRead = atRead;
    }

    public boolean isNotify() {
        return isNotify;
    }

    public void setNotify(boolean notify) {
        isNotify = notify;
    }

    /**
     * Re-reads title, avatar and mute state from the stored group, system account or user, and
     * content and time from the newest message of the conversation. Values with no stored source
     * stay as they were. Does not save.
     */
    public void refreshToNow() {
        Message last;
        if ("group".equals(receiverType)) {
            Group group = GroupHelper.findFromLocalById(id);
            if (group != null) {
                setSource(group.getName(), group.getAvatar(), group.isNotify());
            }
            last = ChatHelper.findLastWithGroup(id);
        } else if ("system".equals(receiverType)) {
            SystemDB system = SystemHelper.findFromLocal(id);
            if (system != null) {
                setSource(system.getName(), system.getAvatar(), system.isNotify());
            }
            last = ChatHelper.findLastWithSystem(id);
        } else {
            User user = UserHelper.findFromLocalById(id);
            if (user != null) {
                setSource(user.getName(), user.getAvatar(), user.isNotify());
            }
            last = ChatHelper.findLastWithUser(id);
        }
        if (last != null) {
            content = contentOf(last);
            if (last.getTimestamp() != null) {
                modifyAt = last.getTimestamp();
            }
        }
        if (modifyAt == null) {
            modifyAt = new Date();
        }
    }

    private void setSource(String title, String avatar, boolean notify) {
        this.title = title;
        // Avatars may come without a scheme, as "//host/path".
        if (avatar != null && !avatar.isEmpty() && !avatar.startsWith("http")) {
            avatar = "https:" + avatar;
        }
        this.avatar = avatar;
        this.isNotify = notify;
    }

    private static String contentOf(Message message) {
        if (message.isWithdrew()) {
            return "撤回了一条消息";
        }
        if (message.getBodyType() == null) {
            return "";
        }
        switch (message.getBodyType()) {
            case "text":
                return message.formTextMessageBody().getContent();
            case "markdown":
                return message.formMarkdownMessageBody().getContent();
            case "img":
                return "[图片]";
            case "file":
                return "[文件]";
            case "voice":
                return "[语音]";
            case "video":
                return "[视频]";
            case "group_action":
                return message.formGroupActionMessage().getContent();
            default:
                return "";
        }
    }

    /**
     * Clears the unread count and the mention mark, and saves.
     */
    public void cleanUnReadAndAt() {
        unReadCount = 0;
        isAtRead = false;
        DbHelper.save(Session.class, this);
    }

    /**
     * Deletes this session; DbHelper then deletes its messages.
     */
    public void deleteSession() {
        DbHelper.delete(Session.class, this);
    }

    @Override
    public boolean isSame(Session old) {
        return old != null && Objects.equals(id, old.id);
    }
}
