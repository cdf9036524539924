/*
 * Builds RecyclerView divider decorations through a factory that creates each decoration only once
 * a RecyclerView is given, since its context supplies the drawable.
 */
package com.altalio.utils;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;

public class ItemDecorationManager {
    public static final int HORIZONTAL = DividerItemDecoration.HORIZONTAL;
    public static final int VERTICAL = DividerItemDecoration.VERTICAL;

    protected ItemDecorationManager() {
    }

    /**
     * HORIZONTAL and VERTICAL above are DividerItemDecoration's own orientation constants; each
     * create call builds a new decoration drawn with the drawable resId.
     */
    public static ItemDecorationFactory divider(final int orientation, final int resId) {
        return recyclerView -> {
            final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), orientation);
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(recyclerView.getContext(), resId));
            return dividerItemDecoration;
        };
    }

    public interface ItemDecorationFactory {
        RecyclerView.ItemDecoration create(RecyclerView view);
    }
}
