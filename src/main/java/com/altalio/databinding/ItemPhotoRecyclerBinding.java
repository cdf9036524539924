/*
 * Binds a photo cell to a PhotoItemViewModel. It loads the image from the model's link, and passes
 * the model's editable flag to BindingViewAdapters.setVisibility for the inner LinearLayout. It
 * also wires the make-avatar and delete buttons to setAvatar and deletePhoto. setItem subscribes
 * to the model and sets a dirty bit, and onChangeItem maps editable and link changes to their own
 * bits. executeBindings takes and clears all bits under the lock and updates only the views whose
 * masks match. The dirty bit set in mDirtyFlags is the only state shared between these steps.
 */
package com.altalio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.altalio.BR;
import com.altalio.R;
import com.altalio.binding.BindingViewAdapters;
import com.altalio.features.profile.viewmodel.PhotoItemViewModel;

public class ItemPhotoRecyclerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final ImageView photo;
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    public final Button makeAvatarButton;
    @NonNull
    public final Button deleteButton;
    @Nullable
    private PhotoItemViewModel mItem;
    /**
     * One cached Runnable per button, reused across rebinds and repointed at the current item.
     */
    private RunnableImpl mItemSetAvatarRunnable;
    private RunnableImpl1 mItemDeletePhotoRunnable;
    /**
     * Pending-update bits per the flag mapping below: 0x1 new item or all properties, 0x2
     * editable, 0x4 link, 0x8 full refresh. The -1 start value is replaced by invalidateAll in the
     * constructor.
     */
    private long mDirtyFlags = -1L;

    public ItemPhotoRecyclerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable local field: the item, registered under id 0 in setItem.
        super(bindingComponent, root, 1);
        // Five tagged views come back in tag order; with no includes and no id-only views, both
        // static tables are null.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.photo = (android.widget.ImageView) bindings[1];
        this.photo.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.makeAvatarButton = (android.widget.Button) bindings[3];
        this.makeAvatarButton.setTag(null);
        this.deleteButton = (android.widget.Button) bindings[4];
        this.deleteButton.setTag(null);
        setRootTag(root);
        // Forces a full first pass so every view is set even with no item.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone falls inside every mask used in executeBindings (0xb, 0xd, 0x9), so
                // all views are refreshed.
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
        // Only the item variable belongs to this layout; other ids return false and nothing is
        // stored.
        if (BR.item == variableId) {
            setItem((PhotoItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable PhotoItemViewModel Item) {
        // Moves the change subscription to the new model, or drops it for null, before storing it.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        // Only schedules executeBindings, so repeated sets before the next frame are merged into
        // one pass.
        super.requestRebind();
    }
    @Nullable
    public PhotoItemViewModel getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((PhotoItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(PhotoItemViewModel Item, int fieldId) {
        // BR._all is treated like a new item (0x1), so every view is refreshed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.editable) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.link) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Other properties return false and cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits together under the lock means a change during this pass
        // sets new bits and triggers a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used when no item is bound: editable false, link null, both handlers null.
        boolean ItemEditable = false;
        java.lang.String ItemLink = null;
        java.lang.Runnable ItemSetAvatarJavaLangRunnable = null;
        java.lang.Runnable ItemDeletePhotoJavaLangRunnable = null;
        com.altalio.features.profile.viewmodel.PhotoItemViewModel Item = mItem;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xb is 0x8 | 0x2 | 0x1. Example: only link changed gives 0x4; 0x4 & 0xb = 0 skips
            // editable, while 0x4 & 0xd = 0x4 reloads the image.
            if ((dirtyFlags & 0xbL) != 0) {

                    if (Item != null) {
                        // read Item.editable
                        ItemEditable = Item.isEditable();
                    }
            }
            // 0xd is 0x8 | 0x4 | 0x1, for link.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (Item != null) {
                        // read Item.link
                        ItemLink = Item.getLink();
                    }
            }
            // The handlers depend only on which item is bound, so only a new item or full refresh
            // (0x9) rebinds them.
            if ((dirtyFlags & 0x9L) != 0) {

                    // setValue returns the cached runnable pointed at this item; for a null item
                    // it would return null, but this branch skips null.
                    if (Item != null) {
                        // read Item::setAvatar
                        ItemSetAvatarJavaLangRunnable = (((mItemSetAvatarRunnable == null) ? (mItemSetAvatarRunnable = new RunnableImpl()) : mItemSetAvatarRunnable).setValue(Item));
                        // read Item::deletePhoto
                        ItemDeletePhotoJavaLangRunnable = (((mItemDeletePhotoRunnable == null) ? (mItemDeletePhotoRunnable = new RunnableImpl1()) : mItemDeletePhotoRunnable).setValue(Item));
                    }
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // The LinearLayout at index 2 of the bindings receives editable, which is false when
            // no item is bound.
            BindingViewAdapters.setVisibility(this.mboundView2, ItemEditable);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // bindImage receives a null link when no item is bound.
            BindingViewAdapters.bindImage(this.photo, ItemLink);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // Both buttons get null handlers when there is no item.
            BindingViewAdapters.bindOnClick(this.makeAvatarButton, ItemSetAvatarJavaLangRunnable);
            BindingViewAdapters.bindOnClick(this.deleteButton, ItemDeletePhotoJavaLangRunnable);
        }
    }
        @NonNull
        public static ItemPhotoRecyclerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
            return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        public static ItemPhotoRecyclerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
            // Inflates item_photo_recycler through DataBindingUtil, which returns this binding
            // type.
            return (ItemPhotoRecyclerBinding)DataBindingUtil.<ItemPhotoRecyclerBinding>inflate(inflater, R.layout.item_photo_recycler, root, attachToRoot, bindingComponent);
        }
        @NonNull
        public static ItemPhotoRecyclerBinding inflate(@NonNull android.view.LayoutInflater inflater) {
            return inflate(inflater, DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        public static ItemPhotoRecyclerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
            // Inflates without a parent or attaching, then goes through bind so the root tag is
            // checked.
            return bind(inflater.inflate(R.layout.item_photo_recycler, null, false), bindingComponent);
        }
        @NonNull
        public static ItemPhotoRecyclerBinding bind(@NonNull android.view.View view) {
            return bind(view, DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        public static ItemPhotoRecyclerBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
            // A root without this tag did not come from item_photo_recycler, and a
            // RuntimeException naming the found tag is thrown.
            if (!"layout/item_photo_recycler_0".equals(view.getTag())) {
                throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
            }
            return new ItemPhotoRecyclerBinding(bindingComponent, view);
        }
    /**
     * Forwards a click on the make-avatar button to setAvatar on the item it was last given;
     * setValue returns null for a null item.
     */
    public static class RunnableImpl implements Runnable {
        private PhotoItemViewModel value;
        public RunnableImpl setValue(PhotoItemViewModel value) {
            this.value = value;
            return ((value == null) ? null : this);
        }
        @Override
        public void run() {
            value.setAvatar();
        }
    }
    /**
     * Same as RunnableImpl, but run calls deletePhoto for the delete button.
     */
    public static class RunnableImpl1 implements Runnable {
        private PhotoItemViewModel value;
        public RunnableImpl1 setValue(PhotoItemViewModel value) {
            this.value = value;
            return ((value == null) ? null : this);
        }
        @Override
        public void run() {
            value.deletePhoto();
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item.editable
        flag 2 (0x4L): item.link
        flag 3 (0x8L): null
    flag mapping end*/
}
