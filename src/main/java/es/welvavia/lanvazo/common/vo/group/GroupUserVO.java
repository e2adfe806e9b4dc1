/*
 * Holds a membership link between a group and a user with the date it was added, read and written
 * through plain accessors with no validation. An instance is filled either through setters after
 * the empty constructor or all at once through the four-argument constructor.
 */
package es.welvavia.lanvazo.common.vo.group;

import java.util.Date;

/**
 * Has no equals or hashCode override, so two instances holding the same values are still treated
 * as different.
 */
public class GroupUserVO {

    /**
     * Identifier of the user-group association.
     */
    private Integer idGroupUser;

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
    public GroupUserVO() {

    }

    /**
     * Constructor with all parameters
     */
    public GroupUserVO(Integer idGroupUser, Integer idAppGroup, Integer idUser, Date addedDate) {
        // Any argument may be null, and the Date reference is stored as it is.
        this.idGroupUser = idGroupUser;
        this.idAppGroup = idAppGroup;
        this.idUser = idUser;
        this.addedDate = addedDate;
    }

    public Integer getIdGroupUser() {
        return idGroupUser;
    }

    public void setIdGroupUser(Integer idGroupUser) {
        this.idGroupUser = idGroupUser;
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
     * Returns the mutable Date without copying it.
     */
    public Date getAddedDate() {
        return addedDate;
    }

    public void setAddedDate(Date addedDate) {
        this.addedDate = addedDate;
    }

}
