/*
 * A web view menu entry that supplies its id, prize label and prize icon from shared resource
 * tables. On click it opens the "myaward_activity" page through the Launcher singleton.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.huawei.appgallery.foundation.ui.framework.uikit.ProtocolRoute;
import com.huawei.appgallery.foundation.ui.framework.uikit.Launcher;

/**
 * 奖励菜单
 */
public class AwardMenuItem extends WebViewMenuAction {
    @Override
    public int getId() {
        return WebViewIds.wap_menu_award;
    }

    @Override
    public int getTextId() {
        return WebViewStrings.agwebview_menu_prize;
    }

    @Override
    public Drawable getImageDrawable(Context context) {
        return context.getResources().getDrawable(WebViewDrawables.ic_prize_nor);
    }

    @Override
    public void onClick() {
        // The route gets null as its second argument, so no extra data travels with it; context is
        // the field inherited from WebViewMenuAction.
        ProtocolRoute launchRequest = new ProtocolRoute("myaward_activity", null);
        Launcher.getInstance().launch(context, launchRequest);
    }
}
