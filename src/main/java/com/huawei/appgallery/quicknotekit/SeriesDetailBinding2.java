/*
 * Data-binding base for a series detail layout with a cover image and a badge image; the generated
 * subclass implements setSeriesInfo to bind a SeriesDetailInfoV2 to them.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.huawei.onlinecourse.impl.edu.server.response.SeriesDetailInfoV2;

public abstract class SeriesDetailBinding2 extends ViewDataBinding {
    public final ImageView coverImage;

    public final ImageView badgeImage;

    protected SeriesDetailInfoV2 seriesInfo;

    /**
     * The views arrive already found in the root view; this class only keeps references to them.
     */
    protected SeriesDetailBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView coverImage, ImageView badgeImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coverImage = coverImage;
        this.badgeImage = badgeImage;
    }

    public abstract void setSeriesInfo(SeriesDetailInfoV2 seriesInfo);
}
