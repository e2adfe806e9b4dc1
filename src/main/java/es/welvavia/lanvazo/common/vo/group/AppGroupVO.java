/*
 * Holds one group record as six values, read and written through plain getters and setters with no
 * validation. An instance can be built empty and then filled through setters, or filled in one
 * step through the six-argument constructor. The two Date fields hold references to the mutable
 * Date objects passed in, so a change made later to such an object shows up in this record.
 */
package es.welvavia.lanvazo.common.vo.group;

import java.util.Date;

public class AppGroupVO {

    /**
     * Group identifier.
     */
    private Integer idAppGroup;

    /**
     * Application identifier that group belongs to.
     */
    private Integer idApp;

    /**
     * Group name.
     */
    private String groupName;

    /**
     * Date when group was created.
     */
    private Date creationDate;

    /**
     * Date when group was last updated.
     */
    private Date lastUpdatedDate;

    /**
     * Identifier of the user that created the group
     */
    private Integer idUser;

    /**
     * Empty constructor
     */
    public AppGroupVO() {

    }

    /**
     * Constructor with all parameters
     */
    public AppGroupVO(Integer idAppGroup, Integer idApp, String groupName, Date creationDate, Date lastUpdatedDate, Integer idUser) {
        // Each argument is assigned straight to its field with no null check, so missing values
        // stay null.
        this.idAppGroup = idAppGroup;
        this.idApp = idApp;
        this.groupName = groupName;
        this.creationDate = creationDate;
        this.lastUpdatedDate = lastUpdatedDate;
        this.idUser = idUser;
    }

    public Integer getIdAppGroup() {
        return idAppGroup;
    }

    public void setIdAppGroup(Integer idAppGroup) {
        this.idAppGroup = idAppGroup;
    }

    public Integer getIdApp() {
        return idApp;
    }

    public void setIdApp(Integer idApp) {
        this.idApp = idApp;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Returns the stored Date itself rather than a copy, so a caller that mutates it changes this
     * record.
     */
    public Date getCreationDate() {
        return creationDate;
    }

    /**
     * Keeps the caller's reference, so the caller must not reuse that Date for another value
     * afterwards.
     */
    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public Date getLastUpdatedDate() {
        return lastUpdatedDate;
    }

    public void setLastUpdatedDate(Date lastUpdatedDate) {
        this.lastUpdatedDate = lastUpdatedDate;
    }

    /**
     * Boxed Integer that may be null when the creator was never set.
     */
    public Integer getIdUser() {
        return idUser;
    }

    public void setIdUser(Integer idUser) {
        this.idUser = idUser;
    }

}
