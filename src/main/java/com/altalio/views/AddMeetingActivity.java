/*
 * Hosts the add-meeting map: it binds an AddMeetingViewModel built on a location service and hands
 * it a MapService once the map is ready. Each activity lifecycle callback is forwarded to the
 * MapView, as MapView requires. Location tracking runs only between onResume and onPause, and only
 * when fine location is already granted.
 */
package com.altalio.views;

import android.Manifest;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.altalio.R;
import com.altalio.databinding.FragmentAddMeetingBinding;
import com.altalio.services.LocationService;
import com.altalio.services.LocationServiceImpl;
import com.altalio.services.MapService;
import com.altalio.viewModels.AddMeetingViewModel;

public class AddMeetingActivity extends BaseActivity {

    private FragmentAddMeetingBinding binding;
    private LocationService locationService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.fragment_add_meeting);
        locationService = new LocationServiceImpl(this);
        AddMeetingViewModel addMeetingViewModel = new AddMeetingViewModel(locationService);
        binding.setAddVM(addMeetingViewModel);
        // The MapView must get onCreate with the saved state before getMapAsync and the later
        // lifecycle calls.
        binding.mapview.onCreate(savedInstanceState);
        // The map arrives asynchronously, so the view model has no MapService until this callback
        // runs.
        binding.mapview.getMapAsync(googleMap -> addMeetingViewModel.setMapService(new MapService(googleMap, this)));
    }

    @Override
    protected void onStart() {
        super.onStart();
        binding.mapview.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.mapview.onResume();
        // Without the permission no listener is set up; this screen never requests it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            locationService.setupListener();
    }

    @Override
    protected void onPause() {
        // Tracking stops before the map pauses, so no location updates arrive while the screen is
        // hidden.
        locationService.stopTracking();
        binding.mapview.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        binding.mapview.onStop();
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        binding.mapview.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        binding.mapview.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        binding.mapview.onLowMemory();
    }
}
