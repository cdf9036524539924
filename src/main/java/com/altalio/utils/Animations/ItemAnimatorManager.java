/*
 * Supplies a RecyclerView item animator whose added rows scale up from their right edge. It tracks
 * running add animations itself, so ending, cancelling and isRunning cover them as well as
 * DefaultItemAnimator's removals, moves and changes.
 */
package com.altalio.utils.Animations;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animators for BindingViewAdapters.setAnimatorManager.
 */
public class ItemAnimatorManager {

    public static RecyclerView.ItemAnimator scaleInRight() {
        return new ScaleInRightAnimator();
    }

    public static RecyclerView.ItemAnimator scaleInRight(long duration) {
        ScaleInRightAnimator animator = new ScaleInRightAnimator();
        // Only the add duration changes; the other durations keep their defaults.
        animator.setAddDuration(duration);
        return animator;
    }

    /**
     * Added rows grow from their right edge; the other changes animate as in DefaultItemAnimator.
     */
    private static class ScaleInRightAnimator extends DefaultItemAnimator {

        private final List<RecyclerView.ViewHolder> adds = new ArrayList<>();

        @Override
        public boolean animateAdd(final RecyclerView.ViewHolder holder) {
            // Clears any animation still on this holder so the new one starts from a known state.
            endAnimation(holder);
            final View view = holder.itemView;
            // Pivot X at the full width makes the row grow leftward from its right edge; pivot Y
            // stays at its default.
            view.setPivotX(view.getWidth());
            view.setScaleX(0f);
            view.setScaleY(0f);
            adds.add(holder);
            dispatchAddStarting(holder);
            view.animate().scaleX(1f).scaleY(1f).setDuration(getAddDuration())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationCancel(Animator animation) {
                            view.setScaleX(1f);
                            view.setScaleY(1f);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // This also runs after a cancel. The listener is removed because the
                            // view's animator is reused for later animations on the same view.
                            view.animate().setListener(null);
                            adds.remove(holder);
                            dispatchAddFinished(holder);
                            if (!isRunning())
                                dispatchAnimationsFinished();
                        }
                    }).start();
            // Returning false means the animation has already started here rather than waiting for
            // runPendingAnimations.
            return false;
        }

        @Override
        public void endAnimation(RecyclerView.ViewHolder item) {
            if (adds.contains(item))
                item.itemView.animate().cancel();
            super.endAnimation(item);
        }

        @Override
        public void endAnimations() {
            // Iterates a copy because each cancel ends the animation, whose listener removes the
            // holder from adds.
            for (RecyclerView.ViewHolder holder : new ArrayList<>(adds))
                holder.itemView.animate().cancel();
            super.endAnimations();
        }

        @Override
        public boolean isRunning() {
            return !adds.isEmpty() || super.isRunning();
        }
    }
}
