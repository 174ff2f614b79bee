/*
 * RecyclerView that reorders items by drag through a DragItemTouchHelper. The helper is created
 * lazily by the first startDrag or setOnItemMoveListener call and attached to this view once. When
 * given a GridLayoutManager, it replaces that manager's span-size lookup with a wrapper before
 * installing the manager.
 */
package com.huawei.appgallery.teamservice.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DragRecyclerView extends RecyclerView {

    private DragItemTouchHelper touchHelper;

    public DragRecyclerView(Context context) {
        super(context);
    }

    public DragRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Creates and attaches the helper only once, so both public entry points share the same helper
     * and listener.
     */
    private void ensureTouchHelper() {
        if (touchHelper == null) {
            touchHelper = new DragItemTouchHelper();
            touchHelper.attachToRecyclerView(this);
        }
    }

    public void startDrag(ViewHolder holder) {
        ensureTouchHelper();
        touchHelper.startDrag(holder);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        if (layout instanceof GridLayoutManager) {
            GridLayoutManager lm = (GridLayoutManager) layout;
            // Wrap the current lookup; without one every item spans a single cell.
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = (lm).getSpanSizeLookup();
            // Each call wraps whatever lookup is current, so passing the same manager twice nests
            // two wrappers.
            lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (spanSizeLookup != null) ? spanSizeLookup.getSpanSize(position) : 1;
                }
            });
        }
        super.setLayoutManager(layout);
    }

    public void setOnItemMoveListener(OnItemMoveListener listener) {
        ensureTouchHelper();
        touchHelper.setMoveListener(listener);
    }
}
