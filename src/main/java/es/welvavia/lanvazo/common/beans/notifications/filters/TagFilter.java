/*
 * Describes a tag filter of type TAG, solved DYNAMIC, made of a tag named by id or by name, an
 * operator and a list of values. Each constructor sets either tagId or tagName and leaves the
 * other null. Constructors and setValues copy the given list into a new ArrayList, so a null list
 * throws NullPointerException.
 */
package es.welvavia.lanvazo.common.beans.notifications.filters;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents a tag filter.
 * 
 */
public class TagFilter extends Filter {

    private static final long serialVersionUID = -6282266140155587206L;
    
    /**
     * SendMessageBean builds this with valueOf on form text, so that text must match a constant
     * name exactly or an IllegalArgumentException is thrown.
     */
    public static enum TagFilterOperator {EQ, NE, IN, NI, LT, GT, LE, GE};
    
    private Long tagId;
    private String tagName;
    private TagFilterOperator operator;
    private List<String> values;

    
    /**
     * Starts with an empty values list and a null tag id, name and operator, so the setters must
     * fill these in.
     */
    public TagFilter() {
        super();
        this.type = FilterType.TAG;
        this.solverType = FilterSolverType.DYNAMIC;
        this.values = new ArrayList<String>();
    }
    
    public TagFilter(String tagName, TagFilterOperator operator, List<String> values) {
        super();
        this.type = FilterType.TAG;
        this.solverType = FilterSolverType.DYNAMIC;
        this.tagName = tagName;
        this.operator = operator;
        this.values = new ArrayList<String>(values);
    }
    
    /**
     * A single value is wrapped in a one-element list, and a null value is still added as that
     * element.
     */
    public TagFilter(String tagName, TagFilterOperator operator, String value) {
        super();
        this.type = FilterType.TAG;
        this.solverType = FilterSolverType.DYNAMIC;
        this.tagName = tagName;
        this.operator = operator;
        this.values = new ArrayList<String>();
        this.values.add(value);
    }

    public TagFilter(Long tagId, TagFilterOperator operator, List<String> values) {
        super();
        this.type = FilterType.TAG;
        this.solverType = FilterSolverType.DYNAMIC;
        this.tagId = tagId;
        this.operator = operator;
        this.values = new ArrayList<String>(values);
    }

    public TagFilter(Long tagId, TagFilterOperator operator, String value) {
        super();
        this.type = FilterType.TAG;
        this.solverType = FilterSolverType.DYNAMIC;
        this.tagId = tagId;
        this.operator = operator;
        this.values = new ArrayList<String>();
        this.values.add(value);
    }
    
    
    

    public Long getTagId() {
        return tagId;
    }

    public void setTagId(Long tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public TagFilterOperator getOperator() {
        return operator;
    }

    public void setOperator(TagFilterOperator operator) {
        this.operator = operator;
    }

    /**
     * Returns the internal list itself, so adding to it changes this filter, unlike setValues,
     * which copies.
     */
    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = new ArrayList<String>(values);
    }
    
    
}
