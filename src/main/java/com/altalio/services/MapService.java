/*
 * Wraps a GoogleMap so meetings appear as clustered markers and map events reach small callback
 * interfaces. The constructor configures the map and builds a grid-based ClusterManager with
 * MarkerRender before any setter runs, because the camera and marker setters hand that manager to
 * the map. showMarkers replaces all cluster items with the given meetings, one per href, and
 * re-clusters. The map keeps one listener per event, so setOnCameraChangeListener and
 * setOnCameraIdleListener replace each other's idle listener and the later call wins.
 */
package com.altalio.services;

import android.content.Context;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.algo.GridBasedAlgorithm;
import com.altalio.entities.ClusterMarker;
import com.altalio.entities.Coordinates;
import com.altalio.entities.Meeting;
import com.altalio.utils.MarkerRender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MapService {

    /** A zoom that shows a town. */
    public static final float TOWN_ZOOM = 12;

    private GoogleMap googleMap;
    private Context context;
    /**
     * Holds the list last passed to showMarkers, the same object that removeDuplicates rewrites in
     * place.
     */
    private List<Meeting> meetingSet;
    private ClusterManager<ClusterMarker> markerClusterManager;

    public MapService (GoogleMap googleMap, Context context) {
        this.googleMap = googleMap;
        this.context = context;

        meetingSet = new ArrayList<Meeting>();

        setupMap();
    }

    private void setupMap()
    {
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        googleMap.getUiSettings().setMapToolbarEnabled(false);

        markerClusterManager = new ClusterManager<>(context, googleMap);
        markerClusterManager.setAlgorithm(new GridBasedAlgorithm<>());

        markerClusterManager.setRenderer(new MarkerRender(context, googleMap, markerClusterManager));
    }

    public void setMyLocationEnabled(boolean enabled) throws SecurityException {
        googleMap.setMyLocationEnabled(enabled);
    }

    public void moveCamera(double lat, double lng, float zoom) {
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoom));
    }

    public void moveCamera(Coordinates coordinates, float zoom) {
        if (coordinates == null || coordinates.getLat() == null || coordinates.getLng() == null)
            return;
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(coordinates.getLat(), coordinates.getLng()), zoom));
    }

    public interface CameraChangeListener {
        void onPositionChanged(Coordinates position);
    }

    public interface MarkerClickListener {
        void onMarkerClick(String href);
    }

    public interface CameraIdleListener {
        void onCameraIdle();
    }

    public void setOnCameraMoveListener(CameraIdleListener cameraMoveListener) {
        // Fires on every camera move event, not only when the camera settles.
        googleMap.setOnCameraMoveListener(cameraMoveListener::onCameraIdle);
    }

    public void setOnMapClickListener(Runnable clickListener) {
        googleMap.setOnMapClickListener(v -> {
            clickListener.run();
        });
    }

    public void setOnCameraChangeListener(CameraChangeListener cameraChangeListener) {
        googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // Only the camera target is passed on; zoom, tilt and bearing are dropped.
                Coordinates coordinates = new Coordinates(cameraPosition.target.latitude, cameraPosition.target.longitude);
                cameraChangeListener.onPositionChanged(coordinates);
            }
        });

        // The cluster manager re-clusters when the camera settles; a later setOnCameraIdleListener
        // call replaces it.
        googleMap.setOnCameraIdleListener(markerClusterManager);
    }

    public void setOnCameraIdleListener(CameraIdleListener cameraIdleListener) {
        googleMap.setOnCameraIdleListener(cameraIdleListener::onCameraIdle);
    }

    public void setOnMarkerClickListener(MarkerClickListener markerClickListener) {
        markerClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<ClusterMarker>() {
            @Override
            public boolean onClusterItemClick(ClusterMarker clusterMarker) {
                // A null href reaches the listener as the text "null".
                markerClickListener.onMarkerClick(String.valueOf(clusterMarker.getHref()));
                // Returning false leaves the click unconsumed, so the map's default marker
                // handling still runs.
                return false;
            }
        });
        // Marker clicks go to the cluster manager, which dispatches clicks on single items to the
        // listener above.
        googleMap.setOnMarkerClickListener(markerClusterManager);
    }

    public Coordinates getCurrentCameraPosition() {
        return new Coordinates(googleMap.getCameraPosition().target.latitude, googleMap.getCameraPosition().target.longitude);
    }

    public void clearMap()
    {
        markerClusterManager.clearItems();
        // googleMap.clear removes everything drawn on the map, not only the cluster markers.
        googleMap.clear();
    }

    public void showMarkers(List<Meeting> meetingsList)
    {
        meetingSet = meetingsList;

        markerClusterManager.clearItems();

        // The caller's own list is deduplicated, so after this call it holds the meetings in hash
        // order.
        removeDuplicates(meetingsList);

        for (Meeting m : meetingsList) {
            ClusterMarker clusterMarker = new ClusterMarker(m);
            markerClusterManager.addItem(clusterMarker);
        }

        // Added items are not drawn until cluster runs.
        markerClusterManager.cluster();
    }

    private void removeDuplicates(List<Meeting> meetingsList) {
        // Each href keeps its last meeting: [A(h1), B(h2), C(h1)] becomes two meetings, C and B,
        // in HashMap iteration order. A null href is a valid key, so all meetings without one
        // collapse into one.
        HashMap<String, Meeting> meetingHashMap = new HashMap<String, Meeting>();

        for(Meeting m : meetingsList) {
            meetingHashMap.put(m.getHref(), m);
        }

        meetingsList.clear();

        meetingsList.addAll(meetingHashMap.values());
    }

}
