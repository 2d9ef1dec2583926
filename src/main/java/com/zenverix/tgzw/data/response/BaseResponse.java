package com.zenverix.tgzw.data.response;

/**
 * Plain answer of the server. data is a string (e.g. the clock-in kind "1"/"2"); calls whose
 * answer carries no data leave it null.
 */
public class BaseResponse {
    private int code;
    private String msg;
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
