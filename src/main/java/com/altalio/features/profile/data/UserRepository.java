/*
 * Contract for the current user: authorization state, whether payment is needed, and reading or
 * replacing the held user.
 */
package com.altalio.features.profile.data;

import com.altalio.entities.User;

import rx.Observable;
import rx.Single;

public interface UserRepository {
    Observable<Boolean> isAuthorized();

    boolean isNeedPayment();

    Single<User> getUser();

    void setUser(User user);
}
