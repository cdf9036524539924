/*
 * Exposes a single value as a string.
 */
package com.altalio.features.profile.data;

public interface Counter {

    String getValue();
}
