/*
 * Common contract of the social sign-in adapters: getLogin reports success as a boolean,
 * getUserInfo then supplies a NewUser, and the host activity forwards its results through
 * onActivityResult.
 */
package com.altalio.features.auth.data;

import android.content.Intent;

import com.altalio.entities.NewUser;

import rx.Observable;

public interface SocialNetworkService {
    Observable<Boolean> getLogin();
    Observable<NewUser> getUserInfo();
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
