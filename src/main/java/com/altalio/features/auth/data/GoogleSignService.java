/*
 * Google sign-in adapter behind SocialNetworkService. The constructor builds an auto-managed
 * GoogleApiClient that asks for the email. getLogin launches the sign-in activity and returns a
 * subject; onActivityResult turns the result into a cached NewUser and pushes true or false into
 * that subject. getUserInfo replays the cached user, so it only has data after a successful
 * result.
 */
package com.altalio.features.auth.data;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.altalio.entities.NewUser;

import rx.Observable;
import rx.subjects.PublishSubject;

public class GoogleSignService implements SocialNetworkService, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private Activity activity;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code used to launch sign-in and to recognise its result in onActivityResult.
     */
    public static final int OUR_REQUEST_CODE = 49404;
    private NewUser newUser;
    /**
     * Shared by getLogin and the result and connection callbacks; a PublishSubject only delivers
     * to subscribers present at the moment it emits.
     */
    private PublishSubject<Boolean> loginSubject = PublishSubject.create();

    public GoogleSignService(AppCompatActivity activity) {
        this.activity = activity;

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // enableAutoManage ties connect and disconnect to the activity's lifecycle, with this
        // class as the failure listener.
        mGoogleApiClient = new GoogleApiClient.Builder(activity)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .enableAutoManage(activity, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Reconnects immediately after a suspension.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnected(Bundle connectionHint) {

    }

    @Override
    public Observable<Boolean> getLogin() {
        // A failed connection ends its subject, so the next attempt gets a new one.
        if (loginSubject.hasThrowable())
            loginSubject = PublishSubject.create();
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        activity.startActivityForResult(signInIntent, OUR_REQUEST_CODE);
        // Nothing is emitted until onActivityResult, so a subscriber that attaches after the
        // result arrives misses it.
        return loginSubject;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == OUR_REQUEST_CODE) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
        // Returns true for every request code, including codes not launched here.
        return true;
    }

    private void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            if (acct != null) {
                newUser = new NewUser();

                if (acct.getId() != null) {
                    // The account id string is hashed to a non-negative long; casting to long
                    // before abs keeps even Integer.MIN_VALUE's hash positive.
                    newUser.setExternalId(Math.abs((long) acct.getId().hashCode()));
                }
                newUser.setFirstName(acct.getDisplayName());
                newUser.setSocialSlug("google");
                newUser.setMail(acct.getEmail());
                // The account id also serves as the token sent on.
                newUser.setToken(acct.getId());
                // With no subscriber the emission is skipped, but the NewUser stays cached for
                // getUserInfo.
                if (loginSubject.hasObservers())
                    loginSubject.onNext(true);
            } else {
                if (loginSubject.hasObservers())
                    loginSubject.onNext(false);
            }
        } else if (loginSubject.hasObservers()) {
            loginSubject.onNext(false);
        }
    }

    @Override
    public Observable<NewUser> getUserInfo() {
        // Emits the user cached by the last successful sign-in, or an error with the message
        // "empty" if there was none.
        return newUser != null ? Observable.just(newUser) : Observable.error(new Throwable("empty"));
    }


    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // A connection failure ends the current subject with the error message, and the next
        // getLogin replaces it.
        if (loginSubject.hasObservers())
            loginSubject.onError(new Throwable(connectionResult.getErrorMessage()));
    }
}
