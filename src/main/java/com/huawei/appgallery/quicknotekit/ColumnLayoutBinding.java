/*
 * Data-binding class for a two-column layout in which exactly one column is visible, chosen by
 * ModeSwitchUtil.isSpecialServiceType() each time bindings run. invalidateAll sets bit 2 of a
 * dirty mask and requests a rebind. executeBindings then takes and clears the mask under the lock
 * before acting on it. The view model and field changes play no part, so only a new invalidateAll
 * makes the columns follow a changed mode.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.sparkrtc.R;
import com.huawei.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout;

public class ColumnLayoutBinding extends ContentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final LinearLayout container;
    private final HwColumnLinearLayout leftColumn;
    private final HwColumnLinearLayout rightColumn;
    private long mDirtyFlags = -1;

    static {
        // Puts the title view in slot 3 of the array that mapBindings returns; the constructor
        // hands that slot to the superclass.
        sViewsWithIds.put(R.id.title, 3);
    }

    public ColumnLayoutBinding(DataBindingComponent component, View layoutView) {
        // 4 is the slot count: 0 to 2 hold the container and both columns, and 3 holds the title.
        this(component, layoutView, ViewDataBinding.mapBindings(component, layoutView, 4, sIncludes, sViewsWithIds));
    }

    private ColumnLayoutBinding(DataBindingComponent component, View layoutView, Object[] views) {
        super(component, layoutView, 0, (LinearLayout) views[3]);
        this.container = (LinearLayout) views[0];
        this.container.setTag(null);
        this.leftColumn = (HwColumnLinearLayout) views[1];
        this.leftColumn.setTag(null);
        this.rightColumn = (HwColumnLinearLayout) views[2];
        this.rightColumn.setTag(null);
        setRootTag(layoutView);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long flags;
        // Snapshot and reset happen under the lock, so an invalidateAll arriving during binding
        // sets the mask again and is kept for the next pass.
        synchronized (this) {
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        if ((flags & 2) != 0) {
            if (ModeSwitchUtil.isSpecialServiceType()) {
                flags |= 8;
                flags |= 0x20;
            } else {
                flags |= 4;
                flags |= 0x10;
            }
        }
        if ((flags & 2) != 0) {
            // Example: when isSpecialServiceType() returns true, the left column is VISIBLE and
            // the right is GONE; when it returns false, the reverse.
            this.leftColumn.setVisibility(ModeSwitchUtil.isSpecialServiceType() ? View.VISIBLE : View.GONE);
            this.rightColumn.setVisibility(ModeSwitchUtil.isSpecialServiceType() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void bindData(EduModeSwitchViewModel viewModel) {

    }

    @Override
    protected boolean onFieldChange(int i, Object localFieldObj, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since bit 2 is the one bit executeBindings acts on.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }
}
