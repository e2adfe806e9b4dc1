package es.welvavia.lanvazo.common.beans.notifications.filters;

/**
 * Filters devices by their current location: within radius metres of a point. Solved on the
 * mobile side.
 */
public class LocationFilter extends Filter {

    private Double latitude;
    private Double longitude;
    private Double radius;

    public LocationFilter(double latitude, double longitude, double radius) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.type = FilterType.LOCATION;
        this.solverType = FilterSolverType.MOBILE;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Double getRadius() {
        return radius;
    }
}
