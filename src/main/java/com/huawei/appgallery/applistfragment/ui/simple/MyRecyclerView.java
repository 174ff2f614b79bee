/*
 * Decides, on each move, whether a vertical drag belongs to this list or to its parent. On a press
 * it records the touch Y and asks the parent not to intercept. On each move, handleNestedScroll
 * checks whether the list is at its last or first item and can scroll no further in the drag
 * direction. If so, it lets the parent intercept again and drops the event; otherwise it keeps the
 * parent out and stores the new Y. Release and cancel always hand interception back to the parent.
 */
package com.huawei.appgallery.applistfragment.ui.simple;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.AppListFragmentType;

public class MyRecyclerView extends RecyclerView {
    private int firstVisiblePosition;
    /**
     * Y of the press or of the last move this list accepted; each new move is compared with it to
     * get the drag direction.
     */
    private float lastTouchY = 0.0f;
    private int lastVisiblePosition;
    /**
     * Set when the list shows its first item, cannot scroll up and the finger moves down.
     */
    private boolean topBlocked = false;

    /**
     * Set when the list shows its last item, cannot scroll down and the finger moves up.
     */
    private boolean bottomBlocked = false;

    public MyRecyclerView(Context context) {
        this(context, null);
    }

    public MyRecyclerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public MyRecyclerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    private void handleNestedScroll(float f) {
        // Both flags are reset so each move is judged on its own.
        this.topBlocked = false;
        this.bottomBlocked = false;
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            this.lastVisiblePosition = gridLayoutManager.findLastVisibleItemPosition();
            this.firstVisiblePosition = gridLayoutManager.findFirstVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            this.lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
            this.firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
        }
        // For any other layout manager, the visible positions keep the values from the previous
        // call.
        int childCount = layoutManager.getChildCount();
        int itemCount = layoutManager.getItemCount();
        if (childCount > 0) {
            if (this.lastVisiblePosition == itemCount - 1) {
                // Example: with lastTouchY 300 and the list at its last item with no room left
                // below, a new y of 280 means the finger moved up, so the bottom is blocked. A y
                // of 320 is a move down and stays with the list.
                if (canScrollVertically(1) || f >= this.lastTouchY) {
                    AppListFragmentType.INSTANCE.debug("nestScrolling", "move down");
                } else {
                    this.bottomBlocked = true;
                }
            }
            if (this.firstVisiblePosition != 0) {
            } else {
                AppListFragmentType.INSTANCE.debug("nestScrolling", "top");
                // At the first item with no room above, a y larger than lastTouchY means the
                // finger is pulling down past the top, so the top is blocked.
                if (canScrollVertically(-1) || f <= this.lastTouchY) {
                    AppListFragmentType.INSTANCE.debug("nestScrolling", "move up");
                    return;
                }
                AppListFragmentType.INSTANCE.debug("nestScrolling", "can not move down");
                this.topBlocked = true;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_MOVE) {
                    float y = motionEvent.getY();
                    handleNestedScroll(y);
                    // The event is not passed to super and lastTouchY is not updated, so the next
                    // move is compared with the last accepted position.
                    if (this.bottomBlocked || this.topBlocked) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                        return false;
                    }
                    // The gesture is claimed again on each accepted move, since an earlier blocked
                    // move may have released it.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    this.lastTouchY = y;
                } else if (action == MotionEvent.ACTION_CANCEL) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
            } else {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        } else {
            // A new gesture starts with this list owning the touch stream.
            this.lastTouchY = motionEvent.getY();
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(motionEvent);
    }
}
