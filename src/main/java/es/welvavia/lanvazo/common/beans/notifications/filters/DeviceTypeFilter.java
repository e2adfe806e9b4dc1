/*
 * Carries a list of device type strings as a filter of type DEVICE_TYPE_LIST that is solved on the
 * server.
 */
package es.welvavia.lanvazo.common.beans.notifications.filters;

import java.util.List;

public class DeviceTypeFilter extends Filter {
    
    private final static String ANDROID = "A";
    private final static String IOS = "i";
    
    private List<String> deviceTypes;
    
    /**
     * The list is stored as passed, not copied, so later changes by the caller show through
     * getDeviceType.
     */
    public DeviceTypeFilter(List<String> deviceTypes) {
        this.deviceTypes = deviceTypes;
        this.type = FilterType.DEVICE_TYPE_LIST;
        this.solverType = FilterSolverType.SERVER;
    }
    
    

    public List<String> getDeviceType() {
        return deviceTypes;
    }

    public void setDeviceType(List<String> deviceTypes) {
        this.deviceTypes = deviceTypes;
    }
}
