package com.zenverix.tgzw.data.model;

/**
 * One line of the attendance record list: the date text and what happened on it.
 */
public class AttendanceRcordModel {
    private String date;
    private String desc;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
