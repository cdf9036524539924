/*
 * Retrofit interface for a single call: a POST of a NewUser body to api-token-auth/, answered by
 * one UserResponse.
 */
package com.altalio.features.auth.data;

import com.altalio.entities.NewUser;
import com.altalio.entities.UserResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Single;

public interface AuthApi {

    @POST("api-token-auth/")
    Single<UserResponse> createUser(@Body NewUser user);
}
