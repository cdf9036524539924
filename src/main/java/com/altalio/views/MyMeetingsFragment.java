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

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentMyMeetingsBinding binding = FragmentMyMeetingsBinding.inflate(inflater, container, false);
        binding.setMyMeetingsVM(new MyMeetingsViewModel());
        return binding.getRoot();
    }
}
