package com.altalio.views;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.altalio.R;
import com.altalio.databinding.FragmentAddMeetingBinding;
import com.altalio.services.MapService;
import com.altalio.viewModels.AddMeetingViewModel;

public class AddMeetingActivity extends BaseActivity {

    private FragmentAddMeetingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.fragment_add_meeting);
        AddMeetingViewModel addMeetingViewModel = new AddMeetingViewModel();
        binding.setAddVM(addMeetingViewModel);
        binding.mapview.onCreate(savedInstanceState);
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
    }

    @Override
    protected void onPause() {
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
