/*
 * Carries a status code, a message and one detail object whose type has no fields, so only the
 * code, the message and whether data is null tell anything.
 */
package com.zenverix.tgzw.data.response;

public class MessageDetailsResponse {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * No member of an entry is read by the app yet.
     */
    public static class DataBean {
    }
}
