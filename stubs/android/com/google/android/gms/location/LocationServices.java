package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Play Services' LocationServices. The fused provider is played by Android's
 * LocationManager: high accuracy requests listen to the gps provider, balanced and low power ones
 * to the network provider, no power ones to the passive provider, each at most once per fastest
 * interval. A request with a LocationListener lasts while its client stays connected; one with a
 * PendingIntent until it is removed, each fix being sent under KEY_LOCATION_CHANGED. A new
 * request for the same listener or PendingIntent replaces the old one.
 */
public class LocationServices {

    public static final Api API = new Api("LocationServices.API");

    public static final FusedLocationProviderApi FusedLocationApi = new Fused();

    private static final class Fused implements FusedLocationProviderApi {

        private final Map<Object, Registration> mRegistrations = new HashMap<Object, Registration>();

        @Override
        public Location getLastLocation(GoogleApiClient client) {
            checkConnected(client);
            LocationManager manager = manager(client);
            Location last = null;
            // The result is the newest fix by getTime across the enabled platform providers, not a
            // fused estimate as Play Services gives.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
            return last;
        }

        @Override
        public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
            register(client, request, listener, true);
        }

        @Override
        public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, PendingIntent callbackIntent) {
            register(client, request, callbackIntent, false);
        }

        @Override
        public void removeLocationUpdates(GoogleApiClient client, PendingIntent callbackIntent) {
            checkConnected(client);
            remove(callbackIntent);
        }

        private synchronized void register(GoogleApiClient client, LocationRequest request, Object target,
                                           boolean whileConnected) {
            checkConnected(client);
            remove(target);
            final Registration registration = new Registration(client, request, target, whileConnected);
            mRegistrations.put(target, registration);
            Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
            // The request's interval is never read: updates come from one platform provider at the
            // fastest interval with no minimum distance, while Play Services aims at the interval
            // itself.
            manager(client).requestLocationUpdates(provider(request.getPriority()), request.getFastestInterval(), 0,
                    registration, looper);
            long expiresIn = request.getExpirationTime() - SystemClock.elapsedRealtime();
            if (request.getExpirationTime() != Long.MAX_VALUE) {
                new Handler(looper).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        remove(registration);
                    }
                }, Math.max(expiresIn, 0));
            }
        }

        private synchronized void remove(Object targetOrRegistration) {
            Registration registration = targetOrRegistration instanceof Registration
                    ? (Registration) targetOrRegistration : mRegistrations.get(targetOrRegistration);
            if (registration != null && mRegistrations.get(registration.mTarget) == registration) {
                mRegistrations.remove(registration.mTarget);
                manager(registration.mClient).removeUpdates(registration);
            }
        }

        private synchronized boolean isActive(Registration registration) {
            return mRegistrations.get(registration.mTarget) == registration;
        }

        private static String provider(int priority) {
            switch (priority) {
                case LocationRequest.PRIORITY_HIGH_ACCURACY:
                    return LocationManager.GPS_PROVIDER;
                case LocationRequest.PRIORITY_NO_POWER:
                    return LocationManager.PASSIVE_PROVIDER;
                default:
                    return LocationManager.NETWORK_PROVIDER;
            }
        }

        private static LocationManager manager(GoogleApiClient client) {
            return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        }

        private static void checkConnected(GoogleApiClient client) {
            if (!client.isConnected()) {
                throw new IllegalStateException("GoogleApiClient is not connected yet.");
            }
        }

        private final class Registration implements android.location.LocationListener {
            final GoogleApiClient mClient;
            final Object mTarget;
            final boolean mWhileConnected;
            final int mNumUpdates;
            int mDelivered;

            Registration(GoogleApiClient client, LocationRequest request, Object target, boolean whileConnected) {
                mClient = client;
                mTarget = target;
                mWhileConnected = whileConnected;
                mNumUpdates = request.getNumUpdates();
            }

            @Override
            public void onLocationChanged(Location location) {
                if (!isActive(this)) {
                    return;
                }
                // A listener request ends only when a fix arrives after its client has
                // disconnected, not at the disconnect as in Play Services, so it holds the
                // provider until then.
                if (mWhileConnected && !mClient.isConnected()) {
                    remove(this);
                    return;
                }
                if (++mDelivered >= mNumUpdates) {
                    remove(this);
                }
                if (mTarget instanceof LocationListener) {
                    ((LocationListener) mTarget).onLocationChanged(location);
                } else {
                    try {
                        ((PendingIntent) mTarget).send(mClient.getContext(), 0,
                                new Intent().putExtra(KEY_LOCATION_CHANGED, location));
                    } catch (PendingIntent.CanceledException e) {
                        remove(this);
                    }
                }
            }
        }
    }
}
