/*
 * Binds a seven-view fragment layout to one MyConfirmsViewModel. The toolbar and a button forward
 * clicks to the model, and a RecyclerView shows the model's confirms list. A preloader and two
 * placeholder views get visibility flags computed from haveConfirms, haveMeetings and progress.
 * Model and list changes reach setConfirmsVM or onFieldChange, which only set bits in mDirtyFlags
 * and request a rebind; executeBindings later takes and clears those bits and updates just the
 * views whose inputs changed. Instances come from the inflate and bind factories, which check the
 * root view's tag before running the constructor.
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
import android.widget.TextView;

import com.crystal.crystalpreloaders.widgets.CrystalPreloader;
import com.altalio.BR;
import com.altalio.R;
import com.altalio.binding.BindingViewAdapters;
import com.altalio.utils.Animations.ItemAnimatorManager;
import com.altalio.utils.LayoutManagers;
import com.altalio.viewModels.ConfirmItemViewModel;
import com.altalio.viewModels.MyConfirmsViewModel;

public class FragmentMyConfirmsBinding extends ViewDataBinding {

    /**
     * Both tables are null, so mapBindings finds views only by their binding tags, with no
     * included layouts and no extra ids.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Each view is captured once in the constructor from the mapBindings array at the index in its
     * name; toolbar comes from index 1.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    private final Button mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final RecyclerView mboundView5;
    @NonNull
    private final CrystalPreloader mboundView6;
    @NonNull
    public final Toolbar toolbar;
    @Nullable
    private MyConfirmsViewModel mConfirmsVM;
    /**
     * Created lazily in executeBindings and reused on later passes, each time pointed at the
     * current model.
     */
    private RunnableImpl mCreateMeetingHandler;
    private RunnableImpl1 mToolbarNavIconClickHandler;
    /**
     * Bits 0x1 to 0x20 mean confirms list, model replaced, haveConfirms, haveMeetings, progress
     * and full invalidation; bits 0x40 to 0x2000 are only set on the local copy inside
     * executeBindings to record branch outcomes. The start value of -1 is replaced by
     * invalidateAll in the constructor, and every access to the field is under synchronized(this).
     */
    private long mDirtyFlags = -1;


	public FragmentMyConfirmsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

		// The 2 reserves two observable slots: slot 0 for the confirms list and slot 1 for the
		// model.
		super(bindingComponent,root, 2);
		// 7 is the count of tagged views, so the array holds indices 0 to 6.
		Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);

		mboundView0 = (LinearLayout) bindings[0];
		mboundView0.setTag(null);
		mboundView2 = (LinearLayout) bindings[2];
		mboundView2.setTag(null);
		mboundView3 = (Button) bindings[3];
		mboundView3.setTag(null);
		mboundView4 = (TextView) bindings[4];
		mboundView4.setTag(null);
		mboundView5 = (RecyclerView) bindings[5];
		mboundView5.setTag(null);
		mboundView6 = (CrystalPreloader) bindings[6];
		mboundView6.setTag(null);
		toolbar = (Toolbar) bindings[1];
		toolbar.setTag(null);

		setRootTag(root);
		// Marks everything dirty so the first pass binds every view, including the one-time
		// RecyclerView setup under 0x20.
		invalidateAll();
	}

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: 0x20 is part of every mask tested in executeBindings (0x22,
            // 0x23, 0x26, 0x32, 0x3e and 0x20), so any pending bits are covered anyway.
            mDirtyFlags = 32;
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
        // Only the confirmsVM id is accepted; any other id returns false so the caller can tell
        // the variable does not belong here.
        boolean variableSet = true;
        if (BR.confirmsVM == variableId) {
            setConfirmsVM((MyConfirmsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setConfirmsVM(@Nullable MyConfirmsViewModel ConfirmsVM) {
        // Moves slot 1's listener to the new model, so its later property changes arrive in
        // onFieldChange with local id 1.
        updateRegistration(1, ConfirmsVM);
        this.mConfirmsVM = ConfirmsVM;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.confirmsVM);
        super.requestRebind();
    }
    @Nullable
    public MyConfirmsViewModel getConfirmsVM() {
        return mConfirmsVM;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local id is the registration slot: 0 is the list registered in executeBindings, 1
        // the model registered in setConfirmsVM. A true result tells the base class the change
        // affects this binding.
        switch (localFieldId) {
            case 0 :
                return onChangeConfirmsVMConfirms((ObservableArrayList<ConfirmItemViewModel>) object, fieldId);
            case 1 :
                return onChangeConfirmsVM((MyConfirmsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeConfirmsVMConfirms(ObservableArrayList<ConfirmItemViewModel> ConfirmsVMConfirms, int fieldId) {
        // Changes to the list arrive as BR._all; setting 0x1 makes the next pass rebuild the
        // adapter.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeConfirmsVM(MyConfirmsViewModel ConfirmsVM, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.haveConfirms) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.haveMeetings) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.progress) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.confirms) {
            // Replacing the confirms field uses the same 0x1 bit as a list change, so the next
            // pass rereads the field and moves slot 0 to the new list.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared together under the lock, so a change that arrives during
        // this pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MyConfirmsViewModel confirmsVM = mConfirmsVM;
        Runnable confirmsVMCreateMeeting = null;
        Runnable confirmsVMToolbarNavIconClick = null;
        boolean confirmsVMProgress = false;
        boolean notConfirmsVMProgress = false;
        boolean confirmsVMHaveConfirms = false;
        boolean notConfirmsVMHaveConfirms = false;
        boolean confirmsVMHaveMeetings = false;
        boolean notConfirmsVMHaveMeetings = false;
        boolean noConfirmsWithMeetings = false;
        boolean noConfirmsNoMeetings = false;
        boolean noConfirmsWithMeetingsNotProgress = false;
        boolean noConfirmsNoMeetingsNotProgress = false;
        ObservableArrayList<ConfirmItemViewModel> confirmsVMConfirms = null;

        if ((dirtyFlags & 0x3fL) != 0) {
            // With a null model both click runnables stay null and null is what gets bound to the
            // button and toolbar.
            if ((dirtyFlags & 0x22L) != 0 && confirmsVM != null) {
                // read confirmsVM::createMeeting
                confirmsVMCreateMeeting = (((mCreateMeetingHandler == null) ? (mCreateMeetingHandler = new RunnableImpl()) : mCreateMeetingHandler).setValue(confirmsVM));
                // read confirmsVM::toolbarNavIconClick
                confirmsVMToolbarNavIconClick = (((mToolbarNavIconClickHandler == null) ? (mToolbarNavIconClickHandler = new RunnableImpl1()) : mToolbarNavIconClickHandler).setValue(confirmsVM));
            }
            if ((dirtyFlags & 0x32L) != 0 && confirmsVM != null) {
                // read confirmsVM.progress
                confirmsVMProgress = confirmsVM.isProgress();
            }
            if ((dirtyFlags & 0x23L) != 0) {
                if (confirmsVM != null) {
                    // read confirmsVM.confirms
                    confirmsVMConfirms = confirmsVM.confirms;
                }
                // Runs even when the list is null, so slot 0 stops observing the previous list
                // once the model is cleared.
                updateRegistration(0, confirmsVMConfirms);
            }
            if ((dirtyFlags & 0x3eL) != 0) {
                if (confirmsVM != null) {
                    // read confirmsVM.haveConfirms
                    confirmsVMHaveConfirms = confirmsVM.isHaveConfirms();
                }
                // read !confirmsVM.haveConfirms
                notConfirmsVMHaveConfirms = !confirmsVMHaveConfirms;
                // Records the haveConfirms outcome: 0x200 and 0x800 when it is false, 0x100 and
                // 0x400 when true. Later blocks test these bits to decide whether haveMeetings
                // must be read.
                if((dirtyFlags & 0x3eL) != 0) {
                    if(notConfirmsVMHaveConfirms) {
                            dirtyFlags |= 0x200L | 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x100L | 0x400L;
                    }
                }
            }
        }
        // haveMeetings is read only when haveConfirms is false; with confirms present both derived
        // flags come out false whatever haveMeetings is.
        if ((dirtyFlags & 0xa00L) != 0) {
            if (confirmsVM != null) {
                // read confirmsVM.haveMeetings
                confirmsVMHaveMeetings = confirmsVM.isHaveMeetings();
            }
            if ((dirtyFlags & 0x800L) != 0) {
                // read !confirmsVM.haveMeetings
                notConfirmsVMHaveMeetings = !confirmsVMHaveMeetings;
            }
        }
        if ((dirtyFlags & 0x3eL) != 0) {
            // read !confirmsVM.haveConfirms ? confirmsVM.haveMeetings : false
            noConfirmsWithMeetings = notConfirmsVMHaveConfirms ? confirmsVMHaveMeetings : false;
            // read !confirmsVM.haveConfirms ? !confirmsVM.haveMeetings : false
            noConfirmsNoMeetings = notConfirmsVMHaveConfirms ? notConfirmsVMHaveMeetings : false;
            if((dirtyFlags & 0x3eL) != 0) {
                if(noConfirmsWithMeetings) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3eL) != 0) {
                if(noConfirmsNoMeetings) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
        }
        // Progress is read again here because the read above runs only under 0x32; a pass started
        // only by haveConfirms or haveMeetings (0x4 or 0x8) would otherwise use a stale false. It
        // is needed only when one derived flag is true (0x80 or 0x2000).
        if ((dirtyFlags & 0x2080L) != 0) {
            if (confirmsVM != null) {
                // read confirmsVM.progress
                confirmsVMProgress = confirmsVM.isProgress();
            }
            // read !confirmsVM.progress
            notConfirmsVMProgress = !confirmsVMProgress;
        }
        if ((dirtyFlags & 0x3eL) != 0) {
            // Continuing the example with progress false: the meetings flag becomes true and the
            // no-meetings flag false, so mboundView4 gets true and mboundView2 gets false. With
            // progress true both become false.
            noConfirmsWithMeetingsNotProgress = noConfirmsWithMeetings ? notConfirmsVMProgress : false;
            noConfirmsNoMeetingsNotProgress = noConfirmsNoMeetings ? notConfirmsVMProgress : false;
        }
        // batch finished
        if ((dirtyFlags & 0x3eL) != 0) {
            BindingViewAdapters.setVisibility(mboundView2, noConfirmsNoMeetingsNotProgress);
            BindingViewAdapters.setVisibility(mboundView4, noConfirmsWithMeetingsNotProgress);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            BindingViewAdapters.bindOnClick(mboundView3, confirmsVMCreateMeeting);
            BindingViewAdapters.bindOnClick(toolbar, confirmsVMToolbarNavIconClick);
        }
        // 0x20 is set only by invalidateAll, so the layout manager and item animator are installed
        // on the first pass rather than on every change.
        if ((dirtyFlags & 0x20L) != 0) {
            BindingViewAdapters.setLayoutManager(mboundView5, LayoutManagers.linear());
            BindingViewAdapters.setAnimatorManager(mboundView5, ItemAnimatorManager.scaleInRight(400));
        }
        if ((dirtyFlags & 0x26L) != 0) {
            BindingViewAdapters.setVisibility(mboundView5, confirmsVMHaveConfirms);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            // Rebinds on a list change, a model change or a full invalidation; each row uses the
            // item_confirm layout with its item given to the row as BR.item.
            BindingViewAdapters.setAdapter(mboundView5, confirmsVMConfirms, R.layout.item_confirm, BR.item, false);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            BindingViewAdapters.setVisibility(mboundView6, confirmsVMProgress);
        }
    }
    // callback impls
    public static class RunnableImpl implements java.lang.Runnable {
        private MyConfirmsViewModel value;
        /**
         * Returns null for a null model, so bindOnClick gets null instead of a runnable that would
         * call through a null reference.
         */
        public RunnableImpl setValue(MyConfirmsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void run() {
            value.createMeeting();
        }
    }
    public static class RunnableImpl1 implements java.lang.Runnable {
        private MyConfirmsViewModel value;
        /**
         * Same pattern as RunnableImpl, but run calls toolbarNavIconClick on the stored model.
         */
        public RunnableImpl1 setValue(MyConfirmsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void run() {
            value.toolbarNavIconClick();
        }
    }
    @NonNull
    public static FragmentMyConfirmsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; the four-argument overload inflates through
        // DataBindingUtil into the given parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMyConfirmsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentMyConfirmsBinding)DataBindingUtil.<FragmentMyConfirmsBinding>inflate(inflater, R.layout.fragment_my_confirms, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMyConfirmsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMyConfirmsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and goes through bind, so the root tag check still applies.
        return bind(inflater.inflate(R.layout.fragment_my_confirms, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentMyConfirmsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMyConfirmsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry exactly this layout tag; any other view fails with a
        // RuntimeException showing the tag it had.
        if (!"layout/fragment_my_confirms_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMyConfirmsBinding(bindingComponent, view);
    }
}
