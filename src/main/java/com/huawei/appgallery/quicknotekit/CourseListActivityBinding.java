/*
 * Pushes a course detail object and a view model's LiveData flags onto the course list layout and
 * its five included layout bindings. Setters and LiveData observers only OR bits into dirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits under the lock,
 * recomputes only the values whose bits are set, and writes them to views. It then runs each
 * included binding's own pending work. dirtyFlags is the shared state and is guarded by
 * synchronized(this).
 */
package com.huawei.appgallery.quicknotekit;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.huawei.onlinecourse.impl.edu.courselist.widget.NestedScrollLayout;
import com.huawei.onlinecourse.impl.edu.server.response.LogicDetailInfo;
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.onlinecourse.impl.service.endcourse.CourseImageLoader;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwexpandablerecyclerview.widget.HwExpandableRecyclerView;

/**
 * Data binding for the course list screen. dirtyFlags bits: 1 joinTipVisible, 2 header include,
 * 4 joinButtonVisible, 8 intro include, 16 join layer include, 32 resume include, 64
 * emptyStateVisible, 128 bottomBarVisible, 256 empty include, 512 detailInfo, 1024 viewModel,
 * 2048 invalidateAll.
 */
public class CourseListActivityBinding extends BaseCourseListBinding {

    /**
     * Five layouts are included, hosted by the views in slots 2, 3, 5, 7 and 8. Their bindings
     * land in slots 10 to 14 of the 17 slots that mapBindings fills, and the private constructor
     * casts those slots to the typed fields.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(17);
    /**
     * Maps the action bar and operation button ids to slots 15 and 16, so mapBindings finds these
     * two views by id rather than by a binding tag.
     */
    private static final SparseIntArray viewsWithIds;

    private final RelativeLayout rootLayout;
    /**
     * The views in slots 5, 7 and 8 host the empty, join-layer and resume includes. Setting their
     * visibility shows or hides the whole included layout.
     */
    private final FrameLayout frameLayout1;
    private final FrameLayout frameLayout2;
    private final FrameLayout frameLayout3;

    /**
     * Starts at -1 (all bits set) and is replaced by 2048 when the constructor calls
     * invalidateAll. Zero means nothing is pending.
     */
    private long dirtyFlags = -1L;

    static {
        includedLayouts.setIncludes(2, new String[]{"course_activity_course_list_intro"},new int[]{10}, new int[]{CourseLayoutRes.course_activity_course_list_intro});
        includedLayouts.setIncludes(3, new String[]{"course_activity_course_list_header"},new int[]{11}, new int[]{CourseLayoutRes.course_activity_course_list_header});
        includedLayouts.setIncludes(5, new String[]{"course_activity_course_list_empty"},new int[]{12}, new int[]{CourseLayoutRes.course_activity_course_list_empty});
        includedLayouts.setIncludes(7, new String[]{"course_activity_course_list_join_course_layer"},new int[]{13}, new int[]{CourseLayoutRes.course_activity_course_list_join_course_layer});
        includedLayouts.setIncludes(8, new String[]{"course_activity_course_list_resume_course"},new int[]{14}, new int[]{CourseLayoutRes.course_activity_course_list_resume_course});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(CourseIdRes.course_action_bar, 15);
        viewsWithIds.put(CourseIdRes.btnOperation, 16);
    }


    public CourseListActivityBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree once and returns 17 slots: tagged views by index,
        // the two id-mapped views at 15 and 16, and the include bindings at 10 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, includedLayouts, viewsWithIds));
    }

    private CourseListActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the count of observable local fields, matching cases 0 to 8 in onFieldChange. Each
        // cast relies on the slot layout set up in the static block, so a change to the layout's
        // tags or includes must be mirrored here.
        super(bindingComponent, root, 9, (HwButton) bindings[16], (CourseCustomActionBar) bindings[15], (RelativeLayout) bindings[6], (HwExpandableRecyclerView) bindings[4], (ItemDataBinding) bindings[11], (ImageView) bindings[1], (QuickNoteFooterBinding) bindings[12], (ActionButtonBinding) bindings[13], (LinearLayout) bindings[3], (FrameLayout) bindings[9], (LogicDetailBinding2) bindings[10], (CourseListResumeCourseBinding) bindings[14], (NestedScrollLayout) bindings[2]);
        // Clearing the tags that mapBindings used to locate these views marks them as bound.
        // setRootTag then ties the root view to this binding.
        this.headerSpaceView.setTag(null);
        this.courseRecyclerView.setTag(null);
        this.listTopView.setTag(null);
        this.loadingLayout.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.frameLayout1 = (FrameLayout) bindings[5];
        this.frameLayout1.setTag(null);
        this.frameLayout2 = (FrameLayout) bindings[7];
        this.frameLayout2.setTag(null);
        this.frameLayout3 = (FrameLayout) bindings[8];
        this.frameLayout3.setTag(null);
        this.scrollLayout.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings write every view, because 2048 is part of every mask
        // tested there.
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Forwarded so that LiveData inside each included binding is observed with the same owner
        // as this screen.
        super.setLifecycleOwner(lifecycleOwner);
        logicDetailLayout.setLifecycleOwner(lifecycleOwner);
        filterLayout.setLifecycleOwner(lifecycleOwner);
        introLayout.setLifecycleOwner(lifecycleOwner);
        joinLayout.setLifecycleOwner(lifecycleOwner);
        resumeLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding's own bits are read under the lock first. Each included binding is then
        // asked, so a pending change in any sub-layout also counts as pending here.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (logicDetailLayout.hasPendingBindings()) {
            return true;
        }
        if (filterLayout.hasPendingBindings()) {
            return true;
        }
        if (introLayout.hasPendingBindings()) {
            return true;
        }
        if (joinLayout.hasPendingBindings()) {
            return true;
        }
        if (resumeLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed: any narrower bits are covered anyway, because every mask
            // in executeBindings includes 2048.
            this.dirtyFlags = 2048;
        }
        logicDetailLayout.invalidateAll();
        filterLayout.invalidateAll();
        introLayout.invalidateAll();
        joinLayout.invalidateAll();
        resumeLayout.invalidateAll();
        requestRebind();
    }


    /**
     * Reacts only to whole-object change notifications (BR._all) and ignores single-property ones.
     * Returning true tells the framework a rebind is needed; the bit set decides which views
     * executeBindings touches.
     */
    private boolean onResumeBindingChanged(CourseListResumeCourseBinding courseListResumeCourseBinding, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 32;

        }
        return true;
    }

    private boolean onJoinLayerBindingChanged(ActionButtonBinding courseListJoinCourseLayerBinding, int fieldId) {
        if (fieldId != BR._all) {
           return false;
    }
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        return true;
    }

    private boolean onIntroBindingChanged(LogicDetailBinding2 courseListIntroBinding, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8;

        }
        return true;
    }

    private boolean onEmptyBindingChanged(QuickNoteFooterBinding courseListEmptyBinding, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 256;
        }
        return true;
    }

    private boolean onHeaderBindingChanged(ItemDataBinding courseListHeaderBinding, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }
    /**
     * Bit 64 is for field 6, the view model's empty-state LiveData. In executeBindings it sets
     * both the recycler's and the empty container's visibility.
     */
    private boolean onEmptyStateChanged(MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 64;
        }
        return true;
    }
    /**
     * Bit 4 is for field 2, which executeBindings registers with the view model's join-button
     * LiveData. That value drives contentLayout visibility.
     */
    private boolean onLoadingChanged(MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;

        }
        return true;
    }
    /**
     * Bit 1 is for field 0, the join-tip LiveData, which drives the container at slot 7.
     */
    private boolean onFirstFlagChanged(MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }
    /**
     * Bit 128 is for field 7, the bottom-bar LiveData, which drives the container at slot 8.
     */
    private boolean onTopVisibilityChanged(MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 128;

        }
        return true;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index used when the observed object was registered. Fields 0, 2, 6
        // and 7 are the LiveData registered in executeBindings. An unknown id returns false, so no
        // rebind is requested.
        switch (localFieldId) {
            case 0:
                return onFirstFlagChanged((MutableLiveData) object, fieldId);
            case 1:
                return onHeaderBindingChanged((ItemDataBinding) object, fieldId);
            case 2:
                return onLoadingChanged((MutableLiveData) object, fieldId);
            case 3:
                return onIntroBindingChanged((LogicDetailBinding2) object, fieldId);
            case 4:
                return onJoinLayerBindingChanged((ActionButtonBinding) object, fieldId);
            case 5:
                return onResumeBindingChanged((CourseListResumeCourseBinding) object, fieldId);
            case 6:
                return onEmptyStateChanged((MutableLiveData) object, fieldId);
            case 7:
                return onTopVisibilityChanged((MutableLiveData) object, fieldId);
            case 8:
                return onEmptyBindingChanged((QuickNoteFooterBinding) object, fieldId);
            default:
                return false;
        }
    }
    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Snapshot and clear under the lock. A setter that runs during this pass sets fresh
            // bits for the next pass instead of having them wiped.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The variables are read once into locals, so the whole pass uses one pair even if a
        // setter replaces them mid-pass.
        LogicDetailInfo detailInfo = logicDetail;
        LogicDetailViewModel courseListViewModel = viewModel;
        // 512 marks a changed detail info, 2048 a full invalidation
        long detailFlags = flags & 2560;
        String imgUrl;
        String imgDarkUrl;
        int headerVisibility;
        // A null detail falls back to type 0 and no image info. That hides the filter root and
        // passes null URLs to the image loader.
        if (detailFlags != 0) {
            int intType;
            LogicDetailInfo.ImageInfo imageInfo;
            if (detailInfo != null) {
                intType = detailInfo.getType();
                imageInfo = detailInfo.getImageInfo();
            } else {
                intType = 0;
                imageInfo = null;
            }
            int isTypeOne;
            // Only type 1 gives visibility 0 (View.VISIBLE) for the filter root. Any other type,
            // for example 2, gives 8 (View.GONE).
            if (intType == 1) {
                isTypeOne = 1;
            } else {
                isTypeOne = 0;
            }
            if (detailFlags != 0) {
                flags |= isTypeOne != 0 ? 524288 : 262144;
            }
            if (imageInfo != null) {
                imgUrl = imageInfo.getImageUrl();
                imgDarkUrl = imageInfo.getImageDarkUrl();
            } else {
                imgUrl = null;
                imgDarkUrl = null;
            }
            headerVisibility = isTypeOne != 0 ? 0 : 8;
        } else {
            headerVisibility = 0;
            imgUrl = null;
            imgDarkUrl = null;
        }
        int firstFlagVisibility;
        int loadingVisibility;
        int emptyVisibility;
        int recyclerVisibility;
        int topVisibility;
        // 3269 is the union of the four LiveData masks: bits 1, 4, 64 and 128 plus 1024 and 2048.
        // If none is set, all four reads are skipped. Their default of 0 is then never written,
        // because the write blocks below test the same masks.
        if ((flags & 3269) != 0) {
            long firstFlagDirty = flags & 3073;
            if (firstFlagDirty != 0) {
                LiveData firstFlag;
                // A null view model yields a null LiveData. updateLiveDataRegistration then drops
                // the observer for field 0, and safeUnbox turns the missing value into false. For
                // example, setViewModel(null) sets bit 1024, and this pass hides the tip
                // container.
                if (courseListViewModel != null) {
                    firstFlag = courseListViewModel.getJoinTipVisible();
                } else {
                    firstFlag = null;
                }
                // Registering again on each pass keeps field 0 tied to the current view model's
                // LiveData. LiveData from a replaced view model no longer triggers
                // onFirstFlagChanged.
                updateLiveDataRegistration(0, firstFlag);
                boolean firstFlagValue = ViewDataBinding.safeUnbox(firstFlag != null ? (Boolean) firstFlag.getValue() : null);
                if (firstFlagDirty != 0) {
                    flags |= firstFlagValue ? 8388608 : 4194304;
                }
                if (!firstFlagValue) {
                    firstFlagVisibility = 8;
                } else {
                    firstFlagVisibility = 0;
                }
            } else {
                firstFlagVisibility = 0;
            }
            long loadingDirty = flags & 3076;
            if (loadingDirty != 0) {
                LiveData loading;
                if (courseListViewModel != null) {
                    loading = courseListViewModel.getJoinButtonVisible();
                } else {
                    loading = null;
                }
                updateLiveDataRegistration(2, loading);
                boolean loadingValue = ViewDataBinding.safeUnbox(loading != null ? (Boolean) loading.getValue() : null);
                if (loadingDirty != 0) {
                    flags |= loadingValue ? 32768 : 16384;
                }
                // true shows contentLayout (0); false or a null value hides it (8).
                loadingVisibility = loadingValue ? 0 : 8;
            } else {
                loadingVisibility = 0;
            }
            long emptyStateDirty = flags & 3136;
            if (emptyStateDirty != 0) {
                LiveData emptyState;
                if (courseListViewModel != null) {
                    emptyState = courseListViewModel.getEmptyStateVisible();
                } else {
                    emptyState = null;
                }
                updateLiveDataRegistration(6, emptyState);
                boolean emptyStateValue = ViewDataBinding.safeUnbox(emptyState != null ? (Boolean) emptyState.getValue() : null);
                if (emptyStateDirty != 0) {
                    if (emptyStateValue) {
                        flags |= 8192;
                    } else {
                        flags |= 4096;
                    }
                    if (emptyStateValue) {
                        flags |= 131072;
                    } else {
                        flags |= 65536;
                    }
                }
                // The empty flag drives two views in opposite directions. true shows the empty
                // container and hides the recycler, false does the reverse, so exactly one of them
                // is visible after this block is written.
                emptyVisibility = emptyStateValue ? 0 : 8;
                recyclerVisibility = emptyStateValue ? 8 : 0;
            } else {
                recyclerVisibility = 0;
                emptyVisibility = 0;
            }
            long topVisibilityDirty = flags & 3200;
            if (topVisibilityDirty != 0) {
                LiveData topFlag;
                if (courseListViewModel != null) {
                    topFlag = courseListViewModel.getBottomBarVisible();
                } else {
                    topFlag = null;
                }
                updateLiveDataRegistration(7, topFlag);
                boolean topFlagValue = ViewDataBinding.safeUnbox(topFlag != null ? (Boolean) topFlag.getValue() : null);
                if (topVisibilityDirty != 0) {
                    flags |= topFlagValue ? 2097152 : 1048576;
                }
                // true shows the resume container; false or null hides it.
                topVisibility = topFlagValue ? 0 : 8;
            } else {
                topVisibility = 0;
            }
        } else {
            topVisibility = 0;
            recyclerVisibility = 0;
            emptyVisibility = 0;
            firstFlagVisibility = 0;
            loadingVisibility = 0;
        }
        // Example: after setLogicDetail only bit 512 is set, so only this block runs and the
        // LiveData-driven views stay as they are.
        if ((flags & 2560) != 0) {
            // The image loader receives both the light and the dark URL; for a null detail both
            // are null.
            CourseImageLoader.loadImage((ImageView) this.headerSpaceView, imgUrl, imgDarkUrl, true);
            filterLayout.getRoot().setVisibility(headerVisibility);
            logicDetailLayout.bindData(detailInfo);
        }
        // 3072 is 1024 plus 2048. The view model reaches these two included bindings only when it
        // is replaced or on a full invalidation, and their own bindings run at the end of this
        // method.
        if ((3072 & flags) != 0) {
            introLayout.setViewModel(courseListViewModel);
            joinLayout.setData(courseListViewModel);
        }
        if ((flags & 3136) != 0) {
            courseRecyclerView.setVisibility(recyclerVisibility);
            frameLayout1.setVisibility(emptyVisibility);
        }
        if ((3073 & flags) != 0) {
            frameLayout2.setVisibility(firstFlagVisibility);
        }
        if ((3200 & flags) != 0) {
            frameLayout3.setVisibility(topVisibility);
        }
        if ((3076 & flags) != 0) {
            contentLayout.setVisibility(loadingVisibility);
        }
        // Included bindings execute after this pass has pushed new values into them, so they
        // render in the same pass rather than on a later frame.
        executeBindingsOn(logicDetailLayout);
        executeBindingsOn(filterLayout);
        executeBindingsOn(introLayout);
        executeBindingsOn(joinLayout);
        executeBindingsOn(resumeLayout);
    }

    @Override
    public void setViewModel(LogicDetailViewModel variable) {
        this.viewModel = variable;
        synchronized (this) {
            this.dirtyFlags |= 1024;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLogicDetail(LogicDetailInfo variable) {
        this.logicDetail = variable;
        synchronized (this) {
            this.dirtyFlags |= 512;
        }
        notifyPropertyChanged(BR.logicDetail);
        super.requestRebind();
    }
}
