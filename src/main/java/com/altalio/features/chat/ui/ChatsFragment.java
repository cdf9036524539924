/*
 * Inflates the chat list layout, binds the ChatsViewModel from the app's object graph and asks it
 * to reload the list each time the fragment resumes.
 */
package com.altalio.features.chat.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.altalio.databinding.FragmentChatsBinding;
import com.altalio.features.chat.viewmodel.ChatsViewModel;
import com.altalio.utils.ContextUtill;

/**
 * The chat list; it reloads on every resume, so a purchase or a removed chat shows on return.
 */
public class ChatsFragment extends Fragment {

    private ChatsViewModel chatsViewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentChatsBinding binding = FragmentChatsBinding.inflate(inflater, container, false);
        chatsViewModel = ContextUtill.GetContextApplication().getObjectGraph().getChatComponent().getChatsViewModel();
        binding.setChatVM(chatsViewModel);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also follows onCreateView on first show, so this call makes the first load as
        // well.
        chatsViewModel.refreshChatList();
    }
}
