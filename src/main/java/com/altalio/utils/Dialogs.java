/*
 * Shows a message as a toast or a snackbar on the top context supplied by ContextUtill; null or
 * empty text shows nothing.
 */
package com.altalio.utils;

import android.app.Activity;
import android.support.design.widget.Snackbar;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import java.util.Objects;

public class Dialogs {

    private boolean active = false;
    private String content;
    private String title;

    public static void showToast(String messageText) {
        if(messageText != null && !Objects.equals(messageText, "")) {
            Toast toast = Toast.makeText(ContextUtill.GetTopContext(), messageText, Toast.LENGTH_LONG);
            // Places the toast at the top centre with no offset.
            toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public static void showMessage (String messageText)
    {
        // Past the empty check the top context has to be an Activity, or the cast below throws
        // ClassCastException before anything shows.
        if(messageText != null && !Objects.equals(messageText, "")) {
            // The snackbar anchors to the focused view of the top activity, or to its content
            // when nothing has the focus.
            Activity activity = (Activity) ContextUtill.GetTopContext();
            View anchor = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.findViewById(android.R.id.content);
            Snackbar.make(anchor, messageText, Snackbar.LENGTH_LONG)
                    .setActionTextColor(activity.getResources().getColor(android.R.color.white))
                    .show();
        }
    }
}
