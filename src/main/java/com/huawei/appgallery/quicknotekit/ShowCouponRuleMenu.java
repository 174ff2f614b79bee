/*
 * Web view menu action that supplies its label, item id and icon from resource constants; clicking
 * it only logs a warning.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ShowCouponRuleMenu extends WebViewMenuAction {

    @Override
    public void onClick() {
        AGWebViewLogger.INSTANCE.warn("ShowCouponRuleMenu", "link now no coupon now!");
    }

    @Override
    public int getTextId() {
        return StringResources.agwebview_menu_coupon_rule;
    }

    @Override
    public int getId() {
        return ViewIds6.wap_menu_show_coupon;
    }

    @Override
    public Drawable getImageDrawable(Context context) {
        // The icon is resolved from the given context's resources on every call.
        return context.getResources().getDrawable(DrawableResources4.appcommon_appbar_description);
    }
}
