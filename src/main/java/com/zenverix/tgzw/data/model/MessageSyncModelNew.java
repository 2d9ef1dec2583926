package com.zenverix.tgzw.data.model;

import java.util.List;

/**
 * The messages the server holds after the last one this device stored, oldest first.
 */
public class MessageSyncModelNew {
    private int code;
    private List<MessageModel> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<MessageModel> getData() {
        return data;
    }

    public void setData(List<MessageModel> data) {
        this.data = data;
    }
}
