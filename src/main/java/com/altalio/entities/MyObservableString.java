/*
 * An ObservableField of String with no members of its own, bound to text fields.
 */
package com.altalio.entities;

import android.databinding.ObservableField;

public class MyObservableString extends ObservableField<String> {
}
