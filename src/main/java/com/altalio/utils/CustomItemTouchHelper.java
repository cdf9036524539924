/*
 * Callbacks for moving an item between two positions and dismissing one.
 */
package com.altalio.utils;

public interface CustomItemTouchHelper {
    boolean onItemMove(int fromPosition, int toPosition);
    void onItemDismiss(int position);
}
