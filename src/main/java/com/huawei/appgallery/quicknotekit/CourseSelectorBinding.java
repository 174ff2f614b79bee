/*
 * Data-binding class that shows a SelectSubjectViewModel's two LiveData<Boolean> values:
 * getButtonVisible() drives the cancel button's visibility and getChecked() drives the radio
 * button's checked state. Each cause of change owns a bit in mDirtyFlags: 1 for the button-visible
 * LiveData (local field 0), 2 for the checked LiveData (local field 1), 4 for a new model and 8
 * for invalidateAll. executeBindings takes the mask under the lock. It runs the visibility part
 * when any of 1, 4 or 8 is set (mask 0xd), and the checked part when any of 2, 4 or 8 is set (mask
 * 0xe).
 */
package com.huawei.appgallery.quicknotekit;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LiveData;

import com.huawei.onlinecourse.impl.edu.subject.selectsubject.CourseSelectSubjectActivity;
import com.huawei.uikit.phone.hwadvancedcardview.widget.HwAdvancedCardView;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.huawei.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

public class CourseSelectorBinding extends ButtonListBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 3 to 5 are found by these ids. mapBindings returns six slots, and slots 0 to 2
        // (root, radio button, cancel button) have no entry here.
        sViewsWithIds.put(CourseIdRes.cardView, 3);
        sViewsWithIds.put(CourseIdRes.course_group_selector_list, 4);
        sViewsWithIds.put(CourseIdRes.recycler_view, 5);
    }

    private final RelativeLayout rootLayout;
    /**
     * Starts with every bit set; invalidateAll in the constructor replaces it with 8.
     */
    private long mDirtyFlags = -1L;

    public CourseSelectorBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 6, sIncludes, sViewsWithIds));
    }

    private CourseSelectorBinding(DataBindingComponent component, View view, Object[] bindings) {
        // The 2 is the count of observed local fields, matching the two updateLiveDataRegistration
        // slots 0 and 1.
        super(component, view, 2, (HwAdvancedCardView) bindings[3], (HwAdvancedCardView) bindings[4],
                (HwButton) bindings[2], (HwRadioButton) bindings[1], (HwRecyclerView) bindings[5]);
        this.cancelButton.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.radioButton.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setModel(SelectSubjectViewModel model) {
        this.mModel = model;
        synchronized (this) {
            // Bit 4 is in both masks, so a new model refreshes both views.
            mDirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    public void setActivity(CourseSelectSubjectActivity activity) {
        // The activity is handed to the layout but bound to no view, so no rebind is needed.
        this.mActivity = activity;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        SelectSubjectViewModel mdl = this.mModel;
        boolean isChecked = false;
        int visibility = View.GONE;
        LiveData<Boolean> liveData = null;
        if ((flags & 0xfL) != 0) {
            long masked = flags & 0xdL;
            if (masked != 0) {
                if (mdl != null) {
                    liveData = mdl.getButtonVisible();
                }
                // Points slot 0 at the current model's LiveData so onFieldChange hears its
                // updates; passing null drops the registration.
                updateLiveDataRegistration(0, liveData);
                Boolean value = liveData != null ? liveData.getValue() : null;
                // safeUnbox turns null into false, so a missing model or an unset value leaves the
                // button GONE.
                boolean hasValue = ViewDataBinding.safeUnbox(value);
                if (masked != 0) {
                    flags |= hasValue ? 32L : 16L;
                }
                visibility = hasValue ? View.VISIBLE : View.GONE;
            }
            if ((flags & 0xeL) != 0) {
                if (mdl != null) {
                    liveData = mdl.getChecked();
                }
                updateLiveDataRegistration(1, liveData);
                Boolean value = liveData != null ? liveData.getValue() : null;
                isChecked = ViewDataBinding.safeUnbox(value);
            }
        }
        // Example: when only the checked LiveData fires, flags is 2. Since 2 & 0xd is 0, the
        // button is left alone. Since 2 & 0xe is 2, only the radio button is updated.
        if ((flags & 0xdL) != 0) {
            this.cancelButton.setVisibility(visibility);
        }
        if ((flags & 0xeL) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.radioButton, isChecked);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object value, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the button-visible LiveData and 1 is the checked LiveData, as
                // registered in executeBindings.
                return onStatusChanged((LiveData<Boolean>) value, fieldId);
            case 1:
                return onPlaybackChanged((LiveData<Boolean>) value, fieldId);
        }
        return false;
    }

    private boolean onStatusChanged(LiveData<Boolean> data, int fieldId) {
        // Only changes to BR._all mark the binding dirty. Other field ids are ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onPlaybackChanged(LiveData<Boolean> data, int fieldId) {
        // Same rule as onStatusChanged, but marks bit 2 so only the checked part reruns.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 8, which is in both masks, so the next pass rebinds
            // everything.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }
}
