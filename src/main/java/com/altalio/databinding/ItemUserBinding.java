/*
 * Binds a user row to a UserItemViewModel: the avatar string goes to a round image loader, the
 * name to a TextView, and a click on the row calls the model's click. setItem subscribes to the
 * model and sets the item bit. onChangeItem sets separate bits for avatar and name changes.
 * executeBindings takes and clears the bits under the lock and rewrites only the matching views,
 * with full refresh (0x8) and new item (0x1) reaching all of them.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altalio.BR;
import com.altalio.R;
import com.altalio.binding.BindingViewAdapters;
import com.altalio.viewModels.UserItemViewModel;

public class ItemUserBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final TextView name;
    @Nullable
    private UserItemViewModel mItem;
    /**
     * Cached click Runnable, reused across rebinds and repointed at the current item.
     */
    private RunnableImpl mItemClickRunnable;
    /**
     * Bits per the mapping below: 0x1 new item or all properties, 0x2 avatar, 0x4 name, 0x8 full
     * refresh; -1 is replaced by invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ItemUserBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable local field, the item at id 0.
        super(bindingComponent, root, 1);
        // Three tagged views, returned in tag order; no includes or id-only views exist.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.avatar = (android.widget.ImageView) bindings[1];
        this.avatar.setTag(null);
        this.name = (android.widget.TextView) bindings[2];
        this.name.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 reaches every mask in executeBindings (0xb, 0xd, 0x9).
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
        boolean variableSet = true;
        // Other variable ids return false and leave the binding unchanged.
        if (BR.item == variableId) {
            setItem((UserItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable UserItemViewModel Item) {
        // Moves the change subscription to the new model, or drops it for null, before storing it.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public UserItemViewModel getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((UserItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(UserItemViewModel Item, int fieldId) {
        // BR._all is treated as a new item, so every view is refreshed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.avatar) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.name) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Properties no view reads return false and trigger no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset together so a change during this pass sets new bits and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ItemAvatar = null;
        java.lang.String ItemName = null;
        java.lang.Runnable ItemClickJavaLangRunnable = null;
        // A null item leaves the avatar and name null and removes the click handler.
        com.altalio.viewModels.UserItemViewModel Item = mItem;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xb is 0x8 | 0x2 | 0x1. Example: only name changed gives 0x4; 0x4 & 0xb = 0 skips
            // the avatar, while 0x4 & 0xd = 0x4 updates the name.
            if ((dirtyFlags & 0xbL) != 0) {

                    if (Item != null) {
                        // read Item.avatar
                        ItemAvatar = Item.getAvatar();
                    }
            }
            // 0xd is 0x8 | 0x4 | 0x1, for name.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (Item != null) {
                        // read Item.name
                        ItemName = Item.getName();
                    }
            }
            // The click handler depends only on which item is bound, so only 0x9 (new item or full
            // refresh) rebinds it.
            if ((dirtyFlags & 0x9L) != 0) {

                    if (Item != null) {
                        // read Item::click
                        ItemClickJavaLangRunnable = (((mItemClickRunnable == null) ? (mItemClickRunnable = new RunnableImpl()) : mItemClickRunnable).setValue(Item));
                    }
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // The whole row is clickable; the handler is null when no item is bound.
            BindingViewAdapters.bindOnClick(this.mboundView0, ItemClickJavaLangRunnable);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // bindRoundImage receives the avatar string, or null when no item is bound.
            BindingViewAdapters.bindRoundImage(this.avatar, ItemAvatar);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.name, ItemName);
        }
    }
        @NonNull
        public static ItemUserBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
            return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        public static ItemUserBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
            return (ItemUserBinding)DataBindingUtil.<ItemUserBinding>inflate(inflater, R.layout.item_user, root, attachToRoot, bindingComponent);
        }
        @NonNull
        public static ItemUserBinding inflate(@NonNull android.view.LayoutInflater inflater) {
            return inflate(inflater, DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        public static ItemUserBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
            // Inflates with no parent and without attaching, then runs the same tag check as bind.
            return bind(inflater.inflate(R.layout.item_user, null, false), bindingComponent);
        }
        @NonNull
        public static ItemUserBinding bind(@NonNull android.view.View view) {
            return bind(view, DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        public static ItemUserBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
            // Only a root tagged for item_user is accepted; any other view throws a
            // RuntimeException naming the tag found.
            if (!"layout/item_user_0".equals(view.getTag())) {
                throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
            }
            return new ItemUserBinding(bindingComponent, view);
        }
    /**
     * Forwards a row click to click on the item last given; setValue returns null for a null item
     * so the row gets no handler.
     */
    public static class RunnableImpl implements Runnable {
        private UserItemViewModel value;
        public RunnableImpl setValue(UserItemViewModel value) {
            this.value = value;
            return ((value == null) ? null : this);
        }
        @Override
        public void run() {
            value.click();
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item.avatar
        flag 2 (0x4L): item.name
        flag 3 (0x8L): null
    flag mapping end*/
}
