/*
 * Describes one device and its user as eleven String values: identifiers, names, several times, a
 * version, a state and a brand. Every value is set through the constructor and can be changed
 * later through its setter. None is parsed or validated, so times stay in whatever text form the
 * caller supplies.
 */
package com.zenverix.tgzw.data.request;

public class EquipmentInfoRequest {


    public String getEquipmentID() {
        return EquipmentID;
    }

    /**
     * All eleven parameters are Strings, so the compiler cannot catch arguments passed in the
     * wrong order. The order is ID, name, user name, CGUID, user GUID, initial time, recent time,
     * version, recent login time, state, brand.
     */
    public EquipmentInfoRequest(String equipmentID, String equipmentName, String userName, String CGUID, String userGUID, String initialTime, String recentTime, String version, String recentLoginTime, String state, String brand) {
        EquipmentID = equipmentID;
        EquipmentName = equipmentName;
        UserName = userName;
        this.CGUID = CGUID;
        UserGUID = userGUID;
        InitialTime = initialTime;
        RecentTime = recentTime;
        this.version = version;
        RecentLoginTime = recentLoginTime;
        State = state;
        Brand = brand;
    }

    public void setEquipmentID(String equipmentID) {
        EquipmentID = equipmentID;
    }

    public String getEquipmentName() {
        return EquipmentName;
    }

    public void setEquipmentName(String equipmentName) {
        EquipmentName = equipmentName;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getCGUID() {
        return CGUID;
    }

    public void setCGUID(String CGUID) {
        this.CGUID = CGUID;
    }

    public String getUserGUID() {
        return UserGUID;
    }

    public void setUserGUID(String userGUID) {
        UserGUID = userGUID;
    }

    public String getInitialTime() {
        return InitialTime;
    }

    public void setInitialTime(String initialTime) {
        InitialTime = initialTime;
    }

    public String getRecentTime() {
        return RecentTime;
    }

    public void setRecentTime(String recentTime) {
        RecentTime = recentTime;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getRecentLoginTime() {
        return RecentLoginTime;
    }

    public void setRecentLoginTime(String recentLoginTime) {
        RecentLoginTime = recentLoginTime;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String brand) {
        Brand = brand;
    }

    /**
     * Fields are declared after the methods. With no no-arg constructor, an instance always starts
     * with these eleven values from the caller, and a field is null wherever null is passed.
     */
    private String EquipmentID;
    private String EquipmentName;
    private String UserName;
    private String  CGUID;
    private String UserGUID;
    private String InitialTime;
    private String RecentTime;
    /**
     * Unlike its sibling fields this one is lowercase; the accessors are still getVersion and
     * setVersion.
     */
    private String version;
    private String RecentLoginTime;
    private String State;
    private String Brand;
}
