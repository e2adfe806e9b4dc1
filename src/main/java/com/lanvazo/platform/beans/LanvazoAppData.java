package com.lanvazo.platform.beans;

/**
 * The application's credentials, GCM sender, notification manager class and customization, as
 * read from app.properties. The app key doubles as the app name in the server's Basic credentials.
 */
public class LanvazoAppData {

    private String appKey;
    private String appSecret;
    private String gcmSender;
    private String notificationManager;
    private LanvazoConfiguration customization;

    public LanvazoAppData(String appKey, String appSecret, String gcmSender, String notificationManager,
                          LanvazoConfiguration customization) {
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.gcmSender = gcmSender;
        this.notificationManager = notificationManager;
        this.customization = customization;
    }

    public String getAppName() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getGcmSender() {
        return gcmSender;
    }

    public String getNotificationManager() {
        return notificationManager;
    }

    public LanvazoConfiguration getCustomization() {
        return customization;
    }

    public void setCustomizationParameters(LanvazoConfiguration customization) {
        this.customization = customization;
    }
}
