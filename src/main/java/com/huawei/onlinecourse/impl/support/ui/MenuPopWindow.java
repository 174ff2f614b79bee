/*
 * Popup menu window built on HwPopWindow that drops down below an anchor view, with an optional
 * offset given in dp. Each overridden or added method first checks the inherited window field.
 * When it is null, the method does nothing, or reports not showing.
 */
package com.huawei.onlinecourse.impl.support.ui;

import android.content.Context;
import android.view.View;

import com.huawei.appgallery.crossuikit.widget.popwindow.HwPopWindow;
import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;
import com.huawei.appgallery.quicknotekit.CommonUtil2;

import java.util.ArrayList;
import java.util.List;

/**
 *组件名：MenuPopWindow
 *所在包名：com.huawei.onlinecourse.impl.support.ui
 *功能：下拉菜单弹窗
 */
public class MenuPopWindow extends HwPopWindow {

    private int yOffset = 0;

    private int xOffset = 0;

    private Context context;

    public MenuPopWindow(Context context, List<PopupMenuItem> items, HwPopWindow.OnMenuItemClickListener listener) {
        super(context, listener);
        this.context = context;
        setTouchOutsideEnabled(true);
        // Items are copied into a new ArrayList, so later changes to the caller's list do not
        // change the menu.
        setItems(new ArrayList<>(items));
    }

    @Override
    public void showAtAnchor(View view){
        if (window == null || view == null){
            return;
        }

        // Showing at the anchor is a drop-down with no offset.
        showAtOffset(view, 0, 0);
    }

    public void showAtOffset(View view, float x, float y){
        if (window == null){
            return;
        }

        // Offsets arrive in dp and are converted to pixels with this window's context before
        // showing; the pixel values are kept in the fields.
        xOffset = CommonUtil2.dpToPx(context, x);
        yOffset = CommonUtil2.dpToPx(context, y);
        window.showAsDropDown(view, xOffset, yOffset);
        // Focusable and outside-touchable are set after the window is already showing, so update()
        // is called to apply them to the visible window.
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.update();
    }

    @Override
    public void dismiss(){
        if (window == null){
            return;
        }

        window.dismiss();
    }

    @Override
    public boolean isShowing() {
        if (window == null){
            return false;
        }

        return window.isShowing();
    }
}
