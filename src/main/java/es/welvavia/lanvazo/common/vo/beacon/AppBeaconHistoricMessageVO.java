package es.welvavia.lanvazo.common.vo.beacon;

/**
 * Class that represents a beacon message that has been overwritten by other.
 */
public class AppBeaconHistoricMessageVO {

    /**
     * Identifier of the message that has been overwritten.
     */
    private Integer idAppBeaconMessage;

    /**
     * Identifier of the beacon that hosted the message.
     */
    private Integer idAppBeacon;

    /**
     * Type of the message.
     */
    private String type;

    /**
     * Content of the message.
     */
    private String content;

    /**
     * Identifier of the notification for the message.
     */
    private Integer idNotification;

    /**
     * Boxed flag, so null until set; unboxing it in a condition while null throws a
     * NullPointerException.
     */
    private Boolean current;

    public Integer getIdAppBeaconMessage() {
        return idAppBeaconMessage;
    }

    public void setIdAppBeaconMessage(Integer idAppBeaconMessage) {
        this.idAppBeaconMessage = idAppBeaconMessage;
    }

    public Integer getIdAppBeacon() {
        return idAppBeacon;
    }

    public void setIdAppBeacon(Integer idAppBeacon) {
        this.idAppBeacon = idAppBeacon;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getIdNotification() {
        return idNotification;
    }

    public void setIdNotification(Integer idNotification) {
        this.idNotification = idNotification;
    }

    /**
     * Returns a Boolean, not a boolean, so callers must handle null before using it as a
     * condition.
     */
    public Boolean isCurrent() {
        return current;
    }

    public void setCurrent(Boolean current) {
        this.current = current;
    }

    /**
     * Leaves every field null, for the setters to fill in one by one.
     */
    public AppBeaconHistoricMessageVO() {

    }

    /**
     * Arguments are stored as given, with no null checks, in the same order as the fields above.
     */
    public AppBeaconHistoricMessageVO(Integer idAppBeaconMessage, Integer idAppBeacon, String type, String content, Integer idNotification, Boolean current) {
        this.idAppBeaconMessage = idAppBeaconMessage;
        this.idAppBeacon = idAppBeacon;
        this.type = type;
        this.content = content;
        this.idNotification = idNotification;
        this.current = current;
    }
}
