/*
 * Resolves a string resource id, such as R.string.err_load, to its text for view models.
 */
package com.altalio.features.core;

public interface ResourceManager {
    String getString(int id);
}
