package com.zenverix.tgzw.data.response;

import java.util.List;

/**
 * data holds the ids of the muted users, groups and system accounts.
 */
public class QuietnessListResponse {
    private int code;
    private String msg;
    private List<String> data;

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

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
