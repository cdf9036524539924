/*
 * Binds one chat message row, item_message, to a MessageViewModel: sender name, text, avatar
 * image, and an avatar click that opens the profile handler. The row is aligned by whether the
 * message is the user's own. The item is observed at local slot 0, and each property notification
 * sets its own dirty bit. executeBindings reads only properties whose bit, the item bit or the
 * full-refresh bit is set, then applies them view by view. isMine drives both the row gravity and
 * whether the avatar is shown.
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
import com.altalio.features.chat.viewmodel.MessageViewModel;

public class ItemMessageBinding extends ViewDataBinding {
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
    @NonNull
    public final TextView text;
    @Nullable
    private MessageViewModel mItem;
    /**
     * One reusable click handler, retargeted to the current item on each item change.
     */
    private RunnableImpl mItemGoProfileRunnable;
    private long mDirtyFlags = -1L;

    public ItemMessageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, used by setItem for the message item.
        super(bindingComponent, root, 1);
        // Four slots in layout order: root row, avatar, name and text.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.avatar = (android.widget.ImageView) bindings[1];
        this.avatar.setTag(null);
        this.name = (android.widget.TextView) bindings[2];
        this.name.setTag(null);
        this.text = (android.widget.TextView) bindings[3];
        this.text.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is in every mask below, so the first pass binds every view even without an
                // item.
                mDirtyFlags = 0x20L;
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
        if (BR.item == variableId) {
            setItem((MessageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable MessageViewModel Item) {
        // Moves the property listener to the new item, so notifications from an earlier item stop
        // dirtying this row.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 is in every mask, so a new item refreshes gravity, avatar visibility and
            // image, name, text and the click handler.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public MessageViewModel getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((MessageViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Each property id sets one bit; an isMine change sets 0x4, which matches only the 0x25 mask,
     * so gravity and avatar visibility are redone but the image and texts are not. Unknown ids
     * return false.
     */
    private boolean onChangeItem(MessageViewModel Item, int fieldId) {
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
        else if (fieldId == BR.isMine) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.name) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.text) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Take and clear under the lock so notifications arriving during this pass are kept
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ItemAvatar = null;
        boolean ItemIsMine = false;
        int ItemIsMineGravityENDGravitySTART = 0;
        int ItemIsMineViewGONEViewVISIBLE = 0;
        java.lang.String ItemName = null;
        java.lang.String ItemText = null;
        java.lang.Runnable ItemGoProfileJavaLangRunnable = null;
        com.altalio.features.chat.viewmodel.MessageViewModel Item = mItem;

        // With a null item every value keeps its default: null strings, a null handler and isMine
        // false.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x23L) != 0) {

                    if (Item != null) {
                        // read Item.avatar
                        ItemAvatar = Item.getAvatar();
                    }
            }
            // Worked: isMine true gives Gravity.END and View.GONE, pushing the row to the end and
            // hiding the avatar; false, including a null item, gives Gravity.START and
            // View.VISIBLE.
            if ((dirtyFlags & 0x25L) != 0) {

                    if (Item != null) {
                        // read Item.isMine
                        ItemIsMine = Item.isMine;
                    }
                if((dirtyFlags & 0x25L) != 0) {
                    if(ItemIsMine) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read Item.isMine ? Gravity.END : Gravity.START
                    ItemIsMineGravityENDGravitySTART = ((ItemIsMine) ? (android.view.Gravity.END) : (android.view.Gravity.START));
                    // read Item.isMine ? View.GONE : View.VISIBLE
                    ItemIsMineViewGONEViewVISIBLE = ((ItemIsMine) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x29L) != 0) {

                    if (Item != null) {
                        // read Item.name
                        ItemName = Item.getName();
                    }
            }
            if ((dirtyFlags & 0x31L) != 0) {

                    if (Item != null) {
                        // read Item.text
                        ItemText = Item.getText();
                    }
            }
            // The profile handler is rebuilt only for a new item or a full pass; retargeting the
            // shared instance also redirects any listener that already holds it.
            if ((dirtyFlags & 0x21L) != 0) {

                    if (Item != null) {
                        // read Item::goProfile
                        ItemGoProfileJavaLangRunnable = (((mItemGoProfileRunnable == null) ? (mItemGoProfileRunnable = new RunnableImpl()) : mItemGoProfileRunnable).setValue(Item));
                    }
            }
        }
        if ((dirtyFlags & 0x25L) != 0) {

            // Visibility is applied before the image and click bindings on the same avatar; all
            // three run for a new item, but an isMine change alone touches only gravity and
            // visibility.
            this.mboundView0.setGravity(ItemIsMineGravityENDGravitySTART);
            this.avatar.setVisibility(ItemIsMineViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            // The image is bound whether or not the avatar is currently hidden.
            BindingViewAdapters.bindRoundImage(this.avatar, ItemAvatar);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            // With a null item the handler passed here is null.
            BindingViewAdapters.bindOnClick(this.avatar, ItemGoProfileJavaLangRunnable);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            TextViewBindingAdapter.setText(this.name, ItemName);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.text, ItemText);
        }
    }
        @NonNull
        public static ItemMessageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
            return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        public static ItemMessageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
            return (ItemMessageBinding)DataBindingUtil.<ItemMessageBinding>inflate(inflater, R.layout.item_message, root, attachToRoot, bindingComponent);
        }
        @NonNull
        public static ItemMessageBinding inflate(@NonNull android.view.LayoutInflater inflater) {
            return inflate(inflater, DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        public static ItemMessageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
            return bind(inflater.inflate(R.layout.item_message, null, false), bindingComponent);
        }
        @NonNull
        public static ItemMessageBinding bind(@NonNull android.view.View view) {
            return bind(view, DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        public static ItemMessageBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
            // Rejects any view whose root tag does not name item_message.
            if (!"layout/item_message_0".equals(view.getTag())) {
                throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
            }
            return new ItemMessageBinding(bindingComponent, view);
        }
    public static class RunnableImpl implements Runnable {
        private MessageViewModel value;
        /**
         * Returns null for a null item so no handler is passed on; otherwise it retargets and
         * returns itself.
         */
        public RunnableImpl setValue(MessageViewModel value) {
            this.value = value;
            return ((value == null) ? null : this);
        }
        @Override
        public void run() {
            // Forwards to the item held since the last setValue.
            value.goProfile();
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item.avatar
        flag 2 (0x4L): item.isMine
        flag 3 (0x8L): item.name
        flag 4 (0x10L): item.text
        flag 5 (0x20L): null
        flag 6 (0x40L): item.isMine ? Gravity.END : Gravity.START
        flag 7 (0x80L): item.isMine ? Gravity.END : Gravity.START
        flag 8 (0x100L): item.isMine ? View.GONE : View.VISIBLE
        flag 9 (0x200L): item.isMine ? View.GONE : View.VISIBLE
    flag mapping end*/
}
