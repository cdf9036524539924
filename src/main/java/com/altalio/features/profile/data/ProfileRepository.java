/*
 * Contract for profile data: payment and authorization state, logout, reading and editing the
 * user, photo upload and removal, choosing the avatar, unread counts, and sending a client key.
 * getUser is an Observable so it can emit updated users, and the one-shot operations return
 * Single.
 */
package com.altalio.features.profile.data;

import com.altalio.entities.EditableUser;
import com.altalio.entities.PhotoAnswer;
import com.altalio.entities.UnreadConfirms;
import com.altalio.entities.UnreadMessages;
import com.altalio.entities.User;

import java.net.URI;

import rx.Observable;
import rx.Single;

public interface ProfileRepository {

    boolean isNeedPayment();

    void logout();

    Observable<Boolean> isAuthorized();

    Observable<User> getUser();

    Single<Object> setUserData(EditableUser user);

    Single<PhotoAnswer> putPhoto(URI fileUri, String filename);

    Single<UnreadConfirms> getUnreadConfirms();

    Single<UnreadMessages> getUnreadMessages();

    Single<Object> sendKey(String key);

    Single<Object> deletePhoto(String photoUrl);

    Single<Object> setAvatar(String avatarUrl);
}
