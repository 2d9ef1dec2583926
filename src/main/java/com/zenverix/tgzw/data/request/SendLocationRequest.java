package com.zenverix.tgzw.data.request;

/**
 * One point of the user's location track: who, where (Baidu bd09ll coordinates as strings) and
 * the address text. The server stamps the time.
 */
public class SendLocationRequest {
    private String UserGUID;
    private String lng;
    private String lat;
    private String Address;

    public SendLocationRequest(String userGUID, String lng, String lat, String address) {
        UserGUID = userGUID;
        this.lng = lng;
        this.lat = lat;
        Address = address;
    }

    public String getUserGUID() {
        return UserGUID;
    }

    public void setUserGUID(String userGUID) {
        UserGUID = userGUID;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }
}
