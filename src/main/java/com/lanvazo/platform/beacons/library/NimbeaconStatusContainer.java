package com.lanvazo.platform.beacons.library;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Container for beaconStatus, to hold the events of a single beacon
 */
public class NimbeaconStatusContainer {

    private List<NimbeaconStatus> statuses = new ArrayList<NimbeaconStatus>();

    /**
     * Caps the history per beacon. Once 100 entries are stored, each new status evicts the oldest,
     * so the size never exceeds 100.
     */
    private static final int MAX_SIZE = 100;

    /**
     * Adds new status to container
     *
     * @param status New status
     */
    public void addStatus(NimbeaconStatus status) {
        if (statuses.size() == MAX_SIZE) {
            //In case the cache has got too many values, remove the FIRST
            statuses.remove(0);
        }
        statuses.add(status);
    }

    /**
     * Getter for last registered status
     *
     * @return Get last status found on the container
     */
    public NimbeaconStatus getLastStatus() {
        // Throws IndexOutOfBoundsException if no status has been added.
        return statuses.get(statuses.size() - 1);
    }

    /**
     * Getter for last registered status, but the one before it
     *
     * @return Get last status found on the container
     */
    public NimbeaconStatus getPenultimateStatus() {
        // Needs at least two statuses, otherwise it throws IndexOutOfBoundsException.
        return statuses.get(statuses.size() - 2);
    }

    /**
     * Gets the last beacon detected with inside status, if there is any
     *
     * @return Last beacon detected inside status, null otherwise
     */
    public NimbeaconStatus getLastInsideStatus() {
        // Checking for the last one
        for (int i = statuses.size() - 1; i >= 0; i--) {
            if (statuses.get(i).getDistanceType() != NimbeaconStatus.NimbeaconDistance.OUT) {
                return statuses.get(i);
            }
        }
        // In case nothing is found
        return null;
    }

    /**
     * Getter for current statuses
     *
     * @return List of statuses
     */
    public List<NimbeaconStatus> getStatuses() {
        // Returns the live list, so changes made by the caller affect this container.
        return statuses;
    }

    /**
     * Seconds the beacon has been continuously inside the zone, -1 if the last status is OUT
     */
    public long getTimeInsideZone() {
        //Only going to work in case of LAST OUT
        NimbeaconStatus s = getLastStatus();
        // Throws IndexOutOfBoundsException when the container is empty.
        if (s.getDistanceType() == NimbeaconStatus.NimbeaconDistance.OUT) {
            return -1;
        }

        //Getting Last Date
        Date timestampLast = s.getTimestamp();

        //Getting First Date
        Date timestampFirst = s.getTimestamp();

        for (int i = (statuses.size() - 2); i >= 0; i--) {
            if (statuses.get(i).getDistanceType() == NimbeaconStatus.NimbeaconDistance.OUT) {
                return (timestampLast.getTime() - timestampFirst.getTime()) / 1000;
            }
            s = statuses.get(i);
            timestampFirst = s.getTimestamp();
        }
        // A single inside status with no earlier entries gives 0.
        return (timestampLast.getTime() - timestampFirst.getTime()) / 1000;
    }
}
