/*
 * Declares the views and bindable variables of a data-binding layout without binding anything
 * itself. The constructor keeps each view as a public final field, and the five abstract setters
 * are left to a concrete subclass. That subclass can keep each variable in the protected field of
 * matching type, where the layout's expressions read it. Callers reach views through the fields
 * and pass data only through the setters.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.huawei.appgallery.applistfragment.ui.widget.recycleview.BaseRecyclerView;
import com.huawei.onlinecourse.impl.homework.bean.response.HomeWorkListResponse;
import com.huawei.onlinecourse.impl.service.section.bean.SectionDetailInfo;
import com.huawei.onlinecourse.impl.service.section.fragment.CourseSectionDetailInnerFragment;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.uikit.phone.hwimageview.widget.HwImageView;

import java.util.ArrayList;

/**
 * Binding of the section detail page inside the section fragment: the section header with its arrow, the series
 * name, the date, time, subject and status rows, the homework count and the homework list. Its variables are the
 * section detail, the homework list, the header click listener, the view model and the fragment.
 */
public abstract class BaseSectionDetailBinding extends ViewDataBinding {
    public final HwImageView arrowIcon;

    public final HwTextView titleView;

    public final LinearLayout headerView;

    public final BaseRecyclerView homeWorkRecycler;

    public final ScrollView scrollView;

    public final HwTextView sectionDateText;

    public final HwTextView sectionDateTitle;

    public final HwTextView sectionStatusText;

    public final HwTextView sectionStatusTitle;

    public final HwTextView seriesNameView;

    public final HwTextView sectionSubjectTitle;

    public final HwTextView sectionTimeText;

    public final HwTextView sectionTimeTitle;

    /**
     * This is the phone uikit HwTextView, a different class from the other text views here, so it
     * cannot be handed to code typed for that other HwTextView.
     */
    public final com.huawei.uikit.phone.hwtextview.widget.HwTextView homeWorkCountText;

    /**
     * Stays null until setHomeWorkList runs, so the binding code has to allow an empty value
     * before the list arrives.
     */
    protected ArrayList<HomeWorkListResponse.HomeWorkItemBean> homeWorkItems;

    protected SectionDetailInfo detailInfo;

    protected View.OnClickListener clickListener;

    /**
     * The view model and fragment are kept as variables so the layout's expressions can call into
     * them, for example from the header click.
     */
    protected CourseSectionDetailViewModel sectionViewModel;

    protected CourseSectionDetailInnerFragment fragment;

    protected BaseSectionDetailBinding(Object component, View root, int localFieldCount, HwImageView arrowIcon,
        HwTextView titleView, LinearLayout headerView, BaseRecyclerView homeWorkRecycler, ScrollView scrollView,
        HwTextView sectionDateText, HwTextView sectionDateTitle, HwTextView sectionStatusText,
        HwTextView sectionStatusTitle, HwTextView seriesNameView, HwTextView sectionSubjectTitle,
        HwTextView sectionTimeText, HwTextView sectionTimeTitle,
        com.huawei.uikit.phone.hwtextview.widget.HwTextView homeWorkCountText) {
        // The ViewDataBinding constructor must run first; localFieldCount tells it how many
        // observable fields it tracks for this layout.
        super(component, root, localFieldCount);
        this.arrowIcon = arrowIcon;
        this.titleView = titleView;
        this.headerView = headerView;
        this.homeWorkRecycler = homeWorkRecycler;
        this.scrollView = scrollView;
        this.sectionDateText = sectionDateText;
        this.sectionDateTitle = sectionDateTitle;
        this.sectionStatusText = sectionStatusText;
        this.sectionStatusTitle = sectionStatusTitle;
        this.seriesNameView = seriesNameView;
        this.sectionSubjectTitle = sectionSubjectTitle;
        this.sectionTimeText = sectionTimeText;
        this.sectionTimeTitle = sectionTimeTitle;
        this.homeWorkCountText = homeWorkCountText;
    }

    /**
     * Each setter is implemented by the concrete binding; calling one before the views are
     * attached only stores the value for the next bind.
     */
    public abstract void setListener(View.OnClickListener listener);

    public abstract void setViewModel(CourseSectionDetailViewModel viewModel);

    public abstract void setSectionDetailInfo(SectionDetailInfo detail);

    public abstract void setHomeWorkList(ArrayList<HomeWorkListResponse.HomeWorkItemBean> list);

    public abstract void setFragment(CourseSectionDetailInnerFragment fragment);
}
