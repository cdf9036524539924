/*
 * Shows a titled message with a single OK button that only dismisses it, themed by the given
 * activity.
 */
package com.altalio.utils.dialogs;

import android.app.Activity;
import android.app.AlertDialog;

public class NDialogs {

    public static void showDialogAgree(Activity activity, String title, String desc) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(desc)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
