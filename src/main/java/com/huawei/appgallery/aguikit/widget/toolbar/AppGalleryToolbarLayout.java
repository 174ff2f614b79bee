/*
 * A toolbar row that, in age-adapter mode, lets the user long-press one item and then slide a
 * finger across its siblings, moving the enlarged popup to whichever PopupHost child is under the
 * finger. itemPopupShow is the flag shared with the items: it is true while idle, an item's
 * long-click clears it when opening its popup, and dismissPopup sets it back. Rectangles for the
 * layout and each child are captured in a posted runnable after every layout or configuration
 * change. Move events are hit-tested against them; lifting the finger closes the popup and clicks
 * the current item, and a cancel only closes it.
 */
package com.huawei.appgallery.aguikit.widget.toolbar;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.appgallery.aguikit.device.AgeAdapterPopupHelper;
import com.huawei.appgallery.aguikit.device.FontScaleUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * AppGallery ToolBar Layout.
 */
public class AppGalleryToolbarLayout extends LinearLayout {

    /**
     * The item that last took the popup. It stays set after its popup closes; callers check its
     * window before acting.
     */
    private AgeAdapterPopupHelper.PopupHost mPressedItem;

    /**
     * True while no popup sequence is running; items read it in their long-click listener.
     */
    private boolean itemPopupShow = true;

    /**
     * One rectangle per non-null child, in the order of getChildAt, so the indices line up while
     * all children exist.
     */
    private List<Rect> childBounds;

    private Rect layoutBounds;

    /**
     * Set to -1 on each bounds refresh. It keeps the last hit index when the finger is over no
     * child.
     */
    private int hoveredIndex;

    /**
     * The index last selected by sliding, so the same item is not selected again on every move.
     */
    private int lastPressedIndex;

    public AppGalleryToolbarLayout(Context context) {
        super(context);
        initBounds();
    }

    public AppGalleryToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBounds();
    }

    public AppGalleryToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBounds();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Outside age-adapter mode, events pass straight through with no popup tracking.
        if (!FontScaleUtils.isAgeAdapterMode(getContext())) {
            return super.dispatchTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Up and cancel are handled, then fall through to the final dispatch, so children
                // still receive them.
                onTouchUp();
                break;
            case MotionEvent.ACTION_MOVE:
                // While idle, moves are not hit-tested.
                if (itemPopupShow) {
                    return super.dispatchTouchEvent(event);
                }
                if (childBounds == null || childBounds.isEmpty()) {
                    return super.dispatchTouchEvent(event);
                }

                float touchX = event.getX();
                float touchY = event.getY();
                // Example: the popup opens on item 0, then the finger reaches item 2. At i=2 the
                // hovered index becomes 2, which differs from the last index of 0, so item 2 is
                // selected and the last index becomes 2. Later moves over item 2 select nothing
                // new.
                for (int i = 0; i < childBounds.size(); i++) {
                    if (childBounds.get(i).contains((int) touchX, (int) touchY)) {
                        hoveredIndex = i;
                    }
                    if (hoveredIndex != -1 && lastPressedIndex != hoveredIndex) {
                        View child = getChildAt(hoveredIndex);

                        if (child.getVisibility() == VISIBLE
                                && child instanceof AgeAdapterPopupHelper.PopupHost) {
                            selectItem(child);
                            lastPressedIndex = hoveredIndex;
                            break;
                        }
                        // Reached for a hidden or non-PopupHost child; the event is dispatched
                        // here and once more after the switch.
                        super.dispatchTouchEvent(event);
                    }
                }
                // Leaving the layout's rectangle closes any open popup and resets the shared flag.
                dismissPopupIfOutside(touchX, touchY);
                break;
            case MotionEvent.ACTION_CANCEL:
                onTouchCancel();
                break;
            default:
                // Do nothing
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private void dismissPopupIfOutside(float x, float y) {
        if (!AgeAdapterPopupHelper.isPointInsideRect(layoutBounds, x, y)) {
            if (mPressedItem == null || mPressedItem.getPopupWindow() == null) {
                return;
            }

            dismissPopup();
        }
    }

    private void selectItem(View child) {
        boolean isEnabled = child.isEnabled();
        AgeAdapterPopupHelper.PopupHost selected = (AgeAdapterPopupHelper.PopupHost) child;

        // Close the popup of the previously pressed item
        if (selected != mPressedItem && mPressedItem != null && mPressedItem.getPopupWindow() != null) {
            mPressedItem.setItemViewPressed(false);
            mPressedItem.getPopupWindow().dismiss();
            mPressedItem.setPopupWindow(null);
        }
        mPressedItem = selected;

        // If the selected item has no popup, every other host's popup is closed first. An enabled
        // item is then asked to open its own popup and marked pressed; a disabled item becomes the
        // current item but gets no popup.
        if (mPressedItem.getPopupWindow() == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View itemView = getChildAt(i);
                if (!(itemView instanceof AgeAdapterPopupHelper.PopupHost)) {
                    continue;
                }
                AgeAdapterPopupHelper.PopupHost host = (AgeAdapterPopupHelper.PopupHost) itemView;

                if (host.getPopupWindow() != null) {
                    host.setItemViewPressed(false);
                    host.getPopupWindow().dismiss();
                    host.setPopupWindow(null);
                }
            }
            if (isEnabled) {
                mPressedItem.dismiss();
                mPressedItem.setItemViewPressed(true);
            }
        }
    }

    private void dismissPopup() {
        // Requires a current item with a non-null window, which every caller checks. Resetting the
        // flag ends the sequence so the next long press works.
        mPressedItem.setItemViewPressed(false);
        mPressedItem.getPopupWindow().dismiss();
        mPressedItem.setPopupWindow(null);
        setItemPopupShow(true);
    }

    private void initBounds() {
        // Runs on construction and after every layout or configuration change, but only in
        // age-adapter mode. The two indices reset immediately, while the rectangles are captured
        // later by the posted runnable.
        if (FontScaleUtils.isAgeAdapterMode(getContext())) {
            if (childBounds == null) {
                childBounds = new ArrayList<>();
            }

            post(() -> {
                layoutBounds = new Rect(getLeft(), getTop(), getRight(), getBottom());
                // Cleared before refilling so stale rectangles from an earlier pass never remain.
                childBounds.clear();
                int childCount = getChildCount();
                if (childCount > 0) {
                    for (int i = 0; i < childCount; i++) {
                        View child = getChildAt(i);
                        if (child != null) {
                            childBounds.add(new Rect(child.getLeft(), child.getTop(), child.getRight(),
                                    child.getBottom()));
                        }
                    }
                }
            });

            hoveredIndex = -1;
            lastPressedIndex = -1;
        }
    }

    private void onTouchCancel() {
        // A cancel only closes the popup; no click follows.
        if (mPressedItem == null || mPressedItem.getPopupWindow() == null) {
            return;
        }

        dismissPopup();
    }

    private void onTouchUp() {
        if (mPressedItem == null) {
            return;
        }
        // With an open popup, the popup is closed first and then the item's show performs its
        // click. Without one, nothing happens.
        if (mPressedItem.getPopupWindow() != null) {
            dismissPopup();
            mPressedItem.show();
        }
    }

    /**
     * Read by each item's long-click listener to decide whether a new popup may open.
     */
    public boolean isItemPopupShow() {
        return itemPopupShow;
    }

    public void setItemPopupShow(boolean itemPopupShow) {
        this.itemPopupShow = itemPopupShow;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initBounds();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        initBounds();
    }

}
