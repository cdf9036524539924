/*
 * Sends a login event to Firebase Analytics, with the given id as the item id and the login event
 * name as the item name.
 */
package com.altalio.features.core;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsImpl implements Analytics {

    private Context context;

    public AnalyticsImpl(Context context){
        this.context = context;
    }

    @Override
    public void logLogin(String id) {
        // Only a NullPointerException is caught and dropped here; any other exception from
        // building or logging the event still reaches the caller.
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id);
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, FirebaseAnalytics.Event.LOGIN);
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, bundle);
        }catch (NullPointerException e){

        }
    }
}
