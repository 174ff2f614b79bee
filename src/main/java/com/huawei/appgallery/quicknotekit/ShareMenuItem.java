/*
 * Acts as a WebView menu entry for sharing, supplying its id, icon and label. On click, after a
 * one-second debounce, it gets a JSAuth token and runs a javascript: URL that passes the page's
 * head markup back to a native bridge object.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.huawei.appgallery.agwebview.api.WebViewType;
import com.huawei.appgallery.agwebview.whitelist.WebViewDispatcher;
import com.huawei.appgallery.jsauth.api.JsAuthApi;
import com.huawei.appgallery.jsauth.api.PERMISSION;

import java.util.Locale;

public class ShareMenuItem extends WebViewMenuAction {
    private long lastClickTime = 0L;

    @Override
    public int getId() {
        return R.id.wap_menu_share;
    }

    @Override
    public Drawable getImageDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.wisedist_button_share);
    }

    @Override
    public int getTextId() {
        return R.string.agwebview_menu_share;
    }

    @Override
    public void onClick() {
        // Clicks within one second of the last accepted click are ignored, and Math.abs also
        // ignores clicks when the clock has moved back by less than a second; lastClickTime
        // updates only on accepted clicks.
        long now = System.currentTimeMillis();
        if (Math.abs(now - lastClickTime) < 1000) {
            return;
        }
        AGWebViewLogger.INSTANCE.info("ShareMenu", "ShareMenu click");
        lastClickTime = now;
        // 获取原页面的source code
        requestPageSource();
    }

    /**
     * 获取原页面的source code
     */
    private void requestPageSource() {
        // A null token from the JSAuth service stops here with a warning, and no script runs.
        String verifyToken = ServiceManager.getManager().lookup("JSAuth").create(JsAuthApi.class).getPeriodKey(PERMISSION.GET_SOURCE, 5000L);

        if (null == verifyToken) {
            AGWebViewLogger.INSTANCE.warn("ShareMenu", "Get token fail");
        } else {
            AGWebViewLogger.INSTANCE.info("ShareMenu", "Obtaining Web Page Source Codes");
            WebViewType webViewType = WebViewDispatcher.getWebViewTypeByUrl(url);
            // url and webView are inherited fields. Internal pages reply through HiSpaceObject and
            // all others through ExtraJsObject; each receives the token, the tag 'share' and the
            // head markup wrapped in html tags.
            if (WebViewType.INTERNAL == webViewType) {
                webView.loadUrl(String.format(Locale.ENGLISH, "javascript:window.HiSpaceObject.getSource("
                        + "'%s','share','<html>'+document.getElementsByTagName('head')[0].innerHTML"
                        + "+'</html>');", verifyToken));
            } else {
                webView.loadUrl(String.format(Locale.ENGLISH, "javascript:window.ExtraJsObject.getSource("
                        + "'%s','share','<html>'+document.getElementsByTagName('head')[0].innerHTML"
                        + "+'</html>');", verifyToken));
            }
        }
    }
}
