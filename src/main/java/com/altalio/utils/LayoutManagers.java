/*
 * Returns factories rather than layout managers, so each RecyclerView gets its own instance, since
 * one layout manager cannot serve two RecyclerViews. linear() gives a plain vertical list.
 */
package com.altalio.utils;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Layout manager factories for BindingViewAdapters.setLayoutManager; the context comes from the
 * RecyclerView they are applied to.
 */
public class LayoutManagers {

    public static LayoutManagerFactory linear() {
        return linear(false);
    }

    /**
     * stackFromEnd fills the list from the bottom, as in a chat.
     */
    public static LayoutManagerFactory linear(final boolean stackFromEnd) {
        return recyclerView -> {
            LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
            layoutManager.setStackFromEnd(stackFromEnd);
            return layoutManager;
        };
    }

    public static LayoutManagerFactory grid(final int spanCount) {
        // Lays out spanCount items per row, vertically.
        return recyclerView -> new GridLayoutManager(recyclerView.getContext(), spanCount);
    }

    /**
     * Called with the RecyclerView being set up, whose context builds the manager.
     */
    public interface LayoutManagerFactory {
        RecyclerView.LayoutManager create(RecyclerView recyclerView);
    }
}
