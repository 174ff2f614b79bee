/*
 * Extends SecureWebView with a static routine that locks down WebView settings, a host whitelist
 * check for https URLs, and a hook that fires when the page reaches or is pushed past its bottom.
 * loadWhiteList must run before isUrlAllowed: until then the whitelist field is null and every URL
 * is refused. The scroll listener is a single field that each setOnScrollChangeListener call
 * replaces; passing null turns the hook off.
 */
package com.huawei.onlinecourse.impl.service.createcourse.webview;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.appgallery.agwebview.api.view.SecureWebView;
import com.huawei.secure.android.common.util.LogsUtil;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class CourseScrollWebView extends SecureWebView {

    private ScrollBottomListener listener;
    private List<String> whiteList;

    public CourseScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Static so it can harden any WebView. It turns off file, content and geolocation access and
     * removes three built-in JavaScript bridges, calling each setter only on the API levels its
     * version check allows.
     */
    public static void applySecuritySettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            settings.setSavePassword(false);
        }
        settings.setGeolocationEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // An https page cannot load http
            // subresources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            settings.setAllowContentAccess(false);
        }
    }

    public static boolean isHttpsUrl(String url) {
        return Pattern.compile("^(https://)", Pattern.CASE_INSENSITIVE).matcher(url).find();
    }

    /**
     * Reads three host strings from app resources and replaces the whitelist with a fresh list on
     * every call. It returns the same list object the field now holds, so changes to it affect
     * later isUrlAllowed checks.
     */
    public List<String> loadWhiteList() {
        String mirrorUrl = ApplicationWrapper.getInstance().getContext().getString(CourseStringRes.course_privacy_config_mirror_url_host);
        String onlineUrl = ApplicationWrapper.getInstance().getContext().getString(CourseStringRes.course_privacy_config_online_url_host);
        String onlineUrlRu = ApplicationWrapper.getInstance().getContext().getString(CourseStringRes.course_privacy_config_online_url_host_russia);
        whiteList = new ArrayList<>();
        whiteList.add(mirrorUrl);
        whiteList.add(onlineUrl);
        whiteList.add(onlineUrlRu);

        return whiteList;
    }

    public boolean isUrlAllowed(String url) {
        String message;
        String tag = "SafeWebView";

        if (TextUtils.isEmpty(url)) {
            message = "url is null";
        } else {
            // Only https URLs are checked against the list; an http URL, an empty list or no prior
            // loadWhiteList call all fall through to false.
            if (whiteList != null && whiteList.size() > 0 && URLUtil.isHttpsUrl(url)) {
                try {
                    // Matching is exact and case-sensitive on the host alone, so a subdomain of a
                    // listed host does not match, while path and port are ignored. A URL with no
                    // host yields null here, and the resulting exception is caught below, giving
                    // false.
                    String host = new URI(url).getHost();
                    for (String allowedUrl : whiteList) {
                        if (host.equals(allowedUrl)) {
                            LogsUtil.e(tag, "url is right");
                            return true;
                        }
                    }
                } catch (Exception e) {
                    LogsUtil.e(tag, "url is wrong");
                }
            }
            message = "url is wrong or whiteList is null";
        }

        LogsUtil.e(tag, message);
        return false;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Bottom test: the scaled content height minus the visible bottom edge must be under 30
        // pixels. With content 1000, scale 2.0, view height 1500 and scrollY 480, |2000 - 1980| =
        // 20, so the listener fires, and it fires again on each scroll event within that band.
        if (Math.abs(getContentHeight() * getScale() - (getHeight() + getScrollY())) < 30.0f) {
            ScrollBottomListener scrollBottomListener = this.listener;
            if (scrollBottomListener != null) {
                scrollBottomListener.onBottomReached();
            }
        }
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Any downward overscroll also reports the bottom, so one gesture can notify the listener
        // both here and from onScrollChanged.
        if (deltaY > 0 && this.listener != null) {
            this.listener.onBottomReached();
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    public void setOnScrollChangeListener(ScrollBottomListener scrollBottomListener) {
        this.listener = scrollBottomListener;
    }

    public interface ScrollBottomListener {
        void onBottomReached();
    }
}
