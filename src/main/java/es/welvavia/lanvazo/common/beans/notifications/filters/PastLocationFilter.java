package es.welvavia.lanvazo.common.beans.notifications.filters;

import java.util.Date;

/**
 * Filters devices that have been within radius metres of a point between two dates. Solved on
 * the mobile side from its location history.
 */
public class PastLocationFilter extends Filter {

    private Double latitude;
    private Double longitude;
    private Double radius;
    private Date startDate;
    private Date endDate;

    public PastLocationFilter(double latitude, double longitude, double radius, Date startDate, Date endDate) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.startDate = startDate;
        this.endDate = endDate;
        this.type = FilterType.PAST_LOCATION;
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

    public Date getBeginDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }
}
