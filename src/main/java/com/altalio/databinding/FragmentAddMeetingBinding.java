/*
 * Binds an add-meeting view model to a fragment layout that holds a toolbar, a button, a map view
 * and an image. The button's visibility and clickability follow isButtonOnTop, a click on it runs
 * the model's click, and the toolbar runs toolbarNavIconClick. Setting the model, or a change
 * event from it, only sets bits in mDirtyFlags and requests a rebind. executeBindings then takes
 * and clears the bits under the lock and updates only the affected views. One observable slot
 * listens to the view model, and the map view and image are exposed as fields with no bindings.
 */
package com.altalio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.maps.MapView;
import com.altalio.BR;
import com.altalio.R;
import com.altalio.binding.BindingViewAdapters;
import com.altalio.viewModels.AddMeetingViewModel;

public class FragmentAddMeetingBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ImageView imageView2;
    @NonNull
    public final MapView mapview;
    @NonNull
    private final Button button;
    @NonNull
    private final LinearLayout linearLayout;
    /**
     * Both Runnables are created once, the first time they are needed, and reused; setValue swaps
     * the view model each one calls.
     */
    private RunnableImpl toolbarNavIconClickRunnable;
    private RunnableImpl1 clickRunnable;

    @Nullable
    private AddMeetingViewModel addMeetingViewModel;
    /**
     * Bit 0x1 marks a new view model or an all-properties change, 0x2 a change of isButtonOnTop
     * and 0x4 a full invalidation; the constructor's invalidateAll replaces the -1 start value
     * with 0x4.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        // The map view and image are looked up by their ids and placed at indices 3 and 4 of the
        // bindings array, after the three tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mapview, 3);
        sViewsWithIds.put(R.id.imageView2, 4);
    }

    public FragmentAddMeetingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        // One observable slot, slot 0, is used for the view model.
        super(bindingComponent, root, 1);
        // Fills five entries: 0 root layout, 1 toolbar and 2 button are found by binding tags, and
        // 3 and 4 come from the id table above.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.imageView2 = (ImageView) bindings[4];
        this.mapview = (MapView) bindings[3];
        this.linearLayout = (LinearLayout) bindings[0];
        // Only the tagged views get their tag cleared; the map view and image, found by id, keep
        // their tags.
        this.linearLayout.setTag(null);
        this.button = (Button) bindings[2];
        this.button.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        // Only variable id 1 is handled; any other id returns false.
        switch (variableId) {
            // addVM
            case 1: {
                setAddVM((AddMeetingViewModel) variable);
                return true;
            }
        }
        return false;
    }

    public void setAddVM(@Nullable AddMeetingViewModel addVM) {

        // Moves slot 0's listener from the old view model to the new one before storing it, so the
        // new model's changes reach onFieldChange.
        updateRegistration(0, addVM);
        this.addMeetingViewModel = addVM;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.addVM);
        super.requestRebind();
    }

    @Nullable
    public AddMeetingViewModel getAddVM() {

        return addMeetingViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        // Only slot 0 is registered here; any other slot reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeAddVM((AddMeetingViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeAddVM(AddMeetingViewModel AddVM, int fieldId) {

        // 0: all properties, 35: buttonOnTop
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.isButtonOnTop) {
            // A change of isButtonOnTop sets only bit 0x2, which reaches the button state but not
            // the click handlers.
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean addVMButtonOnTopJavaLangBooleanFalseBoolean = false;
        Runnable addVMClickRunnable = null;
        int addVMButtonOnTopViewVISIBLEViewGONE = 0;
        AddMeetingViewModel addVM = addMeetingViewModel;
        Runnable addVMToolbarNavIconClickRunnable = null;
        boolean addVMButtonOnTopJavaLangBooleanFalse = false;


        // Any of 0x7 (1|2|4) redraws the button state, and 0x5 (1|4) rebinds both click handlers.
        // For example, if isButtonOnTop flips to true, dirtyFlags is 0x2: 0x2&0x7 is 2, so the
        // button becomes clickable and VISIBLE, while 0x2&0x5 is 0, so the existing handlers stay.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x5L) != 0) {

                if (addVM != null) {
                    // read AddVM :: toolbarNavIconClick
                    if (toolbarNavIconClickRunnable == null) {
                        toolbarNavIconClickRunnable = new RunnableImpl();
                    }
                    // addVM is non-null here, so setValue returns the shared Runnable pointing at
                    // it; with no view model both handlers stay null.
                    addVMToolbarNavIconClickRunnable = toolbarNavIconClickRunnable.setValue(addVM);

                    // read AddVM :: click
                    if (clickRunnable == null) {
                        clickRunnable = new RunnableImpl1();
                    }
                    addVMClickRunnable = clickRunnable.setValue(addVM);
                }
            }

            // With no view model the flag stays false, so the button is set GONE and not
            // clickable.
            if (addVM != null) {
                // read addVM.buttonOnTop
                addVMButtonOnTopJavaLangBooleanFalse = addVM.isButtonOnTop;
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (addVMButtonOnTopJavaLangBooleanFalse) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
            }


            // read addVM.buttonOnTop ? true : false
            addVMButtonOnTopJavaLangBooleanFalseBoolean = addVMButtonOnTopJavaLangBooleanFalse ? true : false;
            // read addVM.buttonOnTop ? View.VISIBLE : View.GONE
            addVMButtonOnTopViewVISIBLEViewGONE = addVMButtonOnTopJavaLangBooleanFalse ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Both properties come from the same flag: true gives clickable and VISIBLE, and false
            // gives not clickable and GONE.
            this.button.setClickable(addVMButtonOnTopJavaLangBooleanFalseBoolean);
            this.button.setVisibility(addVMButtonOnTopViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            BindingViewAdapters.bindOnClick(this.button, addVMClickRunnable);
            BindingViewAdapters.bindOnClick(this.toolbar, addVMToolbarNavIconClickRunnable);
        }
    }


    @NonNull
    public static FragmentAddMeetingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {

        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAddMeetingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {

        return DataBindingUtil.<FragmentAddMeetingBinding>inflate(inflater, R.layout.fragment_add_meeting, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentAddMeetingBinding inflate(@NonNull LayoutInflater inflater) {

        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAddMeetingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {

        // Inflates with no parent and unattached, then checks and wraps the root through bind.
        return bind(inflater.inflate(R.layout.fragment_add_meeting, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentAddMeetingBinding bind(@NonNull View view) {

        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAddMeetingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {

        // The root must carry this layout's tag; any other view is refused with a
        // RuntimeException.
        if (!"layout/fragment_add_meeting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAddMeetingBinding(bindingComponent, view);
    }
    public static class RunnableImpl1 implements Runnable {
        private AddMeetingViewModel value;

        public RunnableImpl1 setValue(AddMeetingViewModel value) {
            this.value = value;
            // Returning null for a null target lets the result go straight to bindOnClick as no
            // handler.
            return (value == null ? null : this);
        }

        @Override
        public void run() {

            // Runs click on the view model most recently given to setValue.
            value.click();
        }
    }
    public static class RunnableImpl implements Runnable {
        private AddMeetingViewModel value;

        public RunnableImpl setValue(AddMeetingViewModel value) {
            this.value = value;
            return (value == null ? null : this);
        }

        @Override
        public void run() {

            // Runs toolbarNavIconClick on the view model most recently given to setValue.
            value.toolbarNavIconClick();
        }
    }

}
