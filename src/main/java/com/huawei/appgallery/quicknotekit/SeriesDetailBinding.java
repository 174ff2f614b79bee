/*
 * Data-binding base class for a series item view. It holds the cover image, container layout and
 * title views, and the bound SeriesDetailInfoV2 value.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.huawei.onlinecourse.impl.edu.server.response.SeriesDetailInfoV2;
import com.huawei.uikit.hwimageview.widget.HwImageView;

public abstract class SeriesDetailBinding extends ViewDataBinding {
    public final HwImageView coverImage;
    public final RelativeLayout container;

    /**
     * Stored by the concrete subclass through setSeriesDetail.
     */
    protected SeriesDetailInfoV2 seriesDetail;
    public final TextView titleText;

    /**
     * obj, view and i go straight to ViewDataBinding as binding component, root view and local
     * field count.
     */
    protected SeriesDetailBinding(Object obj, View view, int i, HwImageView hwImageView, RelativeLayout relativeLayout, TextView textView) {
        super(obj, view, i);
        this.coverImage = hwImageView;
        this.container = relativeLayout;
        this.titleText = textView;
    }

    public abstract void setSeriesDetail(SeriesDetailInfoV2 seriesDetailInfoV2);
}
