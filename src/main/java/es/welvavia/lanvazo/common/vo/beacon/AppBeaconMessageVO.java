/*
 * Holds one beacon message as five nullable values, read and written through plain getters and
 * setters with no checks and no derived state. An instance can be built empty and then filled
 * through setters, or filled in one step through the five-argument constructor.
 */
package es.welvavia.lanvazo.common.vo.beacon;

public class AppBeaconMessageVO {

    private Integer idAppBeaconMessage;

    private Integer idAppBeacon;

    private String type;

    private String content;

    /**
     * Boxed Integer that stays null until set, so a caller must check for null before unboxing it.
     */
    private Integer idCurrentNotification;

    /**
     * Leaves every field null, so each value must be set before it is read.
     */
    public AppBeaconMessageVO() {

    }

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

    public Integer getIdCurrentNotification() {
        return idCurrentNotification;
    }

    public void setIdCurrentNotification(Integer idCurrentNotification) {
        this.idCurrentNotification = idCurrentNotification;
    }

    /**
     * Arguments bind in declaration order, and swapping the two leading Integers or the two
     * Strings still compiles because they share types.
     */
    public AppBeaconMessageVO(Integer idAppBeaconMessage, Integer idAppBeacon, String type, String content, Integer idCurrentNotification) {
        this.idAppBeaconMessage = idAppBeaconMessage;
        this.idAppBeacon = idAppBeacon;
        this.type = type;
        this.content = content;
        this.idCurrentNotification = idCurrentNotification;
    }
}
