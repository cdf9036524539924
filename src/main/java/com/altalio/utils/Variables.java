package com.altalio.utils;

/**
 * Constants variables
 *
 */

public class Variables {

    /**
     * Hexadecimal 0x28 equals 40 decimal.
     */
    public static final int Item = 0x28;

    public Variables() {
    }
}
