/*
 * Data binding for a course description editing screen with an action bar, a card, an input field,
 * a character count and a confirm button. No variables are bound, so it only maps views and keeps
 * one dirty bit: invalidateAll sets it, executeBindings clears it, and hasPendingBindings reports
 * it.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.uikit.phone.hwadvancedcardview.widget.HwAdvancedCardView;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwedittext.widget.HwEditText;

public class CourseDescriptionBinding extends EditCardDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0, the root container, is not
     * listed and comes from the layout tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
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
        // No observable fields are bound, so a field change never causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, and clearing the bit is what makes hasPendingBindings
            // return false afterwards.
            this.mDirtyFlags = 0;
        }
    }

    static {
        sViewsWithIds.put(CourseIdRes.course_description_actionbar, 1);
        sViewsWithIds.put(CourseIdRes.course_cardview, 2);
        sViewsWithIds.put(CourseIdRes.course_description_input, 3);
        sViewsWithIds.put(CourseIdRes.course_description_content_count, 4);
        sViewsWithIds.put(CourseIdRes.course_description_confirms_button, 5);
    }

    public CourseDescriptionBinding(DataBindingComponent bindingComponent, View root) {
        // 6 is the array size: the root plus the five views listed in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private CourseDescriptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the slot numbers in sViewsWithIds (1 action bar, 2 card, 3 input, 4 count,
        // 5 button), so the two must be changed together.
        super(bindingComponent, root, 0, (HwAdvancedCardView) bindings[2], (ConstraintLayout) bindings[0], (CourseCustomActionBar) bindings[1], (HwButton) bindings[5], (HwTextView) bindings[4], (HwEditText) bindings[3]);
        // -1 marks everything dirty until invalidateAll replaces it with 1, which still counts as
        // pending for the first pass.
        this.mDirtyFlags = -1;
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
