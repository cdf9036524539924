package com.altalio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.altalio.BR;
import com.altalio.R;
import com.altalio.viewModels.DetailMeetingViewModel;
import com.altalio.viewModels.UserItemViewModel;

/**
 * Class representing the binding of one view
 * The binding contains variables to set
 */
public class ActivityDetailMeetingBinding extends ViewDataBinding {
    /**
     * No included layouts. Only the toolbar is found by its id, at index 3 of the bindings array;
     * the other views are found through their tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 3);
    }
    // views
    @NonNull
    private final android.support.design.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final com.crystal.crystalpreloaders.widgets.CrystalPreloader mboundView1;
    @NonNull
    private final android.support.v7.widget.RecyclerView mboundView2;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    // variables
    @Nullable
    private DetailMeetingViewModel mDetailVM;
    /**
     * Bits: 0x1 items, 0x2 detailVM, 0x4 progress-only change, 0x8 full rebind. It starts with
     * every bit set until the constructor's invalidateAll narrows it to 0x8, which every mask in
     * executeBindings includes.
     */
    private long mDirtyFlags = -1L;

    /**
     * Constructor
     * @param bindingComponent the component used for bind
     * @param root the view root of the binding
     */
    public ActivityDetailMeetingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 2 observable slots: 0 holds the items list and 1 holds detailVM.
        // updateRegistration and onFieldChange use the same numbers.
        super(bindingComponent, root, 2);
        // Maps 4 views to indexes 0 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // Only views that take bound values have their tag cleared; the toolbar keeps its own.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.crystal.crystalpreloaders.widgets.CrystalPreloader) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.support.v7.widget.RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Method to enforce rebinding
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This replaces the bits rather than adding to them. 0x8 alone reaches every block,
            // and it is the only bit that sets the animator and layout manager.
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
        // 18 is the id of the detailVM variable
        if (BR.detailVM == variableId) {
            setDetailVM((DetailMeetingViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Setter function for variable detailVM
     * @param DetailVM the new data to insert in the binding
     */
    public void setDetailVM(@Nullable DetailMeetingViewModel DetailVM) {
        // Moves the slot-1 listener to the new object before storing it, so its later property
        // changes reach onChangeDetailVM.
        updateRegistration(1, DetailVM);
        this.mDetailVM = DetailVM;
        synchronized(this) {
            // 0x2 sets off both the progress read (0xe) and the items read (0xb).
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.detailVM);
        super.requestRebind();
    }

    /**
     * Getter function for variable detailVM
     * @return the value of the field detailVM
     */
    @Nullable
    public DetailMeetingViewModel getDetailVM() {
        return mDetailVM;
    }

    /**
     * Method called when the data of the bindind need to be updated
     * @return true if the binding needs to be rebinded
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. Unknown slots return false and
        // schedule no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeDetailVMItems((ObservableArrayList<UserItemViewModel>) object, fieldId);
            case 1 :
                return onChangeDetailVM((DetailMeetingViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Listener called when the items list of detailVM changes
     * @param detailVMItems the new data
     * @return true if the binding needs to be rebinded
     */
    private boolean onChangeDetailVMItems(ObservableArrayList<UserItemViewModel> detailVMItems, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Listener called when the detailVM object in the binding data changes
     * @param detailVM the new data
     * @return true if the binding needs to be rebinded
     */
    private boolean onChangeDetailVM(DetailMeetingViewModel detailVM, int fieldId) {
        // fieldId 0 means the whole object changed and marks both reads through 0x2. 65 marks only
        // the progress read (0x4), and 41 only the items read (0x1). Other ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        if (fieldId == BR.progress) {
            synchronized(this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        if (fieldId == BR.items) {
            synchronized(this) {
                this.mDirtyFlags |= 0x1L;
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
            // Snapshot and clear under the lock, so changes arriving mid-binding set fresh bits
            // and get another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean detailVMProgress = false;
        android.databinding.ObservableArrayList<UserItemViewModel> detailVMItems = null;
        com.altalio.viewModels.DetailMeetingViewModel detailVM = mDetailVM;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xe = 0x2|0x4|0x8. With a null detailVM the preloader is passed false.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (detailVM != null) {
                        // read detailVM.progress
                        detailVMProgress = detailVM.isProgress();
                    }
            }
            // 0xb = 0x1|0x2|0x8, so a progress-only change (0x4) skips this block.
            if ((dirtyFlags & 0xbL) != 0) {

                    if (detailVM != null) {
                        // read detailVM.items
                        detailVMItems = detailVM.items;
                    }
                    // This runs even when detailVM is null, so slot 0 always follows the current
                    // items value, null included.
                    updateRegistration(0, detailVMItems);
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            com.altalio.binding.BindingViewAdapters.setVisibility(this.mboundView1, detailVMProgress);
        }
        // Runs only on a full rebind (0x8). The animator and the 2-column grid are set there, not
        // on every data change.
        if ((dirtyFlags & 0x8L) != 0) {

            com.altalio.binding.BindingViewAdapters.setAnimatorManager(this.mboundView2, com.altalio.utils.Animations.ItemAnimatorManager.scaleInRight(250));
            com.altalio.binding.BindingViewAdapters.setLayoutManager(this.mboundView2, com.altalio.utils.LayoutManagers.grid(2));
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Example: a change with fieldId 41 leaves dirtyFlags at 0x1. Only the adapter is then
            // reset; visibility, animator and layout manager stay as they are.
            com.altalio.binding.BindingViewAdapters.setAdapter(this.mboundView2, detailVMItems, R.layout.item_user, BR.item, false);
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
    public static ActivityDetailMeetingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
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
    public static ActivityDetailMeetingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityDetailMeetingBinding)DataBindingUtil.<ActivityDetailMeetingBinding>inflate(inflater, R.layout.activity_detail_meeting, root, attachToRoot, bindingComponent);
    }

    /**
     * Code to inflate the data binding for the current layout
     * @param inflater the inflater to use
     * @return a new binding created by this layout
     */
    @NonNull
    public static ActivityDetailMeetingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Code to inflate the data binding for the current layout with a custom binding component
     * @param inflater the inflater to use
     * @param bindingComponent the custom binding component
     * @return a new binding created by this layout
     */
    @NonNull
    public static ActivityDetailMeetingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_detail_meeting, null, false), bindingComponent);
    }

    /**
     * Code to create a data binding using the default binding component for the current layout
     * @param view the view to bind
     * @return a new binding created by this layout
     */
    @NonNull
    public static ActivityDetailMeetingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Code to create a data binding using a custom binding component for the current layout
     * @param view the view to bind
     * @return a new binding created by this layout
     */
    @NonNull
    public static ActivityDetailMeetingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. A view from another layout throws here, before
        // the constructor casts anything.
        if (!"layout/activity_detail_meeting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDetailMeetingBinding(bindingComponent, view);
    }
}
