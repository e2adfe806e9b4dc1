package es.welvavia.lanvazo.common.beans.tag;

import java.util.Date;

/**
 * A tag defined for the application: its type, the type of its values and whether a user holds
 * one value or several.
 */
public class TagBean {

    private Integer idAppTag;
    private String name;
    private String type;
    private String valueType;
    private String multiplicity;
    private Date creationDate;
    private Date lastUpdatedDate;

    public Integer getIdAppTag() {
        return idAppTag;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getValueType() {
        return valueType;
    }

    public String getMultiplicity() {
        return multiplicity;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public Date getLastUpdatedDate() {
        return lastUpdatedDate;
    }
}
