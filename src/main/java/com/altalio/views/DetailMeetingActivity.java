/*
 * Binds a DetailMeetingViewModel built from the "slug" intent extra and adds a back toolbar; if
 * the extra is absent, getStringExtra passes null to the view model.
 */
package com.altalio.views;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.altalio.R;
import com.altalio.databinding.ActivityDetailMeetingBinding;
import com.altalio.viewModels.DetailMeetingViewModel;

/**
 * The users of the meeting given by the intent extra "slug".
 */
public class DetailMeetingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityDetailMeetingBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_detail_meeting);
        binding.setDetailVM(new DetailMeetingViewModel(getIntent().getStringExtra("slug")));
        // The toolbar exists only after setContentView, so it is installed last.
        setBackToolbar(binding.toolbar);
    }
}
