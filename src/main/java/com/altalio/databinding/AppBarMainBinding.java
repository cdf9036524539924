/*
 * Binds the main app bar layout, whose single bound view is its root CoordinatorLayout, and holds
 * a MainViewModel that can be set through setVariable or setMainVM. setMainVM stores the value
 * without registering it or asking for a rebind. Change notices from a view model registered in
 * slot 0 set bit 0x1. executeBindings takes and clears the flags under the lock without writing
 * any view. Static inflate and bind factories check the root's layout tag before building the
 * binding.
 */
package com.altalio.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class AppBarMainBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds = null;
    // views
    @NonNull
    private final android.support.design.widget.CoordinatorLayout coordinatorLayout;
    // variables
    @Nullable
    private com.altalio.features.profile.viewmodel.MainViewModel mMainVM;

    /**
     * The constructor's invalidateAll replaces this all-ones start value with 0x2. Bit 0x1 marks a
     * view-model _all notice.
     */
    private long mDirtyFlags = -1L;

    public AppBarMainBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, slot 0, which is handled by onChangeMainVM.
        super(bindingComponent, root, 1);
        // A single view slot holds the root, so no id map is needed.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, includes, viewsWithIds);
        this.coordinatorLayout = ((android.support.design.widget.CoordinatorLayout) bindings[0]);
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets just the full-refresh bit 0x2, replacing whatever was there.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true while any bit is set, which lasts until executeBindings clears them.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only BR.mainVM is accepted. Any other id returns false.
            if (com.altalio.BR.mainVM == variableId) {
                setMainVM((com.altalio.features.profile.viewmodel.MainViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * Stores the view model only; no registration, flag or rebind follows.
     */
    public void setMainVM(@Nullable com.altalio.features.profile.viewmodel.MainViewModel MainVM) {
        this.mMainVM = MainVM;
    }
    @Nullable
    public com.altalio.features.profile.viewmodel.MainViewModel getMainVM() {
        return mMainVM;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is known, and any other localFieldId returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeMainVM((com.altalio.features.profile.viewmodel.MainViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeMainVM(com.altalio.features.profile.viewmodel.MainViewModel MainVM, int fieldId) {
        // Only _all notices set 0x1; other fieldIds return false.
        if (fieldId == com.altalio.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear happen under one lock, so bits set by a concurrent notice are either
        // included in this pass or left for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static AppBarMainBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AppBarMainBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, inflating into root as asked and returning this layout's
        // binding.
        return android.databinding.DataBindingUtil.<AppBarMainBinding>inflate(inflater, com.altalio.R.layout.app_bar_main, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AppBarMainBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AppBarMainBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then applies the tag check in bind.
        return bind(inflater.inflate(com.altalio.R.layout.app_bar_main, null, false), bindingComponent);
    }
    @NonNull
    public static AppBarMainBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AppBarMainBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged for app_bar_main is accepted; any other view raises a
        // RuntimeException.
        if (!"layout/app_bar_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AppBarMainBinding(bindingComponent, view);
    }
}
