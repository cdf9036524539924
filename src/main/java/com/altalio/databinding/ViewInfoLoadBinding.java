/*
 * Binds the loading/error panel to a LoaderViewModel: the model's progress flag drives a
 * preloader's visibility, its error flag drives the visibility of a message and a retry button,
 * and the button's click calls retry. State changes are gathered as bits in mDirtyFlags by
 * setViewModel, invalidateAll and onChangeViewModel, which hears the model registered under local
 * id 0. executeBindings takes and zeroes those bits under the lock and updates only the views
 * whose bits are set.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crystal.crystalpreloaders.widgets.CrystalPreloader;
import com.altalio.BR;
import com.altalio.viewModels.LoaderViewModel;

public class ViewInfoLoadBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Preloader shown according to ViewModel.progress.
     */
    @NonNull
    private final CrystalPreloader mboundView1;
    /**
     * Text view whose visibility follows ViewModel.error.
     */
    @NonNull
    private final TextView mboundView2;
    /**
     * Retry button that shares the error visibility and carries the retry click handler.
     */
    @NonNull
    private final Button mboundView3;

    @Nullable
    private LoaderViewModel mViewModel;
    /**
     * Created once and then reused, with only its model reference swapped on rebind.
     */
    private RunnableImpl mViewModelRetryJavaLangRunnable;
    /**
     * Starts with all bits set, but is overwritten with 0x8 by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public ViewInfoLoadBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Four bound views fill array slots 0 to 3, which the fields below take.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (CrystalPreloader) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (Button) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Ensures the first pass refreshes every view before any model exists.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Flag 3 (0x8) is included in every mask in executeBindings, so each view rebinds.
            mDirtyFlags = 0x8L;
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
        if (BR.viewModel == variableId) {
            setViewModel((LoaderViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable LoaderViewModel ViewModel) {
        // Registers the model in slot 0 so its property changes arrive in onFieldChange with
        // localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Flag 0 is in every mask, so a new or null model refreshes all views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public LoaderViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered; other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((LoaderViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(LoaderViewModel ViewModel, int fieldId) {
        // BR._all means the whole model changed. BR.progress sets the progress bit and BR.error
        // the error bit per the flag mapping. Other ids return false and trigger nothing.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.progress) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.error) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing under the lock means bits set during the pass are kept for the
            // next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults of false apply when viewModel is null.
        boolean viewModelProgress = false;
        boolean viewModelError = false;
        com.altalio.viewModels.LoaderViewModel viewModel = mViewModel;
        java.lang.Runnable viewModelRetryRunnable = null;


        if ((dirtyFlags & 0xfL) != 0) {
            // Example: a progress change sets 0x2; 0x2 & 0xb is nonzero, so only the preloader is
            // updated, while 0x2 & 0xd and 0x2 & 0x9 are zero.
            if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.error
                        viewModelError = viewModel.isError();
                    }
            }
            if ((dirtyFlags & 0xbL) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.progress
                        viewModelProgress = viewModel.isProgress();
                    }
            }
            // The retry handler depends only on which model is bound, so only flags 0 and 3
            // rebuild it.
            if ((dirtyFlags & 0x9L) != 0) {
                    if (viewModel != null) {
                        // reuse the cached retry runnable, bound to the current view model
                        if (mViewModelRetryJavaLangRunnable == null) {
                            mViewModelRetryJavaLangRunnable = new RunnableImpl();
                        }
                        viewModelRetryRunnable = mViewModelRetryJavaLangRunnable.setValue(viewModel);
                    }
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {
                // With a null model the button receives a null runnable.
                com.altalio.binding.BindingViewAdapters.bindOnClick(this.mboundView3, viewModelRetryRunnable);
        }
        if ((dirtyFlags & 0xdL) != 0) {
                // Message and button receive the same error value, so they are shown or hidden
                // together.
                com.altalio.binding.BindingViewAdapters.setVisibility(this.mboundView2, viewModelError);
                com.altalio.binding.BindingViewAdapters.setVisibility(this.mboundView3, viewModelError);
        }
        if ((dirtyFlags & 0xbL) != 0) {
                com.altalio.binding.BindingViewAdapters.setVisibility(this.mboundView1, viewModelProgress);
        }
    }
    @NonNull
    public static ViewInfoLoadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewInfoLoadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ViewInfoLoadBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.altalio.R.layout.view_info_load, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewInfoLoadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewInfoLoadBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, then relies on bind to verify the root tag.
        return bind(inflater.inflate(com.altalio.R.layout.view_info_load, null, false), bindingComponent);
    }
    @NonNull
    public static ViewInfoLoadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewInfoLoadBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for view_info_load is accepted; others throw.
        if (!"layout/view_info_load_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewInfoLoadBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): ViewModel
        flag 1 (0x2L): ViewModel.progress
        flag 2 (0x4L): ViewModel.error
        flag 3 (0x8L): null
    flag mapping end*/
    public static class RunnableImpl implements java.lang.Runnable {
        /**
         * Replaced on each rebind; run calls retry on the model passed to setValue last, so it
         * needs a non-null value first.
         */
        private com.altalio.viewModels.LoaderViewModel value;
        public RunnableImpl setValue(com.altalio.viewModels.LoaderViewModel value) {
            this.value = value;
            // Returns null for a null model so no handler is attached without one.
            return ((value == null) ? null : this);
        }
        @Override
        public void run() {
            value.retry();
        }
    }
}
