/*
 * Combines AuthDbDataSource for the token and authorization state with ProfileNetworkDataSource
 * for profile calls. getUser fetches the user on subscribe and fetches it again each time
 * userPublishSubject fires, which happens after a successful setUserData, deletePhoto or
 * setAvatar. Unread counts fall back to empty values instead of failing.
 */
package com.altalio.features.profile.data;

import com.altalio.entities.EditableUser;
import com.altalio.entities.PhotoAnswer;
import com.altalio.entities.UnreadConfirms;
import com.altalio.entities.UnreadMessages;
import com.altalio.entities.User;
import com.altalio.features.auth.data.AuthDbDataSource;

import java.net.URI;

import rx.Observable;
import rx.Single;
import rx.subjects.PublishSubject;

public class ProfileRepositoryImpl implements ProfileRepository {

    private AuthDbDataSource authDbDataSource;
    private ProfileNetworkDataSource profileNetworkDataSource;
    /**
     * Refresh signal only; the emitted 1 means nothing. A PublishSubject reaches only current
     * subscribers, so a change made while nobody subscribes to getUser triggers no fetch.
     */
    private PublishSubject<Integer> userPublishSubject = PublishSubject.create();

    public ProfileRepositoryImpl(AuthDbDataSource authDbDataSource, ProfileNetworkDataSource profileNetworkDataSource){
        this.authDbDataSource = authDbDataSource;
        this.profileNetworkDataSource = profileNetworkDataSource;
    }

    @Override
    public boolean isNeedPayment() {
        // Always false, so callers here never see a payment requirement.
        return false;
    }

    @Override
    public void logout() {
        authDbDataSource.removeToken();
    }

    @Override
    public Observable<Boolean> isAuthorized() {
        return authDbDataSource.isAuthorized();
    }

    @Override
    public Observable<User> getUser() {
        // startWith concatenates, so the subject is subscribed only after the first fetch
        // completes, and a signal sent during it is missed. Any error, first fetch or refetch,
        // ends the stream quietly, and later changes then emit nothing.
        return userPublishSubject
                .flatMap(integer -> profileNetworkDataSource.getUser().toObservable())
                .startWith(profileNetworkDataSource.getUser().toObservable())
                .onErrorResumeNext(Observable.empty());
    }

    @Override
    public Single<Object> setUserData(EditableUser user) {
        // The refresh fires only after the server accepts the change; a failed update leaves the
        // user stream alone.
        return profileNetworkDataSource.setUserData(user)
                .doOnSuccess(object -> userPublishSubject.onNext(1));
    }

    @Override
    public Single<PhotoAnswer> putPhoto(URI fileUri, String filename) {
        return profileNetworkDataSource.putPhoto(fileUri, filename);
    }

    @Override
    public Single<UnreadConfirms> getUnreadConfirms() {
        // Any error from the request becomes UnreadConfirms.empty(), so subscribers get a value
        // rather than an error; unread messages below work the same way.
        return profileNetworkDataSource.getUnreadConfirms().onErrorResumeNext(Single.just(UnreadConfirms.empty()));
    }

    @Override
    public Single<UnreadMessages> getUnreadMessages() {
        return profileNetworkDataSource.getUnreadMessages().onErrorResumeNext(Single.just(UnreadMessages.empty()));
    }

    @Override
    public Single<Object> sendKey(String key) {
        // putPhoto and sendKey do not signal the subject, so a photo upload alone does not re-emit
        // the user.
        return profileNetworkDataSource.sendKey(key);
    }

    @Override
    public Single<Object> deletePhoto(String photoUrl) {
        return profileNetworkDataSource.deletePhoto(photoUrl)
                .doOnSuccess(object -> userPublishSubject.onNext(1));
    }

    @Override
    public Single<Object> setAvatar(String avatarUrl) {
        return profileNetworkDataSource.setAvatar(avatarUrl)
                .doOnSuccess(object -> userPublishSubject.onNext(1));
    }
}
