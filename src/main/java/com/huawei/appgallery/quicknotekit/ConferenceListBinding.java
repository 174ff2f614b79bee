/*
 * Data binding for a conference list screen with no bound variables: it only locates the title
 * bar, voice-state text, recycler and scrollbar views and hands them to QuickNoteListBinding. A
 * static table maps each view id to a slot in a ten-slot array that mapBindings fills, with slot 0
 * as the root. Dirty flags track pending rebinds, but executeBindings only clears them.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.huawei.uikit.hwscrollbarview.widget.HwScrollbarView;

/**
* Data binding for the conference list layout.
*
*/
public class ConferenceListBinding extends QuickNoteListBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slot numbers must match the casts in the private constructor; for example, the recycler id
     * maps to slot 8, which is cast to HwRecyclerView.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(QuickNoteViewIds.title_bar, 1);
        sViewsWithIds.put(QuickNoteViewIds.ll_title_bar_back, 2);
        sViewsWithIds.put(QuickNoteViewIds.iv_title_bar_back, 3);
        sViewsWithIds.put(QuickNoteViewIds.tv_title, 4);
        sViewsWithIds.put(QuickNoteViewIds.rl_title_right, 5);
        sViewsWithIds.put(QuickNoteViewIds.iv_title_right, 6);
        sViewsWithIds.put(QuickNoteViewIds.hiconf_voice_state_tv, 7);
        sViewsWithIds.put(QuickNoteViewIds.recyclerview, 8);
        sViewsWithIds.put(QuickNoteViewIds.scrollbar, 9);

    }
    // views
    private final RelativeLayout mRoot;

    public ConferenceListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent,  root,  10, sIncludes, sViewsWithIds));
    }
    private ConferenceListBinding(DataBindingComponent bindingComponent,  View root,  Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[7]
            , (ImageView) bindings[3]
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[2]
            , (HwRecyclerView) bindings[8]
            , (RelativeLayout) bindings[5]
            , (HwScrollbarView) bindings[9]
            , (LinearLayout) bindings[1]
            , (AppCompatTextView) bindings[4]
            );
        // The root's tag is cleared and setRootTag attaches this binding to the root view, so the
        // binding can be found from it later.
        this.mRoot = (RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A nonzero value makes hasPendingBindings report true until executeBindings clears
            // it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
