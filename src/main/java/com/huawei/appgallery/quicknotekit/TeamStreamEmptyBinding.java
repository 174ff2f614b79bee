/*
 * Data binding for an empty team stream view: an image and two text lines whose strings depend on
 * one Boolean, selected. setSelected sets bit 1 and invalidateAll sets bit 2. executeBindings runs
 * when either bit is set, picks one pair of string resources for true and another for false, and
 * writes both texts.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.huawei.uikit.phone.hwimageview.widget.HwImageView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public class TeamStreamEmptyBinding extends TextPairDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    private final ConstraintLayout mboundView0;

    static {
        // Only the image needs an id entry; the root and both text views are found through layout
        // tags.
        sViewsWithIds.put(ViewIds10.image_view, 3);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the invalidate-all bit, and with the selected bit it makes up mask 3 in
            // executeBindings.
            this.mDirtyFlags = 2;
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
        // selected is a plain Boolean, not an observable, so field changes never cause a rebind.
        return false;
    }

    @Override
    public void setSelected(Boolean selected) {
        this.selected = selected;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.selected);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the bits under the lock means a setSelected during this pass
            // leaves its bit for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Boolean selected = this.selected;
        String secondaryTvTitleValue = null;
        String textTextView = null;
        if ((dirtyFlags & 3) != 0) {
            // safeUnbox turns null into false, so an unset selected shows the texts for false.
            boolean isSelected = ViewDataBinding.safeUnbox(selected);
            if ((dirtyFlags & 3) != 0) {
                if (isSelected) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
                if (isSelected) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
            // Example: selected = true shows the admin tips title on the secondary line, and false
            // shows the dynamic display tips.
            secondaryTvTitleValue = this.secondaryText.getResources().getString(isSelected ? StringRes5.teamservice_stream_content_empty_admin_tips_title : StringRes5.teamservice_stream_content_empty_tips_diaplay_dynamic);
            if (isSelected) {
                // The primary line shows the course content text when selected and the course job
                // text otherwise.
                textTextView = this.primaryText.getResources().getString(StringRes5.teamservice_stream_new_course_content_show_this);
            } else {
                textTextView = this.primaryText.getResources().getString(StringRes5.teamservice_stream_new_course_job_show_this);
            }
        }
        // Both texts are written in the same pass, so the two lines always change together.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.primaryText, textTextView);
            TextViewBindingAdapter.setText(this.secondaryText, secondaryTvTitleValue);
        }
    }

    public TeamStreamEmptyBinding(DataBindingComponent bindingComponent, View root) {
        // 4 slots: the root at 0, the two text views at 1 and 2, and the image at 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private TeamStreamEmptyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (HwImageView) bindings[3], (HwTextView) bindings[2], (HwTextView) bindings[1]);
        // -1 marks everything dirty until invalidateAll sets 2, which still falls inside mask 3 on
        // the first pass.
        this.mDirtyFlags = -1;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
