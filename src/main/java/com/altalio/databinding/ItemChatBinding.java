/*
 * Binds one chat row, item_chat, to a ChatsItemViewModel: avatar, title, last message, unread
 * count, a mute icon and a click on the whole row. The item is observed at local slot 0, and each
 * of its property notifications sets its own bit. executeBindings reads and applies only the
 * properties whose bit, or the item or full-refresh bit, is set. Rebinding a recycled row to
 * another item goes through setItem, which moves the listener and forces every property to
 * refresh.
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
import com.altalio.features.chat.viewmodel.ChatsItemViewModel;

/**
 * Bits 0x1 to 0x20 track the item and its five properties and 0x40 forces a full pass; each view's
 * mask is its property bit plus 0x1 and 0x40, for example 0x43 for the avatar.
 */
public class ItemChatBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView lastMessage;
    @NonNull
    public final TextView unread;
    @NonNull
    public final ImageView mute;
    @Nullable
    private ChatsItemViewModel mItem;
    /**
     * One click handler per binding, retargeted on each item change rather than reallocated.
     */
    private RunnableImpl mItemClickRunnable;
    private long mDirtyFlags = -1L;

    public ItemChatBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, used by setItem for the item.
        super(bindingComponent, root, 1);
        // Six slots in layout order: the root row, then avatar, title, last message, unread and
        // mute.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.avatar = (android.widget.ImageView) bindings[1];
        this.avatar.setTag(null);
        this.title = (android.widget.TextView) bindings[2];
        this.title.setTag(null);
        this.lastMessage = (android.widget.TextView) bindings[3];
        this.lastMessage.setTag(null);
        this.unread = (android.widget.TextView) bindings[4];
        this.unread.setTag(null);
        this.mute = (android.widget.ImageView) bindings[5];
        this.mute.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is in every mask, so the first pass binds all six views even before an item
                // is set, leaving texts null and the click handler null.
                mDirtyFlags = 0x40L;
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
            setItem((ChatsItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable ChatsItemViewModel Item) {
        // Moves the property listener to the new item, so notifications from a recycled row's
        // previous item no longer mark this binding dirty.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 is in every mask, so a new item refreshes all views and the click handler.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public ChatsItemViewModel getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((ChatsItemViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each property id to one bit; for example, a lastMessage change sets 0x4, which matches
     * only the 0x45 mask, so only the last-message text is rewritten. Unknown ids return false and
     * trigger no rebind.
     */
    private boolean onChangeItem(ChatsItemViewModel Item, int fieldId) {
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
        else if (fieldId == BR.lastMessage) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.mute) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.unread) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Take and clear under the lock so that notifications arriving during this pass stay
            // recorded for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ItemAvatar = null;
        java.lang.String ItemLastMessage = null;
        boolean ItemMute = false;
        java.lang.String ItemTitle = null;
        java.lang.String ItemUnread = null;
        java.lang.Runnable ItemClickJavaLangRunnable = null;
        // Read once into a local, so every check below works on the same item reference.
        com.altalio.features.chat.viewmodel.ChatsItemViewModel Item = mItem;

        // Properties left unread stay null or false, which is also what a null item produces:
        // empty texts and a false mute flag.
        if ((dirtyFlags & 0x7fL) != 0) {
            if ((dirtyFlags & 0x43L) != 0) {

                    if (Item != null) {
                        // read Item.avatar
                        ItemAvatar = Item.getAvatar();
                    }
            }
            if ((dirtyFlags & 0x45L) != 0) {

                    if (Item != null) {
                        // read Item.lastMessage
                        ItemLastMessage = Item.getLastMessage();
                    }
            }
            if ((dirtyFlags & 0x49L) != 0) {

                    if (Item != null) {
                        // read Item.mute
                        ItemMute = Item.isMute();
                    }
            }
            if ((dirtyFlags & 0x51L) != 0) {

                    if (Item != null) {
                        // read Item.title
                        ItemTitle = Item.getTitle();
                    }
            }
            if ((dirtyFlags & 0x61L) != 0) {

                    if (Item != null) {
                        // read Item.unread
                        ItemUnread = Item.getUnread();
                    }
            }
            // The click handler is rebuilt only for a new item or a full pass; setValue retargets
            // the shared instance, so older listeners on it also follow the new item.
            if ((dirtyFlags & 0x41L) != 0) {

                    if (Item != null) {
                        // read Item::click
                        ItemClickJavaLangRunnable = (((mItemClickRunnable == null) ? (mItemClickRunnable = new RunnableImpl()) : mItemClickRunnable).setValue(Item));
                    }
            }
        }
        // Each view is written under the same mask used to read its value, so it is only touched
        // when that value was recomputed.
        if ((dirtyFlags & 0x41L) != 0) {

            BindingViewAdapters.bindOnClick(this.mboundView0, ItemClickJavaLangRunnable);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            // The avatar string goes to the round-image helper; with a null item it receives null.
            BindingViewAdapters.bindRoundImage(this.avatar, ItemAvatar);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            TextViewBindingAdapter.setText(this.lastMessage, ItemLastMessage);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            // Mute is a boolean handed to the visibility helper rather than text.
            BindingViewAdapters.setVisibility(this.mute, ItemMute);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            TextViewBindingAdapter.setText(this.title, ItemTitle);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            TextViewBindingAdapter.setText(this.unread, ItemUnread);
        }
    }
        @NonNull
        public static ItemChatBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
            return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        public static ItemChatBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
            return (ItemChatBinding)DataBindingUtil.<ItemChatBinding>inflate(inflater, R.layout.item_chat, root, attachToRoot, bindingComponent);
        }
        @NonNull
        public static ItemChatBinding inflate(@NonNull android.view.LayoutInflater inflater) {
            return inflate(inflater, DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        public static ItemChatBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
            return bind(inflater.inflate(R.layout.item_chat, null, false), bindingComponent);
        }
        @NonNull
        public static ItemChatBinding bind(@NonNull android.view.View view) {
            return bind(view, DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        public static ItemChatBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
            // Throws for a view whose root tag does not name item_chat, so only rows inflated from
            // this layout can be bound.
            if (!"layout/item_chat_0".equals(view.getTag())) {
                throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
            }
            return new ItemChatBinding(bindingComponent, view);
        }
    public static class RunnableImpl implements Runnable {
        private ChatsItemViewModel value;
        /**
         * Returns null for a null item so no click action is passed on; otherwise it retargets and
         * returns itself.
         */
        public RunnableImpl setValue(ChatsItemViewModel value) {
            this.value = value;
            return ((value == null) ? null : this);
        }
        @Override
        public void run() {
            // Calls click on the item held since the last setValue.
            value.click();
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item.avatar
        flag 2 (0x4L): item.lastMessage
        flag 3 (0x8L): item.mute
        flag 4 (0x10L): item.title
        flag 5 (0x20L): item.unread
        flag 6 (0x40L): null
    flag mapping end*/
}
