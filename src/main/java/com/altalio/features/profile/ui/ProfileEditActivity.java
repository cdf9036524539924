package com.altalio.features.profile.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.altalio.R;
import com.altalio.databinding.ActivityProfileEditBinding;
import com.altalio.di.BaseComponent;
import com.altalio.features.profile.data.ProfileNetworkDataSource;
import com.altalio.features.profile.data.ProfileRepositoryImpl;
import com.altalio.features.profile.viewmodel.EditViewModel;
import com.altalio.utils.ContextUtill;
import com.altalio.views.BaseActivity;

/**
 * Editing the current user's profile.
 */
public class ProfileEditActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityProfileEditBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_profile_edit);
        BaseComponent baseComponent = ContextUtill.GetContextApplication().getObjectGraph().getBaseComponent();
        binding.setEditVM(new EditViewModel(new ProfileRepositoryImpl(baseComponent.getAuthDbDataSource(),
                new ProfileNetworkDataSource(baseComponent.getSighnedRetrofit())),
                ContextUtill.GetContextApplication().getUser_2()));
        Toolbar toolbar = binding.toolbar;
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener((v) -> finish());
    }
}
