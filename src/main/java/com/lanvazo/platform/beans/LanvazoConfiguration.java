/*
 * Holds display and tracking settings. These are a notification title and icon resources, dialog
 * title text and colours, vibration, sound and LED switches with an LED colour and sound
 * resources, two tracking intervals, and the text of a location-permission dialog. There are two
 * constructors: the shorter one leaves the permission-dialog fields null, and the longer one sets
 * everything. Every field has a getter and a setter, and no value is checked or transformed on the
 * way in or out.
 */
package com.lanvazo.platform.beans;

public class LanvazoConfiguration {

    private String notificationTitle;
    /**
     * Resource ids and colours are boxed Integers, so they may be null. Callers that unbox them
     * must check first.
     */
    private Integer smallNotificationResource;
    private Integer bigNotificationResource;
    private String dialogTitle;
    private Integer dialogTitleColor;
    private Integer dialogTitleBackgroundColor;
    /**
     * These three switches are primitives that both constructors set, so they are never null,
     * unlike the boxed fields around them.
     */
    private boolean vibrate;
    private boolean sound;
    private boolean controlLed;
    /**
     * Kept apart from controlLed. This class sets and returns the colour whether or not controlLed
     * is true.
     */
    private Integer ledColor;
    /**
     * The array is held by reference: the constructor and setter store the caller's array and the
     * getter returns that same array. An element changed on either side shows through on the
     * other.
     */
    private Integer soundResources[];
    /**
     * Both intervals are stored exactly as given, with no range check, ordering check or unit
     * conversion.
     */
    private Integer trackingInterval;
    private Integer trackingFastestInterval;
    /**
     * This is a boxed Boolean. The shorter constructor leaves it null, so getDialogPermissionshow
     * can return null, and unboxing that value throws.
     */
    private Boolean dialogPermissionShow;
    /**
     * Only the longer constructor sets these three strings. Otherwise they stay null until their
     * setters run.
     */
    private String dialogLocationPermissionTitle;
    private String dialogLocationPermissionBody;
    private String dialogLocationPermissionDeny;


    /**
     * Leaves dialogPermissionShow and the three location-permission strings null. The assignment
     * order differs from the field order, which has no effect because every assignment is
     * independent.
     */
    public LanvazoConfiguration(String notificationTitle, Integer smallNotificationResource, Integer bigNotificationResource, String dialogTitle, Integer dialogTitleColor,
                                Integer dialogTitleBackgroundColor, boolean vibrate, boolean sound, boolean controlLed, Integer ledColor,
                                Integer soundResources[], Integer trackingInterval, Integer trackingFastestInterval) {
        this.smallNotificationResource = smallNotificationResource;
        this.bigNotificationResource = bigNotificationResource;
        this.notificationTitle = notificationTitle;
        this.dialogTitle = dialogTitle;
        this.dialogTitleColor = dialogTitleColor;
        this.dialogTitleBackgroundColor = dialogTitleBackgroundColor;
        this.vibrate = vibrate;
        this.sound = sound;
        this.controlLed = controlLed;
        this.ledColor = ledColor;
        this.soundResources = soundResources;
        this.trackingInterval = trackingInterval;
        this.trackingFastestInterval = trackingFastestInterval;
    }

    /**
     * The primitive dialogPermissionShow argument is boxed into the field, so objects built here
     * start with a non-null value. For example, passing false makes the getter return
     * Boolean.FALSE, not null.
     */
    public LanvazoConfiguration(String notificationTitle, Integer smallNotificationResource, Integer bigNotificationResource,
                                String dialogTitle, Integer dialogTitleColor,
                                Integer dialogTitleBackgroundColor, boolean vibrate, boolean sound, boolean controlLed, Integer ledColor,
                                Integer soundResources[], Integer trackingInterval, Integer trackingFastestInterval,
                                boolean dialogPermissionShow, String dialogLocationPermissionTitle, String dialogLocationPermissionBody, String dialogLocationPermissionDeny) {
        this.notificationTitle = notificationTitle;
        this.smallNotificationResource = smallNotificationResource;
        this.bigNotificationResource = bigNotificationResource;
        this.dialogTitle = dialogTitle;
        this.dialogTitleColor = dialogTitleColor;
        this.dialogTitleBackgroundColor = dialogTitleBackgroundColor;
        this.vibrate = vibrate;
        this.sound = sound;
        this.controlLed = controlLed;
        this.ledColor = ledColor;
        this.soundResources = soundResources;
        this.trackingInterval = trackingInterval;
        this.trackingFastestInterval = trackingFastestInterval;
        this.dialogPermissionShow = dialogPermissionShow;
        this.dialogLocationPermissionTitle = dialogLocationPermissionTitle;
        this.dialogLocationPermissionBody = dialogLocationPermissionBody;
        this.dialogLocationPermissionDeny = dialogLocationPermissionDeny;

    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public Integer getDialogTitleBackgroundColor() {
        return dialogTitleBackgroundColor;
    }

    public Integer getDialogTitleColor() {
        return dialogTitleColor;
    }

    public Integer getLedColor() {
        return ledColor;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public Integer[] getSoundResources() {
        return soundResources;
    }

    public boolean isControlLed() {
        return controlLed;
    }

    public boolean isSound() {
        return sound;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public void setControlLed(boolean controlLed) {
        this.controlLed = controlLed;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public void setDialogTitleBackgroundColor(Integer dialogTitleBackgroundColor) {
        this.dialogTitleBackgroundColor = dialogTitleBackgroundColor;
    }

    public void setDialogTitleColor(Integer dialogTitleColor) {
        this.dialogTitleColor = dialogTitleColor;
    }

    public void setLedColor(Integer ledColor) {
        this.ledColor = ledColor;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public void setSound(boolean sound) {
        this.sound = sound;
    }

    public void setSoundResources(Integer[] soundResources) {
        this.soundResources = soundResources;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public Integer getSmallNotificationResource() {
        return smallNotificationResource;
    }

    public void setSmallNotificationResource(Integer smallNotificationResource) {
        this.smallNotificationResource = smallNotificationResource;
    }

    public Integer getBigNotificationResource() {
        return bigNotificationResource;
    }

    public void setBigNotificationResource(Integer bigNotificationResource) {
        this.bigNotificationResource = bigNotificationResource;
    }

    public Integer getTrackingInterval() {
        return trackingInterval;
    }

    public void setTrackingInterval(Integer trackingInterval) {
        this.trackingInterval = trackingInterval;
    }

    public Integer getTrackingFastestInterval() {
        return trackingFastestInterval;
    }

    public void setTrackingFastestInterval(Integer trackingFastestInterval) {
        this.trackingFastestInterval = trackingFastestInterval;
    }

    public Boolean getDialogPermissionshow() {
        return dialogPermissionShow;
    }

    /**
     * Accepts null, which returns the field to the unset state of the shorter constructor even
     * after the longer one was used.
     */
    public void setDialogPermissionshow(Boolean dialogPermissionshow) {
        this.dialogPermissionShow = dialogPermissionshow;
    }

    public String getDialogLocationPermissionTitle() { return dialogLocationPermissionTitle; }

    public void setDialogLocationPermissionTitle(String dialogLocationPermissionTitle) { this.dialogLocationPermissionTitle = dialogLocationPermissionTitle; }

    public String getDialogLocationPermissionBody() { return dialogLocationPermissionBody; }

    public void setDialogLocationPermissionBody(String dialogLocationPermissionBody) { this.dialogLocationPermissionBody = dialogLocationPermissionBody; }

    public String getDialogLocationPermissionDeny() { return dialogLocationPermissionDeny; }

    public void setDialogLocationPermissionDeny(String dialogLocationPermissionDeny) { this.dialogLocationPermissionDeny = dialogLocationPermissionDeny; }
}
