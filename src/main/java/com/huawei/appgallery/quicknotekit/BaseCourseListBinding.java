/*
 * Holds the views of the course list layout as final fields, each set once by the constructor,
 * along with two bound variables: the class detail and the view model. The setters for these are
 * abstract, so subclasses decide how the values are stored and applied. getLogicDetail only reads
 * the field. Several fields are nested bindings of included layouts (filter, intro, join, logic
 * detail, resume) rather than plain views; each has its own variables and root view.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.huawei.onlinecourse.impl.edu.courselist.widget.NestedScrollLayout;
import com.huawei.onlinecourse.impl.edu.server.response.LogicDetailInfo;
import com.huawei.uikit.phone.hwexpandablerecyclerview.widget.HwExpandableRecyclerView;

/**
 * Binding of the course list of a logic class (course_activity_course_list): the class head, the
 * series filter, the expandable list of series and sections, and the join, resume and intro
 * layers.
 */
public abstract class BaseCourseListBinding extends ViewDataBinding {
    public final View addSectionView;

    public final View anchorView;

    public final View contentLayout;

    public final HwExpandableRecyclerView courseRecyclerView;

    /**
     * This is a nested binding, not a View; its root view comes from getRoot().
     */
    public final ItemDataBinding filterLayout;

    public final View headerSpaceView;

    public final QuickNoteFooterBinding introLayout;

    public final ActionButtonBinding joinLayout;

    public final View listTopView;

    public final View loadingLayout;

    public final LogicDetailBinding2 logicDetailLayout;

    public final CourseListResumeCourseBinding resumeLayout;

    public final NestedScrollLayout scrollLayout;

    /**
     * The class detail shown; null until setLogicDetail is called.
     */
    protected LogicDetailInfo logicDetail;

    /**
     * Null until setViewModel is called.
     */
    protected LogicDetailViewModel viewModel;

    /**
     * The first three arguments go to ViewDataBinding. localFieldCount is the number of observable
     * fields the subclass tracks. The rest are stored unchanged, so a null argument leaves its
     * field null.
     */
    protected BaseCourseListBinding(Object bindingComponent, View root, int localFieldCount, View addSectionView,
            View anchorView, View contentLayout, HwExpandableRecyclerView courseRecyclerView,
            ItemDataBinding filterLayout, View headerSpaceView, QuickNoteFooterBinding introLayout,
            ActionButtonBinding joinLayout, View listTopView, View loadingLayout, LogicDetailBinding2 logicDetailLayout,
            CourseListResumeCourseBinding resumeLayout, NestedScrollLayout scrollLayout) {
        super(bindingComponent, root, localFieldCount);
        this.addSectionView = addSectionView;
        this.anchorView = anchorView;
        this.contentLayout = contentLayout;
        this.courseRecyclerView = courseRecyclerView;
        this.filterLayout = filterLayout;
        this.headerSpaceView = headerSpaceView;
        this.introLayout = introLayout;
        this.joinLayout = joinLayout;
        this.listTopView = listTopView;
        this.loadingLayout = loadingLayout;
        this.logicDetailLayout = logicDetailLayout;
        this.resumeLayout = resumeLayout;
        this.scrollLayout = scrollLayout;
    }

    public LogicDetailInfo getLogicDetail() {
        return logicDetail;
    }

    /**
     * Abstract, so the subclass decides how the value reaches logicDetail. Until it is stored,
     * getLogicDetail returns null.
     */
    public abstract void setLogicDetail(LogicDetailInfo logicDetail);

    public abstract void setViewModel(LogicDetailViewModel viewModel);
}
