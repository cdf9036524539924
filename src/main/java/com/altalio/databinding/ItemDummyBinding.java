/*
 * Holds an inflated item_dummy row, a single TextView, and offers the usual inflate and bind entry
 * points for it. Nothing is observed and no expressions exist, so a binding pass does no view
 * work. A pass only clears the one dirty bit that invalidateAll sets, and the text shown is
 * whatever the layout itself defines.
 */
package com.altalio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altalio.R;

/**
 * Binding for item_dummy, an empty row. Only the root is mapped and there are no variables.
 */
public class ItemDummyBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final TextView mboundView0;

    /**
     * Starts with all bits set, then invalidateAll reduces it to 0x1; either way
     * hasPendingBindings reports true until the first pass clears it.
     */
    private long mDirtyFlags = -1L;

    public ItemDummyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable slots, so onFieldChange never has anything to handle.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (TextView) bindings[0];
        // Clears the layout tag once mapBindings has consumed it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is written to the view; clearing the flag is what ends the pending state.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ItemDummyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDummyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemDummyBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_dummy, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemDummyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDummyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the layout tag is still checked.
        return bind(inflater.inflate(R.layout.item_dummy, null, false), bindingComponent);
    }
    @NonNull
    public static ItemDummyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDummyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one with no tag, raises RuntimeException instead of being
        // wrapped.
        if (!"layout/item_dummy_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDummyBinding(bindingComponent, view);
    }
}
