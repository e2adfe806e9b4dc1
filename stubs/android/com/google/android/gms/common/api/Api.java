package com.google.android.gms.common.api;

/**
 * Stand-in for Play Services' Api: names an API a GoogleApiClient is built with.
 */
public final class Api {

    private final String mName;

    public Api(String name) {
        mName = name;
    }
}
