package es.welvavia.lanvazo.common.beans.notifications.filters;

import java.io.Serializable;

/**
 * This class represents a filter used to filter devices when a push action occurs.
 * 
 */
public abstract class Filter implements Serializable {
    
    
    /**
     * Keep this value fixed. Changing it makes filters serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = -8613394977351896665L;

    public static enum FilterType {UNKNOWN_FILTER, LOCATION, PAST_LOCATION, DEVICE_LIST, USER_NAME_LIST, TAG, DEVICE_TYPE_LIST};
    
    /**
     * FilterSolverType.MOBILE: The filter is only available at mobile side
     * FilterSolverType.SERVER: The filter is only available at server side 
     * FilterSolverType.DYNAMIC: The filter values depends on the message and are only available on server
     */
    public static enum FilterSolverType {MOBILE, SERVER, DYNAMIC};
    
    /**
     * The base class leaves type and solverType null. Each subclass sets both in its constructors.
     */
    protected FilterType type;
    protected FilterSolverType solverType;
    
    public FilterType getType() {
        return type;
    }

    public void setType(FilterType type) {
        this.type = type;
    }

    public FilterSolverType getSolvertype() {
        return solverType;
    }

    public void setSolvertype(FilterSolverType solvertype) {
        this.solverType = solvertype;
    }
    
    
    
}
