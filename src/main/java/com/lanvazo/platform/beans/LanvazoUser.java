/*
 * Device and user profile holding an alias, device id, token, library version and an optional
 * numeric user id. It also holds OS, app and Play services version and status text, plus
 * manufacturer, model and network operator. Three constructors fill progressively more fields, and
 * any field not passed stays null. Every field has a plain getter and setter.
 */
package com.lanvazo.platform.beans;

public class LanvazoUser {

    private String alias;
    private String deviceId;
    private String gcmToken;
    /**
     * Versions are kept as free text, and nothing here parses or compares them.
     */
    private String libraryVersion;
    /**
     * A boxed Long, so it can be null. Two of the three constructors leave it null, and only the
     * longest one sets it.
     */
    private Long idUser;
    private String osVersion;
    private String appVersion;
    private String playServicesVersion;
    private String playServicesStatus;
    private String deviceManufacturer;
    private String deviceModel;
    private String networkOperator;


    /**
     * Minimal constructor that sets only the alias, device id, token and library version. idUser
     * and every device-detail field stay null.
     */
    public LanvazoUser(String alias,String deviceId, String gcmToken, String libraryVersion){

        this.alias = alias;
        this.deviceId = deviceId;
        this.gcmToken = gcmToken;
        this.libraryVersion = libraryVersion;
    }

    /**
     * Sets every field except idUser. The explicit null matches the default, so an object built
     * here starts with no user id.
     */
    public LanvazoUser(String alias, String deviceId, String gcmToken, String libraryVersion, String osVersion, String appVersion, String playServicesVersion, String playServicesStatus, String deviceManufacturer, String deviceModel, String networkOperator){

        this.alias = alias;
        this.deviceId = deviceId;
        this.gcmToken = gcmToken;
        this.libraryVersion = libraryVersion;
        this.idUser = null;
        this.osVersion = osVersion;
        this.appVersion = appVersion;
        this.playServicesVersion = playServicesVersion;
        this.playServicesStatus = playServicesStatus;
        this.deviceManufacturer = deviceManufacturer;
        this.deviceModel = deviceModel;
        this.networkOperator = networkOperator;
    }

    /**
     * Same as the previous constructor but also takes idUser, placed between libraryVersion and
     * osVersion. All other parameters are Strings, so swapping two neighbours such as osVersion
     * and appVersion still compiles and silently stores the wrong values.
     */
    public LanvazoUser(String alias,String deviceId, String gcmToken, String libraryVersion, Long idUser, String osVersion, String appVersion, String playServicesVersion, String playServicesStatus, String deviceManufacturer, String deviceModel, String networkOperator){

        this.alias = alias;
        this.deviceId = deviceId;
        this.gcmToken = gcmToken;
        this.libraryVersion = libraryVersion;
        this.idUser = idUser;
        this.osVersion = osVersion;
        this.appVersion = appVersion;
        this.playServicesVersion = playServicesVersion;
        this.playServicesStatus = playServicesStatus;
        this.deviceManufacturer = deviceManufacturer;
        this.deviceModel = deviceModel;
        this.networkOperator = networkOperator;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getGcmToken() {
        return gcmToken;
    }

    public void setGcmToken(String gcmToken) {
        this.gcmToken = gcmToken;
    }

    public String getLibraryVersion() {
        return libraryVersion;
    }

    public void setLibraryVersion(String libraryVersion) {
        this.libraryVersion = libraryVersion;
    }

    public Long getIdUser() {
        return idUser;
    }

    /**
     * Accepts null, which puts the object back in the no-id state that the shorter constructors
     * produce.
     */
    public void setIdUser(Long idUser) {
        this.idUser = idUser;
    }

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

    public String getNetworkOperator() { return networkOperator; }

    public void setNetworkOperator(String networkOperator) {this.networkOperator = networkOperator; }
}
