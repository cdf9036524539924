/*
 * Wraps the inflated activity_main tree: the drawer root, an included app bar with its own
 * binding, and the navigation view. The static tables tell mapBindings where each view lands in a
 * three-slot array, and the constructor copies those slots into fields before invalidating. With
 * no variables of its own, every pass here only clears its single dirty bit. Invalidation, pending
 * checks and execution are all forwarded to the included app bar binding.
 */
package com.altalio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.altalio.R;

/**
 * Binding for activity_main: the drawer, the included app bar and the navigation view. No
 * variables; the navigation header comes from app:headerLayout and is bound by the activity.
 */
public class ActivityMainBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots in all: slot 0 is the drawer root, whose include of app_bar_main puts that
        // layout's binding in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"app_bar_main"}, new int[]{1}, new int[]{R.layout.app_bar_main});
        sViewsWithIds = new SparseIntArray();
        // nav_view has no expression of its own but is exposed as navView, so it is located by id
        // and given slot 2.
        sViewsWithIds.put(R.id.nav_view, 2);
    }

    @Nullable
    public final AppBarMainBinding appBarMain;
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final NavigationView navView;

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to the one bit this
     * layout uses.
     */
    private long mDirtyFlags = -1L;

    public ActivityMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots: nothing here calls updateRegistration, so onFieldChange never has
        // data to handle.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.appBarMain = (AppBarMainBinding) bindings[1];
        // Links the app bar binding to this one so it is driven by this binding's passes.
        setContainedBinding(this.appBarMain);
        this.drawerLayout = (DrawerLayout) bindings[0];
        // Clears the layout tag once mapBindings has used it.
        this.drawerLayout.setTag(null);
        this.navView = (NavigationView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Invalidating this binding also invalidates the app bar, so both rebind on the next pass.
        appBarMain.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the included app bar counts as pending here, even when this binding's
        // own flags are clear.
        if (appBarMain.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so every id is reported as not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // The only real work in a pass: run the app bar binding's own pending bindings.
        executeBindingsOn(appBarMain);
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityMainBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds directly, unlike the overload that routes through
        // DataBindingUtil with a parent and an attach flag.
        return bind(inflater.inflate(R.layout.activity_main, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the activity_main layout tag; a view from any other layout, or one
        // with no tag, fails with RuntimeException.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
