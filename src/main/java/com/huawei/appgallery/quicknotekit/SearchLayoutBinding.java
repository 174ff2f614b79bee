/*
 * Data binding class for a search layout that maps eight views, the root plus seven with ids, and
 * hands those seven to SearchFragmentBinding. mapBindings fills an eight-slot array, using
 * sViewsWithIds to place each id at its slot. The constructor then casts the views by those slot
 * numbers. No variables are bound, so executeBindings only clears the dirty flags.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.huawei.uikit.hwscrollbarview.widget.HwScrollbarView;
import com.huawei.uikit.phone.hwsearchview.widget.HwSearchView;

public class SearchLayoutBinding extends SearchFragmentBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot numbers here must match the casts in the private constructor; for example,
   * hiconf_attendee_list goes to slot 4, which is cast to HwRecyclerView.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(QuickNoteViewIds2.search_bar_view, 1);
    sViewsWithIds.put(QuickNoteViewIds2.tv_search_result, 2);
    sViewsWithIds.put(QuickNoteViewIds2.rl_search_result, 3);
    sViewsWithIds.put(QuickNoteViewIds2.hiconf_attendee_list, 4);
    sViewsWithIds.put(QuickNoteViewIds2.scrollbar, 5);
    sViewsWithIds.put(QuickNoteViewIds2.rl_no_result, 6);
    sViewsWithIds.put(QuickNoteViewIds2.tv_no_result, 7);
  }

  private final LinearLayout rootLayout2;

  /**
   * Starts at -1, with all bits set, so the binding counts as dirty even before invalidateAll
   * runs.
   */
  private long mDirtyFlags = -1L;

  public SearchLayoutBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private SearchLayoutBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (HwRecyclerView) bindings[4]
        , (RelativeLayout) bindings[6]
        , (FrameLayout) bindings[3]
        , (HwScrollbarView) bindings[5]
        , (HwSearchView) bindings[1]
        , (TextView) bindings[7]
        , (TextView) bindings[2]
        );
    // Slot 0 has no entry in sViewsWithIds and is read as the root LinearLayout.
    this.rootLayout2 =  (LinearLayout) bindings[0];
    this.rootLayout2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Nonzero flags make hasPendingBindings() report pending work until executeBindings() resets them to 0.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
