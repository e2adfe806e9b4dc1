/*
 * Mutable holder of device and app details: there is no constructor taking values, so each field
 * is null until its setter runs, and every value, versions included, is kept as a String. The
 * grade strings and Play Services version codes are defined here as constants, but the class does
 * no grading itself.
 */
package com.lanvazo.platform.beans;

/**
 * Device details sent with a registration. The Play Services status is graded against the two
 * version codes below.
 */
public class LanvazoDeviceInfo {

    /**
     * playServicesStatus is a free String, so its setter accepts these three values and any other.
     */
    public static final String GPS_HEALTH_BAD = "BAD";
    public static final String GPS_HEALTH_GOOD = "GOOD";
    public static final String GPS_HEALTH_GREAT = "GREAT";

    /** Play Services 8.4 and 8.1, the current and the oldest supported release. */
    public static final int PLAY_SERVICES_ACTUAL = 8487000;
    /**
     * Plain int constants; playServicesVersion is held as a String, so comparing it against them
     * needs the version parsed to an int first.
     */
    public static final int PLAY_SERVICES_MIN = 8115000;

    private String osVersion;
    private String appVersion;
    private String playServicesVersion;
    private String playServicesStatus;
    private String deviceManufacturer;
    private String deviceModel;
    private String networkOperator;

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getPlayServicesVersion() {
        return playServicesVersion;
    }

    public void setPlayServicesVersion(String playServicesVersion) {
        this.playServicesVersion = playServicesVersion;
    }

    public String getPlayServicesStatus() {
        return playServicesStatus;
    }

    public void setPlayServicesStatus(String playServicesStatus) {
        this.playServicesStatus = playServicesStatus;
    }

    public String getDeviceManufacturer() {
        return deviceManufacturer;
    }

    public void setDeviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getNetworkOperator() {
        return networkOperator;
    }

    public void setNetworkOperator(String networkOperator) {
        this.networkOperator = networkOperator;
    }
}
