/*
 * Location lookups used by the map screens, with knownLocation built from the last fix and the
 * live stream.
 */
package com.altalio.services;

import android.util.Pair;

import rx.Observable;

public interface LocationService {
    void setupListener();

    void stopTracking();

    float[] getDistance(Double rootLat, Double rootLng, Double lat, Double lng);

    Observable<Pair<Double, Double>> currentLocation();

    Pair<Double, Double> getLastLocation();

    String getRegionName(double latitude, double longitude);

    boolean isGpsEnabled();

    boolean isNetworkEnabled();

    /**
     * The last known fix, or the first one to come when there is none yet.
     */
    default Observable<Pair<Double, Double>> knownLocation() {
        // currentLocation() is called while the chain is built, but its first fix is only
        // subscribed to if getLastLocation throws.
        return Observable.fromCallable(this::getLastLocation).onErrorResumeNext(currentLocation().first());
    }
}
