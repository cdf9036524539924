/*
 * Reports analytics events; only a login carrying an identifier is defined.
 */
package com.altalio.features.core;

public interface Analytics {
    void logLogin(String id);
}
