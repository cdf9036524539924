/*
 * Keeps the current User in memory, set in the constructor or through setUser. getUser serves it
 * without a request, and isNeedPayment combines the user's own flag with the purchase record in
 * AuthDbDataSource.
 */
package com.altalio.features.profile.data;

import com.altalio.entities.User;
import com.altalio.features.auth.data.AuthDbDataSource;

import rx.Observable;
import rx.Single;

public class UserRepositoryFake implements UserRepository {

    private AuthDbDataSource authDbDataSource;
    private ProfileNetworkDataSource profileNetworkDataSource;
    private User user;

    public UserRepositoryFake(AuthDbDataSource authDbDataSource,
                              ProfileNetworkDataSource profileNetworkDataSource,
                              User user){
        this.authDbDataSource = authDbDataSource;
        this.profileNetworkDataSource = profileNetworkDataSource;
        this.user = user;
    }

    @Override
    public Observable<Boolean> isAuthorized() {
        return null;
    }

    @Override
    public boolean isNeedPayment() {
        // A user flagged as needing payment gives true until hasPurchased reports true, then
        // false; the user must be non-null.
        return user.isNeedPayment() && !authDbDataSource.hasPurchased();
    }

    @Override
    public Single<User> getUser() {
        // Single.just captures the user held at call time, so a Single obtained before setUser
        // keeps emitting the old user.
        return Single.just(user);
    }

    @Override
    public void setUser(User user) {
        this.user = user;
    }
}
