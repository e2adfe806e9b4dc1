/*
 * Holds one filter attached to a group as a type identifier plus a String value, read and written
 * through plain accessors. The value is kept as text whatever the type is, so any parsing or
 * checking against the type must happen in the caller.
 */
package es.welvavia.lanvazo.common.vo.group;

/**
 * Stores values only, with no method that checks the filter value against its type.
 */
public class GroupFilterVO {

    /**
     * Identifier of the filter.
     */
    private Integer idGroupFilter;

    /**
     * Group identifier.
     */
    private Integer idAppGroup;

    /**
     * Identifier with the type of filter.
     */
    private Integer idFilterType;

    /**
     * Value of the filter.
     */
    private String filterValue;

    /**
     * Empty constructor
     */
    public GroupFilterVO() {

    }

    /**
     * Constructor with all parameters
     */
    public GroupFilterVO(Integer idGroupFilter, Integer idAppGroup, Integer idFilterType, String filterValue) {
        // Three Integer arguments come first, so swapping them still compiles, and none of them is
        // checked.
        this.idGroupFilter = idGroupFilter;
        this.idAppGroup = idAppGroup;
        this.idFilterType = idFilterType;
        this.filterValue = filterValue;
    }

    public Integer getIdGroupFilter() {
        return idGroupFilter;
    }

    public void setIdGroupFilter(Integer idGroupFilter) {
        this.idGroupFilter = idGroupFilter;
    }

    public Integer getIdAppGroup() {
        return idAppGroup;
    }

    public void setIdAppGroup(Integer idAppGroup) {
        this.idAppGroup = idAppGroup;
    }

    /**
     * May return null when the type was never set.
     */
    public Integer getIdFilterType() {
        return idFilterType;
    }

    public void setIdFilterType(Integer idFilterType) {
        this.idFilterType = idFilterType;
    }

    /**
     * Returns the raw text exactly as it was set, with no trimming or conversion.
     */
    public String getFilterValue() {
        return filterValue;
    }

    public void setFilterValue(String filterValue) {
        this.filterValue = filterValue;
    }
}
