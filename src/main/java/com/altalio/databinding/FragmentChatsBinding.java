/*
 * Connects the chats screen layout to a ChatsViewModel. The constructor locates the views and an
 * included loader layout, setChatVM stores the view model and marks it dirty, and executeBindings
 * later pushes its values into the views. Three observables are watched through local field ids 0
 * (loader view model), 1 (items list) and 2 (the chats view model). Their change callbacks only OR
 * bits into mDirtyFlags and return true, which the base class takes as the cue to schedule a
 * rebind. All state passes through mDirtyFlags, which is read and cleared under the instance lock,
 * so updates from any thread merge into the next pass.
 */
package com.altalio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altalio.BR;
import com.altalio.R;
import com.altalio.binding.BindingViewAdapters;
import com.altalio.features.chat.viewmodel.ChatsItemViewModel;
import com.altalio.features.chat.viewmodel.ChatsViewModel;
import com.altalio.utils.Animations.ItemAnimatorManager;
import com.altalio.utils.ItemDecorationManager;
import com.altalio.utils.LayoutManagers;
import com.altalio.viewModels.LoaderViewModel;

public class FragmentChatsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final FrameLayout mboundView2;
    @Nullable
    private final ViewInfoLoadBinding mboundView21;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final Button mboundView4;
    @NonNull
    private final RecyclerView mboundView5;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Kept across passes so a rebind does not allocate a new listener; executeBindings creates it
     * on first need and afterwards only swaps the view model it calls.
     */
    private RunnableImpl mChatVMStartBillingJavaLangRunnable;
    private RunnableImpl1 mChatVMToolbarNavIconClickJavaLangRunnable;
    @Nullable
    private ChatsViewModel mChatVM;
    /**
     * Bit 1 is the loader view model, 2 the items list, 4 the chat view model, 8 needNolog and 16
     * full invalidation. Starting at -1 sets every bit, though the constructor's invalidateAll
     * replaces it with 16.
     */
    private long mDirtyFlags = -1L;

    static {
        // Seven binding slots: indices 0 to 5 are tagged views, and slot 6 holds the included
        // loader layout, which setIncludes attaches under the view at index 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        int[] includeIndexes = new int[]{6};
        int[] includeLayouts = new int[]{R.layout.view_info_load};
        sIncludes.setIncludes(2, new String[]{"view_info_load"}, includeIndexes, includeLayouts);
        sViewsWithIds = null;
    }

    public FragmentChatsBinding(@NonNull DataBindingComponent dataBindingComponent, @NonNull View view) {
        // The 3 is the number of observable local fields this binding can register, matching the
        // ids 0 to 2 used by updateRegistration.
        super(dataBindingComponent, view, 3);
        // mapBindings walks the view tree and fills the array by binding tag; each view's tag is
        // then cleared with setTag(null) so binding tags are not left on the views.
        Object[] bindings = FragmentChatsBinding.mapBindings(dataBindingComponent, view, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (FrameLayout)bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (ViewInfoLoadBinding)bindings[6];
        // Registered as a contained binding; executeBindings later hands it the loader view model
        // and runs its pass.
        this.setContainedBinding(this.mboundView21);
        this.mboundView3 = (TextView)bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (Button)bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (RecyclerView)bindings[5];
        this.mboundView5.setTag(null);
        this.toolbar = (Toolbar)bindings[1];
        this.toolbar.setTag(null);
        this.setRootTag(view);
        // Setting bit 16 here makes the first pass evaluate every group, including the one-time
        // RecyclerView setup.
        this.invalidateAll();
    }

    @NonNull
    public static FragmentChatsBinding bind(@NonNull View view) {
        return FragmentChatsBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentChatsBinding bind(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        // Only accepts a root whose tag names this layout; any other view, including one with no
        // tag, fails with a RuntimeException before the mapped views are cast.
        if (!"layout/fragment_chats_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentChatsBinding(dataBindingComponent, view);
    }

    @NonNull
    public static FragmentChatsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return FragmentChatsBinding.inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentChatsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable DataBindingComponent dataBindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind so the tag check
        // applies.
        return FragmentChatsBinding.bind(layoutInflater.inflate(R.layout.fragment_chats, null, false), dataBindingComponent);
    }

    @NonNull
    public static FragmentChatsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return FragmentChatsBinding.inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentChatsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable DataBindingComponent dataBindingComponent) {
        return (FragmentChatsBinding)DataBindingUtil.inflate(layoutInflater, R.layout.fragment_chats, viewGroup, attachToRoot, dataBindingComponent);
    }

    /**
     * BR._all is the library's id for all properties, and it sets bit 4, the same as replacing
     * the view model. BR.needNolog reaches only the needNolog group (mask 28). BR.items reaches
     * only the items group (mask 22).
     */
    private boolean onChangeChatVM(ChatsViewModel chatsViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags = 4L | this.mDirtyFlags;
            }
            return true;
        }
        if (fieldId == BR.needNolog) {
            synchronized (this) {
                this.mDirtyFlags = 8L | this.mDirtyFlags;
            }
            return true;
        }
        if (fieldId == BR.items) {
            synchronized (this) {
                this.mDirtyFlags = 2L | this.mDirtyFlags;
            }
            return true;
        }
        return false;
    }

    /**
     * A change reported by the list instance itself sets bit 2, so only the adapter group (mask
     * 22) reruns.
     */
    private boolean onChangeChatVMItems(ObservableArrayList<ChatsItemViewModel> observableArrayList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags = 2L | this.mDirtyFlags;
            }
            return true;
        }
        return false;
    }

    /**
     * Any property change on the loader view model sets bit 1, which only mask 21 covers, so only
     * the included loader layout is re-bound.
     */
    private boolean onChangeChatVMLoaderViewModel(LoaderViewModel loaderViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags = 1L | this.mDirtyFlags;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear in one locked step, so a change arriving while this pass runs sets
        // fresh bits and gets its own pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        LoaderViewModel loaderViewModel = null;
        Runnable startBillingRunnable = null;
        boolean needNolog = false;
        Runnable toolbarNavIconClickRunnable = null;
        boolean showRecycler = false;
        ObservableArrayList<ChatsItemViewModel> observableArrayList = null;
        ChatsViewModel chatsViewModel = this.mChatVM;
        // each bit of dirtyFlags marks a group of binding expressions to re-evaluate
        if ((dirtyFlags & 31L) != 0L) {
            // Mask 21 is bits 16, 4 and 1. updateRegistration moves the listener from the old
            // loader view model to the new one; with a null chat view model it registers null,
            // leaving nothing observed in slot 0.
            if ((dirtyFlags & 21L) != 0L) {
                if (chatsViewModel != null) {
                    loaderViewModel = chatsViewModel.loaderViewModel;
                }
                this.updateRegistration(0, loaderViewModel);
            }
            // The click runnables depend only on which view model is bound, so they refresh on
            // bits 16 or 4. With a null view model both stay null, and null is passed to
            // bindOnClick below.
            if ((dirtyFlags & 20L) != 0L && chatsViewModel != null) {
                RunnableImpl runnableImpl;
                if (this.mChatVMStartBillingJavaLangRunnable == null) {
                    runnableImpl = new RunnableImpl();
                    this.mChatVMStartBillingJavaLangRunnable = runnableImpl;
                } else {
                    runnableImpl = this.mChatVMStartBillingJavaLangRunnable;
                }
                startBillingRunnable = runnableImpl.setValue(chatsViewModel);
                RunnableImpl1 runnableImpl1;
                if (this.mChatVMToolbarNavIconClickJavaLangRunnable == null) {
                    runnableImpl1 = new RunnableImpl1();
                    this.mChatVMToolbarNavIconClickJavaLangRunnable = runnableImpl1;
                } else {
                    runnableImpl1 = this.mChatVMToolbarNavIconClickJavaLangRunnable;
                }
                toolbarNavIconClickRunnable = runnableImpl1.setValue(chatsViewModel);
            }
            // Example: if isNeedNolog() returns true, the text view and button receive true and
            // the RecyclerView receives false. With no view model, the defaults give false and
            // true.
            if ((dirtyFlags & 28L) != 0L) {
                if (chatsViewModel != null) {
                    needNolog = chatsViewModel.isNeedNolog();
                }
                showRecycler = !needNolog;
            }
            // Re-registers slot 1 on the current items list so that list changes route to
            // onChangeChatVMItems; a new list on the view model arrives through bit 2 or 4.
            if ((dirtyFlags & 22L) != 0L) {
                if (chatsViewModel != null) {
                    observableArrayList = chatsViewModel.items;
                }
                this.updateRegistration(1, observableArrayList);
            }
        }
        // The view writes below run only after every value is computed, each under the same mask
        // as its computation, so a view is touched only when an input it reads may have changed.
        if ((dirtyFlags & 21L) != 0L) {
            this.mboundView21.setViewModel(loaderViewModel);
        }
        if ((dirtyFlags & 28L) != 0L) {
            BindingViewAdapters.setVisibility(this.mboundView3, needNolog);
            BindingViewAdapters.setVisibility(this.mboundView4, needNolog);
            BindingViewAdapters.setVisibility(this.mboundView5, showRecycler);
        }
        if ((dirtyFlags & 20L) != 0L) {
            BindingViewAdapters.bindOnClick(this.mboundView4, startBillingRunnable);
            BindingViewAdapters.bindOnClick(this.toolbar, toolbarNavIconClickRunnable);
        }
        // Bit 16 is set only by invalidateAll, so the animator, divider decoration and linear
        // layout manager are installed once per full invalidation, not on data changes.
        if ((dirtyFlags & 16L) != 0L) {
            BindingViewAdapters.setAnimatorManager(this.mboundView5, ItemAnimatorManager.scaleInRight());
            BindingViewAdapters.setDecoratorManager(this.mboundView5, ItemDecorationManager.divider(ItemDecorationManager.VERTICAL, R.drawable.custom_devider));
            BindingViewAdapters.setLayoutManager(this.mboundView5, LayoutManagers.linear());
        }
        // Hands the current list, possibly null, to the adapter helper together with the item_chat
        // row layout and the BR.item variable id.
        if ((dirtyFlags & 22L) != 0L) {
            BindingViewAdapters.setAdapter(this.mboundView5, observableArrayList, R.layout.item_chat, BR.item, false);
        }
        // Runs the included loader binding's pending pass last, after it has received its view
        // model above.
        this.executeBindingsOn(this.mboundView21);
    }

    @Nullable
    public ChatsViewModel getChatVM() {
        return this.mChatVM;
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has dirty bits or the included loader binding does.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.mboundView21.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 16 lies in every mask, so it alone forces a full pass
            // and any other bits would be redundant.
            this.mDirtyFlags = 16L;
        }
        this.mboundView21.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids here match the first argument of updateRegistration: 0 is the loader view
        // model, 1 the items list and 2 the chat view model. Any other id is ignored.
        switch (localFieldId) {
            default: {
                return false;
            }
            case 0: {
                return this.onChangeChatVMLoaderViewModel((LoaderViewModel)object, fieldId);
            }
            case 1: {
                return this.onChangeChatVMItems((ObservableArrayList<ChatsItemViewModel>)object, fieldId);
            }
            // Case 2 has no body and leaves the switch, reaching the onChangeChatVM call below.
            case 2: 
        }
        return this.onChangeChatVM((ChatsViewModel)object, fieldId);
    }

    public void setChatVM(@Nullable ChatsViewModel chatsViewModel) {
        // Registers the observer on the new view model in slot 2, dropping the old one, before
        // storing it, so its property changes flow to onChangeChatVM.
        this.updateRegistration(2, chatsViewModel);
        this.mChatVM = chatsViewModel;
        synchronized (this) {
            this.mDirtyFlags = 4L | this.mDirtyFlags;
        }
        // Notifies observers of this binding that the chatVM variable changed, then schedules a
        // pass for the bit 4 just set.
        this.notifyPropertyChanged(BR.chatVM);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        // Generic entry point keyed by a BR id. Only BR.chatVM is accepted, and the object is cast
        // to ChatsViewModel, so a non-null object of another type throws ClassCastException.
        if (BR.chatVM == variableId) {
            this.setChatVM((ChatsViewModel)object);
            return true;
        }
        return false;
    }

    /**
     * Runnable for the toolbar navigation click. setValue stores the view model and returns this,
     * or returns null when given null so the caller passes no runnable; run forwards to
     * toolbarNavIconClick.
     */
    public static class RunnableImpl1
    implements Runnable {
        private ChatsViewModel value;

        public RunnableImpl1 setValue(ChatsViewModel chatsViewModel) {
            this.value = chatsViewModel;
            if (chatsViewModel == null) {
                return null;
            }
            return this;
        }

        @Override
        public void run() {
            this.value.toolbarNavIconClick();
        }
    }

    /**
     * Same pattern for the billing button, with run forwarding to startBilling.
     */
    public static class RunnableImpl
    implements Runnable {
        private ChatsViewModel value;

        public RunnableImpl setValue(ChatsViewModel chatsViewModel) {
            this.value = chatsViewModel;
            if (chatsViewModel == null) {
                return null;
            }
            return this;
        }

        @Override
        public void run() {
            this.value.startBilling();
        }
    }

}
