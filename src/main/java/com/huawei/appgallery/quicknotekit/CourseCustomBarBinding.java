/*
 * Data binding for a linear layout holding a custom action bar, a subject list card and
 * organization logo, name and info views. The constructor maps the inflated views into a six-slot
 * array, hands five of them to the superclass, and marks everything dirty. No view takes a bound
 * value, so executeBindings only clears the dirty flag.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.uikit.phone.hwadvancedcardview.widget.HwAdvancedCardView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public class CourseCustomBarBinding extends AbstractBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array built by mapBindings; slot 0 is the root layout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    private final LinearLayout mRootLayout;

    static {
        sViewsWithIds.put(ViewIds8.custombar, 1);
        sViewsWithIds.put(ViewIds8.course_group_subject_list, 2);
        sViewsWithIds.put(ViewIds8.org_logo, 3);
        sViewsWithIds.put(ViewIds8.org_name, 4);
        sViewsWithIds.put(ViewIds8.org_info, 5);
    }

    public CourseCustomBarBinding(androidx.databinding.DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 6, sIncludes, sViewsWithIds));
    }

    private CourseCustomBarBinding(androidx.databinding.DataBindingComponent component, View view, Object[] bindings) {
        // Slots are passed out of order: card slot 2, action bar 1, info 5, logo 3, name 4.
        super(component, view, 0, (HwAdvancedCardView) bindings[2],
                (CourseCustomActionBar) bindings[1], (HwTextView) bindings[5], (ImageView) bindings[3], (HwTextView) bindings[4]);
        // Holds -1 only briefly; invalidateAll at the end of the constructor replaces it with 1.
        mDirtyFlags = -1;
        mRootLayout = (LinearLayout) bindings[0];
        mRootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag, such as the 1 from invalidateAll, counts as pending until
            // executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void setActivity(com.huawei.onlinecourse.impl.edu.courselist.ui.CourseOrgInfoActivity activity) {
        // The screen is handed to the layout but bound to no view, so no rebind is needed.
        this.activity = activity;
    }

    @Override
    protected boolean onFieldChange(int id, Object value, int type) {
        return false;
    }
}
