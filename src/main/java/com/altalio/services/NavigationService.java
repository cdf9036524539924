/*
 * Turns navigation requests into activity starts and finishes, always against the context
 * ContextUtill currently holds as top, read fresh on every call. Extras carry each screen's
 * arguments. goMainFromLogin and applySettings also finish the current screen. openDrawer and back
 * do nothing when the top context is not the right kind.
 */
package com.altalio.services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.altalio.entities.Meeting;
import com.altalio.features.auth.ui.LoginActivity;
import com.altalio.features.chat.ui.ChatActivity;
import com.altalio.features.profile.ui.ProfileActivity;
import com.altalio.features.profile.ui.ProfileEditActivity;
import com.altalio.utils.ContextUtill;
import com.altalio.views.AddMeetingActivity;
import com.altalio.views.BillingActivity;
import com.altalio.views.DetailMeetingActivity;
import com.altalio.views.FilterActivity;
import com.altalio.views.MainActivity;
import com.altalio.views.SetMeetingActivity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens screens from the activity on top (ContextUtill.GetTopContext).
 */
public class NavigationService implements INavigationService {

    public static final String SETTINGS = "settings";

    private Context top() {
        return ContextUtill.GetTopContext();
    }

    private void start(Class<?> screen) {
        start(new Intent(top(), screen));
    }

    private void start(Intent intent) {
        top().startActivity(intent);
    }

    @Override
    public void goMainFromLogin(String href, String token) {
        // The session is stored before MainActivity starts, so its first requests already carry
        // the token.
        ContextUtill.GetContextApplication().setHref(href);
        ContextUtill.GetContextApplication().setToken(token);
        // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the stack and drops the
        // screens above it. startActivity returns before the new screen exists, so back() then
        // finishes the calling screen.
        start(new Intent(top(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        back();
    }

    @Override
    public void goLogin() {
        start(LoginActivity.class);
    }

    @Override
    public void goChat(Integer id, String slug, String title, Boolean mute) {
        // A null mute becomes false, since the extra is a primitive boolean.
        start(new Intent(top(), ChatActivity.class)
                .putExtra("id", id)
                .putExtra("slug", slug)
                .putExtra("title", title)
                .putExtra("mute", mute != null && mute));
    }

    @Override
    public void goProfile(String href) {
        start(new Intent(top(), ProfileActivity.class).putExtra("href", href));
    }

    @Override
    public void goEditProfile() {
        start(ProfileEditActivity.class);
    }

    @Override
    public void goDetail(String slug) {
        start(new Intent(top(), DetailMeetingActivity.class).putExtra("slug", slug));
    }

    @Override
    public void goNolog() {
        start(BillingActivity.class);
    }

    @Override
    public void goCreateMeeting() {
        start(AddMeetingActivity.class);
    }

    @Override
    public void goSetMeeting(double lat, double lng) {
        start(new Intent(top(), SetMeetingActivity.class).putExtra("lat", lat).putExtra("lng", lng));
    }

    @Override
    public void goEditMeeting(Meeting meeting) {
        // The meeting travels as JSON under meeting; this opens the same screen as goSetMeeting,
        // told apart by which extras it gets.
        start(new Intent(top(), SetMeetingActivity.class).putExtra("meeting", new Gson().toJson(meeting)));
    }

    /**
     * The filter screen returns the answer to the map as its result.
     */
    @Override
    public void applySettings(Map<String, String> settings) {
        ((Activity) top()).setResult(Activity.RESULT_OK, new Intent().putExtra(SETTINGS, new HashMap<>(settings)));
        // Finishing after setResult delivers the result to the opener. The copy into a HashMap is
        // needed because an Intent extra must be Serializable.
        back();
    }

    @Override
    public void openDrawer() {
        if (top() instanceof MainActivity)
            ((MainActivity) top()).openDrawer();
    }

    @Override
    public void back() {
        // A null top context fails instanceof, so nothing happens.
        if (top() instanceof Activity)
            ((Activity) top()).finish();
    }
}
