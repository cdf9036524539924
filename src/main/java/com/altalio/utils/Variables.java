/*
 * Exposes the data-binding id BR.item as the constant Item.
 */
package com.altalio.utils;

import com.altalio.BR;

/**
 * Constants variables
 *
 */

public class Variables {

    public static final int Item = BR.item;

    public Variables() {
    }
}
