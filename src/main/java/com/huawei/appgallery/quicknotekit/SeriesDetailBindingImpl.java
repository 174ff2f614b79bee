package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.huawei.onlinecourse.impl.edu.server.response.SeriesDetailInfoV2;
import com.huawei.uikit.hwimageview.widget.HwImageView;

/**
 * Data binding of course_item_course_list_group, the header row of a series in a course's lesson list: the
 * series name, and the arrow that SectionViewHolder sets from the group's expanded state.
 */
public class SeriesDetailBindingImpl extends SeriesDetailBinding {
    private final LinearLayout rootLayout;

    /** Bit 1 comes from setSeriesDetail, bit 2 from invalidateAll; either one rewrites the name. */
    private long dirtyFlags = -1L;

    public SeriesDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private SeriesDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, 1 the clickable container, 2 the series name and 3 the arrow, all found by their tags.
        super(bindingComponent, root, 0, (HwImageView) bindings[3], (RelativeLayout) bindings[1],
                (TextView) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.container.setTag(null);
        this.titleText.setTag(null);
        this.coverImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setSeriesDetail(SeriesDetailInfoV2 seriesDetailInfoV2) {
        this.seriesDetail = seriesDetailInfoV2;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR._all);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        SeriesDetailInfoV2 series = this.seriesDetail;
        if ((flags & 3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, series == null ? null : series.getName());
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No bound field is observable.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }
}
