package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.appgallery.agwebview.api.WebViewType;
import com.huawei.appgallery.agwebview.whitelist.WebViewDispatcher;

/**
 * URL checks of the web view's title bar.
 */
public final class WebViewUrlUtils {

    private WebViewUrlUtils() {
    }

    /**
     * The control-more settings apply to whitelisted https pages only: an empty URL, one that is
     * not https, and one outside the whitelist (or with no whitelist stored) are ignored.
     */
    public static boolean isIgnoredUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        WebViewType type = WebViewDispatcher.getWebViewTypeByUrl(url);
        return type == null || type == WebViewType.EXPLOR || type == WebViewType.NOINLIST;
    }
}
