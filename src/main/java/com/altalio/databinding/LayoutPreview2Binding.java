/*
 * Binds a MapViewModel to a preview card of three buttons, an image and three text views, filling
 * in the meeting description, the first name, the avatar, button visibility and the click and
 * swipe actions. Setting the model registers it for property changes, and each change sets a bit
 * in mDirtyFlags and requests a rebind. executeBindings then reads the bits, fetches only the
 * model values those bits cover and updates only the views that depend on them. The inflate and
 * bind factories build an instance, and the constructor marks everything dirty so the first pass
 * writes every view.
 */
package com.altalio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.altalio.BR;
import com.altalio.R;
import com.altalio.binding.BindingViewAdapters;
import com.altalio.entities.Meeting;
import com.altalio.entities.User;
import com.altalio.viewModels.MapViewModel;

public class LayoutPreview2Binding extends ViewDataBinding  {

    /**
     * Both are null, so mapBindings is given no included layouts and no id-only views to collect.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Each public view field is assigned once in the constructor from its mapBindings slot.
     */
    @NonNull
    public final Button button4;
    @NonNull
    public final Button button7;
    @NonNull
    public final Button button8;
    @NonNull
    public final ImageView imageView4;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final TextView textView3;
    @NonNull
    public final TextView textView6;
    @NonNull
    public final TextView textView8;
    // variables
    @Nullable
    private MapViewModel mPreVM;
    // cached listener instances
    private RunnableImpl3 mPreVMClosePreviewJavaLangRunnable;
    /**
     * Each wrapper is created on the first pass that has a non-null model and is reused afterwards
     * through setValue, so later rebinds allocate no new listeners.
     */
    private RunnableImpl1 mPreVMConfirmJavaLangRunnable;
    private RunnableImpl2 mPreVMOnAvaClickJavaLangRunnable;
    private RunnableImpl mPreVMOpenChatJavaLangRunnable;

    /**
     * Passing 1 to super reserves one observable slot, index 0, which setPreVM registers and
     * onFieldChange handles. mapBindings fills 8 slots: 0 is the root, 1 is textView8, 2 to 4 are
     * the buttons, 5 is textView3, 6 is the image and 7 is textView6.
     */
    public LayoutPreview2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.button4 = (Button) bindings[2];
        this.button4.setTag(null);
        this.button7 = (Button) bindings[3];
        this.button7.setTag(null);
        this.button8 = (Button) bindings[4];
        this.button8.setTag(null);
        this.imageView4 = (ImageView) bindings[6];
        this.imageView4.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView3 = (TextView) bindings[5];
        this.textView3.setTag(null);
        this.textView6 = (TextView) bindings[7];
        this.textView6.setTag(null);
        this.textView8 = (TextView) bindings[1];
        this.textView8.setTag(null);
        // After the views are mapped, invalidateAll schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x40 is included in every model-bit mask that executeBindings tests (0x41, 0x43, 0x45, 0x49,
     * 0x4f, 0x51, 0x61), so one pass refreshes every view. Assigning it replaces any bits already
     * pending, which is harmless because it covers all of them.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Reports pending work exactly when any dirty bit is set, read under the same lock the setters
     * use.
     */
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
        // Returns false for any id other than preVM, which tells the caller this layout has no
        // such variable.
        boolean variableSet = true;
        // 63: preVM
        if (BR.preVM == variableId) {
            setPreVM((MapViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * updateRegistration moves observable slot 0 from the previous model to the new one, or drops
     * it when the new one is null. Bit 0x1 appears in every mask, so a new model refreshes all
     * dependent views.
     */
    public void setPreVM(@Nullable MapViewModel PreVM) {
        updateRegistration(0, PreVM);
        this.mPreVM = PreVM;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.preVM);
        super.requestRebind();
    }
    @Nullable
    public MapViewModel getPreVM() {
        return mPreVM;
    }

    /**
     * Only slot 0 is ever registered, so any other slot is ignored and returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePreVM((MapViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps property ids to dirty bits: _all to 0x1, myPreview to 0x2, approved to 0x4, awaiting to
     * 0x8, currentMeeting to 0x10 and preAva to 0x20. Returning true requests a rebind, while any
     * other property id returns false and triggers nothing.
     */
    private boolean onChangePreVM(MapViewModel PreVM, int fieldId) {
        // whole view model
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // myPreview
        else if (fieldId == BR.myPreview) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // approved
        else if (fieldId == BR.approved) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // awaiting
        else if (fieldId == BR.awaiting) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // currentMeeting
        else if (fieldId == BR.currentMeeting) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // preAva
        else if (fieldId == BR.preAva) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Runnable preVMOpenChatRunnable = null;
        int preVMCurrentMeetingDescriptionLength = 0;
        boolean preVMCurrentMeetingDescriptionLengthInt1 = false;
        boolean preVMAwaiting = false;
        MapViewModel preVM = mPreVM;
        boolean notMyPreview = false;
        User preVMCurrentMeetingUser = null;
        String preVMCurrentMeetingDescription = null;
        Runnable preVMConfirmRunnable = null;
        Runnable preVMOnAvaClickRunnable = null;
        Meeting preVMCurrentMeeting = null;
        String preVMPreAva = null;
        String preVMCurrentMeetingUserFirstName = null;
        Boolean preVMMyPreview = null;
        boolean notApproved = false;
        boolean preVMApproved = false;
        int confirmTextRes = 0;
        boolean notApprovedAndNotAwaiting = false;
        Runnable preVMClosePreviewRunnable = null;
        boolean confirmVisible = false;
        boolean notAwaiting = false;

        // 0x7f covers the six model bits plus invalidate-all. The higher bits 0x80 to 0x1000 are
        // never set by the setters; this pass ORs them into the local copy to record which way a
        // condition went.
        if ((dirtyFlags & 0x7fL) != 0) {
            // The four listeners depend only on which model is bound, so they are refreshed only
            // for 0x1 or 0x40. With a null model they stay null.
            if (((dirtyFlags & 0x41L) != 0) && (preVM != null)) {
                // read (preVM::openChat)
                RunnableImpl openChatImpl;
                if (mPreVMOpenChatJavaLangRunnable == null) {
                    openChatImpl = new RunnableImpl();
                    mPreVMOpenChatJavaLangRunnable = openChatImpl;
                } else {
                    openChatImpl = mPreVMOpenChatJavaLangRunnable;
                }
                preVMOpenChatRunnable = openChatImpl.setValue(preVM);
                // read (preVM::confirm)
                RunnableImpl1 confirmImpl;
                if (mPreVMConfirmJavaLangRunnable == null) {
                    confirmImpl = new RunnableImpl1();
                    mPreVMConfirmJavaLangRunnable = confirmImpl;
                } else {
                    confirmImpl = mPreVMConfirmJavaLangRunnable;
                }
                preVMConfirmRunnable = confirmImpl.setValue(preVM);
                // read (preVM::onAvaClick)
                RunnableImpl2 onAvaClickImpl;
                if (mPreVMOnAvaClickJavaLangRunnable == null) {
                    onAvaClickImpl = new RunnableImpl2();
                    mPreVMOnAvaClickJavaLangRunnable = onAvaClickImpl;
                } else {
                    onAvaClickImpl = mPreVMOnAvaClickJavaLangRunnable;
                }
                preVMOnAvaClickRunnable = onAvaClickImpl.setValue(preVM);
                // read (preVM::closePreview)
                RunnableImpl3 closePreviewImpl;
                if (mPreVMClosePreviewJavaLangRunnable == null) {
                    closePreviewImpl = new RunnableImpl3();
                    mPreVMClosePreviewJavaLangRunnable = closePreviewImpl;
                } else {
                    closePreviewImpl = mPreVMClosePreviewJavaLangRunnable;
                }
                preVMClosePreviewRunnable = closePreviewImpl.setValue(preVM);
            }
            // Awaiting feeds both button7's visibility and the confirm condition, so it is read on
            // an awaiting change, a model change or invalidate-all.
            if (((dirtyFlags & 0x49L) != 0) && (preVM != null)) {
                // read preVM.awaiting
                preVMAwaiting = preVM.isAwaiting();
            }
            // Each step is null-guarded. A null meeting leaves the user and description null and
            // the length 0, so the description is hidden and both texts are set to null.
            if ((dirtyFlags & 0x51L) != 0) {
                if (preVM != null) {
                    // read preVM.currentMeeting
                    preVMCurrentMeeting = preVM.getCurrentMeeting();
                }
                if (preVMCurrentMeeting != null) {
                    // read preVM.currentMeeting.user
                    preVMCurrentMeetingUser = preVMCurrentMeeting.getUser();
                    // read preVM.currentMeeting.description
                    preVMCurrentMeetingDescription = preVMCurrentMeeting.getDescription();
                }
                if (preVMCurrentMeetingUser != null) {
                    // read preVM.currentMeeting.user.firstName
                    preVMCurrentMeetingUserFirstName = preVMCurrentMeetingUser.getFirstName();
                }
                if (preVMCurrentMeetingDescription != null) {
                    // read preVM.currentMeeting.description.length()
                    preVMCurrentMeetingDescriptionLength = preVMCurrentMeetingDescription.length();
                }
                // read preVM.currentMeeting.description.length() > 1
                if (preVMCurrentMeetingDescriptionLength > 1) {
                    preVMCurrentMeetingDescriptionLengthInt1 = true;
                } else {
                    preVMCurrentMeetingDescriptionLengthInt1 = false;
                }
            }
            if (((dirtyFlags & 0x61L) != 0) && (preVM != null)) {
                // read preVM.preAva
                preVMPreAva = preVM.getPreAva();
            }
            if ((dirtyFlags & 0x43L) != 0) {
                if (preVM != null) {
                    // read preVM.myPreview
                    preVMMyPreview = preVM.getMyPreview();
                }
                // read !preVM.myPreview
                if (!DynamicUtil.safeUnbox(preVMMyPreview)) {
                    notMyPreview = true;
                } else {
                    notMyPreview = false;
                }
                if ((dirtyFlags & 0x43L) != 0) {
                    if (notMyPreview) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                // read !preVM.myPreview ? R.string.string_button_confirm : R.string.string_button_confirm_my
                if (notMyPreview) {
                    confirmTextRes = R.string.string_button_confirm;
                } else {
                    confirmTextRes = R.string.string_button_confirm_my;
                }
            }
            // 0x4f includes myPreview and awaiting as well as approved, because all three feed the
            // confirm button's visibility.
            if ((dirtyFlags & 0x4fL) != 0) {
                if (preVM != null) {
                    // read preVM.approved
                    preVMApproved = preVM.isApproved();
                }
                // read !preVM.approved
                if (!preVMApproved) {
                    notApproved = true;
                } else {
                    notApproved = false;
                }
                if ((dirtyFlags & 0x4fL) != 0) {
                    if (notApproved) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1000L) != 0) {
            // Bit 0x1000 is set only when notApproved is true, so awaiting is needed only then. It
            // is read again because when only approved changed (0x4), the 0x49 block above was
            // skipped.
            if (preVM != null) {
                // read preVM.awaiting
                preVMAwaiting = preVM.isAwaiting();
            }
            // read !preVM.awaiting
            if (!preVMAwaiting) {
                notAwaiting = true;
            } else {
                notAwaiting = false;
            }
        }
        // This is the short-circuit of the ternary in the comment below: when approved is true,
        // awaiting does not matter and the result is false.
        if ((dirtyFlags & 0x4fL) != 0) {
            // read !preVM.approved ? !preVM.awaiting : false
            if (notApproved) {
                notApprovedAndNotAwaiting = notAwaiting;
            } else {
                notApprovedAndNotAwaiting = false;
            }
            if ((dirtyFlags & 0x4fL) != 0) {
                if (notApprovedAndNotAwaiting) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
        }
        // Bit 0x100 means not approved and not awaiting, so myPreview now decides visibility. It
        // is read again because the 0x43 block runs only when myPreview itself or the model
        // changed.
        if ((dirtyFlags & 0x100L) != 0) {
            if (preVM != null) {
                // read preVM.myPreview
                preVMMyPreview = preVM.getMyPreview();
            }
            // read !preVM.myPreview
            if (!DynamicUtil.safeUnbox(preVMMyPreview)) {
                notMyPreview = true;
            } else {
                notMyPreview = false;
            }
            if ((dirtyFlags & 0x43L) != 0) {
                if (notMyPreview) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
        }
        // Example: approved false, awaiting false and myPreview false gives
        // notApprovedAndNotAwaiting true and notMyPreview true, so button4 shows. If approved were
        // true, notMyPreview is forced to false and button4 hides.
        if ((dirtyFlags & 0x4fL) != 0) {
            // read (!preVM.approved && !preVM.awaiting) ? !preVM.myPreview : false
            if (!notApprovedAndNotAwaiting) {
                notMyPreview = false;
            }
            confirmVisible = DynamicUtil.safeUnbox(Boolean.valueOf(notMyPreview));
        }
        // The 0x43 mask matches the block that chose confirmTextRes, so the text resource is set
        // only when it was recomputed.
        if ((dirtyFlags & 0x43L) != 0) {
            this.button4.setText(confirmTextRes);
        }
        // button4 confirms, button8 opens the chat and the image triggers onAvaClick. Swiping
        // either text view closes the preview.
        if ((dirtyFlags & 0x41L) != 0) {
            BindingViewAdapters.bindOnClick(this.button4, preVMConfirmRunnable);
            BindingViewAdapters.bindOnClick(this.button8, preVMOpenChatRunnable);
            BindingViewAdapters.bindOnClick(this.imageView4, preVMOnAvaClickRunnable);
            BindingViewAdapters.bindSwipe(this.textView3, preVMClosePreviewRunnable);
            BindingViewAdapters.bindSwipe(this.textView8, preVMClosePreviewRunnable);
        }
        if ((dirtyFlags & 0x4fL) != 0) {
            BindingViewAdapters.setVisibility(this.button4, confirmVisible);
        }
        // button7 shows only while the model is awaiting. With a null model, preVMAwaiting keeps
        // its false default.
        if ((dirtyFlags & 0x49L) != 0) {
            BindingViewAdapters.setVisibility(this.button7, preVMAwaiting);
        }
        // 0x45 is a subset of 0x4f, under which preVMApproved was read, so the value used here is
        // always freshly computed.
        if ((dirtyFlags & 0x45L) != 0) {
            BindingViewAdapters.setVisibility(this.button8, preVMApproved);
        }
        // preAva is passed through as read, and a null model passes null.
        if ((dirtyFlags & 0x61L) != 0) {
            BindingViewAdapters.bindRoundImage(this.imageView4, preVMPreAva);
        }
        // Description text and its visibility share the 0x51 mask with the first name, since all
        // of them come from the current meeting.
        if ((dirtyFlags & 0x51L) != 0) {
            TextViewBindingAdapter.setText(this.textView3, preVMCurrentMeetingDescription);
            BindingViewAdapters.setVisibility(this.textView3, preVMCurrentMeetingDescriptionLengthInt1);
            TextViewBindingAdapter.setText(this.textView6, preVMCurrentMeetingUserFirstName);
        }
    }

    /**
     * Uses the default binding component and lets DataBindingUtil inflate layout_preview2 into the
     * optional parent.
     */
    @NonNull
    public static LayoutPreview2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutPreview2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil resolving layout_preview2 to this binding class.
        return (LayoutPreview2Binding) DataBindingUtil.inflate(inflater, R.layout.layout_preview2, root, attachToRoot,
                bindingComponent);
    }

    @NonNull
    public static LayoutPreview2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attachment, then binds the detached root.
     */
    @NonNull
    public static LayoutPreview2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_preview2, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutPreview2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The root must carry the layout's tag, otherwise a RuntimeException names the tag actually
     * found, which may be null.
     */
    @NonNull
    public static LayoutPreview2Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/layout_preview2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutPreview2Binding(bindingComponent, view);
    }

    // Listener Stub Implementations
    public static class RunnableImpl3 implements Runnable {
        private MapViewModel value;
        /**
         * Stores the model and returns this, or null when the model is null, so a null model
         * yields no listener.
         */
        public RunnableImpl3 setValue(MapViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * run forwards to closePreview on the stored model. executeBindings calls setValue only
         * with a non-null model, so a listener it hands out always has one.
         */
        @Override
        public void run() {
            value.closePreview();
        }
    }
    /**
     * Same pattern as RunnableImpl3, forwarding to onAvaClick when the image is clicked.
     */
    public static class RunnableImpl2 implements Runnable {
        private MapViewModel value;
        public RunnableImpl2 setValue(MapViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void run() {
            value.onAvaClick();
        }
    }
    /**
     * Same pattern, forwarding to confirm when button4 is clicked.
     */
    public static class RunnableImpl1 implements Runnable {
        private MapViewModel value;
        public RunnableImpl1 setValue(MapViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void run() {
            value.confirm();
        }
    }
    /**
     * Same pattern, forwarding to openChat when button8 is clicked.
     */
    public static class RunnableImpl implements Runnable {
        private MapViewModel value;
        public RunnableImpl setValue(MapViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void run() {
            value.openChat();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
