/*
 * Data binding for the course section detail layout. Each setter stores its variable, sets its own
 * dirty bit, notifies the property and requests a rebind. executeBindings takes and clears the
 * mask under a lock, then updates only the view groups whose inputs changed. Bits: 0x1 loading
 * LiveData, 0x2 homework list, 0x8 detail info, 0x10 click listener, 0x20 view model, 0x40
 * invalidateAll. Each mask in executeBindings includes 0x40, so a full invalidate refreshes every
 * group.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.huawei.appgallery.applistfragment.ui.widget.recycleview.BaseRecyclerView;
import com.huawei.onlinecourse.impl.homework.bean.response.HomeWorkListResponse;
import com.huawei.onlinecourse.impl.service.section.bean.SectionDetailInfo;
import com.huawei.onlinecourse.impl.service.section.fragment.CourseSectionDetailInnerFragment;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.uikit.phone.hwimageview.widget.HwImageView;
import com.huawei.welinknow.R;

import java.util.ArrayList;

public class SectionDetailBinding extends BaseSectionDetailBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives slots 7 to 14 of the 15-entry bindings array by view id; mapBindings fills the other
     * slots from the layout itself.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set, until the constructor's invalidateAll sets it to 0x40.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout detailContainer;

    static {
        sViewsWithIds.put(ViewIds8.tv_section_job_name, 7);
        sViewsWithIds.put(ViewIds8.section_date_title, 8);
        sViewsWithIds.put(ViewIds8.section_date_subtitle, 9);
        sViewsWithIds.put(ViewIds8.section_time_title, 10);
        sViewsWithIds.put(ViewIds8.section_time_subtitle, 11);
        sViewsWithIds.put(ViewIds8.section_subject_title, 12);
        sViewsWithIds.put(ViewIds8.section_status_title, 13);
        sViewsWithIds.put(ViewIds8.section_status_subtitle, 14);
    }

    public SectionDetailBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 15, sIncludes, sViewsWithIds));
    }

    /**
     * Inflates the section detail layout; its binding is made by the course mapper.
     */
    public static SectionDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.course_section_detail_inner_fragment, root,
                attachToRoot, null);
    }

    /**
     * The 1 passed up is the number of observed fields, here the single loading LiveData at slot
     * 0. Clearing the tags removes the layout's binding markers; invalidateAll then schedules the
     * first full pass.
     */
    private SectionDetailBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 1,
                (HwImageView) bindings[3], (HwTextView) bindings[1], (LinearLayout) bindings[2],
                (BaseRecyclerView) bindings[4], (ScrollView) bindings[0],
                (HwTextView) bindings[9], (HwTextView) bindings[8],
                (HwTextView) bindings[14], (HwTextView) bindings[13],
                (HwTextView) bindings[6], (HwTextView) bindings[12],
                (HwTextView) bindings[11], (HwTextView) bindings[10],
                (com.huawei.uikit.phone.hwtextview.widget.HwTextView) bindings[7]);
        arrowIcon.setTag(null);
        titleView.setTag("css/.title");
        headerView.setTag(null);
        detailContainer = (LinearLayout) bindings[5];
        detailContainer.setTag(null);
        homeWorkRecycler.setTag(null);
        scrollView.setTag(null);
        seriesNameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only BR._all, the id a LiveData change comes with, marks bit 0x1 for the next pass. Any other
     * field id returns false, so no rebind is requested.
     */
    private boolean onChangeViewModelLiveData(LiveData<Boolean> data, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        // Snapshot and clear under the lock, so a setter that runs during this pass sets a fresh
        // bit for the next pass instead of being lost.
        synchronized (this) {
            dirty = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        ArrayList<HomeWorkListResponse.HomeWorkItemBean> workList = homeWorkItems;
        SectionDetailInfo detail = detailInfo;
        View.OnClickListener listener = clickListener;
        CourseSectionDetailViewModel viewModel = sectionViewModel;

        int workVisibility = 0;
        int seriesVisibility = 0;
        String sectionName = null;
        String seriesName = null;
        Drawable arrowDrawable = null;
        int recyclerVisibility = 0;

        // Runs on a new list or a full invalidate. Example: a list of 3 items shows the header; a
        // null or empty list makes it GONE.
        if ((dirty & 0x42L) != 0) {
            // An empty list and a null list both hide the homework header.
            boolean isEmpty = (workList != null ? workList.size() : 0) == 0;
            if ((dirty & 0x42L) != 0) {
                if (isEmpty) {
                    dirty |= 0x400L;
                } else {
                    dirty |= 0x200L;
                }
            }
            workVisibility = isEmpty ? View.GONE : View.VISIBLE;
        }

        // With a null detail this block is skipped, so sectionName and seriesName stay null and
        // the texts are cleared while the container stays VISIBLE. Example: default series 1 hides
        // the container; 2 or any other value shows it.
        if ((dirty & 0x48L) != 0 && detail != null) {
            sectionName = detail.getName();
            int series = detail.getDefaultSeries();
            boolean series1 = series == 2;
            boolean series2 = series == 1;
            if ((dirty & 0x48L) != 0) {
                dirty |= series1 ? 0x1000L : 0x800L;
            }
            if ((dirty & 0x48L) != 0) {
                dirty |= series2 ? 0x10000L : 0x8000L;
            }
            seriesVisibility = series2 ? View.GONE : View.VISIBLE;
        }

        // Also runs when the LiveData alone changes (bit 0x1). Re-registering slot 0 each pass
        // moves the observer to the current view model's LiveData; a null value unboxes to false.
        if ((dirty & 0x61L) != 0) {
            boolean loading = false;
            LiveData<Boolean> loadingLiveData = viewModel != null ? viewModel.getLoading() : null;
            updateLiveDataRegistration(0, loadingLiveData);
            Boolean loadingValue = loadingLiveData != null ? loadingLiveData.getValue() : null;
            loading = ViewDataBinding.safeUnbox(loadingValue);

            if ((dirty & 0x61L) != 0) {
                if (loading) {
                    dirty |= 0x100L;
                    dirty |= 0x4000L;
                } else {
                    dirty |= 0x80L;
                    dirty |= 0x2000L;
                }
            }

            // Loading hides the recycler and shows the down arrow; otherwise the recycler is shown
            // with the up arrow.
            recyclerVisibility = loading ? View.GONE : View.VISIBLE;
            arrowDrawable = loading
                    ? ViewDataBinding.getDrawableFromResource(arrowIcon, DrawableRes.hwcardview_ic_public_arrow_down)
                    : ViewDataBinding.getDrawableFromResource(arrowIcon, DrawableRes.hwcardview_ic_public_arrow_up);
        }

        // The detail block above always sets 0x1000 or 0x800 when detail is non-null, so the
        // series name is read exactly when that block ran.
        if ((dirty & 0x1800L) != 0 && detail != null) {
            seriesName = detail.getSeriesName();
        }

        String finalSeriesName = (dirty & 0x48L) != 0 ? seriesName : null;
        int finalSeriesVisibility = seriesVisibility;
        int finalWorkVisibility = workVisibility;

        if ((dirty & 0x61L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(arrowIcon, arrowDrawable);
            homeWorkRecycler.setVisibility(recyclerVisibility);
        }

        if ((dirty & 0x48L) != 0) {
            TextViewBindingAdapter.setText(titleView, sectionName);
            detailContainer.setVisibility(finalSeriesVisibility);
            TextViewBindingAdapter.setText(seriesNameView, finalSeriesName);
        }

        if ((dirty & 0x50L) != 0) {
            headerView.setOnClickListener(listener);
        }

        if ((dirty & 0x42L) != 0) {
            headerView.setVisibility(finalWorkVisibility);
            // Receives the list even when it is null or empty.
            HomeWorkListHelper.setupJobList(homeWorkRecycler, workList);
        }
    }

    /**
     * Like the other setters: store the value, set bit 0x10, notify, then request a rebind.
     */
    @Override
    public void setListener(View.OnClickListener listener) {
        this.clickListener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    public void setViewModel(CourseSectionDetailViewModel viewModel) {
        this.sectionViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.sectionViewModel);
        super.requestRebind();
    }

    @Override
    public void setSectionDetailInfo(SectionDetailInfo detail) {
        this.detailInfo = detail;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.detailInfo);
        super.requestRebind();
    }

    @Override
    public void setFragment(CourseSectionDetailInnerFragment fragment) {
        // The fragment is handed to the layout but bound to no view, so no rebind is needed.
        this.fragment = fragment;
    }

    @Override
    public void setHomeWorkList(ArrayList<HomeWorkListResponse.HomeWorkItemBean> list) {
        this.homeWorkItems = list;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.homeWorkItems);
        super.requestRebind();
    }

    /**
     * Field 0 is the LiveData registered at slot 0; any other field id is ignored.
     */
    @Override
    protected boolean onFieldChange(int fieldId, Object obj, int info) {
        if (fieldId == 0) {
            return onChangeViewModelLiveData((LiveData<Boolean>) obj, info);
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is still set, including bits set during a pass that has not run yet.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Replaces the mask rather than adding to it; 0x40 is part of every mask, so the next pass
     * rebinds all groups.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }
}
