/*
 * Data binding for a homework list row that shows an item's title and routes button clicks to a
 * listener. Setting the item or the listener ORs a bit into dirtyFlags and requests a rebind.
 * executeBindings snapshots and clears the flags, sets the title when bit 1 or 4 is set, and
 * attaches the click listener when bit 4 is set. A click goes through PositionClickListener2 back
 * to onItemClick, which forwards the view and the current item to the listener.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.huawei.onlinecourse.impl.homework.bean.response.HomeWorkListResponse;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public class HomeWorkItemBinding2 extends HomeWorkItemBinding implements PositionClickListener2.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    private final LinearLayout rootLayout;

    private final View.OnClickListener clickListener;

    /**
     * The bits are 1 for item changed, 2 for listener changed and 4 for full invalidation. The
     * field starts at -1, but the constructor's invalidateAll replaces that with 4.
     */
    private long dirtyFlags = -1L;

    public HomeWorkItemBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root,
                4, INCLUDES, VIEW_IDS));
    }
    private HomeWorkItemBinding2(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        super(bindingComponent, root, 0
            , (HwButton) bindings[2]
            , (View) bindings[3]
            , (HwTextView) bindings[1]
            );
        this.button.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Must be built before invalidateAll, because the rebind it schedules attaches this
        // listener to the button.
        this.clickListener = new PositionClickListener2(this, 1);
        invalidateAll();
    }

    static {
        VIEW_IDS.put(ViewIds8.line, 3);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public void setItem(HomeWorkListResponse.HomeWorkItemBean item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void setListener(CourseHomeworkAdapter.OnItemClickListener listener) {
        this.listener = listener;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result;
        {
            result = false;
            return result;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        HomeWorkListResponse.HomeWorkItemBean item = this.item;
        String itemTitle = null;
        // Mask 5 combines item bit 1 and invalidation bit 4, so the title refreshes both after
        // setItem and on a full rebind. For example, flags of 2 (listener only) give 0 here, so
        // the text is skipped.
        long dirtyFlagsForItem5 = dirtyFlags & 5;
        if (dirtyFlagsForItem5 != 0) {
            if (item != null) {
                itemTitle = item.getTitle();
            }
        }
        if ((dirtyFlags & 4) != 0) {
            this.button.setOnClickListener(this.clickListener);
        }
        if (dirtyFlagsForItem5 != 0) {
            TextViewBindingAdapter.setText(this.titleText, itemTitle);
        }
    }

    @Override
    public final void onItemClick(int i, View view) {
        HomeWorkListResponse.HomeWorkItemBean item = this.item;
        CourseHomeworkAdapter.OnItemClickListener callbackListener = this.listener;
        // Fields are read at click time, so a listener set after binding is still used. With no
        // listener the click is dropped, and a null item is passed through unchanged.
        boolean listenerNotNull = callbackListener != null;
        if (listenerNotNull) {
            callbackListener.onItemClick(view, item);
        }
    }
}
