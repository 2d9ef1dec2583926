/*
 * Carries a status code, a message and one data object with the address of the uploaded file.
 */
package com.zenverix.tgzw.data.response;

public class UploadResponse {
    private int code;
    private String msg;
    /**
     * Null when the reply has no data object, and getData().getSrc() then throws.
     */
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
     * src is the address of the stored file, with or without "http" in front.
     */
    public static class DataBean {
        private String src;

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }
    }
}
