/*
 * Connects the profile edit layout's views to an EditViewModel held in mEditVM and keeps them in
 * step with it. Setting the view model, or a change notice from it or from its about and firstName
 * observables, ORs a bit into mDirtyFlags and asks for a rebind. executeBindings then takes and
 * clears the flags under the lock and rewrites only the views whose masks overlap them. Clicks on
 * button6 and sendButton reach the view model through two reusable Runnable holders. The two radio
 * buttons call back through _internalCallbackRun with source ids 1 and 2 to set gender. Static
 * inflate and bind factories check the root's layout tag before building the binding.
 */
package com.altalio.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.altalio.BR;
import com.altalio.R;

/**
 * The Runnable.Listener interface lets the two gender callbacks made in the constructor route each
 * run back into _internalCallbackRun along with their source id.
 */
public class ActivityProfileEditBinding extends ViewDataBinding implements android.databinding.generated.callback.Runnable.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Gives toolbar and radioGroup the slots 9 and 10 in the bindings array so mapBindings can
     * place them by id. They are the only views whose tag the constructor leaves alone.
     */
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();

    static {
        viewsWithIds.put(R.id.toolbar, 9);
        viewsWithIds.put(R.id.radioGroup, 10);
    }
    // views
    @NonNull
    public final android.widget.Button button6;
    /**
     * Shows editVM.firstName through bindEditText. It is refreshed whenever bit 0x4 (firstName) or
     * 0x1 (whole view model) is dirty.
     */
    @NonNull
    public final com.altalio.utils.ExtendedEditText extendedEditText;
    @NonNull
    private final android.support.design.widget.CoordinatorLayout coordinatorLayout;
    /**
     * Made visible when editVM.progress is false, which is the opposite of what preloader gets.
     */
    @NonNull
    private final android.widget.LinearLayout progressContainer;
    /**
     * Shows editVM.about through bindEditText, under mask 0x43.
     */
    @NonNull
    private final com.altalio.utils.ExtendedEditText aboutEditText;
    /**
     * Its click runs editVM.sendChanges through the RunnableImpl holder.
     */
    @NonNull
    private final android.widget.Button sendButton;
    /**
     * Given editVM.progress directly as its visibility flag.
     */
    @NonNull
    private final com.crystal.crystalpreloaders.widgets.CrystalPreloader preloader;
    @NonNull
    public final android.support.v7.widget.AppCompatRadioButton radioButton1;
    @NonNull
    public final android.support.v7.widget.AppCompatRadioButton radioButton2;
    @NonNull
    public final android.widget.RadioGroup radioGroup;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    // variables
    @Nullable
    private com.altalio.features.profile.viewmodel.EditViewModel mEditVM;
    // runnables
    @Nullable
    private final java.lang.Runnable callbackGenderFalse;
    /**
     * Each holder is created the first time executeBindings needs it and reused on every later
     * pass. setValue only swaps the view model it calls.
     */
    private RunnableImpl1 mOpenPickerRunnable;
    private RunnableImpl mSendChangesRunnable;
    @Nullable
    private final java.lang.Runnable callbackGenderTrue;

    /**
     * Bits: 0x1 whole view model, 0x2 about, 0x4 firstName, 0x8 progress, 0x10 dateText, 0x20
     * gender, 0x40 full refresh. The constructor's invalidateAll replaces this all-ones start
     * value with 0x40.
     */
    private long mDirtyFlags = -1L;

    public ActivityProfileEditBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three observable slots: 0 editVM, 1 about, 2 firstName. These match the localFieldId
        // cases in onFieldChange.
        super(bindingComponent, root, 3);
        // Eleven view slots, 0 through 10. Slots 0 to 8 are found by their binding tags, and 9 and
        // 10 through viewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, includes, viewsWithIds);
        this.button6 = ((android.widget.Button) bindings[4]);
        // Each tagged view has its tag cleared once it sits in its field, so the tag no longer
        // holds the binding marker.
        this.button6.setTag(null);
        this.extendedEditText = ((com.altalio.utils.ExtendedEditText) bindings[2]);
        this.extendedEditText.setTag(null);
        this.coordinatorLayout = ((android.support.design.widget.CoordinatorLayout) bindings[0]);
        this.coordinatorLayout.setTag(null);
        this.progressContainer = ((android.widget.LinearLayout) bindings[1]);
        this.progressContainer.setTag(null);
        this.aboutEditText = ((com.altalio.utils.ExtendedEditText) bindings[3]);
        this.aboutEditText.setTag(null);
        this.sendButton = ((android.widget.Button) bindings[7]);
        this.sendButton.setTag(null);
        this.preloader = ((com.crystal.crystalpreloaders.widgets.CrystalPreloader) bindings[8]);
        this.preloader.setTag(null);
        this.radioButton1 = ((android.support.v7.widget.AppCompatRadioButton) bindings[5]);
        this.radioButton1.setTag(null);
        this.radioButton2 = ((android.support.v7.widget.AppCompatRadioButton) bindings[6]);
        this.radioButton2.setTag(null);
        // radioGroup and toolbar were located by id, so their tags are not cleared.
        this.radioGroup = ((android.widget.RadioGroup) bindings[10]);
        this.toolbar = ((android.support.v7.widget.Toolbar) bindings[9]);
        // setRootTag ties this binding to the root view, so the binding can be looked up from that
        // view later.
        setRootTag(root);
        // listeners
        callbackGenderFalse = new android.databinding.generated.callback.Runnable(this, 2);
        callbackGenderTrue = new android.databinding.generated.callback.Runnable(this, 1);
        // The first pass uses only bit 0x40, which is part of every mask in executeBindings, so
        // every view gets bound once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment rather than an OR, because 0x40 alone already selects
                // every branch of executeBindings.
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
            // Only BR.editVM is accepted. Any other id returns false and leaves the binding
            // unchanged.
            if (BR.editVM == variableId) {
                setEditVM((com.altalio.features.profile.viewmodel.EditViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setEditVM(@Nullable com.altalio.features.profile.viewmodel.EditViewModel EditVM) {
        // Moves the slot-0 listener to the new view model, so its property changes arrive in
        // onFieldChange with localFieldId 0.
        updateRegistration(0, EditVM);
        this.mEditVM = EditVM;
        synchronized(this) {
            // Bit 0x1 is in every value mask (0x61, 0x51, 0x43, 0x41, 0x49, 0x45). The 0x40-only
            // radio listener branch does not need it, because those callbacks read mEditVM at
            // click time.
            mDirtyFlags |= 0x1L;
        }
        // Tells anyone observing this binding itself that editVM changed, and then schedules the
        // rebind.
        notifyPropertyChanged(BR.editVM);
        super.requestRebind();
    }
    @Nullable
    public com.altalio.features.profile.viewmodel.EditViewModel getEditVM() {
        return mEditVM;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration, and it selects which cast
        // and handler apply. Returning true marks the change as handled so a rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeEditVM((com.altalio.features.profile.viewmodel.EditViewModel) object, fieldId);
            case 1 :
                return onChangeEditVMAbout((com.altalio.entities.MyObservableString) object, fieldId);
            case 2 :
                return onChangeEditVMFirstName((com.altalio.entities.MyObservableString) object, fieldId);
        }
        return false;
    }

    private boolean onChangeEditVM(com.altalio.features.profile.viewmodel.EditViewModel EditVM, int fieldId) {
        // An _all notice refreshes everything that depends on the view model. A single-property
        // notice sets only that property's bit. For example, a progress change sets 0x8, and in
        // executeBindings 0x8 & 0x49 is nonzero so both visibilities update, while 0x8 & 0x61 is
        // zero so the radio buttons are left alone.
        if (fieldId == com.altalio.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.progress) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.dateText) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.gender) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * The about observable only counts _all notices, and any other fieldId returns false with no
     * flag set.
     */
    private boolean onChangeEditVMAbout(com.altalio.entities.MyObservableString EditVMAbout, int fieldId) {
        if (fieldId == com.altalio.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same as about, but sets bit 0x4, which selects the firstName read and the extendedEditText
     * update.
     */
    private boolean onChangeEditVMFirstName(com.altalio.entities.MyObservableString EditVMFirstName, int fieldId) {
        if (fieldId == com.altalio.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed together under the lock. A change arriving while views
        // are being written then sets fresh bits for the next pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals keep their defaults (null or false) whenever editVM is null. Views are then
        // bound to empty values rather than being skipped.
        java.lang.String dateEditVMDate = null;
        com.altalio.entities.MyObservableString EditVMAbout = null;
        com.altalio.features.profile.viewmodel.EditViewModel editVM = mEditVM;
        boolean boolEditVMProgressBooleanFalseBooleanTrueBooleanFalse = false;
        boolean editVMGender = false;
        com.altalio.entities.MyObservableString EditVMFirstName = null;
        java.lang.Runnable editVMOpenPickerRunnable = null;
        boolean notGender = false;
        boolean booleanEditVMProgress = false;
        java.lang.Runnable editVMSendChangesRunnable = null;

        // 0x7f covers all seven bits, so any dirty state reads the view model.
        if ((dirtyFlags & 0x7fL) != 0) {



                // 0x61 is gender, view model and full refresh together. With a null editVM, gender
                // stays false, which leaves radioButton1 unchecked and radioButton2 checked.
                if ((dirtyFlags & 0x61L) != 0) {
                        if (editVM != null) {
                            // read editVM.gender
                            editVMGender = editVM.gender;
                        }


                        // read !editVM.gender
                        notGender = !editVMGender;
                }
                if ((dirtyFlags & 0x51L) != 0) {

                        if (editVM != null) {
                            // read editVM.dateText
                            dateEditVMDate = editVM.getDateText();
                        }
                }
                // After reading about, its slot-1 registration moves to the current observable.
                // With a null editVM it is registered as null, which drops the listener on the
                // previous about.
                if ((dirtyFlags & 0x43L) != 0) {

                        if (editVM != null) {
                            // read editVM.about
                            EditVMAbout = editVM.about;
                        }
                        updateRegistration(1, EditVMAbout);
                }
                // setValue returns null when given a null view model, so both buttons then get a
                // null runnable.
                if ((dirtyFlags & 0x41L) != 0) {
                        if (editVM != null) {
                            // read editVM::sendChanges
                            editVMSendChangesRunnable = (((mSendChangesRunnable == null) ? (mSendChangesRunnable = new RunnableImpl()) : mSendChangesRunnable).setValue(editVM));
                            // read editVM::openPicker
                            editVMOpenPickerRunnable = (((mOpenPickerRunnable == null) ? (mOpenPickerRunnable = new RunnableImpl1()) : mOpenPickerRunnable).setValue(editVM));
                        }
                }
                // notGender-style inversion: progressContainer gets !progress and preloader gets
                // progress. A null editVM reads as false, which shows the container and hides the
                // preloader.
                if ((dirtyFlags & 0x49L) != 0) {

                        if (editVM != null) {
                            // read editVM.progress
                            booleanEditVMProgress = editVM.isProgress();
                        }


                        // read !editVM.progress
                        boolEditVMProgressBooleanFalseBooleanTrueBooleanFalse = !booleanEditVMProgress;
                }
                if ((dirtyFlags & 0x45L) != 0) {

                        if (editVM != null) {
                            // read editVM.firstName
                            EditVMFirstName = editVM.firstName;
                        }
                        // Same registration step as about, using slot 2 for firstName.
                        updateRegistration(2, EditVMFirstName);
                }
        }
        // Everything above only reads values; every view write happens below, each under the same
        // mask that gathered its value.
        if ((dirtyFlags & 0x41L) != 0) {

                com.altalio.binding.BindingViewAdapters.bindOnClick(this.button6, editVMOpenPickerRunnable);
                com.altalio.binding.BindingViewAdapters.bindOnClick(this.sendButton, editVMSendChangesRunnable);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            // button6 shows the date text as its label and also opens the picker on click.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.button6, dateEditVMDate);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            com.altalio.binding.BindingViewAdapters.bindEditText(this.extendedEditText, EditVMFirstName);
        }
        if ((dirtyFlags & 0x49L) != 0) {

                com.altalio.binding.BindingViewAdapters.setVisibility(this.progressContainer, boolEditVMProgressBooleanFalseBooleanTrueBooleanFalse);
                com.altalio.binding.BindingViewAdapters.setVisibility(this.preloader, booleanEditVMProgress);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            com.altalio.binding.BindingViewAdapters.bindEditText(this.aboutEditText, EditVMAbout);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioButton1, editVMGender);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioButton2, notGender);
        }
        // These listeners only change on a full refresh, because the callbacks look up mEditVM
        // when clicked instead of holding it.
        if ((dirtyFlags & 0x40L) != 0) {

            com.altalio.binding.BindingViewAdapters.bindOnClick(this.radioButton1, callbackGenderTrue);
            com.altalio.binding.BindingViewAdapters.bindOnClick(this.radioButton2, callbackGenderFalse);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackRun(int sourceId ) {
        // sourceId is the id given to the Runnable in the constructor. If no view model is set,
        // the click does nothing.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                com.altalio.features.profile.viewmodel.EditViewModel androidDatabindingViewDataBindingSafeUnboxEditVM2 = mEditVM;
                // androidDatabindingViewDataBinding_safeUnboxEditVM != null
                boolean androidDatabindingViewDataBindingSafeUnboxEditVMNotNull = (androidDatabindingViewDataBindingSafeUnboxEditVM2) != (null);
                // androidDatabindingViewDataBinding_safeUnboxEditVM.changeGender(true)
                if (androidDatabindingViewDataBindingSafeUnboxEditVMNotNull) {
                    androidDatabindingViewDataBindingSafeUnboxEditVM2.changeGender(true);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.altalio.features.profile.viewmodel.EditViewModel androidDatabindingViewDataBindingSafeUnboxEditVM4 = mEditVM;
                // androidDatabindingViewDataBinding_safeUnboxEditVM != null
                boolean androidDatabindingViewDataBindingSafeUnboxEditVMNotNull3 = (androidDatabindingViewDataBindingSafeUnboxEditVM4) != (null);
                // androidDatabindingViewDataBinding_safeUnboxEditVM.changeGender(false)
                if (androidDatabindingViewDataBindingSafeUnboxEditVMNotNull3) {
                    androidDatabindingViewDataBindingSafeUnboxEditVM4.changeGender(false);
                }
                break;
            }
        }
    }
    @NonNull
    public static ActivityProfileEditBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the library's default DataBindingComponent when none is given.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityProfileEditBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which inflates the layout into root (attached or not, as
        // asked) and returns its binding.
        return android.databinding.DataBindingUtil.<ActivityProfileEditBinding>inflate(inflater, com.altalio.R.layout.activity_profile_edit, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityProfileEditBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityProfileEditBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then runs the tag check in bind.
        return bind(inflater.inflate(com.altalio.R.layout.activity_profile_edit, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityProfileEditBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityProfileEditBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other view, including one from a
        // different layout, raises a RuntimeException.
        if (!"layout/activity_profile_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityProfileEditBinding(bindingComponent, view);
    }
    /**
     * Holds one EditViewModel and forwards run to its openPicker.
     */
    public static class RunnableImpl1 implements java.lang.Runnable {
        private com.altalio.features.profile.viewmodel.EditViewModel value;
        public RunnableImpl1 setValue(com.altalio.features.profile.viewmodel.EditViewModel value) {
            this.value = value;
            // Returns null for a null view model, so the caller binds no click action in that
            // case.
            return this.value == null ? null : this;
        }
        @Override
        public void run() {
            this.value.openPicker();
        }
    }
    /**
     * Like RunnableImpl1, but run calls sendChanges, and setValue returns null for a null view
     * model in the same way.
     */
    public static class RunnableImpl implements java.lang.Runnable {
        private com.altalio.features.profile.viewmodel.EditViewModel value;
        public RunnableImpl setValue(com.altalio.features.profile.viewmodel.EditViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void run() {
            this.value.sendChanges();
        }
    }
}
