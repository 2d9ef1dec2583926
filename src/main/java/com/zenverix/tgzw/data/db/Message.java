/*
 * Message model whose text fields carry JSON: messageBody is parsed by the form methods into one
 * nested body class per kind, and ext into sender and mention data. changeAttachState, readMessage
 * and withdrewMessage each set one field and save the whole row at once. Identity is the server id
 * alone, both for equals and for the list-diff check isSame. The nested classes are plain Gson
 * targets without validation, so a missing JSON key leaves its field null or zero.
 */
package com.zenverix.tgzw.data.db;

import com.zenverix.tgzw.data.db.helper.DbHelper;
import com.zenverix.tgzw.utils.AccountUtil;
import com.zenverix.tgzw.utils.GsonUtil;

import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * A chat message (`Message` table). type is "group", "friend" or "system"; bodyType names the JSON
 * kept in messageBody ("text", "img", "file", "voice", "video", "markdown", "group_action",
 * "message_update_action"), which the form* methods parse. attachStatus: 0 normal, 1 file ready,
 * 2 uploading, 3 upload failed, 4 image sending, 5 image failed, 6 text sending, 7 text failed.
 * The change methods save through DbHelper, so listeners and the Session are updated too.
 */
public class Message extends BaseDbModel<Message> {
    private String id;
    private String CGuid;
    private String type;
    /**
     * bodyType decides which form method fits messageBody; nothing here checks that they match.
     */
    private String bodyType;
    private String messageBody;
    private String searchContent;
    private String ext;
    /**
     * Stored through the DateConverter registered in the database holder.
     */
    private Date timestamp;
    private int attachStatus;
    private String senderId;
    private String groupId;
    private String receiverId;
    private String systemId;
    private boolean hasAt;
    private boolean withdrew;
    private int readCount;
    private boolean isRead;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBodyType() {
        return bodyType;
    }

    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public void setMessageBody(String messageBody) {
        this.messageBody = messageBody;
    }

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public int getAttachStatus() {
        return attachStatus;
    }

    /**
     * Changes only the field; changeAttachState also saves.
     */
    public void setAttachStatus(int attachStatus) {
        this.attachStatus = attachStatus;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getSystemId() {
        return systemId;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public boolean isHasAt() {
        return hasAt;
    }

    public void setHasAt(boolean hasAt) {
        this.hasAt = hasAt;
    }

    public boolean isWithdrew() {
        return withdrew;
    }

    public void setWithdrew(boolean withdrew) {
        this.withdrew = withdrew;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public boolean isRead() {
        return isRead;
    }

    /**
     * Changes only memory; readMessage is the call that also persists.
     */
    public void setRead(boolean read) {
        isRead = read;
    }

    /**
     * Saves the whole row, not just attachStatus, so any other unsaved changes on this instance
     * are written too.
     */
    public void changeAttachState(int attachStatus) {
        this.attachStatus = attachStatus;
        DbHelper.save(Message.class, this);
    }

    /**
     * Calling it on a message already read still saves again.
     */
    public void readMessage() {
        isRead = true;
        DbHelper.save(Message.class, this);
    }

    public void withdrewMessage() {
        // Only the flag changes; the body stays stored.
        withdrew = true;
        DbHelper.save(Message.class, this);
    }

    /**
     * The other side of a one-to-one chat: the receiver when the current user sent it, otherwise
     * the sender.
     */
    public String getOtherId() {
        // Example: with current user u1, sender u1 and receiver u2 gives u2, and sender u2 with
        // receiver u1 also gives u2; a null senderId returns null.
        if (senderId != null && senderId.equals(AccountUtil.getUserId())) {
            return receiverId;
        }
        return senderId;
    }

    public TextMessageBody formTextMessageBody() {
        // Gson returns null for a null messageBody and throws JsonSyntaxException for malformed
        // JSON; a form method that does not fit the bodyType gives an object whose unmatched
        // fields stay null.
        return GsonUtil.getGson().fromJson(messageBody, TextMessageBody.class);
    }

    public MarkdownMessageBody formMarkdownMessageBody() {
        // Reads the same content key as the text form, so a text body parsed here also yields its
        // text.
        return GsonUtil.getGson().fromJson(messageBody, MarkdownMessageBody.class);
    }

    public ImgMessageBody formImgMessageBody() {
        return GsonUtil.getGson().fromJson(messageBody, ImgMessageBody.class);
    }

    public FileMessageBody formFileMessageBody() {
        // size is a long, so a JSON number beyond int range still parses.
        return GsonUtil.getGson().fromJson(messageBody, FileMessageBody.class);
    }

    public VoiceMessageBody formVoiceMessageBody() {
        return GsonUtil.getGson().fromJson(messageBody, VoiceMessageBody.class);
    }

    public VideoMessageBody formVideoMessageBody() {
        return GsonUtil.getGson().fromJson(messageBody, VideoMessageBody.class);
    }

    public GroupActionMessage formGroupActionMessage() {
        // Parses the group_action body; members stays null when the JSON has no members array.
        return GsonUtil.getGson().fromJson(messageBody, GroupActionMessage.class);
    }

    public ExtBodyMessage formExtMessageBody() {
        // Parses ext, not messageBody; a message without ext gives null, so callers check for null
        // before reading from or at.
        return GsonUtil.getGson().fromJson(ext, ExtBodyMessage.class);
    }

    @Override
    public boolean isSame(Message old) {
        // Matches by id only, so a diff treats an edited copy of a message as the same item; a
        // null old is never the same.
        return old != null && Objects.equals(id, old.id);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Two messages whose ids are both null compare equal, because Objects.equals treats two
        // nulls as equal.
        return Objects.equals(id, ((Message) o).id);
    }

    @Override
    public int hashCode() {
        // Hashes only id, agreeing with equals, so a message stays findable in a hash set after
        // its other fields change.
        return Objects.hashCode(id);
    }

    /**
     * Body of a text message: the content key holds the text.
     */
    public static class TextMessageBody {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    public static class MarkdownMessageBody {
        private String content;

        public String getContent() {
            return content;
        }
    }

    public static class ImgMessageBody {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class FileMessageBody {
        private String url;
        private String name;
        private long size;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }

        /**
         * The searchable text of a file message: its name.
         */
        public String getContent() {
            return name;
        }
    }

    public static class VoiceMessageBody {
        private String url;
        private long time;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }

    public static class VideoMessageBody {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    /**
     * action: "added", "removed", "quit", "dissolved", "created", "name_edited" or
     * "transfer_owner"; members are user ids.
     */
    public static class GroupActionMessage {
        private String action;
        private String content;
        private String groupName;
        /**
         * User ids affected by the action; null when the JSON leaves the array out.
         */
        private List<String> members;

        public String getAction() {
            return action;
        }

        public String getContent() {
            return content;
        }

        public String getGroupName() {
            return groupName;
        }

        public List<String> getMembers() {
            return members;
        }
    }

    /**
     * action "read" (target's read count is now count) or "withdraw" (target was withdrawn).
     */
    public static class UpdateActionMessage {
        private String action;
        private String target;
        private int count;

        public String getAction() {
            return action;
        }

        public String getTarget() {
            return target;
        }

        public int getCount() {
            return count;
        }
    }

    /**
     * The ext JSON of a received message: who sent it (type 2 is a robot) and whom it mentions.
     */
    public static class ExtBodyMessage {
        private From from;
        /**
         * Null when the JSON has no at key.
         */
        private List<AtBean> at;

        public From getFrom() {
            return from;
        }

        public List<AtBean> getAt() {
            return at;
        }

        public void setAt(List<AtBean> at) {
            this.at = at;
        }

        /**
         * Sender name and avatar as carried inside the message, independent of any stored User
         * row.
         */
        public static class From {
            private String name;
            private String avatar;
            /**
             * Integer rather than int, so a missing type stays null, and unboxing it to compare
             * with 2 would throw.
             */
            private Integer type;

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }

            public Integer getType() {
                return type;
            }
        }

        /**
         * One mentioned user.
         */
        public static class AtBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

    /**
     * The ext JSON of a message being sent: the ids it mentions.
     */
    public static class SendExtBodyMessage {
        /**
         * On sending, mentions are plain user ids, whereas received ext carries id and name pairs
         * in AtBean.
         */
        private List<String> at;

        /**
         * Only a setter is given, because Gson serialises the field directly.
         */
        public void setAt(List<String> at) {
            this.at = at;
        }
    }
}
