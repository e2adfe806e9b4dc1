package es.welvavia.lanvazo.common.beans.notifications.filters;

/**
 * A filter whose JSON could not be read. The device cannot solve it, so it is left to the server
 * side and the device passes over it.
 */
public class UnknownFilter extends Filter {

    public UnknownFilter() {
        this.type = FilterType.UNKNOWN_FILTER;
        this.solverType = FilterSolverType.SERVER;
    }
}
