/*
 * Hosts one chat screen. onCreate restores the stored token into the application and builds a
 * ChatServiceImpl whose WebSocket URL joins the application's IP string, the intent's slug and the
 * bare token. It then binds a ChatViewModel for the intent's id and mute flag. The connection
 * follows the visible lifecycle: onResume opens the chat and listens for mute changes to retitle
 * the menu, and onPause stops the socket and drops that listener. Menu actions either remove the
 * chat and close the screen or toggle mute.
 */
package com.altalio.features.chat.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.crashlytics.android.Crashlytics;
import com.altalio.R;
import com.altalio.databinding.ActivityChatBinding;
import com.altalio.features.auth.data.AuthDbDataSource;
import com.altalio.features.chat.data.ChatService;
import com.altalio.features.chat.data.ChatServiceImpl;
import com.altalio.features.chat.viewmodel.ChatViewModel;
import com.altalio.features.core.ResourceManagerImpl;
import com.altalio.features.profile.data.ProfileNetworkDataSource;
import com.altalio.features.profile.data.UserRepositoryFake;
import com.altalio.utils.ContextUtill;
import com.altalio.views.BaseActivity;

import hani.momanii.supernova_emoji_library.Actions.EmojIconActions;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

public class ChatActivity extends BaseActivity {

    private ChatViewModel chatViewModel;
    private Toolbar toolbar;
    private Subscription subscription = Subscriptions.empty();
    private Menu menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityChatBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_chat);
        // Makes this activity the context that other code reads through
        // ContextUtill.GetTopContext.
        ContextUtill.SetTopContext(this);

        AuthDbDataSource authDbDataSource = new AuthDbDataSource(getApplicationContext());
        ContextUtill.GetContextApplication().setToken(authDbDataSource.getToken());
        // The socket URL takes the token without its "Token " prefix, e.g. "Token abc" becomes
        // "abc".
        String token = authDbDataSource.getToken().replace("Token ", "");
        String channel = getIntent().getStringExtra("slug");
        // The IP string is joined directly to "chat/", so it must end with a slash for the path to
        // be well formed.
        ChatService chatService = new ChatServiceImpl("wss://" + ContextUtill.GetContextApplication().getIp()+ "chat/" + channel + "/?token=" + token);
        // Missing extras fall back to id 0 and not muted.
        chatViewModel = new ChatViewModel(getIntent().getIntExtra("id", 0),
                getIntent().getBooleanExtra("mute", false),
                chatService,
                new UserRepositoryFake(authDbDataSource, new ProfileNetworkDataSource(null), ContextUtill.GetContextApplication().getCurrentUser()),
                new ResourceManagerImpl(getApplicationContext())
                );
        binding.setChatVM(chatViewModel);
        toolbar = binding.toolbar;
        toolbar.setTitle(getIntent().getStringExtra("title"));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener((v) -> finish());
        toolbar.setOnClickListener((v) -> chatViewModel.goDetail());

        EmojIconActions emojIcon=new EmojIconActions(this, binding.getRoot(), binding.editText, binding.emojiconTextView);
        emojIcon.ShowEmojIcon();
    }

    @Override
    protected void onResume() {
        // Each resume reconnects, since onPause stops the socket.
        chatViewModel.onResume();
        subscription = chatViewModel.menuUpdates()
                .subscribe(o -> updateMenuTitles(), Crashlytics::logException);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // finish closes the socket and also cancels the history request.
        chatViewModel.finish();
        subscription.unsubscribe();
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_chat, menu);
        this.menu = menu;
        // The title was already chosen in the view model's constructor, but the menu only exists
        // from this point.
        updateMenuTitles();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        if (id == R.id.action_remove_chat) {
            chatViewModel.removeChat();
            finish();
        } else if (id == R.id.action_mute_chat) {
            chatViewModel.muteChat();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Requires onCreateOptionsMenu to have run, since menu is null until then.
     */
    private void updateMenuTitles() {
        MenuItem muteMenuItem = menu.findItem(R.id.action_mute_chat);
        muteMenuItem.setTitle(chatViewModel.getMuteMenuTitle());
    }

}
