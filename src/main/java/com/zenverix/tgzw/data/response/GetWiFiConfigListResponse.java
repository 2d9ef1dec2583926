/*
 * Holds the configured Wi-Fi networks, each entry with its own guid, a bsID string and a network
 * name, beside the code and message.
 */
package com.zenverix.tgzw.data.response;

import java.util.List;

public class GetWiFiConfigListResponse {
    private int code;
    private String msg;
    /**
     * data may be null or empty when no network is configured.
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
        private String guid;
        /**
         * Nothing here makes bsID or wifiName unique across entries. A lookup by wifiName alone
         * can match several entries.
         */
        private String bsID;
        private String wifiName;

        public String getGuid() {
            return guid;
        }

        public void setGuid(String guid) {
            this.guid = guid;
        }

        public String getBsID() {
            return bsID;
        }

        public void setBsID(String bsID) {
            this.bsID = bsID;
        }

        public String getWifiName() {
            return wifiName;
        }

        public void setWifiName(String wifiName) {
            this.wifiName = wifiName;
        }
    }
}
