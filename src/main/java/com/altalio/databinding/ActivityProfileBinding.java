/*
 * Connects the activity_profile layout to a ProfileViewModel: the constructor collects its views
 * and the included content_profile binding, and setters and observer callbacks set bits in
 * mDirtyFlags that executeBindings later turns into view updates. Each observed object (the photo
 * list, the view model, the included binding and the first-name string) has a local field id, and
 * onFieldChange turns its change events into the bit named in the flag mapping. executeBindings
 * takes and clears the flags under the object lock, reads only the view model fields whose masks
 * match, and pushes them into the pager, the name text, the two add-photo buttons and the card.
 * The included binding is invalidated, polled and executed along with this one.
 */
package com.altalio.databinding;

import android.databinding.ObservableArrayList;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.altalio.BR;
import com.altalio.R;
import com.altalio.entities.MyObservableString;
import com.altalio.features.profile.viewmodel.PhotoItemViewModel;
import com.altalio.features.profile.viewmodel.ProfileViewModel;

public class ActivityProfileBinding extends android.databinding.ViewDataBinding {

    /**
     * Describes the layout included in the root view, so mapBindings can create its binding in the
     * slot given here.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 10 matches the bindings array size passed to mapBindings; slot 6 of root view 0
        // holds the content_profile binding.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0,
            new String[]{"content_profile"},
            new int[]{6},
            new int[]{com.altalio.R.layout.content_profile});
        // Views that have ids but no binding expressions, mapped to slots 7 to 9 of the bindings
        // array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.altalio.R.id.app_bar, 7);
        sViewsWithIds.put(com.altalio.R.id.toolbar_layout, 8);
        sViewsWithIds.put(com.altalio.R.id.toolbar, 9);
    }
    // views
    @NonNull
    public final android.support.design.widget.AppBarLayout appBar;
    @Nullable
    public final com.altalio.databinding.ContentProfileBinding content;
    @NonNull
    private final android.support.design.widget.CoordinatorLayout coordinatorLayout;
    @NonNull
    private final android.support.v4.view.ViewPager photosPager;
    @NonNull
    private final android.widget.TextView firstNameText;
    @NonNull
    private final android.widget.ImageView addPhotoGalleryButton;
    @NonNull
    private final android.widget.ImageView addPhotoCameraButton;
    @NonNull
    private final android.support.v7.widget.CardView cardView;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @NonNull
    public final android.support.design.widget.CollapsingToolbarLayout toolbarLayout;
    // variables
    @Nullable
    private ProfileViewModel mProfileVM;
    /**
     * Cached click runnables, created on first use and then re-pointed at the current view model
     * on each rebind.
     */
    private RunnableImpl mProfileVMAddPhotoGalleryRunnable;
    private RunnableImpl1 mProfileVMAddPhotoCameraRunnable;

    public ActivityProfileBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the count of local field ids that updateRegistration and onFieldChange use (0
        // to 3).
        super(bindingComponent, root, 4);
        // Slots 1 to 5 are the tagged views with expressions, slot 0 the root, 6 the included
        // binding and 7 to 9 the id-only views.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.appBar = (android.support.design.widget.AppBarLayout) bindings[7];
        this.content = (com.altalio.databinding.ContentProfileBinding) bindings[6];
        // Registers the included binding so its changes reach onChangeContent under local field id
        // 2.
        setContainedBinding(this.content);
        this.coordinatorLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // Clearing the tags drops the binding markers that mapBindings used to find these views.
        this.coordinatorLayout.setTag(null);
        this.photosPager = (android.support.v4.view.ViewPager) bindings[1];
        this.photosPager.setTag(null);
        this.firstNameText = (android.widget.TextView) bindings[2];
        this.firstNameText.setTag(null);
        this.addPhotoGalleryButton = (android.widget.ImageView) bindings[3];
        this.addPhotoGalleryButton.setTag(null);
        this.addPhotoCameraButton = (android.widget.ImageView) bindings[4];
        this.addPhotoCameraButton.setTag(null);
        this.cardView = (android.support.v7.widget.CardView) bindings[5];
        this.cardView.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[9];
        this.toolbarLayout = (android.support.design.widget.CollapsingToolbarLayout) bindings[8];
        setRootTag(root);
        // Sets the invalidateAll bit so the first executeBindings fills every view even with no
        // view model set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than OR-ing, since bit 0x40 already forces every
                // masked block in executeBindings to run.
                mDirtyFlags = 0x40L;
        }
        content.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here too, because executeBindings
        // runs it through executeBindingsOn.
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only profileVM is a variable of this layout; any other id leaves state untouched and
        // returns false.
        if (BR.profileVM == variableId) {
            setProfileVM((ProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setProfileVM(@Nullable ProfileViewModel ProfileVM) {
        // Moves the observer registration for local field id 1 to the new view model, so later
        // property changes arrive in onChangeProfileVM; a null value just removes the old one.
        updateRegistration(1, ProfileVM);
        this.mProfileVM = ProfileVM;
        synchronized(this) {
            // Bit 0x2 is part of every mask in executeBindings, so a new view model refreshes all
            // bound views.
            mDirtyFlags |= 0x2L;
        }
        // Lets observers of this binding's profileVM property know it changed before the rebind is
        // scheduled.
        notifyPropertyChanged(BR.profileVM);
        super.requestRebind();
    }
    @Nullable
    public ProfileViewModel getProfileVM() {
        return mProfileVM;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case number is the local field id given to updateRegistration for that object; an
        // unknown id returns false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeProfileVMPhotos((ObservableArrayList<PhotoItemViewModel>) object, fieldId);
            case 1 :
                return onChangeProfileVM((ProfileViewModel) object, fieldId);
            case 2 :
                return onChangeContent((com.altalio.databinding.ContentProfileBinding) object, fieldId);
            case 3 :
                return onChangeProfileVMFirstName((MyObservableString) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProfileVMPhotos(ObservableArrayList<PhotoItemViewModel> ProfileVMPhotos, int fieldId) {
        // Any change to the observed photo list marks only the photos bit, which reruns the pager
        // adapter block that uses mask 0x43.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * BR._all means the whole view model changed. BR.photos, BR.isMine and BR.showTint each set
     * one bit (see the flag mapping below). Any other id returns false, so no rebind is
     * requested.
     */
    private boolean onChangeProfileVM(ProfileViewModel ProfileVM, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.photos) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.isMine) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.showTint) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * A change in the included binding sets bit 0x4, which no mask here contains, so
     * executeBindings only reaches it through executeBindingsOn.
     */
    private boolean onChangeContent(com.altalio.databinding.ContentProfileBinding Content, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * A first-name change sets 0x8; of the masks only 0x7b and 0x4a contain it, so the name is
     * re-read, re-registered and written to the text view.
     */
    private boolean onChangeProfileVMFirstName(MyObservableString ProfileVMFirstName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock means changes reported while bindings run
            // set fresh bits and trigger another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int ProfileVMViewVISIBLEViewGONE = 0;
        android.databinding.ObservableArrayList<PhotoItemViewModel> ProfileVMPhotos = null;
        java.lang.Runnable ProfileVMAddPhotoGalleryRunnable = null;
        boolean ProfileVMIsMine = false;
        // Reads the field once so a concurrent setProfileVM cannot change the view model part way
        // through this pass.
        ProfileViewModel ProfileVM = mProfileVM;
        java.lang.Runnable ProfileVMAddPhotoCameraRunnable = null;
        com.altalio.utils.ICallback<java.lang.Integer> ProfileVMChangeItemCallback = null;
        boolean ProfileVMShowTint = false;
        MyObservableString ProfileVMFirstName = null;

        // 0x7b covers every bit but content's 0x4; a content-only change skips all view model
        // reads and goes straight to executeBindingsOn.
        if ((dirtyFlags & 0x7bL) != 0) {


            // With a null view model the list stays null, and registering null on id 0 drops the
            // listener on the previous list.
            if ((dirtyFlags & 0x43L) != 0) {

                if (ProfileVM != null) {
                    // read profileVM.photos
                    ProfileVMPhotos = ProfileVM.photos;
                }
                updateRegistration(0, ProfileVMPhotos);
            }


            // These three values depend only on the view model reference, so they are read only
            // when it is replaced or everything is invalidated (0x42).
            if (((dirtyFlags & 0x42L) != 0) && ProfileVM != null) {
                // read profileVM::addPhotoGallery
                ProfileVMAddPhotoGalleryRunnable = (((mProfileVMAddPhotoGalleryRunnable == null) ? (mProfileVMAddPhotoGalleryRunnable = new RunnableImpl()) : mProfileVMAddPhotoGalleryRunnable).setValue(ProfileVM));
                // read profileVM::addPhotoCamera
                ProfileVMAddPhotoCameraRunnable = (((mProfileVMAddPhotoCameraRunnable == null) ? (mProfileVMAddPhotoCameraRunnable = new RunnableImpl1()) : mProfileVMAddPhotoCameraRunnable).setValue(ProfileVM));
                // read profileVM.changeItemCallback
                ProfileVMChangeItemCallback = ProfileVM.changeItemCallback;
            }

            // Example: isMine changes, so flags are 0x10; 0x10 & 0x52 is nonzero but the 0x43,
            // 0x42, 0x4a and 0x62 masks give zero, so only the two buttons' visibility is updated.
            if ((dirtyFlags & 0x52L) != 0) {

                if (ProfileVM != null) {
                    // read profileVM.isMine
                    ProfileVMIsMine = ProfileVM.isMine;
                }
                if((dirtyFlags & 0x52L) != 0) {
                    if(ProfileVMIsMine) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // read profileVM.isMine ? View.VISIBLE : View.GONE
                ProfileVMViewVISIBLEViewGONE = ((ProfileVMIsMine) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }


            if (((dirtyFlags & 0x62L) != 0) && ProfileVM != null) {
                // read profileVM.showTint
                ProfileVMShowTint = ProfileVM.isShowTint();
            }
            if ((dirtyFlags & 0x4aL) != 0) {


                    if (ProfileVM != null) {
                        // read profileVM.firstName
                        ProfileVMFirstName = ProfileVM.firstName;
                    }
                // Moves the observer for local field id 3 to the current first-name object, so its
                // later changes reach onChangeProfileVMFirstName.
                updateRegistration(3, ProfileVMFirstName);
            }
        }
        if ((dirtyFlags & 0x42L) != 0) {

            // The item callback and the photo list go to the pager through separate adapter calls,
            // each run only when its own mask matches.
            com.altalio.binding.BindingViewAdapters.setPagerAdapter(this.photosPager, ProfileVMChangeItemCallback);
            com.altalio.binding.BindingViewAdapters.bindOnClick(this.addPhotoGalleryButton, ProfileVMAddPhotoGalleryRunnable);
            com.altalio.binding.BindingViewAdapters.bindOnClick(this.addPhotoCameraButton, ProfileVMAddPhotoCameraRunnable);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            // The list goes to the pager together with the item layout and the BR.item variable id
            // used to bind each photo.
            com.altalio.binding.BindingViewAdapters.setPagerAdapter(this.photosPager, ProfileVMPhotos, R.layout.item_photo_recycler, BR.item);
        }
        if ((dirtyFlags & 0x4aL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.firstNameText, com.altalio.binding.BindingViewAdapters.convertObservableStringToString(ProfileVMFirstName));
        }
        if ((dirtyFlags & 0x52L) != 0) {

            this.addPhotoGalleryButton.setVisibility(ProfileVMViewVISIBLEViewGONE);
            this.addPhotoCameraButton.setVisibility(ProfileVMViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // The card's visibility follows showTint, passed to the animation helper along with
            // the constant 1500.
            com.altalio.binding.AnimationBinding.setVisibilityAnimWithCondition(this.cardView, ProfileVMShowTint, 1500);
        }
        // Runs after this binding's own views so the included layout is refreshed in the same
        // pass.
        executeBindingsOn(content);
    }
    // Listener Stub Implementations
    public static class RunnableImpl implements Runnable {
        private ProfileViewModel value;
        /**
         * Returns null for a null view model, so bindOnClick receives no runnable rather than one
         * that would call through null.
         */
        public RunnableImpl setValue(ProfileViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void run() {
            // Calls whichever view model the last setValue stored, so the click acts on the
            // current view model without a new listener.
            this.value.addPhotoGallery();
        }
    }
    public static class RunnableImpl1 implements Runnable {
        private ProfileViewModel value;
        /**
         * Same contract as RunnableImpl.setValue: null view model in, null out.
         */
        public RunnableImpl1 setValue(ProfileViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void run() {
            this.value.addPhotoCamera();
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): profileVM.photos
        flag 1 (0x2L): profileVM
        flag 2 (0x4L): content
        flag 3 (0x8L): profileVM.firstName
        flag 4 (0x10L): profileVM.isMine
        flag 5 (0x20L): profileVM.showTint
        flag 6 (0x40L): invalidateAll
        flag 7 (0x80L): profileVM.isMine ? View.VISIBLE : View.GONE
        flag 8 (0x100L): profileVM.isMine ? View.VISIBLE : View.GONE
    flag mapping end*/

    @NonNull
    public static ActivityProfileBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Uses the app-wide default binding component.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityProfileBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then checks the root tag in bind.
        return bind(inflater.inflate(R.layout.activity_profile, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityProfileBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityProfileBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil, which uses the given parent's layout params and may attach
        // the view.
        return android.databinding.DataBindingUtil.<ActivityProfileBinding>inflate(inflater, R.layout.activity_profile, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityProfileBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityProfileBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root tag is written by the data binding build for this layout; any other view cannot
        // be mapped to these slots, so it is rejected.
        if (!"layout/activity_profile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityProfileBinding(bindingComponent, view);
    }
}
