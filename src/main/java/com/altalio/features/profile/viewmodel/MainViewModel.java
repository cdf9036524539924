/*
 * Drives the drawer header from the repository's authorization stream. Each emitted flag is stored
 * and bound, and only a true flag triggers a user fetch. That user becomes both the application's
 * user and the source of the header's avatar and name. Logout clears the repository and the
 * application session, empties the header, then calls refresh so the flag is read again and the
 * login entry returns. refresh cancels its previous chain, so at most one stream writes these
 * fields.
 */
package com.altalio.features.profile.viewmodel;

import android.databinding.Bindable;

import com.crashlytics.android.Crashlytics;
import com.altalio.BR;
import com.altalio.ContextApplication;
import com.altalio.entities.User;
import com.altalio.features.profile.data.Counter;
import com.altalio.features.profile.data.ProfileRepository;
import com.altalio.utils.ContextUtill;
import com.altalio.viewModels.BaseViewModel;

import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The drawer header: the signed-in user's avatar and name, or a login entry when there is no
 * session.
 */
public class MainViewModel extends BaseViewModel {

    private ProfileRepository profileRepository;
    private boolean authorized;
    private User user;
    private Subscription subscription;

    public MainViewModel(ProfileRepository profileRepository) {
        this.profileRepository = profileRepository;
        refresh();
    }

    /**
     * The user is loaded only when a token is stored; it also becomes the application's user.
     */
    public void refresh() {
        // Cancelling first keeps an earlier chain from delivering a user after a newer one, such
        // as the refresh that follows logout.
        if (subscription != null)
            subscription.unsubscribe();
        // Every emitted flag reaches setAuthorized, but a false one stops at the filter, so the
        // header keeps whatever user it already had; logout clears it by hand first. Errors are
        // only logged.
        subscription = profileRepository.isAuthorized()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::setAuthorized)
                .filter(isAuthorized -> isAuthorized)
                .flatMap(isAuthorized -> profileRepository.getUser()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()))
                .subscribe(user -> {
                    ContextUtill.GetContextApplication().setUser(user);
                    setUser(user);
                }, Crashlytics::logException);
    }

    public void login() {
        if (!authorized)
            navigationService.goLogin();
    }

    public void goProfile() {
        navigationService.goProfile(null);
    }

    public void logout() {
        profileRepository.logout();
        ContextApplication application = ContextUtill.GetContextApplication();
        application.setToken(null);
        application.setUser(null);
        application.setHref(null);
        setUser(null);
        refresh();
    }

    public Single<Counter> getUnreadConfirms() {
        // The identity map only widens the emitted type to Counter, so both counters share one
        // return type; the work runs on an io thread and is delivered on the main thread.
        return profileRepository.getUnreadConfirms()
                .<Counter>map(confirms -> confirms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<Counter> getUnreadMessages() {
        return profileRepository.getUnreadMessages()
                .<Counter>map(messages -> messages)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Bindable
    public boolean isAuthorized() {
        return authorized;
    }

    private void setAuthorized(boolean authorized) {
        this.authorized = authorized;
        notifyPropertyChanged(BR.authorized);
    }

    @Bindable
    public String getAva() {
        // Null when no user is loaded or the user has no avatar.
        return user != null && user.getAvatar() != null ? user.getAvatar().getSmall() : null;
    }

    @Bindable
    public String getName() {
        return user != null ? user.getFirstName() : null;
    }

    private void setUser(User user) {
        this.user = user;
        // Both bound values derive from user, so each must be notified.
        notifyPropertyChanged(BR.ava);
        notifyPropertyChanged(BR.name);
    }
}
