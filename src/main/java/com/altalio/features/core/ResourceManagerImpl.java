/*
 * Implements ResourceManager by looking up string resource ids in the context passed at
 * construction.
 */
package com.altalio.features.core;

import android.content.Context;

public class ResourceManagerImpl implements ResourceManager {

    private Context context;

    public ResourceManagerImpl(Context context) {
        this.context = context;
    }

    @Override
    public String getString(int id) {
        return context.getString(id);
    }
}
