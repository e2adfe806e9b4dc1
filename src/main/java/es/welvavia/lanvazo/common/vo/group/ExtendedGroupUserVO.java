/*
 * Holds a membership link between a group and a user together with the user's name, read and
 * written through plain accessors. Any of the five values may be null, and the name is stored
 * apart from the user identifier, so the two can disagree if they are set from different sources.
 */
package es.welvavia.lanvazo.common.vo.group;

import java.util.Date;

public class ExtendedGroupUserVO {

    /**
     * Identifier of the user-group association.
     */
    private Integer idGroupUser;

    /**
     * Undocumented, but it has the same type and accessors as the group identifier in GroupUserVO.
     */
    private Integer idAppGroup;

    private Integer idUser;

    private Date addedDate;

    /**
     * Kept alongside the user identifier and never derived from it, so it changes only through its
     * setter or the constructor.
     */
    private String username;

    public ExtendedGroupUserVO() {

    }

    /**
     * Takes arguments in field order, and because the three Integers sit next to each other, a
     * swap between them compiles without error.
     */
    public ExtendedGroupUserVO(Integer idGroupUser, Integer idAppGroup, Integer idUser, Date addedDate, String username) {
        this.idGroupUser = idGroupUser;
        this.idAppGroup = idAppGroup;
        this.idUser = idUser;
        this.addedDate = addedDate;
        this.username = username;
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
     * Returns the stored mutable Date without copying it.
     */
    public Date getAddedDate() {
        return addedDate;
    }

    public void setAddedDate(Date addedDate) {
        this.addedDate = addedDate;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
