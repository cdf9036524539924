/*
 * Keeps the session in private shared preferences named "auth": a token string and a purchased
 * flag. A stored token is what counts as being logged in. isAuthorized reads the token once, when
 * it is called, and wraps the answer in an Observable. Writes use apply, so they return before
 * reaching disk, yet later reads see them at once.
 */
package com.altalio.features.auth.data;

import android.content.Context;
import android.content.SharedPreferences;

import rx.Observable;

/**
 * The stored session: the token ("Token " + key) and whether the chat was purchased.
 */
public class AuthDbDataSource {

    private static final String TOKEN = "token";
    private static final String PURCHASED = "purchased";

    private SharedPreferences preferences;

    public AuthDbDataSource(Context context) {
        preferences = context.getSharedPreferences("auth", Context.MODE_PRIVATE);
    }

    public void saveToken(String token) {
        preferences.edit().putString(TOKEN, token).apply();
    }

    public String getToken() {
        return preferences.getString(TOKEN, null);
    }

    public void removeToken() {
        preferences.edit().remove(TOKEN).apply();
    }

    public Observable<Boolean> isAuthorized() {
        return Observable.just(getToken() != null);
    }

    public boolean hasPurchased() {
        return preferences.getBoolean(PURCHASED, false);
    }

    public void savePurchased(boolean purchased) {
        preferences.edit().putBoolean(PURCHASED, purchased).apply();
    }
}
