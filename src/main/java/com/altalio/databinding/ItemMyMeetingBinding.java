/*
 * Binds one meeting card to a MyMeetingItemViewModel, filling its title, date and description
 * texts and wiring two actions: click on the whole card and cancelMeeting on the cancel button.
 * setItem or setVariable stores the model, subscribes to its property changes and sets a dirty
 * bit. onFieldChange then maps each changed property to its own bit in mDirtyFlags.
 * executeBindings later takes and clears all bits at once and rewrites only the views whose masks
 * match. mDirtyFlags is the state all of these share, and it is only read or written under the
 * object's lock.
 */
package com.altalio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.altalio.BR;
import com.altalio.R;
import com.altalio.binding.BindingViewAdapters;
import com.altalio.viewModels.MyMeetingItemViewModel;

public class ItemMyMeetingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final CardView mboundView0;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView date;
    @NonNull
    public final TextView desc;
    @NonNull
    public final Button cancelButton;
    @Nullable
    private MyMeetingItemViewModel mItem;
    /**
     * Cached so every rebind reuses one Runnable per action, pointed at the current item, instead
     * of allocating a new one.
     */
    private RunnableImpl mItemClickRunnable;
    private RunnableImpl1 mItemCancelMeetingRunnable;
    /**
     * Bit set of pending updates, decoded by the flag mapping at the end of the class: 0x1 new
     * item or all properties, 0x2 dateString, 0x4 desc, 0x8 title, 0x10 full refresh. The -1 start
     * value is overwritten by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public ItemMyMeetingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable local fields; the item is the only one, registered
        // under id 0 in setItem.
        super(bindingComponent, root, 1);
        // Collects the five tagged views of the layout into an array in tag order; there are no
        // included layouts or id-only views, so both static tables are null.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.title = (android.widget.TextView) bindings[1];
        this.title.setTag(null);
        this.date = (android.widget.TextView) bindings[2];
        this.date.setTag(null);
        this.desc = (android.widget.TextView) bindings[3];
        this.desc.setTag(null);
        this.cancelButton = (android.widget.Button) bindings[4];
        this.cancelButton.setTag(null);
        // After the lookup the per-view tags are cleared, and setRootTag links the root view to
        // this binding.
        setRootTag(root);
        // Marks everything dirty so the first pass fills every view, even before any item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed: 0x10 alone falls inside every mask in executeBindings
                // (0x13, 0x15, 0x19, 0x11), so all views are refreshed.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work; there are no included bindings to
            // ask as well.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Item is the only variable here; any other id returns false so the caller knows it was
        // not applied, and nothing is stored.
        if (BR.item == variableId) {
            setItem((MyMeetingItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable MyMeetingItemViewModel Item) {
        // Moves the property-change subscription from the old model to the new one, or drops it
        // for null, before storing it, so onChangeItem only hears from the current item.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        // Schedules executeBindings instead of running it, so several setter calls before the next
        // frame merge into one pass.
        super.requestRebind();
    }
    @Nullable
    public MyMeetingItemViewModel getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the item registered in setItem; the returned boolean tells the
                // framework whether a rebind is needed.
                return onChangeItem((MyMeetingItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(MyMeetingItemViewModel Item, int fieldId) {
        // BR._all means every property changed, so it is handled like a new item (0x1), which
        // reaches every mask.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.dateString) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.desc) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Properties that no view reads return false and cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock: a change that arrives while views are being written
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ItemDateString = null;
        java.lang.String ItemDesc = null;
        java.lang.String ItemTitle = null;
        java.lang.Runnable ItemClickJavaLangRunnable = null;
        java.lang.Runnable ItemCancelMeetingJavaLangRunnable = null;
        // With a null item every local stays null, so all three texts are cleared and both click
        // handlers are removed.
        com.altalio.viewModels.MyMeetingItemViewModel Item = mItem;

        // 0x1f is the union of all five bits.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x13 is 0x10 | 0x2 | 0x1. Example: only dateString changed gives 0x2; 0x2 & 0x13 =
            // 0x2, so the date is read and set, while 0x2 & 0x15 = 0 leaves desc untouched.
            if ((dirtyFlags & 0x13L) != 0) {

                    if (Item != null) {
                        // read Item.dateString
                        ItemDateString = Item.getDateString();
                    }
            }
            // 0x15 is 0x10 | 0x4 | 0x1: the desc bit plus the two refresh-everything bits.
            if ((dirtyFlags & 0x15L) != 0) {

                    if (Item != null) {
                        // read Item.desc
                        ItemDesc = Item.getDesc();
                    }
            }
            // 0x19 is 0x10 | 0x8 | 0x1, for title.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (Item != null) {
                        // read Item.title
                        ItemTitle = Item.getTitle();
                    }
            }
            // The handlers depend only on which item is bound, not on any property, so only a new
            // item or full refresh (0x11) rebinds them.
            if ((dirtyFlags & 0x11L) != 0) {

                    // Each cached runnable is created once, pointed at the current item by
                    // setValue and returned; setValue would return null for a null item, though
                    // this branch already skips that case.
                    if (Item != null) {
                        // read Item::click
                        ItemClickJavaLangRunnable = (((mItemClickRunnable == null) ? (mItemClickRunnable = new RunnableImpl()) : mItemClickRunnable).setValue(Item));
                        // read Item::cancelMeeting
                        ItemCancelMeetingJavaLangRunnable = (((mItemCancelMeetingRunnable == null) ? (mItemCancelMeetingRunnable = new RunnableImpl1()) : mItemCancelMeetingRunnable).setValue(Item));
                    }
            }
        }
        // Views are written only after all reads, in a second set of checks that repeats each
        // mask.
        if ((dirtyFlags & 0x11L) != 0) {

            // The card root gets Item.click and the cancel button gets Item.cancelMeeting; both
            // are null when no item is bound.
            BindingViewAdapters.bindOnClick(this.mboundView0, ItemClickJavaLangRunnable);
            BindingViewAdapters.bindOnClick(this.cancelButton, ItemCancelMeetingJavaLangRunnable);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            TextViewBindingAdapter.setText(this.date, ItemDateString);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            TextViewBindingAdapter.setText(this.desc, ItemDesc);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.title, ItemTitle);
        }
    }
        @NonNull
        public static ItemMyMeetingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
            // Uses the default DataBindingComponent; the four-argument overload inflates
            // item_my_meeting through DataBindingUtil, which returns this binding type.
            return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        public static ItemMyMeetingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
            return (ItemMyMeetingBinding)DataBindingUtil.<ItemMyMeetingBinding>inflate(inflater, R.layout.item_my_meeting, root, attachToRoot, bindingComponent);
        }
        @NonNull
        public static ItemMyMeetingBinding inflate(@NonNull android.view.LayoutInflater inflater) {
            return inflate(inflater, DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        public static ItemMyMeetingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
            // Inflates with no parent and without attaching, then goes through bind so the root
            // tag is checked.
            return bind(inflater.inflate(R.layout.item_my_meeting, null, false), bindingComponent);
        }
        @NonNull
        public static ItemMyMeetingBinding bind(@NonNull android.view.View view) {
            return bind(view, DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        public static ItemMyMeetingBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
            // The root of item_my_meeting must carry this tag; a view from any other layout throws
            // a RuntimeException that names the tag it found.
            if (!"layout/item_my_meeting_0".equals(view.getTag())) {
                throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
            }
            return new ItemMyMeetingBinding(bindingComponent, view);
        }
    /**
     * Holds the item that card clicks are forwarded to; setValue returns this, or null for a null
     * item, so the view then gets no handler.
     */
    public static class RunnableImpl implements Runnable {
        private MyMeetingItemViewModel value;
        public RunnableImpl setValue(MyMeetingItemViewModel value) {
            this.value = value;
            return ((value == null) ? null : this);
        }
        @Override
        public void run() {
            value.click();
        }
    }
    /**
     * Same pattern as RunnableImpl, but run calls cancelMeeting; it is used for the cancel button.
     */
    public static class RunnableImpl1 implements Runnable {
        private MyMeetingItemViewModel value;
        public RunnableImpl1 setValue(MyMeetingItemViewModel value) {
            this.value = value;
            return ((value == null) ? null : this);
        }
        @Override
        public void run() {
            value.cancelMeeting();
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item.dateString
        flag 2 (0x4L): item.desc
        flag 3 (0x8L): item.title
        flag 4 (0x10L): null
    flag mapping end*/
}
