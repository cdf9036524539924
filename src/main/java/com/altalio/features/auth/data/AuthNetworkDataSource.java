/*
 * Makes an AuthApi from the given Retrofit and exposes its user-creation call, to this package
 * only, as a Single of the server's reply.
 */
package com.altalio.features.auth.data;

import com.altalio.entities.NewUser;
import com.altalio.entities.UserResponse;

import retrofit2.Retrofit;

import rx.Single;

public class AuthNetworkDataSource {

    private AuthApi authApi;

    public AuthNetworkDataSource(Retrofit retrofit) {
        authApi = retrofit.create(AuthApi.class);
    }

    Single<UserResponse> createUser(NewUser user) {
        return authApi.createUser(user);
    }
}
