/*
 * Shows the map of meetings with its preview and a filter item in the toolbar. It binds a
 * MapViewModel built on a location service, forwards the MapView lifecycle calls, and gives the
 * view model a MapService once the map is ready. Tracking runs between onResume and onPause when
 * permission is granted, and meetings reload on every resume. The filter screen is started through
 * the activity, so its result reaches MainActivity, which passes it back through applySettings.
 */
package com.altalio.views;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.altalio.R;
import com.altalio.databinding.FragmentMapBinding;
import com.altalio.services.LocationService;
import com.altalio.services.LocationServiceImpl;
import com.altalio.services.MapService;
import com.altalio.viewModels.MapViewModel;

import java.util.Map;

/**
 * The meetings around the user on the map, with the search, the filter and the meeting preview.
 */
public class MapFragment extends Fragment {

    private FragmentMapBinding binding;
    private MapViewModel mapViewModel;
    private LocationService locationService;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = FragmentMapBinding.inflate(inflater, container, false);
        locationService = new LocationServiceImpl(getContext());
        mapViewModel = new MapViewModel(locationService);
        binding.setMapVM(mapViewModel);
        // The same view model drives the preview, so both show the same state.
        binding.preview.setPreVM(mapViewModel);
        binding.toolbar.getMenu().add(R.string.title_filter)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                .setOnMenuItemClickListener(item -> {
                    // Started from the activity rather than the fragment, so REQUEST_FILTER
                    // arrives unchanged in MainActivity.onActivityResult.
                    getActivity().startActivityForResult(new Intent(getActivity(), FilterActivity.class), MainActivity.REQUEST_FILTER);
                    return true;
                });
        // The MapView must get onCreate with the saved state before getMapAsync and its later
        // lifecycle calls.
        binding.mapview.onCreate(savedInstanceState);
        binding.mapview.getMapAsync(googleMap -> mapViewModel.setMapService(new MapService(googleMap, getContext())));
        // The permission dialog pauses this screen, so onResume starts tracking once it is granted.
        if (!hasLocationPermission())
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
        return binding.getRoot();
    }

    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Called by MainActivity with the filter screen's answer map; the view model does the work.
     */
    public void applySettings(Map<String, String> settings) {
        mapViewModel.applySettings(settings);
    }

    @Override
    public void onStart() {
        super.onStart();
        binding.mapview.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.mapview.onResume();
        if (hasLocationPermission())
            locationService.setupListener();
        // Loading on every resume picks up meetings added or changed while another screen was on
        // top.
        mapViewModel.loadMeetings();
    }

    @Override
    public void onPause() {
        // Tracking stops before the map pauses, matching its start in onResume.
        locationService.stopTracking();
        binding.mapview.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        binding.mapview.onStop();
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        binding.mapview.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        binding.mapview.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        binding.mapview.onLowMemory();
    }
}
