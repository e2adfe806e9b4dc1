package es.welvavia.lanvazo.common.beans.notifications.filters;

import java.util.List;

/**
 * Filters devices by their ids and is solved on the server side.
 */
public class DeviceListFilter extends Filter {

    private List<String> devices;

    public DeviceListFilter(List<String> devices) {
        this.devices = devices;
        this.type = FilterType.DEVICE_LIST;
        this.solverType = FilterSolverType.SERVER;
    }

    public List<String> getDevices() {
        return devices;
    }
}
