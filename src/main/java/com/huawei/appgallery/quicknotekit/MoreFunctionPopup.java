package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.view.View;

import com.huawei.appgallery.crossuikit.widget.popwindow.HwPopWindow;
import com.huawei.appgallery.foundation.ui.framework.cardframe.constant.MoreFunctionItems;

import java.util.List;

/**
 * The "more" menu: the items MoreMenuBuilder builds, in a pop-up window under the anchor. A menu
 * still showing is closed before a new one opens.
 */
public class MoreFunctionPopup {
    private HwPopWindow popWindow;

    public void show(View anchor, Activity activity, List<MoreFunctionItems> menuList, boolean hasNew) {
        if (isShowing()) {
            popWindow.dismiss();
        }
        popWindow = new HwPopWindow(activity);
        popWindow.setItems(new MoreMenuBuilder().buildMenuItems(activity, menuList, hasNew));
        popWindow.build();
        popWindow.showAtAnchor(anchor);
    }

    public boolean isShowing() {
        return popWindow != null && popWindow.isShowing();
    }
}
