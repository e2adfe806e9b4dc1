/*
 * Gathers the values of one user-registration request: the alias, the GCM token and the device's
 * description. The twelve values are set once through a single constructor and cannot be read back
 * through any getter. Nothing validates or defaults them, so a null passed in stays null.
 */
package es.welvavia.lanvazo.common.requests.appUser;

/**
 * Body of /v2/registerUser/: the user's alias, GCM token and device details.
 */
public class AppUserRegistrationWithDeviceInfoRequest {

    private String alias;
    private String deviceType;
    private String gcmToken;
    private String deviceId;
    private String libraryVersion;
    private String osVersion;
    private String appVersion;
    private String playServicesVersion;
    private String playServicesStatus;
    private String deviceManufacturer;
    private String deviceModel;
    private String networkOperator;

    /**
     * All twelve parameters are Strings taken by position, so swapping two of them still compiles;
     * check the order at every call site.
     */
    public AppUserRegistrationWithDeviceInfoRequest(String alias, String deviceType, String gcmToken, String deviceId, String libraryVersion, String osVersion, String appVersion, String playServicesVersion, String playServicesStatus, String deviceManufacturer, String deviceModel, String networkOperator) {
        this.alias = alias;
        this.deviceType = deviceType;
        this.gcmToken = gcmToken;
        this.deviceId = deviceId;
        this.libraryVersion = libraryVersion;
        this.osVersion = osVersion;
        this.appVersion = appVersion;
        this.playServicesVersion = playServicesVersion;
        this.playServicesStatus = playServicesStatus;
        this.deviceManufacturer = deviceManufacturer;
        this.deviceModel = deviceModel;
        this.networkOperator = networkOperator;
    }
}
