package com.altalio.entities;

import android.databinding.ObservableField;

/**
 * A string that bindings observe; BindingViewAdapters.bindEditText binds it two-way to an edit
 * text.
 */
public class MyObservableString extends ObservableField<String> {

    public MyObservableString() {
    }

    public MyObservableString(String value) {
        super(value);
    }
}
