/*
 * Tracks the device location through the GPS and network providers, keeps the newest fix and
 * pushes each one as a latitude and longitude pair to subscribers of currentLocation.
 * setupListener has to run first: it checks the fine location permission, registers both listeners
 * and seeds the fix from a last known location, while stopTracking unregisters them. Fixes from
 * either provider go through setLocation, the only writer of the stored fix that getLastLocation
 * reads. Distance and region lookups work on given coordinates and need no tracking.
 */
package com.altalio.services;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Pair;

import java.io.IOException;
import java.util.Locale;

import rx.Observable;
import rx.subjects.PublishSubject;

public class LocationServiceImpl implements LocationService {

    private final String TAG = getClass().getSimpleName();

    /**
     * Passed to requestLocationUpdates for both providers as the minimum time in milliseconds and
     * the minimum distance in metres between updates.
     */
    private final int MIN_TIME = 5000;
    private final int MIN_DISTANCE = 20;

    /**
     * Both flags are written only by setupListener and stay false when the device lacks the
     * provider or setup never ran.
     */
    private boolean isGpsEnabled;
    private boolean isNetworkEnabled;
    private Location location;

    /**
     * A PublishSubject emits only to observers subscribed at that moment, so a late subscriber
     * sees no earlier fix and has to call getLastLocation.
     */
    private PublishSubject<Pair<Double, Double>> pairPublishSubject = PublishSubject.create();
    private LocationManager locationManager;
    private Context context;

    public LocationServiceImpl(Context context) {
        this.context = context;
    }

    @Override
    public void setupListener() {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location lastSavedLocation = null;

        // locationManager is already assigned when this throws, so stopTracking still works
        // afterwards; no listener has been registered yet.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Permission not granted");
        }

        // GPS is handled first so its last known location takes priority; the network one is only
        // a fallback when GPS gave none.
        if (locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
            isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME, MIN_DISTANCE, gpsListener);
                lastSavedLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
        }

        if (locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
            isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME, MIN_DISTANCE, networkListener);
                if (lastSavedLocation == null) {
                    lastSavedLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
            }
        }

        // Seeding the fix lets getLastLocation answer before the first update arrives; with no
        // last known location it keeps throwing until one does.
        if (null != lastSavedLocation)
            setLocation(lastSavedLocation);
    }

    @Override
    public void stopTracking() {
        if (null != locationManager) {
            locationManager.removeUpdates(gpsListener);
            locationManager.removeUpdates(networkListener);
        }
    }

    @Override
    public float[] getDistance(Double rootLat, Double rootLng, Double lat, Double lng) {
        // distanceBetween writes the distance in metres into the first element; with an array of
        // length 1 no bearings are written, so the result holds only that distance.
        float res[] = new float[1];
        Location.distanceBetween(rootLat, rootLng, lat, lng, res);
        return res;
    }

    /**
     * Both listeners forward every fix unchanged, so the stored fix is whichever provider reported
     * last, with no accuracy comparison.
     */
    private LocationListener gpsListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            setLocation(location);
        }

        public void onProviderDisabled(String provider) {

        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    private LocationListener networkListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            setLocation(location);
        }

        public void onProviderDisabled(String provider) {

        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    @Override
    public Observable<Pair<Double, Double>> currentLocation() {
        return pairPublishSubject;
    }

    private void setLocation(Location location) {
        this.location = location;

        // The fix is stored even when nobody observes; only the emission is skipped.
        if (pairPublishSubject.hasObservers())
            pairPublishSubject.onNext(new Pair<>(location.getLatitude(), location.getLongitude()));
    }

    @Override
    public Pair<Double, Double> getLastLocation() {
        if (location == null)
            throw new NullPointerException("Location not found");
        return new Pair<>(location.getLatitude(), location.getLongitude());
    }

    @Override
    public String getRegionName(double latitude, double longitude) {
        // getAdminArea gives the address's administrative area, which may be null, and that null
        // is returned as is.
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            Address address = geocoder.getFromLocation(latitude, longitude, 1).get(0);
            return address.getAdminArea();

        } catch (IOException | IndexOutOfBoundsException e) {
            e.printStackTrace();
            // Geocoder I/O failures and places with no address surface as NullPointerException,
            // the same type getLastLocation throws when it has no fix.
            throw new NullPointerException("City not found");
        }
    }

    @Override
    public boolean isGpsEnabled() {
        return isGpsEnabled;
    }

    @Override
    public boolean isNetworkEnabled() {
        return isNetworkEnabled;
    }

}
