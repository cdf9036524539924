/*
 * Binds the navigation header to a MainViewModel: the model's avatar, name and authorized state
 * drive a round image, a text view and the visibility of two containers, and its login and
 * goProfile actions become click handlers. setMainVM, invalidateAll and onChangeMainVM only record
 * work as bits in mDirtyFlags and request a rebind. onChangeMainVM hears the model registered
 * under local id 0. executeBindings later takes the flags, zeroes them under the lock and
 * refreshes only the views whose bits are set. Two cached Runnable holders are pointed at the
 * current model so clicks call through to it.
 */
package com.altalio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altalio.BR;
import com.altalio.features.profile.viewmodel.MainViewModel;

public class NavHeaderMainBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Shows the avatar through bindRoundImage and carries the goProfile click handler.
     */
    @NonNull
    public final ImageView imageView;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Container whose visibility follows MainVM.authorized.
     */
    @NonNull
    private final LinearLayout mboundView1;
    /**
     * Text view that shows MainVM.name.
     */
    @NonNull
    private final TextView mboundView3;
    /**
     * Container whose visibility follows the negated authorized value; it also carries the login
     * click handler.
     */
    @NonNull
    private final LinearLayout mboundView4;

    @Nullable
    private MainViewModel mMainVM;
    /**
     * Holders are created once and then reused on every later rebind, with only their model
     * reference swapped.
     */
    private RunnableImpl mMainVMLoginJavaLangRunnable;
    private RunnableImpl1 mMainVMGoProfileJavaLangRunnable;
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x10.
     */
    private long mDirtyFlags = -1L;

    public NavHeaderMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Five bound views; array slots 0 to 4 fill the view fields assigned below.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.imageView = (ImageView) bindings[2];
        this.imageView.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings pass to touch every view, even before any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; flag 4 (0x10) appears in every mask checked in
            // executeBindings, so each view is refreshed.
            mDirtyFlags = 0x10L;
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
        boolean variableSet = true;
        if (BR.mainVM == variableId) {
            setMainVM((MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMainVM(@Nullable MainViewModel MainVM) {
        // Slot 0 matches the single observable slot passed to the superclass, so this model's
        // property changes reach onFieldChange as localFieldId 0.
        updateRegistration(0, MainVM);
        this.mMainVM = MainVM;
        synchronized (this) {
            // Flag 0 is part of every mask, so swapping models (even to null) refreshes the whole
            // header.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.mainVM);
        super.requestRebind();
    }
    @Nullable
    public MainViewModel getMainVM() {
        return mMainVM;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeMainVM((MainViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMainVM(MainViewModel MainVM, int fieldId) {
        // BR._all means the whole model changed, so flag 0 marks every dependent view.
        // BR.authorized, BR.ava and BR.name set their bits of the flag mapping. Unknown ids return false
        // and cause no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.authorized) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.ava) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.name) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and clear happen under one lock, so a change arriving mid-pass sets fresh bits
            // and triggers another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stay in place when mainVM is null, so views are bound to null text and
        // false or empty values.
        java.lang.String mainVMAva = null;
        boolean mainVMAuthorized = false;
        java.lang.String mainVMName = null;
        boolean mainVMNotAuthorized = false;
        com.altalio.features.profile.viewmodel.MainViewModel mainVM = mMainVM;
        java.lang.Runnable mainVMLoginRunnable = null;
        java.lang.Runnable mainVMGoProfileRunnable = null;

        if ((dirtyFlags & 0x1fL) != 0) {
            // Example: a change to ava alone sets 0x4; 0x4 & 0x15 is nonzero, so the avatar is
            // reread, while 0x4 & 0x19, 0x13 and 0x11 are all zero, so name, visibility and click
            // handlers are skipped.
            if ((dirtyFlags & 0x15L) != 0) {
                    if (mainVM != null) {
                        // read MainVM.ava
                        mainVMAva = mainVM.getAva();
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {
                    if (mainVM != null) {
                        // read MainVM.name
                        mainVMName = mainVM.getName();
                    }
            }
            // The negation runs even with a null model, so a missing model gives authorized false
            // and notAuthorized true.
            if ((dirtyFlags & 0x13L) != 0) {
                    if (mainVM != null) {
                        // read MainVM.authorized
                        mainVMAuthorized = mainVM.isAuthorized();
                    }

                        // read !MainVM.authorized
                        mainVMNotAuthorized = !mainVMAuthorized;
            }
            if ((dirtyFlags & 0x11L) != 0) {
                    if (mainVM != null) {
                        // reuse the cached click runnables, bound to the current view model
                        if (mMainVMLoginJavaLangRunnable == null) {
                            mMainVMLoginJavaLangRunnable = new RunnableImpl();
                        }
                        // setValue returns the holder itself for a non-null model.
                        mainVMLoginRunnable = mMainVMLoginJavaLangRunnable.setValue(mainVM);
                        if (mMainVMGoProfileJavaLangRunnable == null) {
                            mMainVMGoProfileJavaLangRunnable = new RunnableImpl1();
                        }
                        mainVMGoProfileRunnable = mMainVMGoProfileJavaLangRunnable.setValue(mainVM);
                    }
            }
        }

        if ((dirtyFlags & 0x15L) != 0) {
                com.altalio.binding.BindingViewAdapters.bindRoundImage(this.imageView, mainVMAva);
        }
        // Click handlers depend only on which model is bound, not on its properties, so they
        // rebind only for flag 0 or flag 4; with a null model both receive null runnables.
        if ((dirtyFlags & 0x11L) != 0) {
                com.altalio.binding.BindingViewAdapters.bindOnClick(this.imageView, mainVMGoProfileRunnable);
                com.altalio.binding.BindingViewAdapters.bindOnClick(this.mboundView4, mainVMLoginRunnable);
        }
        // The two containers always receive opposite booleans computed in the same pass.
        if ((dirtyFlags & 0x13L) != 0) {
                com.altalio.binding.BindingViewAdapters.setVisibility(this.mboundView1, mainVMAuthorized);
                com.altalio.binding.BindingViewAdapters.setVisibility(this.mboundView4, mainVMNotAuthorized);
        }
        if ((dirtyFlags & 0x19L) != 0) {
                TextViewBindingAdapter.setText(this.mboundView3, mainVMName);
        }
    }
    @NonNull
    public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The layout's binding class is resolved from the resource id; the cast relies on that
        // layout producing this type.
        return (NavHeaderMainBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.altalio.R.layout.nav_header_main, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then passes the root through bind's tag check.
        return bind(inflater.inflate(com.altalio.R.layout.nav_header_main, null, false), bindingComponent);
    }
    @NonNull
    public static NavHeaderMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NavHeaderMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag marks it as the root of nav_header_main; any other view is rejected with
        // an exception.
        if (!"layout/nav_header_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NavHeaderMainBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): MainVM
        flag 1 (0x2L): MainVM.authorized
        flag 2 (0x4L): MainVM.ava
        flag 3 (0x8L): MainVM.name
        flag 4 (0x10L): null
    flag mapping end*/
    public static class RunnableImpl implements java.lang.Runnable {
        /**
         * Replaced on each rebind; run calls login on whichever model was passed to setValue last,
         * so run must not be reached before a non-null value is set.
         */
        private com.altalio.features.profile.viewmodel.MainViewModel value;
        public RunnableImpl setValue(com.altalio.features.profile.viewmodel.MainViewModel value) {
            this.value = value;
            // Null in, null out, so a caller never gets a runnable with no model behind it.
            return ((value == null) ? null : this);
        }
        @Override
        public void run() {
            value.login();
        }
    }
    public static class RunnableImpl1 implements java.lang.Runnable {
        private com.altalio.features.profile.viewmodel.MainViewModel value;
        /**
         * Same contract as RunnableImpl.setValue, but run calls goProfile.
         */
        public RunnableImpl1 setValue(com.altalio.features.profile.viewmodel.MainViewModel value) {
            this.value = value;
            return ((value == null) ? null : this);
        }
        @Override
        public void run() {
            value.goProfile();
        }
    }
}
