/*
 * Holds the server's clock-in point as latitude and longitude strings plus the allowed distance
 * from it, beside the usual code and message.
 */
package com.zenverix.tgzw.data.response;

public class GetClockInSettingResponse {
    private int code;
    private String msg;
    /**
     * data is null until set, so a caller checks it before reading the point.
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
     * The clock-in point and its radius in metres, a whole number in a string.
     */
    public static class DataBean {
        /**
         * The coordinates come as text and need parsing to numbers before any distance check. Here
         * lat comes before lng, the reverse of the constructor order in SendLocationRequest.
         */
        private String lat;
        private String lng;
        /**
         * Compare it only after parsing, for example with Integer.parseInt: "200" gives a 200 m
         * radius. A null or blank value throws NumberFormatException when parsed.
         */
        private String attendanceRange;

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

        public String getAttendanceRange() {
            return attendanceRange;
        }

        public void setAttendanceRange(String attendanceRange) {
            this.attendanceRange = attendanceRange;
        }
    }
}
