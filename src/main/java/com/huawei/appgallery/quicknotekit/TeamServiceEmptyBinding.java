/*
 * Data binding for an empty-state layout whose two text views show admin or non-admin tips.
 * Setting isAdmin or invalidating sets bits in mDirtyFlags under the object's lock and requests a
 * rebind. executeBindings then takes and clears those bits and, when either is set, picks both
 * strings from isAdmin and sets them on the text views.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.huawei.uikit.phone.hwimageview.widget.HwImageView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public class TeamServiceEmptyBinding extends BaseViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the guideline and image views to slots 3 to 5 of the six-slot bindings array. Slots 0
     * to 2 hold the root and the two text views, whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 1 marks an isAdmin change and bit 2 a full invalidation. The constructor's invalidateAll
     * sets this to 2, so the first executeBindings fills both texts.
     */
    private long mDirtyFlags = -1;
    private final ConstraintLayout mRootLayout;

    static {
        sViewsWithIds.put(ViewIds10.teamservice_guideline, 3);
        sViewsWithIds.put(ViewIds10.image_view_layout, 4);
        sViewsWithIds.put(ViewIds10.image_view, 5);
    }

    public TeamServiceEmptyBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private TeamServiceEmptyBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (HwImageView) bindings[5], (ConstraintLayout) bindings[4], (Guideline) bindings[3], (HwTextView) bindings[1], (HwTextView) bindings[2]);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.contentTipsView.setTag(null);
        this.emptyTipsView.setTag(null);
        setRootTag(view);
        // Makes sure the texts are set on the first binding pass even if setIsAdmin is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // No observable fields are tracked, so no field change ever marks the binding dirty.
        return false;
    }

    @Override // com.huawei.appgallery.quicknotekit.BaseViewDataBinding
    public void setIsAdmin(Boolean bool) {
        this.isAdmin = bool;
        synchronized (this) {
            // The field is written before the bit is set, so the next executeBindings sees the new
            // value.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(ViewTypes.TYPE_FOOTER);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        String str;
        int i;
        long dirtyFlags;
        synchronized (this) {
            // Flags are read and cleared in one locked step, so a change made during this pass
            // sets fresh bits and leads to another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String str2 = null;
        Boolean bool = this.isAdmin;
        long changedFlags = dirtyFlags & 3;
        if (changedFlags != 0) {
            // safeUnbox turns a null isAdmin into false, so an unset value shows the non-admin
            // texts.
            boolean admin = ViewDataBinding.safeUnbox(bool);
            if (changedFlags != 0) {
                if (admin) {
                    dirtyFlags |= 8;
                    i = 32;
                } else {
                    dirtyFlags |= 4;
                    i = 16;
                }
                dirtyFlags |= (long) i;
            }
            str2 = this.emptyTipsView.getResources().getString(admin ? ResourceIds8.teamservice_stream_content_empty_admin_tips_title : ResourceIds8.teamservice_stream_content_empty_tips_diaplay_dynamic);
            if (admin) {
                str = this.contentTipsView.getResources().getString(ResourceIds8.teamservice_stream_new_course_content_show_this);
            } else {
                str = this.contentTipsView.getResources().getString(ResourceIds8.teamservice_stream_new_course_job_show_this);
            }
        } else {
            str = null;
        }
        // Texts are written only when bit 1 or bit 2 was set. For example, with flags 1 after
        // setIsAdmin(true), both admin strings are applied.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.contentTipsView, str);
            TextViewBindingAdapter.setText(this.emptyTipsView, str2);
        }
    }
}
