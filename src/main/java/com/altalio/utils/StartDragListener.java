package com.altalio.utils;

import android.support.v7.widget.RecyclerView;

/**
 * Detects when the user clicks on a drag handle so we know when to start a drag.
 */
public interface StartDragListener {
    /**
     * The given view holder is the row to start dragging.
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
