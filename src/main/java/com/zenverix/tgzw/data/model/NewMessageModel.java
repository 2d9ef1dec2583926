package com.zenverix.tgzw.data.model;

import java.util.List;

/**
 * The message part of a send request. groupChat tells whether to is a group id or a user id;
 * mentions holds the ids of the people marked with @.
 */
public class NewMessageModel {
    private String to;
    private String body;
    private String bodyType;
    private boolean groupChat;
    private List<String> mentions;

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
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

    public boolean isGroupChat() {
        return groupChat;
    }

    public void setGroupChat(boolean groupChat) {
        this.groupChat = groupChat;
    }

    public List<String> getMentions() {
        return mentions;
    }

    public void setMentions(List<String> mentions) {
        this.mentions = mentions;
    }
}
