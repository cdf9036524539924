/*
 * View holder callbacks for when an item becomes selected and when it is cleared.
 */
package com.altalio.utils;

public interface ItemTouchHelperViewHolder {

    void onItemSelected();
    void onItemClear();
}
