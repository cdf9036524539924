/*
 * Inflates the my-meetings layout once per view and binds a new MyMeetingsViewModel on every
 * resume.
 */
package com.altalio.views;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.altalio.databinding.FragmentMyMeetingsBinding;
import com.altalio.viewModels.MyMeetingsViewModel;

public class MyMeetingsFragment extends Fragment {

    /**
     * Kept from onCreateView so onResume can set the view model on the same binding.
     */
    private FragmentMyMeetingsBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMyMeetingsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Loads on each resume, so meetings created or edited on other screens show on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The new view model replaces the previous one in the layout.
        binding.setMyMeetingsVM(new MyMeetingsViewModel());
    }
}
