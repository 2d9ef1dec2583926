package com.zenverix.tgzw.data.request;

import com.zenverix.tgzw.data.model.NewMessageModel;

/**
 * requestId is the id of the local copy; the server echoes it back with the stored message.
 */
public class NewSendRequest {
    private String requestId;
    private NewMessageModel data;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public NewMessageModel getData() {
        return data;
    }

    public void setData(NewMessageModel data) {
        this.data = data;
    }
}
