/*
 * Keeps fragment_my_meetings in sync with a MyMeetingsViewModel. The view model is observed at
 * local slot 1 and its items list at slot 0. Each change callback from them sets a bit in
 * mDirtyFlags and schedules a rebind. executeBindings then takes and clears those bits and reads
 * only the view-model values the bits touch. It pushes them to the list, the preloader, the
 * empty-state block with its create button, and the toolbar through BindingViewAdapters. The two
 * Runnable classes carry the current view model into the click handlers.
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
import android.widget.LinearLayout;

import com.crystal.crystalpreloaders.widgets.CrystalPreloader;
import com.altalio.BR;
import com.altalio.R;
import com.altalio.binding.BindingViewAdapters;
import com.altalio.utils.Animations.ItemAnimatorManager;
import com.altalio.utils.LayoutManagers;
import com.altalio.viewModels.MyMeetingItemViewModel;
import com.altalio.viewModels.MyMeetingsViewModel;

/**
 * Binds fragment_my_meetings to a MyMeetingsViewModel: the meeting list, a preloader and an empty
 * state with a create button. Bits of mDirtyFlags follow the flag mapping at the end of the class.
 */
public class FragmentMyMeetingsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    private final Button mboundView3;
    @NonNull
    private final RecyclerView mboundView4;
    @NonNull
    private final CrystalPreloader mboundView5;
    @NonNull
    public final Toolbar toolbar;

    @Nullable
    private MyMeetingsViewModel mMyMeetingsVM;
    private RunnableImpl mMyMeetingsVMCreateMeetingJavaLangRunnable;
    private RunnableImpl1 mMyMeetingsVMToolbarNavIconClickJavaLangRunnable;
    /**
     * Starts with every bit set; invalidateAll in the constructor replaces it with 0x10, a bit
     * that every mask in executeBindings includes.
     */
    private long mDirtyFlags = -1L;

    public FragmentMyMeetingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observable slots: 0 for the items list, registered during executeBindings, and 1 for
        // the view model, registered by setMyMeetingsVM.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (Button) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (RecyclerView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (CrystalPreloader) bindings[5];
        this.mboundView5.setTag(null);
        // The toolbar takes slot 1 although it is assigned last; slots 2 to 5 are the empty state,
        // its button, the list and the preloader.
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Because 0x10 is in every mask, a full pass rebinds all views, including the one-time
            // layout manager and animator setup.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id is left alone and reported as not set.
        if (BR.myMeetingsVM == variableId) {
            setMyMeetingsVM((MyMeetingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMyMeetingsVM(@Nullable MyMeetingsViewModel MyMeetingsVM) {
        // Moves the property listener from the old view model to the new one, or drops it for
        // null, so later haveMeetings, progress and items notifications arrive through
        // onFieldChange slot 1.
        updateRegistration(1, MyMeetingsVM);
        this.mMyMeetingsVM = MyMeetingsVM;
        synchronized (this) {
            // Bit 0x2 is in every mask except the bare 0x10 check, so a new view model refreshes
            // everything but the layout manager and animator.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.myMeetingsVM);
        super.requestRebind();
    }
    @Nullable
    public MyMeetingsViewModel getMyMeetingsVM() {
        return mMyMeetingsVM;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 only ever holds the items list, registered in executeBindings.
                return onChangeMyMeetingsVMItems((ObservableArrayList<MyMeetingItemViewModel>) object, fieldId);
            case 1 :
                return onChangeMyMeetingsVM((MyMeetingsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMyMeetingsVMItems(ObservableArrayList<MyMeetingItemViewModel> MyMeetingsVMItems, int fieldId) {
        // Only a whole-object notification on the list counts; any other field id is reported as
        // unhandled and schedules nothing.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMyMeetingsVM(MyMeetingsViewModel MyMeetingsVM, int fieldId) {
        // Each recognised property sets just its own bit, so executeBindings can skip views that
        // do not depend on it; unknown properties return false.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.haveMeetings) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.progress) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.items) {
            // A reassigned items field shares bit 0x1 with list content changes, since both
            // require the adapter to be rebound and the list re-registered.
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and clear under the lock so that notifications arriving during this pass set
            // fresh bits for a later pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MyMeetingsViewModel myMeetingsVM = mMyMeetingsVM;
        Runnable myMeetingsVMCreateMeetingRunnable = null;
        Runnable myMeetingsVMToolbarNavIconClickRunnable = null;
        ObservableArrayList<MyMeetingItemViewModel> myMeetingsVMItems = null;
        boolean myMeetingsVMHaveMeetings = false;
        boolean myMeetingsVMProgress = false;
        boolean noMeetingsNotProgress = false;

        // 0x1f covers every bit; all reads happen in this block, and each value stays at its null
        // or false default when the view model is null.
        if ((dirtyFlags & 0x1fL) != 0) {
            // Handlers are rebuilt only when the view model was replaced or everything was
            // invalidated; the two Runnable instances are created once and then retargeted, and a
            // null view model leaves both handler locals null.
            if ((dirtyFlags & 0x12L) != 0 && myMeetingsVM != null) {
                if (mMyMeetingsVMCreateMeetingJavaLangRunnable == null) {
                    mMyMeetingsVMCreateMeetingJavaLangRunnable = new RunnableImpl();
                }
                myMeetingsVMCreateMeetingRunnable = mMyMeetingsVMCreateMeetingJavaLangRunnable.setValue(myMeetingsVM);
                if (mMyMeetingsVMToolbarNavIconClickJavaLangRunnable == null) {
                    mMyMeetingsVMToolbarNavIconClickJavaLangRunnable = new RunnableImpl1();
                }
                myMeetingsVMToolbarNavIconClickRunnable = mMyMeetingsVMToolbarNavIconClickJavaLangRunnable.setValue(myMeetingsVM);
            }
            if ((dirtyFlags & 0x13L) != 0) {
                if (myMeetingsVM != null) {
                    // read myMeetingsVM.items
                    myMeetingsVMItems = myMeetingsVM.items;
                }
                // Re-registers slot 0 against the list just read, which drops the listener from
                // any earlier list; a null view model passes null and leaves no list observed.
                updateRegistration(0, myMeetingsVMItems);
            }
            // Both booleans are read whenever the view model, haveMeetings or progress changed,
            // because the empty-state flag needs both. Worked: haveMeetings false and progress
            // false gives true, which shows the empty state; progress true hides it while loading;
            // haveMeetings true hides it regardless of progress.
            if ((dirtyFlags & 0x1eL) != 0) {
                if (myMeetingsVM != null) {
                    // read myMeetingsVM.haveMeetings
                    myMeetingsVMHaveMeetings = myMeetingsVM.isHaveMeetings();
                    // read myMeetingsVM.progress
                    myMeetingsVMProgress = myMeetingsVM.isProgress();
                }
                // read !myMeetingsVM.haveMeetings ? !myMeetingsVM.progress : false
                noMeetingsNotProgress = !myMeetingsVMHaveMeetings ? !myMeetingsVMProgress : false;
            }
        }
        if ((dirtyFlags & 0x1eL) != 0) {
            // A haveMeetings-only change (0x4) reaches this block and the list visibility block
            // (0x16) but not the preloader block, since 0x4 & 0x1a is zero.
            BindingViewAdapters.setVisibility(this.mboundView2, noMeetingsNotProgress);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // The create button and the toolbar share one mask, so they are always bound to the
            // same view model.
            BindingViewAdapters.bindOnClick(this.mboundView3, myMeetingsVMCreateMeetingRunnable);
            BindingViewAdapters.bindOnClick(this.toolbar, myMeetingsVMToolbarNavIconClickRunnable);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Runs only on the 0x10 bit, that is on invalidateAll, so the layout manager and item
            // animator are set once rather than on every data change.
            BindingViewAdapters.setLayoutManager(this.mboundView4, LayoutManagers.linear());
            BindingViewAdapters.setAnimatorManager(this.mboundView4, ItemAnimatorManager.scaleInRight(400));
        }
        if ((dirtyFlags & 0x16L) != 0) {
            // The list is shown exactly when haveMeetings is true, the reverse of the empty state
            // outside of loading.
            BindingViewAdapters.setVisibility(this.mboundView4, myMeetingsVMHaveMeetings);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            // Hands the list, the row layout and the item variable id to the adapter helper
            // whenever the list instance or its contents changed, or the view model was replaced.
            BindingViewAdapters.setAdapter(this.mboundView4, myMeetingsVMItems, R.layout.item_my_meeting, BR.item, false);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // The preloader follows progress alone: 0x1a combines the view model, progress and
            // full-refresh bits.
            BindingViewAdapters.setVisibility(this.mboundView5, myMeetingsVMProgress);
        }
    }
    @NonNull
    public static FragmentMyMeetingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMyMeetingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentMyMeetingsBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_my_meetings, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMyMeetingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMyMeetingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_my_meetings, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentMyMeetingsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMyMeetingsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view not inflated from fragment_my_meetings by checking the root's layout
        // tag.
        if (!"layout/fragment_my_meetings_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMyMeetingsBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): MyMeetingsVM.items
        flag 1 (0x2L): MyMeetingsVM
        flag 2 (0x4L): MyMeetingsVM.haveMeetings
        flag 3 (0x8L): MyMeetingsVM.progress
        flag 4 (0x10L): null
    flag mapping end*/
    public static class RunnableImpl implements java.lang.Runnable {
        private MyMeetingsViewModel value;
        /**
         * Retargets this reusable handler and returns it, or returns null for a null view model so
         * that no click action is passed on; listeners already holding this instance will call the
         * new view model from then on.
         */
        public RunnableImpl setValue(MyMeetingsViewModel value) {
            this.value = value;
            return ((value == null) ? null : this);
        }
        @Override
        public void run() {
            // Forwards the click to the view model captured by the last setValue.
            value.createMeeting();
        }
    }
    public static class RunnableImpl1 implements java.lang.Runnable {
        private MyMeetingsViewModel value;
        /**
         * Same pattern as RunnableImpl, but used for the toolbar and forwarding to
         * toolbarNavIconClick.
         */
        public RunnableImpl1 setValue(MyMeetingsViewModel value) {
            this.value = value;
            return ((value == null) ? null : this);
        }
        @Override
        public void run() {
            value.toolbarNavIconClick();
        }
    }
}
