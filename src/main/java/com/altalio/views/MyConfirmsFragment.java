/*
 * Inflates the confirms layout and binds a new MyConfirmsViewModel each time the view is created,
 * so coming back to this fragment builds fresh state.
 */
package com.altalio.views;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.altalio.databinding.FragmentMyConfirmsBinding;
import com.altalio.viewModels.MyConfirmsViewModel;

/**
 * Requests to join the user's meetings.
 */
public class MyConfirmsFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view.
        FragmentMyConfirmsBinding binding = FragmentMyConfirmsBinding.inflate(inflater, container, false);
        binding.setConfirmsVM(new MyConfirmsViewModel());
        return binding.getRoot();
    }
}
