package com.altalio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.altalio.BR;
import com.altalio.R;
import com.altalio.viewModels.FilterViewModel;

/**
 * Class representing the binding of one view
 * The binding contains variables to set
 */
public class ActivityFilterBinding extends ViewDataBinding {
    /**
     * Only the toolbar is found by id, at index 6; views 0 to 5 are found through their tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 6);
    }
    // views
    @NonNull
    private final android.support.design.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.Button mboundView5;
    @NonNull
    public final android.widget.SeekBar seek;
    @NonNull
    public final android.widget.SeekBar seekBar;
    @NonNull
    public final android.widget.TextView textView2;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    // variables
    @Nullable
    private FilterViewModel mFilterVM;
    // listeners
    private RunnableImpl mFilterVMApplyJavaLangRunnable;
    /**
     * Bits: 0x1 filterVM, 0x2 ageTo, 0x4 ageFrom, 0x8 full rebind. It starts with every bit set
     * until the constructor's invalidateAll narrows it to 0x8, which every mask in executeBindings
     * includes.
     */
    private long mDirtyFlags = -1L;

    /**
     * Constructor
     * @param bindingComponent the component used for bind
     * @param root the view root of the binding
     */
    public ActivityFilterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 3 observable slots: 0 filterVM, 1 ageTo, 2 ageFrom, matching
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        // seek (index 2) shows ageFrom and seekBar (index 4) shows ageTo. textView2 (index 1) and
        // mboundView3 show those values as text.
        this.seek = (android.widget.SeekBar) bindings[2];
        this.seek.setTag(null);
        this.seekBar = (android.widget.SeekBar) bindings[4];
        this.seekBar.setTag(null);
        this.textView2 = (android.widget.TextView) bindings[1];
        this.textView2.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Method to enforce rebinding
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 alone reaches every block in executeBindings, because the masks 0x9, 0xb and 0xd
            // all include it.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Flag to monitor binding state
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Method called to set a variable
     * @return wheter the field has been bound
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any other id returns false, so the caller can tell the variable is not part of this
        // layout.
        boolean variableSet = true;
        // 28 is the id of the filterVM variable
        if (BR.filterVM == variableId) {
            setFilterVM((FilterViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Setter function for variable filterVM
     * @param FilterVM the new data to insert in the binding
     */
    public void setFilterVM(@Nullable FilterViewModel FilterVM) {
        // Moves the slot-0 listener to the new object before storing it. The ageTo and ageFrom
        // slots are re-pointed only in executeBindings.
        updateRegistration(0, FilterVM);
        this.mFilterVM = FilterVM;
        synchronized(this) {
            // 0x1 reaches all three blocks (0x9, 0xb, 0xd), so a new filterVM rereads apply, ageTo
            // and ageFrom.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.filterVM);
        super.requestRebind();
    }

    /**
     * Getter function for variable filterVM
     * @return the value of the field filterVM
     */
    @Nullable
    public FilterViewModel getFilterVM() {
        return mFilterVM;
    }

    /**
     * Method called when the data of the bindind need to be updated
     * @return true if the binding needs to be rebinded
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each age value has its own slot, so a change in one redraws only its own seek bar and
        // label.
        switch (localFieldId) {
            case 0 :
                return onChangeFilterVM((FilterViewModel) object, fieldId);
            case 1 :
                return onChangeFilterVMAgeTo((ObservableInt) object, fieldId);
            case 2 :
                return onChangeFilterVMAgeFrom((ObservableInt) object, fieldId);
        }
        return false;
    }

    /**
     * Listener called when the filterVM object in the binding data changes
     * @param filterVM the new data
     * @return true if the binding needs to be rebinded
     */
    private boolean onChangeFilterVM(FilterViewModel filterVM, int fieldId) {
        // Only fieldId 0, a whole-object change, counts. Any other notification from filterVM
        // returns false and schedules nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Listener called when the ageTo variable in the binding data changes
     * @param filterVMAgeTo the new data
     * @return true if the binding needs to be rebinded
     */
    private boolean onChangeFilterVMAgeTo(ObservableInt filterVMAgeTo, int fieldId) {
        // ObservableInt reports a value change with fieldId 0.
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Listener called when the ageFrom variable in the binding data changes
     * @param filterVMAgeFrom the new data
     * @return true if the binding needs to be rebinded
     */
    private boolean onChangeFilterVMAgeFrom(ObservableInt filterVMAgeFrom, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Method called to update UI graphics
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so changes arriving mid-binding schedule another
            // pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Runnable filterVMApplyJavaLangRunnable = null;
        int ageToGet = 0;
        java.lang.String stringValueOfFilterVMAgeToGet = null;
        com.altalio.viewModels.FilterViewModel filterVM = mFilterVM;
        android.databinding.ObservableInt filterVMAgeTo = null;
        android.databinding.ObservableInt filterVMAgeFrom = null;
        java.lang.String stringValueOfFilterVMAgeFromGet = null;
        int ageFromGet = 0;

        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0x9L) != 0) {

                    if (filterVM != null) {
                        // read filterVM.apply
                        filterVMApplyJavaLangRunnable = ((mFilterVMApplyJavaLangRunnable == null) ? (mFilterVMApplyJavaLangRunnable = new RunnableImpl()) : mFilterVMApplyJavaLangRunnable).setValue(filterVM);
                    }
            }
            // 0xb = 0x1|0x2|0x8, so an ageFrom-only change (0x4) skips this block.
            if ((dirtyFlags & 0xbL) != 0) {

                    if (filterVM != null) {
                        // read filterVM.ageTo
                        filterVMAgeTo = filterVM.ageTo;
                    }
                    // This runs even with a null filterVM, so slot 1 always follows the current
                    // ageTo object.
                    updateRegistration(1, filterVMAgeTo);


                    // With a null filterVM or ageTo, ageToGet stays 0 and the label shows "0".
                    if (filterVMAgeTo != null) {
                        // read filterVM.ageTo.get()
                        ageToGet = filterVMAgeTo.get();
                    }


                    // read String.valueOf(filterVM.ageTo.get())
                    stringValueOfFilterVMAgeToGet = java.lang.String.valueOf(ageToGet);
            }
            // 0xd = 0x1|0x4|0x8. Example: an ageFrom change leaves dirtyFlags at 0x4, so only this
            // block and the seek and textView2 updates run.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (filterVM != null) {
                        // read filterVM.ageFrom
                        filterVMAgeFrom = filterVM.ageFrom;
                    }
                    updateRegistration(2, filterVMAgeFrom);


                    if (filterVMAgeFrom != null) {
                        // read filterVM.ageFrom.get()
                        ageFromGet = filterVMAgeFrom.get();
                    }


                    // read String.valueOf(filterVM.ageFrom.get())
                    stringValueOfFilterVMAgeFromGet = java.lang.String.valueOf(ageFromGet);
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, stringValueOfFilterVMAgeToGet);
            // The progress value is pushed first, then bindProgress receives the ObservableInt
            // itself.
            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.seekBar, ageToGet);
            com.altalio.binding.BindingViewAdapters.bindProgress(this.seekBar, filterVMAgeTo);
        }
        // The button listener is refreshed only for a new filterVM or a full rebind; age changes
        // leave it alone.
        if ((dirtyFlags & 0x9L) != 0) {

            com.altalio.binding.BindingViewAdapters.bindOnClick(this.mboundView5, filterVMApplyJavaLangRunnable);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.SeekBarBindingAdapter.setProgress(this.seek, ageFromGet);
            com.altalio.binding.BindingViewAdapters.bindProgress(this.seek, filterVMAgeFrom);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView2, stringValueOfFilterVMAgeFromGet);
        }
    }

    /**
     * Code to inflate the data binding for the current layout using the default binding component
     * @param inflater the inflater to use
     * @param root the root view of the binding
     * @param attachToRoot whether or not this binding must be attached to the root view
     * @return a new binding created by this layout and attached to the given parent
     */
    @NonNull
    public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Code to inflate the data binding for the current layout passing a custom binding component
     * @param inflater the inflater to use
     * @param root the root view of the binding
     * @param attachToRoot whether or not this binding must be attached to the root view
     * @param bindingComponent the custom binding component
     * @return a new binding created by this layout and attached to the given parent
     */
    @NonNull
    public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityFilterBinding)DataBindingUtil.<ActivityFilterBinding>inflate(inflater, R.layout.activity_filter, root, attachToRoot, bindingComponent);
    }

    /**
     * Code to inflate the data binding for the current layout
     * @param inflater the inflater to use
     * @return a new binding created by this layout
     */
    @NonNull
    public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Code to inflate the data binding for the current layout with a custom binding component
     * @param inflater the inflater to use
     * @param bindingComponent the custom binding component
     * @return a new binding created by this layout
     */
    @NonNull
    public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_filter, null, false), bindingComponent);
    }

    /**
     * Code to create a data binding using the default binding component for the current layout
     * @param view the view to bind
     * @return a new binding created by this layout
     */
    @NonNull
    public static ActivityFilterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Code to create a data binding using a custom binding component for the current layout
     * @param view the view to bind
     * @return a new binding created by this layout
     */
    @NonNull
    public static ActivityFilterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. A view from another layout throws before the
        // constructor casts anything.
        if (!"layout/activity_filter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFilterBinding(bindingComponent, view);
    }

    /**
     * Runnable that calls apply() on the bound filter view model
     */
    public static class RunnableImpl implements java.lang.Runnable {
        private FilterViewModel value;
        /**
         * Returns null for a null model, so the click binding gets no runnable rather than one
         * holding null.
         */
        public RunnableImpl setValue(FilterViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void run() {
            // This dereferences value, so it relies on setValue having been given a non-null
            // model. executeBindings only calls setValue with one.
            this.value.apply();
        }
    }
}
