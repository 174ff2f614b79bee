/*
 * Binds a SeriesDetailInfoV2's name into a text view inside a linear layout and passes the option
 * and drag image views up to SeriesDetailBinding2. setSeriesInfo and invalidateAll set a dirty bit
 * and request a rebind; executeBindings clears the bits and rewrites the text.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.huawei.onlinecourse.impl.edu.server.response.SeriesDetailInfoV2;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public class SeriesDetailBinding3 extends SeriesDetailBinding2 {
    private static final ViewDataBinding.IncludedLayouts VIEW_VALUES = null;
    /**
     * Maps view ids to binding-array slots for the two views found by id rather than by tag.
     */
    private static final SparseIntArray VIEW_VALUES_WITH_IDS = new SparseIntArray();
    /**
     * All bits set until the constructor's invalidateAll replaces them with 2.
     */
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;
    private final HwTextView textView;

    static {
        VIEW_VALUES_WITH_IDS.put(ViewIds8.course_subject_option, 2);
        VIEW_VALUES_WITH_IDS.put(ViewIds8.course_subject_drag_img, 3);
    }

    public SeriesDetailBinding3(DataBindingComponent bindingComponent, View view) {
        // 4 is the size of the bindings array: 0 root, 1 text view, 2 option image, 3 drag image.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, VIEW_VALUES, VIEW_VALUES_WITH_IDS));
    }

    private SeriesDetailBinding3(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 0 observed fields, so nothing is tracked and onFieldChange never asks for a rebind. Slot
        // 3, the drag image, is passed before slot 2, the option image.
        super(bindingComponent, view, 0, (ImageView) bindings[3], (ImageView) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find the view.
        this.rootLayout.setTag(null);
        this.textView = (HwTextView) bindings[1];
        this.textView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String name = null;
        SeriesDetailInfoV2 seriesDetailInfoV2 = this.seriesInfo;
        // Bit 1 comes from setSeriesInfo and bit 2 from invalidateAll(). Either one rewrites the text, and a
        // null seriesInfo sets it to null.
        long changed = flags & 3;
        if (changed != 0 && seriesDetailInfoV2 != null) {
            name = seriesDetailInfoV2.getName();
        }
        if (changed != 0) {
            TextViewBindingAdapter.setText(this.textView, name);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings clears the flags.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is inside the mask 3 that executeBindings() tests, so a full rebind refreshes the text.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override // com.huawei.appgallery.quicknotekit.SeriesDetailBinding2
    public void setSeriesInfo(SeriesDetailInfoV2 seriesDetailInfoV2) {
        // Bit 1 falls inside the mask 3 tested by executeBindings, so the new name is written on
        // the next rebind.
        this.seriesInfo = seriesDetailInfoV2;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.seriesInfo);
        super.requestRebind();
    }
}
