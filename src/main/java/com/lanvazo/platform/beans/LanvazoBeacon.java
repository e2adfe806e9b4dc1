package com.lanvazo.platform.beans;

/**
 * The beacon a beacon message came from.
 */
public class LanvazoBeacon {
}
