package com.google.android.gms.location;

import android.os.SystemClock;

/**
 * Stand-in for Play Services' LocationRequest: priority, intervals, number of updates and
 * expiration of a fused location request.
 */
public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;
    public static final int PRIORITY_LOW_POWER = 104;
    public static final int PRIORITY_NO_POWER = 105;

    private int mPriority = PRIORITY_BALANCED_POWER_ACCURACY;
    private long mInterval = 60 * 60 * 1000;
    private long mFastestInterval = mInterval / 6;
    private int mNumUpdates = Integer.MAX_VALUE;
    private long mExpirationTime = Long.MAX_VALUE;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    /**
     * Any int is kept, unlike Play Services, which throws IllegalArgumentException for a priority
     * it does not define.
     */
    public LocationRequest setPriority(int priority) {
        mPriority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        mInterval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        mFastestInterval = millis;
        return this;
    }

    /**
     * Zero or less is kept too, where Play Services throws IllegalArgumentException.
     */
    public LocationRequest setNumUpdates(int numUpdates) {
        mNumUpdates = numUpdates;
        return this;
    }

    /** The request expires this long after the call. */
    public LocationRequest setExpirationDuration(long millis) {
        long now = SystemClock.elapsedRealtime();
        mExpirationTime = millis > Long.MAX_VALUE - now ? Long.MAX_VALUE : now + millis;
        return this;
    }

    public int getPriority() {
        return mPriority;
    }

    public long getFastestInterval() {
        return mFastestInterval;
    }

    public int getNumUpdates() {
        return mNumUpdates;
    }

    /** Expiration as an elapsedRealtime() instant. */
    public long getExpirationTime() {
        return mExpirationTime;
    }
}
