/*
 * Data binding class for activity_login that ties three social login buttons and an included
 * loading view to a LoginViewModel. setLoginVM stores the model, watches it as local field 1 and
 * marks it dirty. executeBindings then reads the model's loaderViewModel, watches it as local
 * field 0 and hands it to the included ViewInfoLoadBinding. When the model itself changed, it also
 * installs click runnables that call goVk, goFb and goGl. Change notifications from either
 * observable set their dirty bit and schedule a rebind, and every view update happens in
 * executeBindings, which first copies and clears the flags under the lock.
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
import android.widget.Button;
import android.widget.FrameLayout;

import com.altalio.BR;
import com.altalio.R;
import com.altalio.binding.BindingViewAdapters;
import com.altalio.features.auth.viewmodel.LoginViewModel;
import com.altalio.viewModels.LoaderViewModel;

/**
 * Binds activity_login to a LoginViewModel: one button per social network and the included
 * view_info_load, bound to the model's loader. Bits of mDirtyFlags follow the flag mapping at the
 * end of the class.
 */
public class ActivityLoginBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 5 slots: the root, three buttons and the include, and setIncludes puts
        // view_info_load under the root at slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"view_info_load"}, new int[]{4}, new int[]{R.layout.view_info_load});
        sViewsWithIds = null;
    }

    @NonNull
    private final FrameLayout mboundView0;
    @Nullable
    private final ViewInfoLoadBinding mboundView01;
    @NonNull
    private final Button mboundView1;
    @NonNull
    private final Button mboundView2;
    @NonNull
    private final Button mboundView3;

    @Nullable
    private LoginViewModel mLoginVM;
    /**
     * The three runnables are created once and reused, with only their model swapped, so rebinding
     * does not allocate new listeners.
     */
    private RunnableImpl mLoginVMGoVkJavaLangRunnable;
    private RunnableImpl1 mLoginVMGoFbJavaLangRunnable;
    private RunnableImpl2 mLoginVMGoGlJavaLangRunnable;
    /**
     * All bits start set, so pending work is reported until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of observed local fields: 0 for the loader model and 1 for the login
        // model.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (ViewInfoLoadBinding) bindings[4];
        setContainedBinding(this.mboundView01);
        this.mboundView1 = (Button) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (Button) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (Button) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 belongs to no expression, but it matches both masks 0x7 and 0x6 used below, so a
            // full invalidate re-reads everything.
            mDirtyFlags = 0x4L;
        }
        // The include is invalidated as well, because it keeps its own dirty flags.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still pending in the include counts as pending here.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only loginVM is accepted; any other id returns false, so the caller can tell the
        // variable was not used.
        if (BR.loginVM == variableId) {
            setLoginVM((LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setLoginVM(@Nullable LoginViewModel LoginVM) {
        // updateRegistration moves the watch on field 1 from the old model to the new one, or
        // drops it for null, before the model is stored.
        updateRegistration(1, LoginVM);
        this.mLoginVM = LoginVM;
        synchronized (this) {
            // 0x2 marks the model as changed, which refreshes both the click runnables and the
            // loader view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.loginVM);
        super.requestRebind();
    }
    @Nullable
    public LoginViewModel getLoginVM() {
        return mLoginVM;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index that was given to updateRegistration: 0 for the loader model,
        // 1 for the login model.
        switch (localFieldId) {
            case 0 :
                return onChangeLoginVMLoaderViewModel((LoaderViewModel) object, fieldId);
            case 1 :
                return onChangeLoginVM((LoginViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoginVMLoaderViewModel(LoaderViewModel LoginVMLoaderViewModel, int fieldId) {
        // Only a whole-object change (BR._all) marks the loader dirty; a notification about a
        // single property returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginVM(LoginViewModel LoginVM, int fieldId) {
        // As with the loader, only a whole-object change marks the model dirty.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives while bindings
        // run sets new bits and gets its own rebind.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginViewModel loginVM = mLoginVM;
        LoaderViewModel loginVMLoaderViewModel = null;
        Runnable loginVMGoVkRunnable = null;
        Runnable loginVMGoFbRunnable = null;
        Runnable loginVMGoGlRunnable = null;

        // 0x7 covers all three flags, so any change, including a new loader model alone (0x1),
        // re-reads loaderViewModel.
        if ((dirtyFlags & 0x7L) != 0) {
            if (loginVM != null) {
                // read loginVM.loaderViewModel
                loginVMLoaderViewModel = loginVM.loaderViewModel;
            }
            // This re-registers every time, so field 0 watches the current loader model, or
            // nothing when the login model is null.
            updateRegistration(0, loginVMLoaderViewModel);
            // Runnables are refreshed only for 0x2 or 0x4, never for a loader-only change:
            // dirtyFlags 0x1 skips this block and the buttons below.
            if ((dirtyFlags & 0x6L) != 0 && loginVM != null) {
                if (mLoginVMGoVkJavaLangRunnable == null) {
                    mLoginVMGoVkJavaLangRunnable = new RunnableImpl();
                }
                // setValue returns the runnable itself because the model is known to be non-null
                // at this point.
                loginVMGoVkRunnable = mLoginVMGoVkJavaLangRunnable.setValue(loginVM);
                if (mLoginVMGoFbJavaLangRunnable == null) {
                    mLoginVMGoFbJavaLangRunnable = new RunnableImpl1();
                }
                loginVMGoFbRunnable = mLoginVMGoFbJavaLangRunnable.setValue(loginVM);
                if (mLoginVMGoGlJavaLangRunnable == null) {
                    mLoginVMGoGlJavaLangRunnable = new RunnableImpl2();
                }
                loginVMGoGlRunnable = mLoginVMGoGlJavaLangRunnable.setValue(loginVM);
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // With a null model the runnables stay null, so bindOnClick clears the buttons'
                // listeners.
                BindingViewAdapters.bindOnClick(this.mboundView1, loginVMGoVkRunnable);
                BindingViewAdapters.bindOnClick(this.mboundView2, loginVMGoFbRunnable);
                BindingViewAdapters.bindOnClick(this.mboundView3, loginVMGoGlRunnable);
        }
        if ((dirtyFlags & 0x7L) != 0) {
                // A null loader model is passed to the include as well.
                this.mboundView01.setViewModel(loginVMLoaderViewModel);
        }
        // The include's pending bindings run now, after its view model is set, so both layouts
        // update in the same pass.
        executeBindingsOn(mboundView01);
    }
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityLoginBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_login, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_login, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag, otherwise the view belongs to another layout.
        if (!"layout/activity_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): LoginVM.loaderViewModel
        flag 1 (0x2L): LoginVM
        flag 2 (0x4L): null
    flag mapping end*/
    public static class RunnableImpl implements java.lang.Runnable {
        private LoginViewModel value;
        public RunnableImpl setValue(LoginViewModel value) {
            this.value = value;
            return ((value == null) ? null : this);
        }
        @Override
        public void run() {
            value.goVk();
        }
    }
    /**
     * Same pattern as RunnableImpl, calling goFb.
     */
    public static class RunnableImpl1 implements java.lang.Runnable {
        private LoginViewModel value;
        public RunnableImpl1 setValue(LoginViewModel value) {
            this.value = value;
            return ((value == null) ? null : this);
        }
        @Override
        public void run() {
            value.goFb();
        }
    }
    /**
     * Same pattern as RunnableImpl, calling goGl.
     */
    public static class RunnableImpl2 implements java.lang.Runnable {
        private LoginViewModel value;
        public RunnableImpl2 setValue(LoginViewModel value) {
            this.value = value;
            return ((value == null) ? null : this);
        }
        @Override
        public void run() {
            value.goGl();
        }
    }
}
