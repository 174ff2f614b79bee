/*
 * Adapts the general web view delegate for use inside a fragment. Finishing the activity, building
 * the title, setting a title and setting control-more are replaced by optional log lines, so none
 * of them has an effect. initView keeps the base setup, then re-lays out the error view: it
 * centres the no-Wi-Fi block vertically and adjusts the width of the settings view.
 */
package com.huawei.appgallery.agwebview.delegate;

import android.content.Context;
import android.widget.RelativeLayout;

import com.huawei.appgallery.agwebview.api.delegate.GeneralWebViewDelegate;
import com.huawei.appgallery.agwebview.api.ui.IWebViewActivityProtocol;
import com.huawei.appgallery.quicknotekit.AGWebViewLogger;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appgallery.quicknotekit.ViewIds6;

public class FragmentWebViewDelegate extends GeneralWebViewDelegate {

    /**
     * Needs webErrorGlobalView and its no_wifi_layout child to exist, and it is called after
     * super.initView. The params are set back on the view so that the added rule is applied.
     */
    protected void adjustNoWifiLayout() {
        RelativeLayout relativeLayout = (RelativeLayout)this.webErrorGlobalView.findViewById(ViewIds6.no_wifi_layout);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)relativeLayout.getLayoutParams();
        // RelativeLayout.CENTER_VERTICAL
        layoutParams.addRule(15);
        relativeLayout.setLayoutParams(layoutParams);
    }

    @Override
    protected void finishActivity() {
        if (AppLogger2.isLogEnabled()) {
            AGWebViewLogger.INSTANCE.info("FragmentWebViewDelegate", "Override finishActivity, but nothing to do");
        }
    }

    @Override
    protected String getReportViewName() {
        return "FragmentWebViewDelegate";
    }

    @Override
    protected void initTitle() {
        if (AppLogger2.isLogEnabled()) {
            AGWebViewLogger.INSTANCE.info("FragmentWebViewDelegate", "Override initTitle, but nothing to do");
        }
    }

    @Override
    public void initView(Context context, IWebViewActivityProtocol protocol) {
        super.initView(context, protocol);
        this.adjustNoWifiLayout();
        // The settings view is looked up in the same error view, so it must also exist by this
        // point.
        UiHelper.adjustViewWidth(context, this.webErrorGlobalView.findViewById(ViewIds6.setting));
    }

    @Override
    public void setControlMore(String controlMore) {
        if (AppLogger2.isLogEnabled()) {
            AGWebViewLogger.INSTANCE.info("FragmentWebViewDelegate", "Override setControlMore, but nothing to do");
        }
    }

    @Override
    protected void setTitle(String title) {
        if (AppLogger2.isLogEnabled()) {
            AGWebViewLogger.INSTANCE.info("FragmentWebViewDelegate", "Override setTitle, but nothing to do");
        }
    }
}
