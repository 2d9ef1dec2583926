/*
 * Carries the fields of one road work log entry as a mutable bean: weather and wind, a temperature
 * range, workforce, machinery, materials, progress, quality, location, attachment paths and
 * project links, plus three structured payloads. Callers fill it through setters and read it back
 * through getters. No method validates, converts or cross-checks any value, so a TemperatureMin
 * larger than TemperatureMax is stored as given. Two of the structured fields start out non-null
 * while the workforce list starts null, so readers must treat them differently.
 */
package com.zenverix.tgzw.data.request;

import com.zenverix.tgzw.data.response.EquipmentListResponse;
import com.zenverix.tgzw.data.response.ForceInfoListResponse;

import java.util.ArrayList;
import java.util.List;

public class AddRoadWorkLogRequest {

    /**
     * Primitive, so an instance that never calls setId reports 0; the int and double fields cannot
     * express "not set" the way the String fields do with null.
     */
    private int Id;
    private String LogTime;
    private String Weather;
    private String WindDirection;
    private String WindPower;
    /**
     * Both temperature bounds are doubles defaulting to 0.0, so an unset range reads as 0.0 to 0.0
     * rather than as missing.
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
    private String SourceId;
    private String ProjectGuId;
    private String CreditPoints;
    /**
     * Kept as a plain String, separate from machinesTools below; setting one does not update the
     * other.
     */
    private String EquipmentList;
    private String ImgSrc;
    private String UsageMaterials;
    private String SourceSrc;
    /**
     * Starts as an empty ArrayList, so getMachinesTools returns a list that can be added to right
     * away, unless setMachinesTools has replaced it, including with null.
     */
    private List<EquipmentListResponse.DataBean> machinesTools = new ArrayList<>();
    /**
     * Starts as a bare Object with no fields of its own and changes only when setDetailsInfo is
     * called; the declared type accepts any value.
     */
    private Object detailsInfo = new Object();
    /**
     * Unlike machinesTools, this list is not initialised, so getJsonData returns null until
     * setJsonData is called.
     */
    private List<ForceInfoListResponse.DataBean> jsonData;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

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

    public String getSourceId() {
        return SourceId;
    }

    public void setSourceId(String sourceId) {
        SourceId = sourceId;
    }

    public String getProjectGuId() {
        return ProjectGuId;
    }

    public void setProjectGuId(String projectGuId) {
        ProjectGuId = projectGuId;
    }

    public String getCreditPoints() {
        return CreditPoints;
    }

    public void setCreditPoints(String creditPoints) {
        CreditPoints = creditPoints;
    }

    public String getEquipmentList() {
        return EquipmentList;
    }

    public void setEquipmentList(String equipmentList) {
        EquipmentList = equipmentList;
    }


    public String getUsageMaterials() {
        return UsageMaterials;
    }

    public void setUsageMaterials(String usageMaterials) {
        UsageMaterials = usageMaterials;
    }

    public String getImgSrc() {
        return ImgSrc;
    }

    public void setImgSrc(String imgSrc) {
        ImgSrc = imgSrc;
    }

    public String getSourceSrc() {
        return SourceSrc;
    }

    public void setSourceSrc(String sourceSrc) {
        SourceSrc = sourceSrc;
    }

    /**
     * Returns the stored list itself, not a copy, so elements added through the returned list
     * become part of this request.
     */
    public List<EquipmentListResponse.DataBean> getMachinesTools() {
        return machinesTools;
    }

    public void setMachinesTools(List<EquipmentListResponse.DataBean> machinesTools) {
        this.machinesTools = machinesTools;
    }

    public Object getDetailsInfo() {
        return detailsInfo;
    }

    public void setDetailsInfo(Object detailsInfo) {
        this.detailsInfo = detailsInfo;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show up
     * here too.
     */
    public void setJsonData(List<ForceInfoListResponse.DataBean> jsonData) {
        this.jsonData = jsonData;
    }

    public List<ForceInfoListResponse.DataBean> getJsonData() {
        return jsonData;
    }
}
