/*
 * Binds a single TextView row to a MeetingType and shows its name. It does not subscribe to the
 * model: setItem only stores it and sets bit 0x1. A changed name therefore shows only after
 * setItem is called again or the binding is invalidated. executeBindings reads getName when either
 * the item bit or the full-refresh bit 0x2 is set.
 */
package com.altalio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.altalio.BR;
import com.altalio.R;
import com.altalio.entities.MeetingType;

public class ItemSpinnerCategoryBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final TextView mboundView0;
    @Nullable
    private MeetingType mItem;
    /**
     * Bits per the mapping below: 0x1 item, 0x2 full refresh; the -1 start value is replaced by
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ItemSpinnerCategoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable fields, since the MeetingType is never registered for change callbacks.
        super(bindingComponent, root, 0);
        // One view, which is the root TextView itself.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls inside the 0x3 mask used by executeBindings, so the text is always
                // refreshed.
                mDirtyFlags = 0x2L;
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
        // Only the item variable is known; any other id returns false and is ignored.
        if (BR.item == variableId) {
            setItem((MeetingType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable MeetingType Item) {
        // Stored without updateRegistration, so later changes inside this MeetingType are not
        // observed.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        // Schedules executeBindings for the next pass instead of running it now.
        super.requestRebind();
    }
    @Nullable
    public MeetingType getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Empty because no field is registered, so every change report returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copied and cleared under the lock so a change made during this pass queues another
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ItemName = null;
        com.altalio.entities.MeetingType Item = mItem;

        // 0x3 is 0x2 | 0x1, a new item or full refresh. With a null item, ItemName stays null and
        // the text is cleared.
        if ((dirtyFlags & 0x3L) != 0) {

                if (Item != null) {
                    // read Item.name
                    ItemName = Item.getName();
                }
        }
        // Same mask as the read above, since the name is the only bound value.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView0, ItemName);
        }
    }
        @NonNull
        public static ItemSpinnerCategoryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
            return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        public static ItemSpinnerCategoryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
            // Inflates item_spinner_category through DataBindingUtil, which returns this binding
            // type.
            return (ItemSpinnerCategoryBinding)DataBindingUtil.<ItemSpinnerCategoryBinding>inflate(inflater, R.layout.item_spinner_category, root, attachToRoot, bindingComponent);
        }
        @NonNull
        public static ItemSpinnerCategoryBinding inflate(@NonNull android.view.LayoutInflater inflater) {
            return inflate(inflater, DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        public static ItemSpinnerCategoryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
            // Inflates with no parent and without attaching, then goes through bind for the tag
            // check.
            return bind(inflater.inflate(R.layout.item_spinner_category, null, false), bindingComponent);
        }
        @NonNull
        public static ItemSpinnerCategoryBinding bind(@NonNull android.view.View view) {
            return bind(view, DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        public static ItemSpinnerCategoryBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
            // Only a root tagged for item_spinner_category is accepted; any other view throws a
            // RuntimeException naming the tag found.
            if (!"layout/item_spinner_category_0".equals(view.getTag())) {
                throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
            }
            return new ItemSpinnerCategoryBinding(bindingComponent, view);
        }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
