package com.lanvazo.platform.beacons.library;

import java.util.Date;

/**
 * Class to hold the different status to evaluate if the action for the beacon needs to be fired
 */
public class NimbeaconStatus {

    /**
     * Different possible Nimbeacon distances
     */
    public static enum NimbeaconDistance {
        /**
         * The values run from closest to farthest. OUT is only produced by the manager's timeout
         * check, never from a measured distance.
         */
        IMMEDIATE, NEAR, FAR, OUT
    }

    /**
     * Distance between the user and the beacon
     */
    private double distance;

    /**
     * Type of Distance that the beacon is currently on
     */
    private NimbeaconDistance distanceType;

    /**
     * Timestamp for the beacon metadata
     */
    private Date timestamp;

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public NimbeaconDistance getDistanceType() {
        return distanceType;
    }

    public void setDistanceType(NimbeaconDistance distanceType) {
        this.distanceType = distanceType;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Complete constructor for the Class
     *
     * @param distance     Distance converted from the metadata
     * @param distanceType Type of distance assigned by the current thresholds
     * @param timestamp    Timestamp of the metadata
     */
    public NimbeaconStatus(double distance, NimbeaconDistance distanceType, Date timestamp) {
        // The manager's timeout builds an OUT status through this constructor, passing
        // Double.MAX_VALUE as the distance.
        this.distance = distance;
        this.distanceType = distanceType;
        this.timestamp = timestamp;
    }

    /**
     * Basic constructor for NimbeaconStatus
     */
    public NimbeaconStatus() {

    }

}
