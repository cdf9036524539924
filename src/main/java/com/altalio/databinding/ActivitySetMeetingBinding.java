/*
 * Binds the set-meeting layout, whose single bound view is its root CoordinatorLayout, and stores
 * two variables, a SetMeetingViewModel and a PickedDate. Either one can be set by id through
 * setVariable or through its own setter; the setters store the value without registering it,
 * marking a flag or asking for a rebind. Change notices from a view model registered in slot 0 set
 * bit 0x1. executeBindings takes and clears the flags under the lock and writes no view. Static
 * inflate and bind factories check the root's layout tag before building the binding.
 */
package com.altalio.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivitySetMeetingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds = null;
    // views
    @NonNull
    private final android.support.design.widget.CoordinatorLayout coordinatorLayout;
    // variables
    @Nullable
    private com.altalio.viewModels.SetMeetingViewModel mSetViewModel;
    @Nullable
    private com.altalio.entities.PickedDate mPickedDate;

    /**
     * The constructor's invalidateAll replaces this all-ones start value with 0x4. Bit 0x1 is set
     * by a view-model _all notice.
     */
    private long mDirtyFlags = -1L;

    public ActivitySetMeetingBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot: slot 0 is the view model, matching case 0 in onFieldChange.
        super(bindingComponent, root, 1);
        // Only one view slot, the root at index 0. No id map is needed, so viewsWithIds is null.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, includes, viewsWithIds);
        this.coordinatorLayout = ((android.support.design.widget.CoordinatorLayout) bindings[0]);
        this.coordinatorLayout.setTag(null);
        // setRootTag ties this binding to the root view, so the binding can be found from that
        // view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so any earlier bits are replaced by the
                // full-refresh bit 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
            // Accepts BR.setViewModel and BR.pickedDate only. Any other id returns false.
            if (com.altalio.BR.setViewModel == variableId) {
                setSetViewModel((com.altalio.viewModels.SetMeetingViewModel) variable);
            }
            else if (com.altalio.BR.pickedDate == variableId) {
                setPickedDate((com.altalio.entities.PickedDate) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * Only the field changes. The value is not registered and no rebind is requested.
     */
    public void setSetViewModel(@Nullable com.altalio.viewModels.SetMeetingViewModel SetViewModel) {
        this.mSetViewModel = SetViewModel;
    }
    @Nullable
    public com.altalio.viewModels.SetMeetingViewModel getSetViewModel() {
        return mSetViewModel;
    }
    /**
     * Stored as given, with no flag or rebind.
     */
    public void setPickedDate(@Nullable com.altalio.entities.PickedDate PickedDate) {
        this.mPickedDate = PickedDate;
    }
    @Nullable
    public com.altalio.entities.PickedDate getPickedDate() {
        return mPickedDate;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the only slot, so any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeSetViewModel((com.altalio.viewModels.SetMeetingViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSetViewModel(com.altalio.viewModels.SetMeetingViewModel SetViewModel, int fieldId) {
        // Only _all notices count; any other fieldId returns false with no flag set.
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
        // Reads and zeroes the flags together under the lock, so hasPendingBindings reports false
        // afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivitySetMeetingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySetMeetingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which inflates into root as asked and returns the binding
        // for this layout.
        return android.databinding.DataBindingUtil.<ActivitySetMeetingBinding>inflate(inflater, com.altalio.R.layout.activity_set_meeting, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySetMeetingBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySetMeetingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then applies the tag check in bind.
        return bind(inflater.inflate(com.altalio.R.layout.activity_set_meeting, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySetMeetingBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySetMeetingBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged for activity_set_meeting is accepted; any other view raises a
        // RuntimeException.
        if (!"layout/activity_set_meeting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySetMeetingBinding(bindingComponent, view);
    }
}
