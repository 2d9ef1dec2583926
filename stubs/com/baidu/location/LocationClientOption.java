// Stand-in for the Baidu location SDK (com.baidu.location): the settings of a LocationClient. Used here:
// coordinate type, scan span, GPS and address; the other settings are accepted and have no effect.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy
    }

    private String coorType = "gcj02";
    private int scanSpan;
    private boolean openGps;
    private boolean isNeedAddress;

    public void setLocationMode(LocationMode mode) {
    }

    /**
     * "bd09ll" (Baidu), "gcj02" (China's offset system) or "wgs84" (GPS, as Android reports).
     */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    String getCoorType() {
        return coorType;
    }

    /**
     * Milliseconds between fixes; below 1000 one fix only.
     */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    int getScanSpan() {
        return scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    boolean isOpenGps() {
        return openGps;
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void setIsNeedLocationDescribe(boolean need) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    boolean isNeedAddress() {
        return isNeedAddress;
    }

    public void setNeedNewVersionRgc(boolean need) {
    }

    public void setIsNeedLocationPoiList(boolean need) {
    }
}
