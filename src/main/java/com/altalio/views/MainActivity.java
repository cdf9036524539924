/*
 * Runs the main screen: it builds a MainViewModel from the profile repository, binds it to the
 * drawer header and the app bar, and swaps fragments in app_bar_main from the drawer items. Each
 * resume refreshes the unread counters shown in the drawer titles. After a new login it also drops
 * the chat component, reloads the user and shows a fresh map. The map fragment is kept so a result
 * from the filter screen can be handed to it.
 */
package com.altalio.views;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.view.MenuItem;

import com.crashlytics.android.Crashlytics;
import com.altalio.ContextApplication;
import com.altalio.R;
import com.altalio.databinding.ActivityMainBinding;
import com.altalio.databinding.NavHeaderMainBinding;
import com.altalio.features.chat.ui.ChatsFragment;
import com.altalio.features.profile.data.Counter;
import com.altalio.features.profile.viewmodel.MainViewModel;
import com.altalio.services.NavigationService;
import com.altalio.utils.ContextUtill;

import java.util.Map;

/**
 * The launcher: a drawer whose header shows the user and whose items switch the fragment in
 * app_bar_main (map, my meetings, my confirms, chats) or log out.
 */
public class MainActivity extends BaseActivity {

    /**
     * Request code MapFragment uses to start FilterActivity; onActivityResult matches it to route
     * the filter answer.
     */
    public static final int REQUEST_FILTER = 1;

    private ActivityMainBinding binding;
    private MainViewModel mainViewModel;
    /**
     * Set only by showMap, so it refers to the last map fragment shown.
     */
    private MapFragment mapFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        mainViewModel = new MainViewModel(ContextUtill.GetContextApplication().getObjectGraph().getBaseComponent().getProfileRepository());
        // The header is a separate view inside the navigation view, so it gets its own binding.
        NavHeaderMainBinding header = NavHeaderMainBinding.bind(binding.navView.getHeaderView(0));
        header.setMainVM(mainViewModel);
        binding.appBarMain.setMainVM(mainViewModel);
        binding.navView.setNavigationItemSelectedListener(this::onNavigationItemSelected);
        showMap();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a login the session is new: reload the user and the screens that depend on it.
        if (ContextApplication.needCreateRequest) {
            // Cleared first, so the reload runs once per login.
            ContextApplication.needCreateRequest = false;
            // Dropping the chat component means the chats build it again for the new session.
            ContextUtill.GetContextApplication().getObjectGraph().clearChatComponent();
            mainViewModel.refresh();
            showMap();
        }
        showCounters();
    }

    private boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_map) {
            showMap();
        } else if (id == R.id.nav_my_meetings) {
            show(new MyMeetingsFragment());
        } else if (id == R.id.nav_confirms) {
            show(new MyConfirmsFragment());
        } else if (id == R.id.nav_chats) {
            // The chats check the user's payment, so they wait for the user to load (or log in).
            if (ContextUtill.GetContextApplication().getCurrentUser() == null)
                mainViewModel.login();
            else
                show(new ChatsFragment());
        } else if (id == R.id.nav_logout) {
            // After logout the chat component, the counters and the map are reset, so nothing from
            // the old session stays on screen.
            mainViewModel.logout();
            ContextUtill.GetContextApplication().getObjectGraph().clearChatComponent();
            showCounters();
            showMap();
        }
        // Every item closes the drawer and reports the selection as handled, including login and
        // logout, which show no new fragment.
        binding.drawerLayout.closeDrawers();
        return true;
    }

    private void showMap() {
        // A new fragment each time, so the map and its view model start from scratch.
        mapFragment = new MapFragment();
        show(mapFragment);
    }

    private void show(Fragment fragment) {
        // replace removes whatever fragment app_bar_main held; the transaction is not added to the
        // back stack, so Back leaves the activity instead of returning to the earlier fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.app_bar_main, fragment)
                .commit();
    }

    private void showCounters() {
        mainViewModel.getUnreadConfirms()
                .subscribe(counter -> setCounter(R.id.nav_confirms, R.string.nav_confirms, counter), Crashlytics::logException);
        mainViewModel.getUnreadMessages()
                .subscribe(counter -> setCounter(R.id.nav_chats, R.string.nav_chats, counter), Crashlytics::logException);
    }

    private void setCounter(int itemId, int titleId, Counter counter) {
        // A counter of "0" shows the plain title; a value of "3" shows the title, two spaces, then
        // 3.
        String value = counter.getValue();
        binding.navView.getMenu().findItem(itemId)
                .setTitle("0".equals(value) ? getString(titleId) : getString(titleId) + "  " + value);
    }

    public void openDrawer() {
        binding.drawerLayout.openDrawer(GravityCompat.START);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results or results without data are ignored; the answer map comes from the
        // SETTINGS extra with an unchecked cast, hence the suppression.
        if (requestCode == REQUEST_FILTER && resultCode == RESULT_OK && data != null)
            mapFragment.applySettings((Map<String, String>) data.getSerializableExtra(NavigationService.SETTINGS));
    }
}
