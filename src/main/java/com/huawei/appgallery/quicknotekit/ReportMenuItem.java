/*
 * Web view menu action that opens the report page when clicked.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.huawei.welinklite.framework.report.ReportUrlManager;

public class ReportMenuItem extends WebViewMenuAction {
    @Override
    public int getId() {
        return ViewIds6.wap_menu_report;
    }

    /**
     * @return menu name
     */
    @Override
    public int getTextId() {
        // The label resource is fetched from ReportUrlManager on every call.
        return ReportUrlManager.getInstance().getReportMenuResId();
    }

    /**
     * @return menu icon
     */
    @Override
    public Drawable getImageDrawable(Context context) {
        // No drawable is supplied for this item.
        return null;
    }

    /**
     * menu click
     */
    @Override
    public void onClick() {
        DynamicsMenuControl.getInstance().startReportPage();
    }
}
