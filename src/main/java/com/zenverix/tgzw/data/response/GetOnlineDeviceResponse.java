/*
 * Lists the devices reported online, each by a type string and a name, beside the status code and
 * message.
 */
package com.zenverix.tgzw.data.response;

import java.util.List;

public class GetOnlineDeviceResponse {
    private int code;
    private String msg;
    /**
     * data may be null or empty when no device is online.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * type is free text; this class fixes no set of allowed values.
         */
        private String type;
        private String name;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
