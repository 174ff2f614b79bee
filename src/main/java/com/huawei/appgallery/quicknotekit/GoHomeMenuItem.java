/*
 * Web view menu action that supplies its id and label text. When clicked, it asks the shared menu
 * controller to load the "gohome" target.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 返回主页的按钮事件
 *
 */
public class GoHomeMenuItem extends WebViewMenuAction {
    @Override
    public int getId() {
        return ViewIds6.wap_menu_gohome;
    }

    @Override
    public Drawable getImageDrawable(Context context) {
        // Supplies no icon drawable for this entry.
        return null;
    }

    @Override
    public int getTextId() {
        return WebViewStrings.agwebview_menu_back_home;
    }

    @Override
    public void onClick() {
        // Sends a fixed command string to the singleton controller instead of a real URL.
        DynamicsMenuControl.getInstance().loadUrl("gohome");
    }

}
