/*
 * Carries a status code and a message. code is an Integer, so a reply without it leaves null
 * rather than 0.
 */
package com.zenverix.tgzw.data.response;

public class SuccessResponse {
    private Integer code;
    private String msg;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
