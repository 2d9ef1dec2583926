package com.zenverix.tgzw.data.model;

import com.zenverix.tgzw.data.db.Message;
import com.zenverix.tgzw.data.db.helper.ChatHelper;

import java.util.Date;

/**
 * A chat message as the server sends it (sync list, send answer, push payload). type is "friend",
 * "group" or "system"; to is the receiving user or group, from the sender (the system account for
 * "system"). body is the JSON of the body type; timestamp is epoch milliseconds.
 */
public class MessageModel {
    private String id;
    private String from;
    private String to;
    private String type;
    private String body;
    private String bodyType;
    private String ext;
    private boolean hasAt;
    private long timestamp;
    private int readCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getBodyType() {
        return bodyType;
    }

    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public boolean isHasAt() {
        return hasAt;
    }

    public void setHasAt(boolean hasAt) {
        this.hasAt = hasAt;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    /**
     * The row for the local store. A group message is keyed by its group, a system message by the
     * system account, a friend message by sender and receiver. Without a server time the message
     * gets the current time.
     */
    public Message build() {
        Message message = new Message();
        message.setId(id);
        message.setType(type);
        message.setBodyType(bodyType);
        message.setMessageBody(body);
        message.setExt(ext);
        message.setHasAt(hasAt);
        message.setReadCount(readCount);
        message.setSenderId(from);
        if ("group".equals(type)) {
            message.setGroupId(to);
        } else if ("system".equals(type)) {
            message.setSystemId(from);
        } else {
            message.setReceiverId(to);
        }
        message.setTimestamp(new Date(timestamp > 0 ? timestamp : System.currentTimeMillis()));
        message.setAttachStatus(0);
        if (body != null) {
            if ("text".equals(bodyType)) {
                message.setSearchContent(message.formTextMessageBody().getContent());
            } else if ("markdown".equals(bodyType)) {
                message.setSearchContent(message.formMarkdownMessageBody().getContent());
            } else if ("file".equals(bodyType)) {
                message.setSearchContent(message.formFileMessageBody().getName());
            }
        }
        return message;
    }

    /**
     * The server's answer to a send request: the row keeps the server id. When the server gives
     * no time, the local copy's time is kept so the message stays where the user saw it.
     */
    public Message build(String requestId) {
        Message message = build();
        if (timestamp <= 0 && requestId != null) {
            Message local = ChatHelper.findSingleByID(requestId);
            if (local != null && local.getTimestamp() != null) {
                message.setTimestamp(local.getTimestamp());
            }
        }
        return message;
    }
}
