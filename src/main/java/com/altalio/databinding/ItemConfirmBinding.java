/*
 * Binds a ConfirmItemViewModel to the item_confirm layout. It sets the user name text, passes the
 * link to bindRoundImage for the ava view, shows or hides hiddenContainer from the hidden flag,
 * and gives click actions to the avatar and two buttons. setItem and the item's property-change
 * callbacks set bits in mDirtyFlags and request a rebind: 0x1 for a new item, 0x2 for hidden, 0x4
 * for link, 0x8 for userName and 0x10 for a full invalidation. executeBindings later takes and
 * clears those bits and updates only the views whose bits are set. The static inflate and bind
 * methods build instances from the layout or from an existing view tree.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altalio.BR;
import com.altalio.R;
import com.altalio.binding.BindingViewAdapters;
import com.altalio.viewModels.ConfirmItemViewModel;

public class ItemConfirmBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    
    @NonNull
    public final Button button5;
    @NonNull
    private final CardView rootCard;
    @NonNull
    private final LinearLayout hiddenContainer;
    @NonNull
    private final TextView userNameView;
    @NonNull
    private final Button approveButton;
    @NonNull
    public final ImageView ava;
    @Nullable
    private ConfirmItemViewModel mItem;
    /**
     * Each runnable is created on first use and then reused, with setValue swapping in the current
     * item on every bind.
     */
    private RunnableImpl mItemRejectRunnable;
    private RunnableImpl1 mItemApproveRunnable;
    private RunnableImpl2 mItemGoProfileRunnable;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x10, so
     * the first executeBindings refreshes all views.
     */
    private long mDirtyFlags = -1L;

    public ItemConfirmBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves a single observable slot, which setItem fills with the item through
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        // Maps the 6 tagged views of the layout, and each array index is fixed by the layout:
        // index 0 is the root card and 5 is button5.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ava = (android.widget.ImageView) bindings[2];
        this.ava.setTag(null);
        this.button5 = (android.widget.Button) bindings[5];
        this.button5.setTag(null);
        this.rootCard = (android.support.v7.widget.CardView) bindings[0];
        this.rootCard.setTag(null);
        this.hiddenContainer = (android.widget.LinearLayout) bindings[1];
        this.hiddenContainer.setTag(null);
        this.userNameView = (android.widget.TextView) bindings[3];
        this.userNameView.setTag(null);
        this.approveButton = (android.widget.Button) bindings[4];
        this.approveButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x10 lies inside every mask in executeBindings
                // (0x11, 0x13, 0x15, 0x19), so this one bit refreshes every view.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including a full invalidation, counts as pending until executeBindings
            // zeroes the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.item is accepted; any other id changes nothing and returns false.
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((ConfirmItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable ConfirmItemViewModel item) {
        // Registers the new item in slot 0 so its property changes arrive at onFieldChange with
        // localFieldId 0.
        updateRegistration(0, item);
        this.mItem = item;
        synchronized(this) {
            // Bit 0x1 is in every read mask, so a new item, or null, refreshes every bound view on
            // the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public ConfirmItemViewModel getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, so any other id is reported as not handled.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((ConfirmItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(ConfirmItemViewModel Item, int fieldId) {
        // BR._all marks the whole item dirty and shares bit 0x1 with setItem. Each other field
        // id sets only the bit that its read in executeBindings checks.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.hidden) {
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
        else if (fieldId == BR.userName) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Other field ids return false and set no bits, so they cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags in one locked step keeps any bits set by changes
            // during this pass for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ItemLink = null;
        java.lang.Runnable ItemGoProfileRunnable = null;
        java.lang.Runnable ItemApproveRunnable = null;
        int ItemHiddenViewGONEViewVISIBLE = 0;
        // The item is read once into a local so that every view in this pass uses the same item.
        com.altalio.viewModels.ConfirmItemViewModel Item = mItem;
        java.lang.String ItemUserName = null;
        java.lang.Runnable ItemRejectRunnable = null;
        boolean ItemHidden = false;

        // 0x1f covers bits 0x1 to 0x10; when none is set, no getter on the item is called.
        if ((dirtyFlags & 0x1fL) != 0) {
            // читать все переменные
            if ((dirtyFlags & 0x11L) != 0) {

                    // With a null item the three runnables stay null, so the click bindings below
                    // receive null for all three views.
                    if (Item != null) {
                        // read Item.goProfile
                        ItemGoProfileRunnable = (((mItemGoProfileRunnable == null) ? (mItemGoProfileRunnable = new RunnableImpl2()) : mItemGoProfileRunnable).setValue(Item));
                        // read Item.reject
                        ItemRejectRunnable = (((mItemRejectRunnable == null) ? (mItemRejectRunnable = new RunnableImpl()) : mItemRejectRunnable).setValue(Item));
                        // read Item.approve
                        ItemApproveRunnable = (((mItemApproveRunnable == null) ? (mItemApproveRunnable = new RunnableImpl1()) : mItemApproveRunnable).setValue(Item));
                    }
            }
            if ((dirtyFlags & 0x13L) != 0) {

                    // 0x13 means a new item, a hidden change or a full invalidation. A null item
                    // leaves ItemHidden false, so the container is set to VISIBLE.
                    if (Item != null) {
                        // read Item.hidden
                        ItemHidden = Item.getHidden();
                    }
                if((dirtyFlags & 0x13L) != 0) {
                    if(ItemHidden) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read Item.hidden ? View.GONE : View.VISIBLE
                    ItemHiddenViewGONEViewVISIBLE = ((ItemHidden) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // 0x15 means a new item, a link change or a full invalidation, and a null item yields
            // a null link.
            if ((dirtyFlags & 0x15L) != 0) {

                    if (Item != null) {
                        // read Item.link
                        ItemLink = Item.getLink();
                    }
            }
            // 0x19 means a new item, a userName change or a full invalidation, and a null item
            // yields null text.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (Item != null) {
                        // read Item.userName
                        ItemUserName = Item.getUserName();
                    }
            }
        }
        // Each view write below uses the same mask as its read above, so a setter runs only when
        // its value was just re-read.
        if ((dirtyFlags & 0x15L) != 0) {

            com.altalio.binding.BindingViewAdapters.bindRoundImage(this.ava, ItemLink);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // The avatar calls goProfile, button5 calls reject and approveButton calls approve.
            BindingViewAdapters.bindOnClick(this.ava, ItemGoProfileRunnable);
            BindingViewAdapters.bindOnClick(this.button5, ItemRejectRunnable);
            BindingViewAdapters.bindOnClick(this.approveButton, ItemApproveRunnable);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            this.hiddenContainer.setVisibility(ItemHiddenViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.userNameView, ItemUserName);
        }
    }
        @NonNull
        public static ItemConfirmBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
            return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        public static ItemConfirmBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
            // DataBindingUtil inflates item_confirm and returns its binding; attachToRoot decides
            // whether the new view is added to root.
            return (ItemConfirmBinding)DataBindingUtil.<ItemConfirmBinding>inflate(inflater, R.layout.item_confirm, root, attachToRoot, bindingComponent);
        }
        @NonNull
        public static ItemConfirmBinding inflate(@NonNull android.view.LayoutInflater inflater) {
            return inflate(inflater, DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        public static ItemConfirmBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
            // Inflates with no parent and without attaching, then relies on bind to check the root
            // tag.
            return bind(inflater.inflate(R.layout.item_confirm, null, false), bindingComponent);
        }
        @NonNull
        public static ItemConfirmBinding bind(@NonNull android.view.View view) {
            return bind(view, DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        public static ItemConfirmBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
            // The root view's tag must equal the layout tag of item_confirm; any other tag, null
            // included, throws.
            if (!"layout/item_confirm_0".equals(view.getTag())) {
                throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
            }
            return new ItemConfirmBinding(bindingComponent, view);
        }
    /**
     * setValue returns itself only for a non-null item, and executeBindings calls it only with a
     * non-null item, so a runnable bound to a view always has an item when run calls approve.
     */
    public static class RunnableImpl1 implements Runnable {
        private ConfirmItemViewModel value;
        public RunnableImpl1 setValue(ConfirmItemViewModel value) {
            this.value = value;
            return ((value == null) ? null : this);
        }
        @Override
        public void run() {
            value.approve();
        }
    }
    /**
     * Same pattern as RunnableImpl1, calling goProfile; it is bound to the avatar.
     */
    public static class RunnableImpl2 implements Runnable {
        private ConfirmItemViewModel value;
        public RunnableImpl2 setValue(ConfirmItemViewModel value) {
            this.value = value;
            return ((value == null) ? null : this);
        }
        @Override
        public void run() {
            value.goProfile();
        }
    }
    /**
     * Same pattern as RunnableImpl1, calling reject; it is bound to button5.
     */
    public static class RunnableImpl implements Runnable {
        private ConfirmItemViewModel value;
        public RunnableImpl setValue(ConfirmItemViewModel value) {
            this.value = value;
            return ((value == null) ? null : this);
        }
        @Override
        public void run() {
            value.reject();
        }
    }
}
