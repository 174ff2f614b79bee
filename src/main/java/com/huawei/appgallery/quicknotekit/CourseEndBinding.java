/*
 * Data binding for the end-of-course screen, switching between the refreshable course list and an
 * empty "no course" layout according to the view model's showNoCourse LiveData. Changes are
 * recorded as bits in mDirtyFlags under the object lock (1 for the LiveData value, 2 for a new
 * view model, 4 for full invalidation), and a rebind is requested. executeBindings then takes and
 * clears the flags, re-subscribes to the current model's LiveData and applies the two
 * visibilities.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.uikit.phone.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;

/**
 * class of course end.
 */
public class CourseEndBinding extends CourseActivityEndBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    private final FrameLayout mEndActionContainer;
    private final LinearLayout mNoCourseLayout;
    private final LinearLayout mTopLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Views that are looked up but not bound go in array slots 4 to 7; slots 0 to 3 are the
        // tagged views read in the constructor, eight in all.
        sparseIntArray.put(CourseIds.loading_layout, 4);
        sViewsWithIds.put(CourseIds.custom_end_action_bar, 5);
        sViewsWithIds.put(CourseIds.course_end_course_no_course, 6);
        sViewsWithIds.put(CourseIds.recy_end_class, 7);
    }

    public CourseEndBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 8, sIncludes, sViewsWithIds));
    }

    private CourseEndBinding(DataBindingComponent component, View view, Object[] views) {
        // The 1 tells the base class there is one observable local field, the showNoCourse
        // LiveData at id 0.
        super(component, view, 1, (TextView) views[6], (CourseCustomActionBar) views[5],
                (HwSwipeRefreshLayout) views[3], (View) views[4], (RecyclerView) views[7]);
        // Starts with every bit set; invalidateAll at the end of the constructor replaces it with
        // 4.
        this.mDirtyFlags = -1L;
        this.swipeRefreshLayout.setTag(null);
        this.mTopLayout = (LinearLayout) views[0];
        this.mTopLayout.setTag(null);
        this.mEndActionContainer = (FrameLayout) views[1];
        this.mEndActionContainer.setTag(null);
        this.mNoCourseLayout = (LinearLayout) views[2];
        this.mNoCourseLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    private boolean onLiveDataChanged(LiveData<Boolean> liveData, int fieldId) {
        // Only a whole-object change marks the binding dirty; any other field id is ignored and
        // reported as unhandled.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int noCourseVisibility;
        int extraFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Flags are copied and cleared under the lock, so bits set while binding runs are kept
            // for the next pass instead of being lost.
            this.mDirtyFlags = 0;
        }
        int visibility = 0;
        EndCourseViewModel model = this.viewModel;
        if ((dirtyFlags & 7) != 0) {
            LiveData<Boolean> liveData = model != null ? model.showNoCourse : null;
            // Re-registers local field 0 on the current model's LiveData, dropping any earlier
            // model's, so later value changes come back through onFieldChange.
            updateLiveDataRegistration(0, liveData);
            // A null model, a null LiveData or a null value all count as false.
            boolean showNoCourse = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
            if ((dirtyFlags & 7) != 0) {
                if (showNoCourse) {
                    dirtyFlags |= 16;
                    extraFlags = 64;
                } else {
                    dirtyFlags |= 8;
                    extraFlags = 32;
                }
                dirtyFlags |= extraFlags;
            }
            // With showNoCourse true, the refresh layout gets 8 (GONE) and the no-course layout
            // gets 0 (VISIBLE); false swaps them.
            int refreshVisibility = showNoCourse ? 8 : 0;
            if (!showNoCourse) {
                visibility = 8;
            }
            noCourseVisibility = visibility;
            visibility = refreshVisibility;
        } else {
            noCourseVisibility = 0;
        }
        if ((dirtyFlags & 7) != 0) {
            this.swipeRefreshLayout.setVisibility(visibility);
            this.mNoCourseLayout.setVisibility(noCourseVisibility);
        }
    }

    @Override
    public void setViewModel(EndCourseViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onLiveDataChanged((LiveData) obj, fieldId);
    }
}
