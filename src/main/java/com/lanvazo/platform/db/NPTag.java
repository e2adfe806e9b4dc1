/*
 * Holds one row of the NPTAG table: a nullable key, four text descriptors, and creation and
 * last-update dates, all nullable and copied to and from the database by NPTagDao.
 */
package com.lanvazo.platform.db;

/**
 * Entity mapped to table NPTAG.
 */
public class NPTag {

    /**
     * Stays null until NPTagDao inserts the tag and writes the assigned row id back through
     * updateKeyAfterInsert.
     */
    private Long id;
    private String name;
    private String type;
    private String valueType;
    private String multiplicity;
    /**
     * Stored by the DAO as epoch milliseconds; NPTagDao does not set this field or lastUpdate
     * itself, so both hold whatever the caller assigns.
     */
    private java.util.Date creationDate;
    private java.util.Date lastUpdate;

    public NPTag() {
    }

    public NPTag(Long id) {
        this.id = id;
    }

    /**
     * Parameter order follows the NPTAG columns, which NPTagDao.readEntity depends on when it
     * passes cursor values by position.
     */
    public NPTag(Long id, String name, String type, String valueType, String multiplicity, java.util.Date creationDate, java.util.Date lastUpdate) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.valueType = valueType;
        this.multiplicity = multiplicity;
        this.creationDate = creationDate;
        this.lastUpdate = lastUpdate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValueType() {
        return valueType;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    public String getMultiplicity() {
        return multiplicity;
    }

    public void setMultiplicity(String multiplicity) {
        this.multiplicity = multiplicity;
    }

    public java.util.Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(java.util.Date creationDate) {
        this.creationDate = creationDate;
    }

    public java.util.Date getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(java.util.Date lastUpdate) {
        this.lastUpdate = lastUpdate;
    }
}
