/*
 * Screen changes the view models request without holding an Activity themselves; NavigationService
 * starts them from whatever screen is on top.
 */
package com.altalio.services;

import com.altalio.entities.Meeting;

import java.util.Map;

public interface INavigationService {
    /**
     * Stores the session before showing the main screen.
     */
    void goMainFromLogin(String href, String token);

    void goLogin();

    void goChat(Integer id, String slug, String title, Boolean mute);

    /**
     * A null href opens the user's own profile.
     */
    void goProfile(String href);

    void goEditProfile();

    void goDetail(String slug);

    void goNolog();

    void goCreateMeeting();

    void goSetMeeting(double lat, double lng);

    void goEditMeeting(Meeting meeting);

    void applySettings(Map<String, String> settings);

    void openDrawer();

    void back();
}
