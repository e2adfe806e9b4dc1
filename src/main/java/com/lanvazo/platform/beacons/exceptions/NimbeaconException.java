/*
 * Checked base exception that the NB exceptions extend; adds no members.
 */
package com.lanvazo.platform.beacons.exceptions;

public class NimbeaconException extends Exception {
}
