/*
 * Carries only the status code of the reply, 0 when absent.
 */
package com.zenverix.tgzw.data.response;

public class SendHelloResponse {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
