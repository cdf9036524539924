/*
 * Connects the map screen layout to a MapViewModel, which drives the preloader, the search view,
 * the fab, the toolbar click and the visibility of an included preview layout. setMapVM registers
 * the view model in local field 0, and its loading and isPreviewed changes, like every other
 * observed change here, only OR bits into mDirtyFlags. executeBindings snapshots and clears those
 * bits under the instance lock and recomputes only the groups whose mask intersects them. It then
 * writes the results to the views and finally runs the included preview binding's own pass. The
 * map view is located by id, and executeBindings never writes to it.
 */
package com.altalio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.crystal.crystalpreloaders.widgets.CrystalPreloader;
import com.google.android.gms.maps.MapView;
import com.altalio.BR;
import com.altalio.R;
import com.altalio.binding.BindingViewAdapters;
import com.altalio.utils.QueryObserver;
import com.altalio.viewModels.MapViewModel;

public class FragmentMapBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FloatingActionButton fab;
    @NonNull
    public final MapView mapview;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final SearchView mboundView2;
    @NonNull
    private final CrystalPreloader mboundView3;
    @Nullable
    public final LayoutPreview2Binding preview;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Kept across passes and only re-pointed at the current view model, so rebinds do not allocate
     * new click runnables.
     */
    private RunnableImpl mMapVMToolbarNavIconClickJavaLangRunnable;
    private RunnableImpl1 mMapVMCreateMeetingJavaLangRunnable;
    @Nullable
    private MapViewModel mMapVM;
    /**
     * Bit 1 is the map view model, 2 the preview binding, 4 loading, 8 isPreviewed and 16 full
     * invalidation. The constructor's invalidateAll replaces the initial all-bits value with 16.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slot 5 holds the included preview layout, attached directly under the root at index 0;
        // slot 6 is the MapView, found by its R.id rather than by a binding tag.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        int[] includeIndexes = new int[]{5};
        int[] includeLayouts = new int[]{R.layout.layout_preview2};
        sIncludes.setIncludes(0, new String[]{"layout_preview2"}, includeIndexes, includeLayouts);
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mapview, 6);
    }

    public FragmentMapBinding(@NonNull DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Two observable local fields: 0 for the map view model and 1 for the preview binding.
        super(dataBindingComponent, view, 2);
        Object[] bindings = FragmentMapBinding.mapBindings(dataBindingComponent, view, 7, sIncludes, sViewsWithIds);
        this.fab = (FloatingActionButton)bindings[4];
        this.fab.setTag(null);
        // Unlike the tagged views, the MapView gets no setTag(null), because it was located by id.
        this.mapview = (MapView)bindings[6];
        this.mboundView0 = (FrameLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (SearchView)bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (CrystalPreloader)bindings[3];
        this.mboundView3.setTag(null);
        this.preview = (LayoutPreview2Binding)bindings[5];
        // Registered as a contained binding; invalidateAll, hasPendingBindings and executeBindings
        // below also forward to it explicitly.
        this.setContainedBinding(this.preview);
        this.toolbar = (Toolbar)bindings[1];
        this.toolbar.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @NonNull
    public static FragmentMapBinding bind(@NonNull View view) {
        return FragmentMapBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMapBinding bind(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        // Rejects a root whose tag is not this layout's with a RuntimeException, before any of the
        // mapped views are cast.
        if (!"layout/fragment_map_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMapBinding(dataBindingComponent, view);
    }

    @NonNull
    public static FragmentMapBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return FragmentMapBinding.inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMapBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable DataBindingComponent dataBindingComponent) {
        // Inflates detached from any parent, then goes through bind and its tag check.
        return FragmentMapBinding.bind(layoutInflater.inflate(R.layout.fragment_map, null, false), dataBindingComponent);
    }

    @NonNull
    public static FragmentMapBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return FragmentMapBinding.inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMapBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable DataBindingComponent dataBindingComponent) {
        return (FragmentMapBinding)DataBindingUtil.inflate(layoutInflater, R.layout.fragment_map, viewGroup, attachToRoot, dataBindingComponent);
    }

    /**
     * BR._all (all properties) sets bit 1, the same as replacing the view model, which refreshes
     * every group. BR.loading sets bit 4, which reaches only the loading group (mask 21).
     * BR.isPreviewed sets bit 8, which reaches only the preview/fab group (mask 25).
     */
    private boolean onChangeMapVM(MapViewModel mapViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags = 1L | this.mDirtyFlags;
            }
            return true;
        }
        if (fieldId == BR.loading) {
            synchronized (this) {
                this.mDirtyFlags = 4L | this.mDirtyFlags;
            }
            return true;
        }
        if (fieldId == BR.isPreviewed) {
            synchronized (this) {
                this.mDirtyFlags = 8L | this.mDirtyFlags;
            }
            return true;
        }
        return false;
    }

    /**
     * A change reported by the preview binding sets bit 2. No mask in executeBindings includes bit
     * 2, so it only triggers a pass, whose final executeBindingsOn(preview) updates the preview.
     */
    private boolean onChangePreview(LayoutPreview2Binding layoutPreview2Binding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags = 2L | this.mDirtyFlags;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Read and clear under the lock, so changes arriving mid-pass set fresh bits for a
        // following pass instead of being dropped.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        boolean loading = false;
        boolean previewed = false;
        MapViewModel mapViewModel = this.mMapVM;
        QueryObserver queryObserver = null;
        Runnable toolbarNavIconClickRunnable = null;
        int previewVisibility = 0;
        int fabVisibility = 0;
        Runnable createMeetingRunnable = null;
        int loaderVisibility = 0;
        // each bit of dirtyFlags marks a group of binding expressions to re-evaluate
        if ((dirtyFlags & 29L) != 0L) {
            // Mask 21 is bits 16, 4 and 1. The values 8 and 0 are View.GONE and View.VISIBLE:
            // loading true shows the preloader, and false or no view model hides it.
            if ((dirtyFlags & 21L) != 0L) {
                if (mapViewModel != null) {
                    loading = mapViewModel.isLoading();
                }
                if ((dirtyFlags & 21L) != 0L) {
                    dirtyFlags = !loading ? (dirtyFlags | 512L) : (dirtyFlags | 1024L);
                }
                loaderVisibility = !loading ? 8 : 0;
            }
            // Mask 25 is bits 16, 8 and 1, and the preview and fab visibilities are opposites.
            // Example: isPreviewed true gives previewVisibility 0 and fabVisibility 8, so the
            // preview shows and the fab hides. With no view model the preview is hidden and the
            // fab shown.
            if ((dirtyFlags & 25L) != 0L) {
                if (mapViewModel != null) {
                    previewed = mapViewModel.isPreviewed;
                }
                if ((dirtyFlags & 25L) != 0L) {
                    dirtyFlags = previewed ? (dirtyFlags | 64L) : (dirtyFlags | 32L);
                }
                boolean notPreviewed = !previewed;
                previewVisibility = previewed ? 0 : 8;
                if ((dirtyFlags & 25L) != 0L) {
                    dirtyFlags = notPreviewed ? (dirtyFlags | 256L) : (dirtyFlags | 128L);
                }
                fabVisibility = notPreviewed ? 0 : 8;
            }
            // Mask 17 depends only on which view model is bound. With a null view model, the query
            // observer and both runnables stay null and are passed as null to the adapters below.
            if ((dirtyFlags & 17L) != 0L && mapViewModel != null) {
                queryObserver = mapViewModel.queryObserver;
                RunnableImpl runnableImpl;
                if (this.mMapVMToolbarNavIconClickJavaLangRunnable == null) {
                    runnableImpl = new RunnableImpl();
                    this.mMapVMToolbarNavIconClickJavaLangRunnable = runnableImpl;
                } else {
                    runnableImpl = this.mMapVMToolbarNavIconClickJavaLangRunnable;
                }
                toolbarNavIconClickRunnable = runnableImpl.setValue(mapViewModel);
                RunnableImpl1 runnableImpl1;
                if (this.mMapVMCreateMeetingJavaLangRunnable == null) {
                    runnableImpl1 = new RunnableImpl1();
                    this.mMapVMCreateMeetingJavaLangRunnable = runnableImpl1;
                } else {
                    runnableImpl1 = this.mMapVMCreateMeetingJavaLangRunnable;
                }
                createMeetingRunnable = runnableImpl1.setValue(mapViewModel);
            }
        }
        if ((25L & dirtyFlags) != 0L) {
            this.fab.setVisibility(fabVisibility);
            // Visibility is set on the preview binding's root view, so the included layout is
            // shown or hidden as a whole.
            this.preview.getRoot().setVisibility(previewVisibility);
        }
        if ((dirtyFlags & 17L) != 0L) {
            BindingViewAdapters.bindOnClick(this.fab, createMeetingRunnable);
            BindingViewAdapters.bindSearchViewListener(this.mboundView2, queryObserver);
            BindingViewAdapters.bindOnClick(this.toolbar, toolbarNavIconClickRunnable);
        }
        // Only a full invalidation (bit 16) sets the search hint from R.string.search_hint; data
        // changes never touch it.
        if ((dirtyFlags & 16L) != 0L) {
            BindingViewAdapters.bindSearchViewHint(this.mboundView2, R.string.search_hint, false);
        }
        if ((dirtyFlags & 21L) != 0L) {
            this.mboundView3.setVisibility(loaderVisibility);
        }
        // Last step: runs the preview binding's own pending pass.
        this.executeBindingsOn(this.preview);
    }

    @Nullable
    public MapViewModel getMapVM() {
        return this.mMapVM;
    }

    @Override
    public boolean hasPendingBindings() {
        // True when this binding or the included preview binding still has dirty bits.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.preview.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed: bit 16 is in every mask, so it alone forces a full pass.
            this.mDirtyFlags = 16L;
        }
        this.preview.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the map view model and 1 the preview binding. Case 1 has no body and exits
        // the switch to the onChangePreview call, and other ids return false.
        switch (localFieldId) {
            default: {
                return false;
            }
            case 0: {
                return this.onChangeMapVM((MapViewModel)object, fieldId);
            }
            case 1: 
        }
        return this.onChangePreview((LayoutPreview2Binding)object, fieldId);
    }

    public void setMapVM(@Nullable MapViewModel mapViewModel) {
        // Moves the slot 0 listener from the old view model to the new one before storing it, so
        // loading and isPreviewed changes reach onChangeMapVM.
        this.updateRegistration(0, mapViewModel);
        this.mMapVM = mapViewModel;
        synchronized (this) {
            this.mDirtyFlags = 1L | this.mDirtyFlags;
        }
        // Tells observers of this binding that mapVM changed, then schedules a pass for bit 1.
        this.notifyPropertyChanged(BR.mapVM);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        // Only BR.mapVM is handled; the object is cast to MapViewModel, so a non-null object of
        // another type throws ClassCastException.
        if (BR.mapVM == variableId) {
            this.setMapVM((MapViewModel)object);
            return true;
        }
        return false;
    }

    /**
     * Runnable behind the fab. setValue keeps the view model and returns this, or returns null
     * when given null; run forwards to createMeeting.
     */
    public static class RunnableImpl1
    implements Runnable {
        private MapViewModel value;

        public RunnableImpl1 setValue(MapViewModel mapViewModel) {
            this.value = mapViewModel;
            if (mapViewModel == null) {
                return null;
            }
            return this;
        }

        @Override
        public void run() {
            this.value.createMeeting();
        }
    }

    /**
     * Same pattern for the toolbar navigation icon, with run forwarding to toolbarNavIconClick.
     */
    public static class RunnableImpl
    implements Runnable {
        private MapViewModel value;

        public RunnableImpl setValue(MapViewModel mapViewModel) {
            this.value = mapViewModel;
            if (mapViewModel == null) {
                return null;
            }
            return this;
        }

        @Override
        public void run() {
            this.value.toolbarNavIconClick();
        }
    }

}
