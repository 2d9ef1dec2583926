/*
 * Wraps the id of one message as the sole field of a request object.
 */
package com.zenverix.tgzw.data.request;

public class MessageIdRequest {
    private String id;

    public MessageIdRequest(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
