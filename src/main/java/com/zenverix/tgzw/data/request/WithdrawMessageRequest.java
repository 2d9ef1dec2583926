/*
 * Holds one message id, which stays null until setId is called.
 */
package com.zenverix.tgzw.data.request;

public class WithdrawMessageRequest {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
