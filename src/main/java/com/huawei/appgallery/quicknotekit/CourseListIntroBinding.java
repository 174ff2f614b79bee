/*
 * Abstract data-binding class for a course list item: it holds typed references to the item's
 * views, so a subclass can fill them from a LogicDetailInfo in bindData without looking views up.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.huawei.onlinecourse.impl.edu.server.response.LogicDetailInfo;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public abstract class CourseListIntroBinding extends ViewDataBinding {

    /**
     * Public finals set once in the constructor, so callers read the views directly.
     */
    public final ImageView imgThumbnail;
    public final ImageView imgBadge;
    public final View divider;
    public final LinearLayout containerLayout;
    public final ImageView imgNext;
    public final HwTextView tvTitle;
    public final HwTextView tvSubtitle;
    public final HwTextView tvPrice;
    public final HwTextView tvDuration;
    public final HwTextView tvTag;
    public final HwTextView tvBtn;
    public final TextView tvLearnCount;

    protected CourseListIntroBinding(Object obj, View root, int localFieldCount,
                                     FrameLayout flIcon, ImageView imgThumbnail, ImageView imgBadge,
                                     View divider,
                                     LinearLayout containerLayout, ImageView imgNext, HwTextView tvTitle,
                                     LinearLayout ratingContainer,
                                     LinearLayout tagContainer, HwTextView tvSubtitle, HwTextView tvPrice,
                                     HwTextView tvDuration,
                                     HwTextView tvTag, HwTextView tvBtn, TextView tvLearnCount) {
        // Passes the binding component, root view and count of observed local fields to
        // ViewDataBinding; the view arguments are then stored one-to-one in the public final
        // fields.
        super(obj, root, localFieldCount);
        this.imgThumbnail = imgThumbnail;
        this.imgBadge = imgBadge;
        this.divider = divider;
        this.containerLayout = containerLayout;
        this.imgNext = imgNext;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.tvPrice = tvPrice;
        this.tvDuration = tvDuration;
        this.tvTag = tvTag;
        this.tvBtn = tvBtn;
        this.tvLearnCount = tvLearnCount;
    }

    /**
     * Each concrete binding decides how the detail's values map onto these views.
     */
    public abstract void bindData(LogicDetailInfo courseDetail);

    /**
     * Shared with subclasses; this class declares it but never assigns it, so its value depends on
     * the subclass.
     */
    protected LogicDetailInfo courseDetailData;
}
