/*
 * Handles card events by opening the card's detail id in the internal web view, using a launcher
 * obtained from the AGWebView module.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.appgallery.agwebview.api.WebViewLauncher;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.foundation.ui.framework.dispatcher.CardEventDispatcher;
import com.huawei.secure.android.common.util.SafeString;

public class WebViewEventListener implements CardEventDispatcher.Listenner {
    /**
     * Protected so subclasses can change how the page is opened; the launcher is looked up again
     * on each call.
     */
    protected void openWebView(Context context, String detailId, String stayTimeKey) {
        WebViewLauncher interactor = ServiceManager.getManager().lookup("AGWebView").create(WebViewLauncher.class);
        interactor.startWebViewActivity(context, "internal_webview", detailId, stayTimeKey, true);
    }

    @Override
    public void onEvent(Context context, BaseCardBean baseCardBean) {
        if (context == null) {
            return;
        }
        // Text up to and including the first '|' is removed, so "a|b|c" becomes "b|c"; an id
        // without '|' is used unchanged.
        String detailId = baseCardBean.getDetailId_();
        int tmpIndex = detailId.indexOf('|');
        if (tmpIndex != -1) {
            tmpIndex++;
            detailId = SafeString.substring(detailId, tmpIndex);
        }

        openWebView(context, detailId, baseCardBean.getStayTimeKey());
    }

}
