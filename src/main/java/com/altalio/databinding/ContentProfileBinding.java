/*
 * Ties a profile view model to a scroll view's image and text. The image is shown according to
 * isMine and runs goEdit when clicked, and the text shows the about string. Setting the view
 * model, or any observed change, only ORs a bit into mDirtyFlags and asks for a rebind.
 * executeBindings later takes and clears those bits under the lock and updates only the views
 * whose bits are set. Slot 0 listens to the view model and slot 1 to its current about string, and
 * onFieldChange turns their events into bits.
 */
package com.altalio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.altalio.BR;
import com.altalio.R;
import com.altalio.binding.BindingViewAdapters;
import com.altalio.entities.MyObservableString;
import com.altalio.features.profile.viewmodel.ProfileViewModel;

public class ContentProfileBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final TextView textView4;
    @NonNull
    private final ImageView imageView;
    @NonNull
    private final NestedScrollView scrollView;
    /**
     * Created the first time executeBindings needs it and reused afterwards, so the image always
     * gets this same Runnable and setValue swaps the view model it calls.
     */
    private RunnableImpl goEditRunnable;

    @Nullable
    private ProfileViewModel profileViewModel;
    /**
     * Bit 0x1 marks a new view model or an all-properties change, 0x2 a change of the about
     * string, 0x4 a change of isMine and 0x8 a full invalidation; the constructor's invalidateAll
     * replaces the -1 start value with 0x8.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ContentProfileBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        // The 2 is the number of observable slots used with updateRegistration: slot 0 for the
        // view model and slot 1 for its about string.
        super(bindingComponent, root, 2);
        // Collects the three tagged views of the layout into an array indexed 0 scroll view, 1
        // image, 2 text; each view's binding tag is cleared below once the view is held.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        this.textView4 = (TextView) bindings[2];
        this.textView4.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass writes all three bindings even before any view
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        // Only variable id 64 is handled; any other id returns false, which tells the caller this
        // layout does not use that variable.
        switch (variableId) {
            // profileVM
            case 64: {
                setProfileVM((ProfileViewModel) variable);
                return true;
            }
        }
        return false;
    }

    public void setProfileVM(@Nullable ProfileViewModel profileVM) {

        // Moves slot 0's listener from the old view model to the new one before storing it, so the
        // new model's property changes reach onFieldChange.
        updateRegistration(0, profileVM);
        this.profileViewModel = profileVM;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.profileVM);
        super.requestRebind();
    }

    @Nullable
    public ProfileViewModel getProfileVM() {

        return profileViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        // localFieldId is the slot number given to updateRegistration; any other slot reports no
        // change.
        switch (localFieldId) {
            case 0:
                return onChangeProfileVM((ProfileViewModel) object, fieldId);
            case 1:
                return onChangeProfileVMAbout((MyObservableString) object, fieldId);
        }
        return false;
    }

    private boolean onChangeProfileVM(ProfileViewModel ProfileVM, int fieldId) {

        // 0: all properties, 37: isMine
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.isMine) {
            // isMine affects only the image visibility, so it gets its own bit and leaves the
            // click and text bindings alone.
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Only a whole-value change (BR._all) of the about string counts. It dirties just the text
     * binding.
     */
    private boolean onChangeProfileVMAbout(MyObservableString ProfileVMAbout, int fieldId) {

        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing the bits in one locked step means a change that arrives during
            // this pass sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProfileViewModel profileVM = profileViewModel;
        boolean profileVMIsMine = false;
        String profileVMAboutGet = null;
        Runnable profileVMGoEditRunnable = null;
        MyObservableString profileVMAbout = null;

        // Mask 0xd (1|4|8) drives visibility, 0x9 (1|8) the click handler and 0xb (1|2|8) the
        // text. For example, if only the about string changed, dirtyFlags is 0x2: 0x2&0xd and
        // 0x2&0x9 are 0, while 0x2&0xb is 2, so only the text is re-read and set.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                // With no view model, false is passed to the visibility adapter.
                if (profileVM != null) {
                    // read profileVM.isMine
                    profileVMIsMine = profileVM.isMine;
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {

                if (profileVM != null) {
                    // read ProfileVM :: goEdit
                    if (goEditRunnable == null) {
                        goEditRunnable = new RunnableImpl();
                    }
                    // profileVM is non-null here, so setValue returns the shared Runnable now
                    // pointing at it; with no view model the handler passed on stays null.
                    profileVMGoEditRunnable = goEditRunnable.setValue(profileVM);
                }
            }
            if ((dirtyFlags & 0xbL) != 0) {

                if (profileVM != null) {
                    // read profileVM.about
                    profileVMAbout = profileVM.about;
                }
                // Re-registers slot 1 on the current about string each time the text is rebuilt,
                // so a replaced view model or about object is the one followed from now on.
                updateRegistration(1, profileVMAbout);


                if (profileVMAbout != null) {
                    // read profileVM.about.get()
                    profileVMAboutGet = profileVMAbout.get();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            BindingViewAdapters.setVisibility(this.imageView, profileVMIsMine);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            BindingViewAdapters.bindOnClick(this.imageView, profileVMGoEditRunnable);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            TextViewBindingAdapter.setText(this.textView4, profileVMAboutGet);
        }
    }


    @NonNull
    public static ContentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {

        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {

        return DataBindingUtil.<ContentProfileBinding>inflate(inflater, R.layout.content_profile, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ContentProfileBinding inflate(@NonNull LayoutInflater inflater) {

        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {

        // Inflates with no parent and unattached, then checks and wraps the root through bind.
        return bind(inflater.inflate(R.layout.content_profile, null, false), bindingComponent);
    }

    @NonNull
    public static ContentProfileBinding bind(@NonNull View view) {

        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContentProfileBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {

        // The root must carry this layout's tag; any other view is refused with a RuntimeException
        // rather than being mapped to the wrong views.
        if (!"layout/content_profile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContentProfileBinding(bindingComponent, view);
    }
    public static class RunnableImpl implements Runnable {
        private ProfileViewModel value;

        public RunnableImpl setValue(ProfileViewModel value) {
            this.value = value;
            // Returning null for a null target lets the result go straight to the click adapter as
            // no handler.
            return (value == null ? null : this);
        }

        @Override
        public void run() {

            // Calls goEdit on the view model most recently given to setValue.
            value.goEdit();
        }
    }

}
