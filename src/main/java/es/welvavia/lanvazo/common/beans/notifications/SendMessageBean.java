package es.welvavia.lanvazo.common.beans.notifications;

import es.welvavia.lanvazo.common.beans.notifications.filters.TagFilter.TagFilterOperator;
import es.welvavia.lanvazo.common.utils.DateConverter;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Built from a SendMessageForm. A value field is filled only when its check flag is true;
 * otherwise it stays null, or false for flags.
 */
public class SendMessageBean {

    // Data from client
    private Integer idApp;
    private String userTimezone;
    private String message;
    private String screen;
    private int notificationType;
    private boolean checkScheduled;  // Notification scheduled
    private String schedulerDate;
    private String schedulerTime;
    private boolean checkUserList;    // Filter by users list
    private List<String> selectedUsers;
    private boolean checkCriteria;
    private boolean checkLocation;    // Filter clients by location
    private Double latitude;
    private Double longitude;
    private Double radius;
    private boolean checkPastLocation;    // Filter clients by past location
    private Double pastLatitude;
    private Double pastLongitude;
    private Double pastRadius;
    private Date pastStartDate;
    private Date pastEndDate;
    private boolean checkDeviceType;
    private List<String> deviceTypes;
    private boolean checkTags;
    private Long idTag;
    private TagFilterOperator tagOperator;
    private String tagValue;
    private Integer expiration;
    
    
    /**
     * One day is 24 × 60 × 60 × 1000 = 86,400,000 ms. Adding one less than that to a midnight date
     * gives 23:59:59.999 of the same day.
     */
    private static final int MILLISECONDS_IN_A_DAY_MINUS_ONE = 86399999;

    /**
     * 
     * @return The id of the application who sends the notification
     */
    public Integer getIdApp() {
        return idApp;
    }
    
    public int getNotificationType() {
        return notificationType;
    }
    
    public String getMessage() {
        return message;
    }
    
    public String getUserTimezone() {
        return userTimezone;
    }

    public String getScreen() {
        return screen;
    }
    
    public boolean isCheckCriteria() {
        return checkCriteria;
    }

    /**
     * 
     * @return If the notification is scheduled
     */
    public boolean isCheckScheduled() {
        return checkScheduled;
    }
    
    /**
     * 
     * @return Scheduler date
     */
    public String getSchedulerDate() {
        return schedulerDate;
    }

    /**
     * 
     * @return Scheduler time
     */
    public String getSchedulerTime() {
        return schedulerTime;
    }

    /**
     * 
     * @return If the notification is sent to a user list
     */
    public boolean isCheckUserList() {
        return checkUserList;
    }

    /**
     * 
     * @return List of users to send the message
     */
    public List<String> getSelectedUsers() {
        return selectedUsers;
    }

    /**
     * 
     * @return If the notification is filtered by current device location
     */
    public boolean isCheckLocation() {
        return checkLocation;
    }

    /**
     * 
     * @return latitude of the filter criteria 
     */
    public Double getLatitude() {
        return latitude;
    }

    /**
     * 
     * @return longitude of the filter criteria 
     */
    public Double getLongitude() {
        return longitude;
    }

    /**
     * 
     * @return radius of the filter location criteria 
     */
    public Double getRadius() {
        return radius;
    }

    /**
     * 
     * @return If the notification is filtered by the past location of the device
     */
    public boolean isCheckPastLocation() {
        return checkPastLocation;
    }

    /**
     * 
     * @return past latitude of the filter criteria 
     */
    public Double getPastLatitude() {
        return pastLatitude;
    }
    
    /**
     * 
     * @return past longitude of the filter criteria
     */
    public Double getPastLongitude() {
        return pastLongitude;
    }

    /**
     * 
     * @return past radius of the filter location criteria 
     */
    public Double getPastRadius() {
        return pastRadius;
    }

    /**
     * 
     * @return Starting date for checking past position
     */
    public Date getPastStartDate() {
        return pastStartDate;
    }

    /**
     * 
     * @return Ending date for checking past position
     */
    public Date getPastEndDate() {
        return pastEndDate;
    }
    
    /**
     * 
     * @return If the notification filters by device type
     */
    public boolean isCheckDeviceType() {
        return checkDeviceType;
    }

    /**
     * 
     * @return Device types to filter
     */
    public List<String> getDeviceTypes() {
        return deviceTypes;
    }

    /**
     * 
     * @return If the notification should be filtered by tags
     */
    public boolean isCheckTags() {
        return checkTags;
    }

    /**
     * 
     * @return Id of the tag to filter
     */
    public Long getIdTag() {
        return idTag;
    }

    /**
     * 
     * @return Operator of the tag filter
     */
    public TagFilterOperator getTagOperator() {
        return tagOperator;
    }

    /**
     * 
     * @return Value of the tag to filter
     */
    public String getTagValue() {
        return tagValue;
    }
    
    /**
     * 
     * @return Expiration time. null means no expiration time
     */
    public Integer getExpiration() {
        return expiration;
    }

    /**
     * Constructor from SendMessageForm data
     * @param form Data from client form
     */
    public SendMessageBean(SendMessageForm form) {
        // Get giving values from form 
        idApp = Integer.parseInt(form.getAppName());
        // Integer.parseInt throws NumberFormatException on a missing or non-numeric app id or
        // notification type, and the exception leaves this constructor.
        userTimezone = form.getUserTimezone();
        message = form.getMessage();
        screen = form.getScreen();
        notificationType = Integer.parseInt(form.getNotificationTypeSelect());
        // Boolean.parseBoolean gives true only for "true" in any case; null or any other text
        // gives false.
        checkScheduled = Boolean.parseBoolean(form.getScheduledCheck());
        if (checkScheduled) {
            // When the message is not scheduled, schedulerDate and schedulerTime stay null.
            schedulerDate = form.getSchedulerDate();
            schedulerTime = form.getSchedulerTime();
        }
        checkUserList = Boolean.parseBoolean(form.getUsersCheck());
        // The users are copied whether or not checkUserList is set.
        selectedUsers = form.getSelectedUsers();
        checkCriteria = Boolean.parseBoolean(form.getCriteriaCheck());

        if (checkCriteria) {
            // Criteria check to true
            checkLocation = Boolean.parseBoolean(form.getLocationCheck());
            if (checkLocation) {
                // Double.parseDouble throws NullPointerException on null and NumberFormatException
                // on non-numeric text. Neither is caught here.
                latitude = Double.parseDouble(form.getLatitude());
                longitude = Double.parseDouble(form.getLongitude());
                radius = Double.parseDouble(form.getRadius());
            }
            checkPastLocation = Boolean.parseBoolean(form.getPastLocationCheck());
            if (checkPastLocation) {
                pastLatitude = Double.parseDouble(form.getPlatitude());
                pastLongitude = Double.parseDouble(form.getPlongitude());
                pastRadius = Double.parseDouble(form.getPradius());
                String stringPastStartDate = form.getPstartDate();
                String stringPastEndDate = form.getPendDate();
                // A date that does not parse leaves this constructor as an
                // IllegalArgumentException, like the numbers above.
                try {
                    pastStartDate = DateConverter.stringDatePickerToDate(stringPastStartDate);
                    pastEndDate = DateConverter.stringDatePickerToDate(stringPastEndDate);
                    // Adding milliseconds in a meaning to get the rest of the day
                    pastEndDate = new Date(pastEndDate.getTime() + MILLISECONDS_IN_A_DAY_MINUS_ONE);
                } catch (ParseException e) {
                    throw new IllegalArgumentException("Past location dates do not parse: " + stringPastStartDate
                            + ", " + stringPastEndDate, e);
                }
                
            }
            checkDeviceType = Boolean.parseBoolean(form.getDeviceTypeCheck());
            if (checkDeviceType) {
                deviceTypes = form.getSelectedDeviceTypes();
            }
            checkTags = Boolean.parseBoolean(form.getTagsCheck());
            if (checkTags) {
                idTag = Long.parseLong(form.getTagSelect());
                // valueOf needs the exact constant name, such as "EQ". Any other text throws
                // IllegalArgumentException.
                tagOperator = TagFilterOperator.valueOf(form.getTagOperatorSelect());
                tagValue = form.getTagValue();
            }
            
            
        } else { // !criteriacheck
            // Every sub-filter is switched off when criteria are off, whatever the form says about
            // them.
            checkLocation = false;
            checkPastLocation = false;
            checkDeviceType = false;
            checkTags = false;
        }
        
        // Check expiration
        if (StringUtils.isNotBlank(form.getExpiration())) {
            expiration = Integer.parseInt(form.getExpiration());
        } else {
            expiration = null;
        }
        
    }
    
    
    
}
