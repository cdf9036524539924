/*
 * Sends the NewUser through the network data source and stores the returned token in the database
 * source before the response reaches the subscriber.
 */
package com.altalio.features.auth.data;

import com.altalio.entities.NewUser;
import com.altalio.entities.UserResponse;

import rx.Single;

public class AuthRepositoryImpl implements AuthRepository  {
    private AuthNetworkDataSource authNetworkDataSource;
    private AuthDbDataSource authDbDataSource;

    public AuthRepositoryImpl(AuthNetworkDataSource authNetworkDataSource, AuthDbDataSource authDbDataSource){
        this.authNetworkDataSource = authNetworkDataSource;
        this.authDbDataSource = authDbDataSource;
    }

    @Override
    public Single<UserResponse> createUser(NewUser newUser) {
        // doOnSuccess runs before the subscriber's onSuccess, so the token is already saved with
        // its "Token " prefix (abc becomes "Token abc"); on error nothing is saved.
        return authNetworkDataSource.createUser(newUser)
                .doOnSuccess(userResponse -> authDbDataSource.saveToken("Token " + userResponse.getToken()));
    }
}
