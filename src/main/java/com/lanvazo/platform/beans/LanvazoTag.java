/*
 * Read-only tag record whose id, name, value type and multiplicity are set once by the
 * constructor; the id is a boxed Long and may be null.
 */
package com.lanvazo.platform.beans;

/**
 * A tag of the application as stored locally.
 */
public class LanvazoTag {

    private Long id;
    private String name;
    /**
     * valueType and multiplicity are free Strings; nothing here restricts them to a set of values.
     */
    private String valueType;
    private String multiplicity;

    public LanvazoTag(Long id, String name, String valueType, String multiplicity) {
        this.id = id;
        this.name = name;
        this.valueType = valueType;
        this.multiplicity = multiplicity;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getValueType() {
        return valueType;
    }

    public String getMultiplicity() {
        return multiplicity;
    }
}
