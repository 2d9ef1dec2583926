/*
 * Wraps a list of WiFi entries for saving a WiFi configuration; each entry pairs a BsID with a
 * WiFi name and an int flag.
 */
package com.zenverix.tgzw.data.request;

import java.util.List;

public class SaveWifiInfoConfigRequest {

    /**
     * Named obj, while its accessors call it wifiList; the constructor and the setter store the
     * caller's reference without copying.
     */
    private List<WifiListBean> obj;

    public SaveWifiInfoConfigRequest(List<WifiListBean> obj) {
        this.obj = obj;
    }

    public List<WifiListBean> getWifiList() {
        return obj;
    }

    public void setWifiList(List<WifiListBean> wifiList) {
        this.obj = wifiList;
    }

    public static class WifiListBean {

        public int getIsEnableWiFi() {
            return IsEnableWiFi;
        }

        public void setIsEnableWiFi(int IsEnableWiFi) {
            this.IsEnableWiFi = IsEnableWiFi;
        }

        private String BsID;
        /**
         * Defaults to 1, so a new entry carries 1 unless setIsEnableWiFi changes it; any int is
         * accepted.
         */
        private int IsEnableWiFi = 1 ;
        private String WifiName;

        public String getBsID() {
            return BsID;
        }

        public void setBsID(String BsID) {
            this.BsID = BsID;
        }


        public String getWifiName() {
            return WifiName;
        }

        public void setWifiName(String wifiName) {
            WifiName = wifiName;
        }
    }
}
