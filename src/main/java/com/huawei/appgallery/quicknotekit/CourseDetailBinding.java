/*
 * Data binding for a course home screen. It wires the primary and secondary buttons to a
 * HomePageViewModel and passes a list of course details to the RecyclerView. Each setter records
 * its change as a bit in mDirtyFlags (1 view model, 2 details, 8 invalidate-all) and requests a
 * rebind. executeBindings takes and clears those bits under the lock, resets both click listeners
 * when bit 1 or 8 is set, and rebinds the list when bit 2 or 8 is set. The two listener objects
 * are created once and reused, each time pointed at the current view model.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.onlinecourse.impl.edu.server.response.LogicDetailInfo;
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.onlinecourse.impl.service.homepage.CourseListBinder;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwimageview.widget.HwImageView;
import com.huawei.uikit.phone.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;

public class CourseDetailBinding extends CourseHomeFragmentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Created on the first bind with a view model and kept, so later passes only swap the view
     * model they forward to.
     */
    private CourseDetailBinding.SecondaryClickListener secondaryClickListener;
    private CourseDetailBinding.PrimaryClickListener primaryClickListener;
    private long mDirtyFlags;
    private final LinearLayout rootLayout;

    /**
     * No binding here uses an activity, so this setter stores nothing.
     */
    @Override
    public void setActivity(Activity activity) {
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 is the invalidate-all bit, and it falls inside both masks in executeBindings (9
            // and 10), so both the buttons and the list are rebound.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setDetails(List<LogicDetailInfo> details) {
        this.details = details;
        synchronized (this) {
            // Bit 2 is seen only by the list mask 10, so setting details never touches the button
            // listeners.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.details);
        super.requestRebind();
    }

    @Override
    public void setViewModel(HomePageViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 1 is seen only by the listener mask 9, so a new view model never rebinds the
            // list.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    static {
        // Only views without binding expressions get id entries; slots 0 to 4 are found through
        // layout tags.
        sViewsWithIds.put(CourseIdRes.check_intent, 5);
        sViewsWithIds.put(CourseIdRes.loading_layout, 6);
        sViewsWithIds.put(CourseIdRes.custom_bar, 7);
        sViewsWithIds.put(CourseIdRes.refresh, 8);
        sViewsWithIds.put(CourseIdRes.refresh_empty_view, 9);
        sViewsWithIds.put(CourseIdRes.empty_view, 10);
        sViewsWithIds.put(CourseIdRes.img_course, 11);
        sViewsWithIds.put(CourseIdRes.tv_empty_content, 12);
    }

    public CourseDetailBinding(DataBindingComponent bindingComponent, View root) {
        // 13 slots, indexes 0 to 12, where 12 is the highest slot listed above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private CourseDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (HwButton) bindings[4], (HwButton) bindings[3], (View) bindings[5], (CourseCustomActionBar) bindings[7], (RelativeLayout) bindings[10], (RecyclerView) bindings[2], (HwImageView) bindings[11], (View) bindings[6], (HwSwipeRefreshLayout) bindings[8], (HwSwipeRefreshLayout) bindings[9], (RelativeLayout) bindings[1], (HwTextView) bindings[12]);
        // -1 marks everything dirty until invalidateAll replaces it with 8, which still rebinds
        // the buttons and the list on the first pass.
        this.mDirtyFlags = -1;
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.recyclerView.setTag(null);
        // The root LinearLayout is not a field of the base binding, so it is held here.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        CourseDetailBinding.SecondaryClickListener viewModelPrimaryButton;
        CourseDetailBinding.PrimaryClickListener viewModelSecondaryButton;
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing under one lock means a setter that runs during this pass leaves
            // its bit for the next pass instead of losing it.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        HomePageViewModel viewModel = this.viewModel;
        List<LogicDetailInfo> details = this.details;
        // Example: after only setViewModel the flags are 1, so 1 & 9 = 1 and the listeners are
        // reset, while 1 & 10 = 0 leaves the list alone.
        long dirtyFlags2 = dirtyFlags & 9;
        // With no view model both listeners stay null, and setting null below removes any earlier
        // click handler.
        if (dirtyFlags2 == 0 || viewModel == null) {
            viewModelPrimaryButton = null;
            viewModelSecondaryButton = null;
        } else {
            CourseDetailBinding.SecondaryClickListener secondaryListener = this.secondaryClickListener;
            if (secondaryListener == null) {
                secondaryListener = new CourseDetailBinding.SecondaryClickListener();
                this.secondaryClickListener = secondaryListener;
            }
            // This listener calls createCourse and is the one set on primaryButton below.
            viewModelPrimaryButton = secondaryListener.bind(viewModel);
            CourseDetailBinding.PrimaryClickListener primaryListener = this.primaryClickListener;
            if (primaryListener == null) {
                primaryListener = new CourseDetailBinding.PrimaryClickListener();
                this.primaryClickListener = primaryListener;
            }
            // This listener calls joinCourse and is the one set on secondaryButton below.
            viewModelSecondaryButton = primaryListener.bind(viewModel);
        }
        // Mask 10 is the details bit 2 plus the invalidate bit 8.
        long dirtyDetails = 10 & dirtyFlags;
        // Runs whenever bit 1 or 8 was set, even if the listeners are null.
        if (dirtyFlags2 != 0) {
            this.primaryButton.setOnClickListener(viewModelPrimaryButton);
            this.secondaryButton.setOnClickListener(viewModelSecondaryButton);
        }
        if (dirtyDetails != 0) {
            // The list is handed over as it stands, including null when details was never set.
            CourseListBinder.bind(this.recyclerView, details);
        }
    }

    public static class PrimaryClickListener implements View.OnClickListener {
        private HomePageViewModel viewModel;

        /**
         * Returns null for a null view model, so the button then gets no listener.
         */
        public PrimaryClickListener bind(HomePageViewModel value) {
            this.viewModel = value;
            return this.viewModel == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // A listener is attached only after bind returned it, which needs a non-null view
            // model at that time.
            this.viewModel.joinCourse(arg0);
        }
    }

    public static class SecondaryClickListener implements View.OnClickListener {
        private HomePageViewModel viewModel;

        public SecondaryClickListener bind(HomePageViewModel value) {
            this.viewModel = value;
            return this.viewModel == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.viewModel.createCourse(arg0);
        }
    }
}
