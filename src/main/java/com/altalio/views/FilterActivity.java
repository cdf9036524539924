package com.altalio.views;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.altalio.R;
import com.altalio.databinding.ActivityFilterBinding;
import com.altalio.viewModels.FilterViewModel;

/**
 * Filter for the map's meetings. FilterViewModel.apply returns the answer map as this screen's
 * result (NavigationService.SETTINGS).
 */
public class FilterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityFilterBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_filter);
        binding.setFilterVM(new FilterViewModel());
        setBackToolbar(binding.toolbar);
    }
}
