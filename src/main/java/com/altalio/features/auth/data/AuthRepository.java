/*
 * Contract for sending a NewUser to the server and getting back a single UserResponse.
 */
package com.altalio.features.auth.data;

import com.altalio.entities.NewUser;
import com.altalio.entities.UserResponse;

import rx.Single;

public interface AuthRepository {
    Single<UserResponse> createUser(NewUser newUser);
}
