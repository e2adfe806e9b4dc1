/*
 * Holds a pending link between a group and a user with the date it was added, read and written
 * through plain accessors. Its fields have the same shape as GroupUserVO apart from the identifier
 * name, but the two classes share no type, so moving a pending entry into a membership record
 * means copying each field.
 */
package es.welvavia.lanvazo.common.vo.group;

import java.util.Date;

/**
 * Shares no supertype with GroupUserVO, so the two cannot be swapped for each other where a type
 * is expected.
 */
public class GroupPendingUserVO {

    /**
     * Identifier of the pending user-group association.
     */
    private Integer idGroupPendingUser;

    /**
     * Group identifier.
     */
    private Integer idAppGroup;

    /**
     * User identifier.
     */
    private Integer idUser;

    /**
     * Date when user was added to the group.
     */
    private Date addedDate;

    /**
     * Empty constructor
     */
    public GroupPendingUserVO() {

    }

    /**
     * Constructor with all parameters
     */
    public GroupPendingUserVO(Integer idGroupPendingUser, Integer idAppGroup, Integer idUser, Date addedDate) {
        // Assigns the arguments directly, keeping the caller's Date reference and any null values.
        this.idGroupPendingUser = idGroupPendingUser;
        this.idAppGroup = idAppGroup;
        this.idUser = idUser;
        this.addedDate = addedDate;
    }

    public Integer getIdGroupPendingUser() {
        return idGroupPendingUser;
    }

    public void setIdGroupPendingUser(Integer idGroupPendingUser) {
        this.idGroupPendingUser = idGroupPendingUser;
    }

    public Integer getIdAppGroup() {
        return idAppGroup;
    }

    public void setIdAppGroup(Integer idAppGroup) {
        this.idAppGroup = idAppGroup;
    }

    public Integer getIdUser() {
        return idUser;
    }

    public void setIdUser(Integer idUser) {
        this.idUser = idUser;
    }

    /**
     * Returns the stored Date itself, so a change made by the caller also changes this record.
     */
    public Date getAddedDate() {
        return addedDate;
    }

    /**
     * Keeps the reference that is passed in, so later changes the caller makes to that Date show
     * up here.
     */
    public void setAddedDate(Date addedDate) {
        this.addedDate = addedDate;
    }

}
