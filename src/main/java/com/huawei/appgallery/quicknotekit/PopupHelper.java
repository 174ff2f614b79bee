/*
 * Wraps an HwPopWindow created with the caller's click listener. setItems and show return this so
 * that calls chain, and showAtAnchor measures the content to place the window beside an anchor
 * view. dismiss and isShowing tolerate a missing window.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.view.View;

import com.huawei.appgallery.crossuikit.widget.popwindow.HwPopWindow;
import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;

import java.util.ArrayList;

public class PopupHelper {
    protected Context context;
    protected HwPopWindow popWindow;
    protected int xOffset = 0;
    protected int yOffset = 0;

    public PopupHelper(Context context, HwPopWindow.OnMenuItemClickListener listener) {
        this.context = context;
        popWindow = new HwPopWindow(context,listener);
    }

    public PopupHelper show() {
        this.popWindow.build();
        return this;
    }

    public PopupHelper setItems(ArrayList<PopupMenuItem> items) {
        this.popWindow.setItems(items);
        return this;
    }

    public void showAtAnchor(View anchor, boolean notHead) {
        if (this.popWindow == null) return;
        // Measuring with both specs set to 0, which is MeasureSpec UNSPECIFIED, gives the
        // content's natural width before it is on screen.
        this.popWindow.getPopupWindow().getContentView().measure(0, 0);
        int popWidth = this.popWindow.getPopupWindow().getContentView().getMeasuredWidth();
        // yOffset holds content width minus 32 dp when notHead is true, or 42 dp otherwise, and is
        // passed negated as the x offset: a 200 px content at density 2 with notHead true shifts
        // 200 − 64 = 136 px left. xOffset, 5 dp, is passed negated as the y offset, which moves
        // the window up.
        yOffset = popWidth - DensityConverter.dpToPx(this.context, notHead ? 32.0F : 42.0F);
        xOffset = UiHelper.dpToPx(context, 5);
        this.popWindow.showAsDropDown(anchor, -yOffset, -xOffset);
    }

    public void dismiss() {
        if(this.popWindow == null) return;

        this.popWindow.dismiss();
    }

    public boolean isShowing() {
        return this.popWindow != null && this.popWindow.isShowing();
    }
}
