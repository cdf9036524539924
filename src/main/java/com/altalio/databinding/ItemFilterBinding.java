/*
 * Binds a FilterItemViewModel to the item_filter layout. It sets the title text, gives the title a
 * background drawable chosen by the status flag, and puts a click action on the root layout that
 * calls the item's click. setItem and the item's property changes set bits in mDirtyFlags (0x1
 * item, 0x2 status, 0x4 title, 0x8 full invalidation) and request a rebind. executeBindings takes
 * and clears the bits and updates only the views they cover. The static inflate and bind methods
 * create instances from the layout or from an existing view tree.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altalio.BR;
import com.altalio.R;
import com.altalio.binding.BindingViewAdapters;
import com.altalio.viewModels.FilterItemViewModel;

public class ItemFilterBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView titleView;
    @Nullable
    private FilterItemViewModel mItem;
    private RunnableImpl mItemClickRunnable;
    /**
     * Starts with all bits set, but the constructor's invalidateAll narrows this to 0x8.
     */
    private long mDirtyFlags = -1L;

    public ItemFilterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves one observable slot, which setItem fills with the item.
        super(bindingComponent, root, 1);
        // Maps the 2 tagged views: index 0 is the root layout and index 1 is the title.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in every mask used by executeBindings (0xb, 0x9, 0xd), so this bit
                // alone refreshes all three view updates.
                mDirtyFlags = 0x8L;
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
        // Any id other than BR.item changes nothing and returns false.
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((FilterItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable FilterItemViewModel item) {
        // Slot 0 routes the item's change events to onChangeItem.
        updateRegistration(0, item);
        this.mItem = item;
        synchronized(this) {
            // Bit 0x1 is in all three masks, so a new item refreshes status, click and title
            // together.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public FilterItemViewModel getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((FilterItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(FilterItemViewModel Item, int fieldId) {
        // BR._all dirties everything that depends on the item. The two other ids set 0x2 for
        // status and 0x4 for title.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.status) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Unknown field ids are reported as unhandled and cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps changes that arrive during this pass for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable ItemStatusBackground = null;
        java.lang.Runnable ItemClickRunnable = null;
        boolean ItemStatus = false;
        java.lang.String ItemTitle = null;
        com.altalio.viewModels.FilterItemViewModel Item = mItem;

        // 0xf is any of the four bits; with none set, no getter runs.
        if ((dirtyFlags & 0xfL) != 0) {
            // читать все переменные
            if ((dirtyFlags & 0xbL) != 0) {

                    // 0xb means a new item, a status change or a full invalidation. A null item
                    // leaves status false, so the title gets the item_type_back drawable.
                    if (Item != null) {
                        // read Item.status
                        ItemStatus = Item.isStatus();
                    }
                if((dirtyFlags & 0xbL) != 0) {
                    if(ItemStatus) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read Item.status ? @drawable/roundcorner : @drawable/item_type_back
                    ItemStatusBackground = ((ItemStatus) ? (getDrawableFromResource(titleView, R.drawable.roundcorner)) : (getDrawableFromResource(titleView, R.drawable.item_type_back)));
            }
            // 0x9 has no field-change bit, so the click runnable is re-read only for a new item or
            // a full invalidation.
            if ((dirtyFlags & 0x9L) != 0) {

                    if (Item != null) {
                        // read Item.click
                        ItemClickRunnable = (((mItemClickRunnable == null) ? (mItemClickRunnable = new RunnableImpl()) : mItemClickRunnable).setValue(Item));
                    }
            }
            // 0xd means a new item, a title change or a full invalidation, and a null item yields
            // null text.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (Item != null) {
                        // read Item.title
                        ItemTitle = Item.getTitle();
                    }
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // A null item passes a null runnable here.
            BindingViewAdapters.bindOnClick(this.rootLayout, ItemClickRunnable);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Background and text both go to titleView but under separate masks, so a title change
            // alone does not reset the background.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.titleView, ItemStatusBackground);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.titleView, ItemTitle);
        }
    }
        @NonNull
        public static ItemFilterBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
            return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        public static ItemFilterBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
            // DataBindingUtil inflates item_filter and returns its binding; attachToRoot decides
            // whether the new view joins root.
            return (ItemFilterBinding)DataBindingUtil.<ItemFilterBinding>inflate(inflater, R.layout.item_filter, root, attachToRoot, bindingComponent);
        }
        @NonNull
        public static ItemFilterBinding inflate(@NonNull android.view.LayoutInflater inflater) {
            return inflate(inflater, DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        public static ItemFilterBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
            // Inflates with no parent and without attaching, then lets bind check the root tag.
            return bind(inflater.inflate(R.layout.item_filter, null, false), bindingComponent);
        }
        @NonNull
        public static ItemFilterBinding bind(@NonNull android.view.View view) {
            return bind(view, DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        public static ItemFilterBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
            // Only a root tagged for item_filter is accepted; any other tag, null included,
            // throws.
            if (!"layout/item_filter_0".equals(view.getTag())) {
                throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
            }
            return new ItemFilterBinding(bindingComponent, view);
        }
    /**
     * Reused click action. setValue returns null for a null item, so a bound runnable always holds
     * an item when run calls click.
     */
    public static class RunnableImpl implements Runnable {
        private FilterItemViewModel value;
        public RunnableImpl setValue(FilterItemViewModel value) {
            this.value = value;
            return ((value == null) ? null : this);
        }
        @Override
        public void run() {
            value.click();
        }
    }
}
