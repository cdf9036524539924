/*
 * Presents one user in a list: the small avatar URL, or null when the user has no avatar, the
 * first name, and a click that opens that user's profile by its href.
 */
package com.altalio.viewModels;

import android.databinding.Bindable;

import com.altalio.entities.User;

public class UserItemViewModel extends BaseViewModel {

    private User user;

    public UserItemViewModel(User user) {
        this.user = user;
    }

    @Bindable
    public String getAvatar() {
        return user.getAvatar() != null ? user.getAvatar().getSmall() : null;
    }

    @Bindable
    public String getName() {
        return user.getFirstName();
    }

    public void click() {
        navigationService.goProfile(user.getHref());
    }
}
