package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.huawei.onlinecourse.impl.edu.courselist.widget.NestedScrollLayout;
import com.huawei.onlinecourse.impl.edu.server.response.LogicDetailInfo;
import com.huawei.uikit.phone.hwexpandablerecyclerview.widget.HwExpandableRecyclerView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;
import com.huawei.welinknow.R;

/**
 * Data binding of course_activity_course_list. The view model's LiveData drive the list or the empty state (with
 * its tips and, for a creator, the add-section button), the join layer and the resume bar; the class detail goes to
 * the included head. dirtyFlags bits: 1 emptyStateVisible, 2 emptyTipsText, 4 joinButtonVisible, 8 joinTipVisible,
 * 16 bottomBarVisible, 32 logicDetail, 64 viewModel, 128 invalidateAll.
 */
public class CourseListBindingImpl extends BaseCourseListBinding {
    /**
     * The head (slot 2) includes the class detail and the series filter; the root (slot 0) the join layer, the
     * resume bar and the intro.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(17);

    static {
        INCLUDES.setIncludes(0,
                new String[] {"course_activity_course_list_join_course_layer",
                    "course_activity_course_list_resume_course", "course_activity_course_list_intro"},
                new int[] {14, 15, 16},
                new int[] {R.layout.course_activity_course_list_join_course_layer,
                    R.layout.course_activity_course_list_resume_course, R.layout.course_activity_course_list_intro});
        INCLUDES.setIncludes(2,
                new String[] {"course_activity_course_list_header", "course_activity_course_list_filter"},
                new int[] {12, 13},
                new int[] {R.layout.course_activity_course_list_header, R.layout.course_activity_course_list_filter});
    }

    private final RelativeLayout rootLayout;

    private final LinearLayout headerLayout;

    private final View emptyLayout;

    private final HwTextView emptyTipsText;

    private long dirtyFlags = -1L;

    public CourseListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, INCLUDES, null));
    }

    private CourseListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 observed LiveData, local field ids 0 to 4 as handled in onFieldChange.
        super(bindingComponent, root, 5, (View) bindings[10], (View) bindings[4], (View) bindings[3],
                (HwExpandableRecyclerView) bindings[7], (ItemDataBinding) bindings[13], (View) bindings[5],
                (QuickNoteFooterBinding) bindings[16], (ActionButtonBinding) bindings[14], (View) bindings[6],
                (View) bindings[11], (LogicDetailBinding2) bindings[12], (CourseListResumeCourseBinding) bindings[15],
                (NestedScrollLayout) bindings[1]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.headerLayout = (LinearLayout) bindings[2];
        this.emptyLayout = (View) bindings[8];
        this.emptyTipsText = (HwTextView) bindings[9];
        // The binding tags have served mapBindings; the root tag is set to this binding below.
        this.rootLayout.setTag(null);
        this.scrollLayout.setTag(null);
        this.headerLayout.setTag(null);
        this.contentLayout.setTag(null);
        this.anchorView.setTag(null);
        this.headerSpaceView.setTag(null);
        this.listTopView.setTag(null);
        this.courseRecyclerView.setTag(null);
        this.emptyLayout.setTag(null);
        this.emptyTipsText.setTag(null);
        this.addSectionView.setTag(null);
        this.loadingLayout.setTag(null);
        setContainedBinding(logicDetailLayout);
        setContainedBinding(filterLayout);
        setContainedBinding(joinLayout);
        setContainedBinding(resumeLayout);
        setContainedBinding(introLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The included layouts observe their LiveData on the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        logicDetailLayout.setLifecycleOwner(lifecycleOwner);
        filterLayout.setLifecycleOwner(lifecycleOwner);
        joinLayout.setLifecycleOwner(lifecycleOwner);
        resumeLayout.setLifecycleOwner(lifecycleOwner);
        introLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return logicDetailLayout.hasPendingBindings() || filterLayout.hasPendingBindings()
                || joinLayout.hasPendingBindings() || resumeLayout.hasPendingBindings()
                || introLayout.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 128;
        }
        logicDetailLayout.invalidateAll();
        filterLayout.invalidateAll();
        joinLayout.invalidateAll();
        resumeLayout.invalidateAll();
        introLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLogicDetail(LogicDetailInfo logicDetail) {
        this.logicDetail = logicDetail;
        synchronized (this) {
            dirtyFlags |= 32;
        }
        notifyPropertyChanged(BR.logicDetail);
        super.requestRebind();
    }

    @Override
    public void setViewModel(CourseListViewModel2 viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 64;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-value change (BR._all) of a LiveData marks its bit; local field n has bit 1 << n.
        if (localFieldId < 0 || localFieldId > 4 || fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        CourseListViewModel2 model = viewModel;
        // A new view model or a full rebind (64 | 128) re-reads every LiveData, registering on the current ones.
        boolean allValues = (flags & 192) != 0;
        if (allValues || (flags & 1) != 0) {
            LiveData<Boolean> emptyState = model != null ? model.getEmptyStateVisible() : null;
            updateLiveDataRegistration(0, emptyState);
            boolean empty = safeUnbox(emptyState != null ? emptyState.getValue() : null);
            courseRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
            emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
        if (allValues || (flags & 2) != 0) {
            LiveData<String> emptyTips = model != null ? model.getEmptyTipsText() : null;
            updateLiveDataRegistration(1, emptyTips);
            TextViewBindingAdapter.setText(emptyTipsText, emptyTips != null ? emptyTips.getValue() : null);
        }
        if (allValues || (flags & 4) != 0) {
            LiveData<Boolean> addSection = model != null ? model.getJoinButtonVisible() : null;
            updateLiveDataRegistration(2, addSection);
            boolean visible = safeUnbox(addSection != null ? addSection.getValue() : null);
            addSectionView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (allValues || (flags & 8) != 0) {
            LiveData<Boolean> joinTip = model != null ? model.getJoinTipVisible() : null;
            updateLiveDataRegistration(3, joinTip);
            boolean visible = safeUnbox(joinTip != null ? joinTip.getValue() : null);
            joinLayout.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (allValues || (flags & 16) != 0) {
            LiveData<Boolean> bottomBar = model != null ? model.getBottomBarVisible() : null;
            updateLiveDataRegistration(4, bottomBar);
            boolean visible = safeUnbox(bottomBar != null ? bottomBar.getValue() : null);
            resumeLayout.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (allValues) {
            joinLayout.setData(model);
            introLayout.setViewModel(model);
        }
        if ((flags & 160) != 0) {
            logicDetailLayout.bindData(logicDetail);
        }
        // The included layouts bind after they have been handed their data above.
        executeBindingsOn(logicDetailLayout);
        executeBindingsOn(filterLayout);
        executeBindingsOn(joinLayout);
        executeBindingsOn(resumeLayout);
        executeBindingsOn(introLayout);
    }
}
