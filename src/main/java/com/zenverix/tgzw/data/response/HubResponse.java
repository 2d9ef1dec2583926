/*
 * Carries a status code, a message and one data object holding a token and the hub base address.
 */
package com.zenverix.tgzw.data.response;

public class HubResponse {
    private int code;
    private String msg;
    /**
     * Null when the reply has no data object, and getData().getToken() then throws.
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
     * hubBaseUrl has no scheme ("//host/path"); the client puts "https:" in front.
     */
    public static class DataBean {
        private String token;
        /**
         * Kept exactly as sent; no scheme is added in this class.
         */
        private String hubBaseUrl;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getHubBaseUrl() {
            return hubBaseUrl;
        }

        public void setHubBaseUrl(String hubBaseUrl) {
            this.hubBaseUrl = hubBaseUrl;
        }
    }
}
