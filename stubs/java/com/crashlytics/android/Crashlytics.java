package com.crashlytics.android;

import android.util.Log;

/**
 * Stand-in for the crash-reporting service, which no registry here serves: a reported exception
 * goes to the log.
 */
public class Crashlytics {
    /**
     * Only logged here; Crashlytics records the exception as a non-fatal report.
     */
    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "logException", throwable);
    }
}
