/*
 * Holds the application and the current top Context in static fields that other code sets. Both
 * getters return null until then, and getString needs the application to be set.
 */
package com.altalio.utils;

import android.content.Context;

import com.altalio.ContextApplication;

/**
 * Static access to the application and to the activity on top, for code that has no Context.
 */
public class ContextUtill {

    private static ContextApplication contextApplication;
    private static Context topContext;

    public static void SetContextApplication(ContextApplication application) {
        contextApplication = application;
    }

    public static ContextApplication GetContextApplication() {
        return contextApplication;
    }

    /**
     * Replaced on each call; whatever was set last is what navigation starts screens from.
     */
    public static void SetTopContext(Context context) {
        topContext = context;
    }

    public static Context GetTopContext() {
        return topContext;
    }

    public static String getString(int id) {
        return contextApplication.getString(id);
    }
}
