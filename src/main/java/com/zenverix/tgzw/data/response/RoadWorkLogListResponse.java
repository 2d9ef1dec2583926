/*
 * Carries a status code, a message and a list of daily road-work logs. Each entry records the
 * weather and temperature range, the people, machines and materials on site, progress, quality,
 * place, other notes, an image field and its creator. All of these except the numeric id and
 * temperatures stay as text.
 */
package com.zenverix.tgzw.data.response;

import java.util.List;

public class RoadWorkLogListResponse {
    private int code;
    private String msg;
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

    /**
     * A road-work log of one day; the keys are the server's (PascalCase), as in AddRoadWorkLogRequest.
     */
    public static class DataBean {
        /**
         * Numeric, unlike the String ids of the other lists, and 0 when absent.
         */
        private int Id;
        /**
         * Spelled like MaterialListResponse.DataBean's projectGuId, only starting with a capital
         * P.
         */
        private String ProjectGuId;
        /**
         * The day of the log as text; nothing parses it here.
         */
        private String LogTime;
        private String Weather;
        private String WindDirection;
        private String WindPower;
        /**
         * TemperatureMax and TemperatureMin are doubles that default to 0.0, so a log without them
         * cannot be told apart from one recorded at zero degrees.
         */
        private double TemperatureMax;
        private double TemperatureMin;
        private String FieldForce;
        private String Mechanical;
        private String Material;
        private String ProgressWork;
        private String Quality;
        private String Address;
        private String OtherContent;
        /**
         * A single string, kept as sent.
         */
        private String ImgSrc;
        private String CreateUser;

        public int getId() {
            return Id;
        }

        /**
         * The setters assign without "this." because each camelCase parameter differs from its
         * PascalCase field. Giving a parameter the field's exact name would make the line assign
         * the parameter to itself and leave the field unset.
         */
        public void setId(int id) {
            Id = id;
        }

        public String getProjectGuId() {
            return ProjectGuId;
        }

        public void setProjectGuId(String projectGuId) {
            ProjectGuId = projectGuId;
        }

        /**
         * The accessors use camelCase names over PascalCase fields, so bean-style property reads
         * see camelCase names while the fields keep the server's keys.
         */
        public String getLogTime() {
            return LogTime;
        }

        public void setLogTime(String logTime) {
            LogTime = logTime;
        }

        public String getWeather() {
            return Weather;
        }

        public void setWeather(String weather) {
            Weather = weather;
        }

        public String getWindDirection() {
            return WindDirection;
        }

        public void setWindDirection(String windDirection) {
            WindDirection = windDirection;
        }

        public String getWindPower() {
            return WindPower;
        }

        public void setWindPower(String windPower) {
            WindPower = windPower;
        }

        public double getTemperatureMax() {
            return TemperatureMax;
        }

        public void setTemperatureMax(double temperatureMax) {
            TemperatureMax = temperatureMax;
        }

        public double getTemperatureMin() {
            return TemperatureMin;
        }

        public void setTemperatureMin(double temperatureMin) {
            TemperatureMin = temperatureMin;
        }

        public String getFieldForce() {
            return FieldForce;
        }

        public void setFieldForce(String fieldForce) {
            FieldForce = fieldForce;
        }

        public String getMechanical() {
            return Mechanical;
        }

        public void setMechanical(String mechanical) {
            Mechanical = mechanical;
        }

        public String getMaterial() {
            return Material;
        }

        public void setMaterial(String material) {
            Material = material;
        }

        public String getProgressWork() {
            return ProgressWork;
        }

        public void setProgressWork(String progressWork) {
            ProgressWork = progressWork;
        }

        public String getQuality() {
            return Quality;
        }

        public void setQuality(String quality) {
            Quality = quality;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public String getOtherContent() {
            return OtherContent;
        }

        public void setOtherContent(String otherContent) {
            OtherContent = otherContent;
        }

        public String getImgSrc() {
            return ImgSrc;
        }

        public void setImgSrc(String imgSrc) {
            ImgSrc = imgSrc;
        }

        public String getCreateUser() {
            return CreateUser;
        }

        public void setCreateUser(String createUser) {
            CreateUser = createUser;
        }
    }
}
