/*
 * Binds a subject-management layout to a view model by showing or hiding three views from two
 * Boolean LiveData values. Pending work is kept as bits in dirtyFlags: the LiveData callbacks,
 * setViewModel and invalidateAll set bits, and executeBindings takes and clears them, re-reads
 * only the LiveData those bits call for, and applies the visibilities.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.huawei.onlinecourse.impl.edu.subject.managersubject.adapter.CourseDragRecyclerView;
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.uikit.phone.hwadvancedcardview.widget.HwAdvancedCardView;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

public class CourseSubjectManageBinding extends CourseManagerBinding {
    /**
     * No included layouts are bound, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Maps layout view ids to slots 4 to 6 of the bindings array; slots 0 to 3 are found by
     * mapBindings from binding tags.
     */
    private static final SparseIntArray viewsWithIds;

    private final LinearLayout rootLayout;
    private final FrameLayout placeholderContainer;

    /**
     * Bit set of pending work: 0x1 visibility LiveData changed, 0x2 loadErrorData changed, 0x4
     * view model replaced, 0x8 full rebind requested; apart from this initializer it is only
     * touched inside synchronized(this).
     */
    private long dirtyFlags = -1;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(CourseIdRes.custom_action_bar, 4);
        viewsWithIds.put(CourseIdRes.course_group_subject_list, 5);
        viewsWithIds.put(CourseIdRes.create_theme_btn, 6);
    }

    public CourseSubjectManageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    private CourseSubjectManageBinding(DataBindingComponent bindingComponent,
                                       View root,
                                       Object[] bindings) {
        // The 2 tells the base class how many LiveData slots this binding observes, matching local
        // field ids 0 and 1 used below.
        super(bindingComponent, root, 2,
                (LinearLayout) bindings[2],
                (HwAdvancedCardView) bindings[5],
                (CourseDragRecyclerView) bindings[1],
                (HwButton) bindings[6],
                (CourseCustomActionBar) bindings[4]);
        this.contentLayout.setTag(null);
        this.dragRecycler.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.placeholderContainer = (FrameLayout) bindings[3];
        this.placeholderContainer.setTag(null);

        this.setRootTag(root);
        // Sets the 0x8 bit and schedules the first executeBindings, so both LiveData values are
        // read even before any change arrives.
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for the visibility
        // LiveData, 1 for loadErrorData; other ids are ignored and report no change.
        switch (localFieldId) {
            case 0:
                return onChangeDataLiveData((LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeStateLiveData((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeDataLiveData(LiveData<Boolean> liveData, int fieldId) {
        // Only a BR._all notification marks the slot dirty; returning true lets the base class
        // schedule a rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStateLiveData(androidx.lifecycle.MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing in one locked step means a change during the pass sets new bits
            // for another pass rather than being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // 0 is View.VISIBLE and 8 is View.GONE.
        int visibility1 = 0;
        int visibility2 = 0;
        int visibility3 = 0;
        CourseSeriesViewModel seriesViewModel = viewModel;
        if ((0xfL & dirtyFlags) != 0) {

            // 0xd is 0x1|0x4|0x8: the visibility LiveData is re-read when it changed, the view
            // model changed or a full rebind was asked for.
            if ((dirtyFlags & 0xdL) != 0) {

                LiveData<Boolean> dataLiveData = null;
                if (seriesViewModel != null) {
                    dataLiveData = seriesViewModel.getVisibility();
                }

                this.updateLiveDataRegistration(0, dataLiveData);

                // safeUnbox turns a null LiveData or a null value into false, which hides the
                // placeholder.
                boolean dataValue = ViewDataBinding.safeUnbox(
                        dataLiveData != null ? dataLiveData.getValue() : null);
                if ((dirtyFlags & 0xdL) != 0) {
                    if (dataValue) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
                visibility2 = dataValue ? 0 : 8;
            }

            // 0xe is 0x2|0x4|0x8. Example: if only loadErrorData fires, flags are 0x2, so this
            // branch runs and the previous one is skipped.
            if ((dirtyFlags & 0xeL) != 0) {

                androidx.lifecycle.MutableLiveData<Boolean> stateLiveData = null;
                if (seriesViewModel != null) {
                    stateLiveData = seriesViewModel.loadErrorData;
                }

                this.updateLiveDataRegistration(1, stateLiveData);

                boolean stateValue = ViewDataBinding.safeUnbox(
                        stateLiveData != null ? stateLiveData.getValue() : null);
                if ((dirtyFlags & 0xeL) != 0) {
                    if (stateValue) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }
                // loadErrorData true shows contentLayout (0) and hides dragRecycler (8); false
                // does the reverse, so exactly one of the two is visible.
                visibility1 = stateValue ? 0 : 8;

                if ((dirtyFlags & 0xeL) != 0) {
                    if (stateValue) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                visibility3 = stateValue ? 8 : 0;
            }
        }

        if ((0xeL & dirtyFlags) != 0) {
            this.contentLayout.setVisibility(visibility1);
            this.dragRecycler.setVisibility(visibility3);
        }

        if ((dirtyFlags & 0xdL) != 0) {
            this.placeholderContainer.setVisibility(visibility2);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x8L;
        }
        this.requestRebind();
    }

    @Override
    public void setViewModel(CourseSeriesViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

}
