/*
 * Holds what one search result row shows for a conversation. id and receiverType tell which
 * conversation it is, title and avatar how it looks, and desc the match-count text.
 */
package com.zenverix.tgzw.data.model;

/**
 * One conversation in the search results; desc says how many of its messages match.
 */
public class SessionModel {
    private String id;
    private String title;
    private String avatar;
    /**
     * Is text, not a number, so a count has to be formatted into words before it is set.
     */
    private String desc;
    private String receiverType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getReceiverType() {
        return receiverType;
    }

    public void setReceiverType(String receiverType) {
        this.receiverType = receiverType;
    }
}
