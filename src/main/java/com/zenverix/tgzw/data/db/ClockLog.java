/*
 * Clock-in record as a DBFlow model with plain getters and setters; the Date is stored through the
 * DateConverter registered in the holder, and the other fields are written unchanged.
 */
package com.zenverix.tgzw.data.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

/**
 * One clock-in attempt (`ClockLog` table). The id is 0 until the row is inserted.
 */
public class ClockLog extends BaseModel {
    private int id;
    private String name;
    private String CGuid;
    /**
     * Latitude and longitude are kept as text, so callers parse them before any arithmetic.
     */
    private String lat;
    private String lng;
    private String address;
    /**
     * Stored as an int rather than a boolean, so any value round-trips; nothing here limits it to
     * 0 and 1.
     */
    private int isSuccess;
    private String type;
    private Date date;
    private String normal;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCGuid() {
        return CGuid;
    }

    public void setCGuid(String CGuid) {
        this.CGuid = CGuid;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(int isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Date getDate() {
        return date;
    }

    /**
     * The Date object is kept by reference, so changing it afterwards changes this record too
     * until it is saved.
     */
    public void setDate(Date date) {
        this.date = date;
    }

    public String getNormal() {
        return normal;
    }

    public void setNormal(String normal) {
        this.normal = normal;
    }
}
