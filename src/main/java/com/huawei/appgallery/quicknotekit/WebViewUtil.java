/*
 * Offers static URL helpers: stripQuery cuts a URL at its first '?', and openSystemView passes a
 * link to whatever app handles a VIEW intent, logging any failure. QUERY_KEYS holds
 * query-parameter prefixes ending in '=', filled once when the class loads.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.util.SafeString;

import java.util.ArrayList;
import java.util.List;

public class WebViewUtil {
    private static final List<String> QUERY_KEYS = new ArrayList<>();

    static {
        QUERY_KEYS.add("serviceType=");
        QUERY_KEYS.add("sign=");
        QUERY_KEYS.add("hcrId=");
        QUERY_KEYS.add("devicetype=");
        QUERY_KEYS.add("clientPackage=");
        QUERY_KEYS.add("thirdId=");
        QUERY_KEYS.add("token=");
        QUERY_KEYS.add("iv=");
        QUERY_KEYS.add("terminalType=");
        QUERY_KEYS.add("userId=");
    }

    /**
     * 去除url中的查询参数
     *
     * @param url
     */
    public static String stripQuery(String url) {
        if (StringUtils2.isBlank(url)) {
            return "";
        }
        // Everything from the first '?' on is dropped, so "page?a=1" gives "page"; a URL without
        // '?' comes back unchanged.
        int offset = url.indexOf("?");
        if (offset == -1) {
            return url;
        }
        return SafeString.substring(url, 0, offset);
    }

    /**
     * 通过系统应用打开原链接
     * @param context
     * @param linkUrl
     */
    public static void openSystemView(Context context, String linkUrl) {
        try {
            Uri uri = Uri.parse(linkUrl);
            Intent intent = new SafeIntent(new Intent("android.intent.action.VIEW", uri));
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, and
            // setFlags replaces any other flags on the intent.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception exception) {
            AppStoreLogger.warn("WebViewUtil", "openSystemView error");
        }
    }
}
