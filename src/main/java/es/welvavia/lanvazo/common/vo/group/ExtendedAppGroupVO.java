/*
 * Carries the same six group values as AppGroupVO plus a user count, again through plain getters
 * and setters. The two classes share no supertype or shared code, so turning one into the other
 * means copying each field by hand, and a field added to one class is not picked up by the other.
 * The count is only stored here and never computed, so it holds whatever the caller last set and
 * can drift from the real membership.
 */
package es.welvavia.lanvazo.common.vo.group;

import java.util.Date;

/**
 * Stands apart from AppGroupVO rather than extending it, so code written for one type cannot
 * accept the other.
 */
public class ExtendedAppGroupVO {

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
     * Number of users in the group
     */
    private Integer numUsers;

    /**
     * Empty constructor
     */
    public ExtendedAppGroupVO() {

    }

    /**
     * Constructor with all parameters
     */
    public ExtendedAppGroupVO(Integer idAppGroup, Integer idApp, String groupName, Date creationDate, Date lastUpdatedDate, Integer idUser, Integer numUsers) {
        // Assigns each argument directly with no null check or copying of the Date references.
        this.idAppGroup = idAppGroup;
        this.idApp = idApp;
        this.groupName = groupName;
        this.creationDate = creationDate;
        this.lastUpdatedDate = lastUpdatedDate;
        this.idUser = idUser;
        // The count is taken as given, with no check that it is non-negative or matches any
        // membership.
        this.numUsers = numUsers;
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
     * Returns the stored mutable Date itself, so a change made by the caller alters this record.
     */
    public Date getCreationDate() {
        return creationDate;
    }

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
     * Null unless it was set, which differs from zero, so a caller that unboxes it must handle
     * null first.
     */
    public Integer getNumUsers() {
        return numUsers;
    }

    public void setNumUsers(Integer numUsers) {
        this.numUsers = numUsers;
    }

    /**
     * Follows the count accessors in this class, unlike the field order, which has no effect on
     * behaviour.
     */
    public Integer getIdUser() {
        return idUser;
    }

    public void setIdUser(Integer idUser) {
        this.idUser = idUser;
    }
}
