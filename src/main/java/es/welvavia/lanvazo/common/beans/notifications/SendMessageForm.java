/*
 * Carries the send-message form's fields exactly as submitted. Every field is a String except the
 * two selection lists, so checkboxes, numbers, dates and times all arrive as text. The class only
 * exposes getters, and all parsing and validation of this text happens in whatever code reads
 * them.
 */
package es.welvavia.lanvazo.common.beans.notifications;

import java.util.List;

/**
 * The fields of the console's send-message form, as strings; SendMessageBean parses them.
 */
public class SendMessageForm {

    private String appName;
    /**
     * A time zone kept as text; this class does not check that it is a valid zone id.
     */
    private String userTimezone;
    private String message;
    private String screen;
    private String notificationTypeSelect;
    /**
     * This and the other check fields hold a checkbox's submitted text, not a boolean, so callers
     * must compare the string themselves.
     */
    private String scheduledCheck;
    /**
     * The date and time of a scheduled send are separate strings, to be joined and parsed by the
     * reader.
     */
    private String schedulerDate;
    private String schedulerTime;
    private String usersCheck;
    private String criteriaCheck;
    private String locationCheck;
    /**
     * Coordinates and radius stay as text, for example "40.4"; a value that is not a number fails
     * only when a reader converts it.
     */
    private String latitude;
    private String longitude;
    private String radius;
    private String pastLocationCheck;
    /**
     * These five values follow pastLocationCheck and, like the others, are unparsed text.
     */
    private String platitude;
    private String plongitude;
    private String pradius;
    private String pstartDate;
    private String pendDate;
    private String deviceTypeCheck;
    private String tagsCheck;
    private String tagSelect;
    private String tagOperatorSelect;
    private String tagValue;
    /**
     * Also kept as unparsed text, in the same way as the dates.
     */
    private String expiration;
    /**
     * Either list may be null when nothing was selected, since nothing here sets a default.
     */
    private List<String> selectedUsers;
    private List<String> selectedDeviceTypes;

    public String getAppName() {
        return appName;
    }

    public String getUserTimezone() {
        return userTimezone;
    }

    public String getMessage() {
        return message;
    }

    public String getScreen() {
        return screen;
    }

    public String getNotificationTypeSelect() {
        return notificationTypeSelect;
    }

    public String getScheduledCheck() {
        return scheduledCheck;
    }

    public String getSchedulerDate() {
        return schedulerDate;
    }

    public String getSchedulerTime() {
        return schedulerTime;
    }

    public String getUsersCheck() {
        return usersCheck;
    }

    public String getCriteriaCheck() {
        return criteriaCheck;
    }

    public String getLocationCheck() {
        return locationCheck;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getRadius() {
        return radius;
    }

    public String getPastLocationCheck() {
        return pastLocationCheck;
    }

    public String getPlatitude() {
        return platitude;
    }

    public String getPlongitude() {
        return plongitude;
    }

    public String getPradius() {
        return pradius;
    }

    public String getPstartDate() {
        return pstartDate;
    }

    public String getPendDate() {
        return pendDate;
    }

    public String getDeviceTypeCheck() {
        return deviceTypeCheck;
    }

    public String getTagsCheck() {
        return tagsCheck;
    }

    public String getTagSelect() {
        return tagSelect;
    }

    public String getTagOperatorSelect() {
        return tagOperatorSelect;
    }

    public String getTagValue() {
        return tagValue;
    }

    public String getExpiration() {
        return expiration;
    }

    public List<String> getSelectedUsers() {
        return selectedUsers;
    }

    public List<String> getSelectedDeviceTypes() {
        return selectedDeviceTypes;
    }
}
