/*
 * Binding helper that shows or hides a view with an alpha fade lasting the given number of
 * milliseconds.
 */
package com.altalio.binding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class AnimationBinding {

    /**
     * Fades the view in when the condition holds and out, then GONE, when it does not.
     */
    public static void setVisibilityAnimWithCondition(View view, boolean condition, int duration) {
        // Any running fade is stopped first, so a fade-out and a fade-in never run on the view at
        // the same time.
        view.animate().cancel();
        if (condition) {
            // Only a hidden view starts from alpha 0, so an already visible view fades up from its
            // current alpha instead of flashing.
            if (view.getVisibility() != View.VISIBLE) {
                view.setAlpha(0f);
                view.setVisibility(View.VISIBLE);
            }
            // Clearing the listener stops a GONE listener left by an earlier fade-out from hiding
            // the view when this fade-in ends.
            view.animate().alpha(1f).setDuration(duration).setListener(null);
        } else if (view.getVisibility() == View.VISIBLE) {
            view.animate().alpha(0f).setDuration(duration).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.GONE);
                }
            });
        }
    }
}
