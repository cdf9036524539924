/*
 * Helpers shared by the Robolectric tests. startBackend and logIn set up a server and a signed-in
 * user. idle and await move the main looper forward so asynchronous results take effect. shows
 * searches an activity's view tree for visible text. await is the usual way to wait: it alternates
 * real sleeps with looper idling, so work on other threads can post back to the main thread and
 * have those posts run.
 */
package com.altalio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altalio.features.auth.data.AuthDbDataSource;
import com.altalio.utils.ContextUtill;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.Backend;

/**
 * What the app's tests share: the backend from stubs/server, a stored session, and waiting for
 * work that the io scheduler hands back to the main looper.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Returns a backend that is already running. The caller owns it and must call shutdown on it.
     */
    public static Backend startBackend() throws Exception {
        Backend backend = new Backend();
        backend.start();
        return backend;
    }

    /**
     * Stores the token as a login does; returns the bare token.
     */
    public static String logIn(Backend backend, String name) {
        String token = backend.addUser(name);
        // Both the database and the application object get the prefixed form, so the app's stored
        // and in-memory sessions agree. The caller gets the bare token for direct backend calls.
        new AuthDbDataSource(ContextUtill.GetContextApplication()).saveToken("Token " + token);
        ContextUtill.GetContextApplication().setToken("Token " + token);
        return token;
    }

    public static void idle() {
        // Advances the main looper's clock by 100 ms and runs any posted or delayed tasks that
        // fall due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 200 times with a 25 ms sleep and an idle each time, roughly 5 seconds of
        // real time. It stops as soon as the condition holds.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        // Checks once more after the loop, so the effect of the last idle counts and a timeout
        // fails with this message.
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /**
     * Whether a shown view of the activity's window has exactly this text.
     */
    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        // The search is depth-first and stops at the first match. isShown also requires every
        // ancestor to be visible, so text on hidden pages is not counted.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString()))
            return true;
        // Only ViewGroups are searched into; any other non-matching view ends its branch.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }
}
