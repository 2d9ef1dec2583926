/*
 * Holds the guid that names the wifi configuration entry a delete request removes.
 */
package com.zenverix.tgzw.data.request;

public class DeleteWifiInfoConfigRequest {
    private String guid;

    public DeleteWifiInfoConfigRequest(String guid) {
        this.guid = guid;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }
}
