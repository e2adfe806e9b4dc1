/*
 * Marker exception with no members, thrown and caught by type alone.
 */
package com.lanvazo.platform.beacons.exceptions;

public class NBCannotConfigureWhileScanning extends NimbeaconException{}
