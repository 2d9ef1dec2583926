package com.zenverix.tgzw.utils;

import com.zenverix.tgzw.data.db.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the pictures of a chat to PhotoActivity: the chat gives its messages and the tapped one,
 * PhotoActivity reads the picture messages in order and the position of the tapped one.
 */
public class PhotoBrowseHelper {
    private static final PhotoBrowseHelper INSTANCE = new PhotoBrowseHelper();

    private String currentItemMsgId;
    private final List<Message> imageMessages = new ArrayList<>();
    private int currentItem;

    public static PhotoBrowseHelper newInstance() {
        return INSTANCE;
    }

    public PhotoBrowseHelper setCurrentItemMsgId(String msgId) {
        this.currentItemMsgId = msgId;
        return this;
    }

    /**
     * Keeps the picture messages of the list that are not withdrawn, in list order; the current
     * item is the one with the id set before (0 when it is not among them).
     */
    public PhotoBrowseHelper msgList2ImageMsg(List<Message> messages) {
        imageMessages.clear();
        currentItem = 0;
        if (messages == null) {
            return this;
        }
        for (Message message : messages) {
            if ("img".equals(message.getBodyType()) && !message.isWithdrew()) {
                if (message.getId() != null && message.getId().equals(currentItemMsgId)) {
                    currentItem = imageMessages.size();
                }
                imageMessages.add(message);
            }
        }
        return this;
    }

    public List<Message> getImageMessages() {
        return new ArrayList<>(imageMessages);
    }

    public int getCurrentItem() {
        return currentItem;
    }
}
