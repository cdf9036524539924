/*
 * Edit screen that builds an EditViewModel from the shared profile repository and the
 * application's current user, binds it and sets up the back toolbar. Because the repository is
 * shared, a save made here reaches the profile screen, which also refreshes on restart.
 */
package com.altalio.features.profile.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.altalio.R;
import com.altalio.databinding.ActivityProfileEditBinding;
import com.altalio.features.profile.viewmodel.EditViewModel;
import com.altalio.utils.ContextUtill;
import com.altalio.views.BaseActivity;

public class ProfileEditActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityProfileEditBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_profile_edit);
        binding.setEditVM(new EditViewModel(ContextUtill.GetContextApplication().getObjectGraph().getBaseComponent().getProfileRepository(),
                ContextUtill.GetContextApplication().getCurrentUser()));
        setBackToolbar(binding.toolbar);
    }
}
