/*
 * Delivers one result of type T through its single callback method.
 */
package com.altalio.utils;

public interface ICallback<T> {
    void onResponse(T result);
}
