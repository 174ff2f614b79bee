/*
 * Gives JavaScript in a WebView a way to ask for a silently obtained sign-in token for an app id
 * and scope. Each h5AppAuthorize call first runs isSafeOrgUrl, which posts a check of the
 * delegate's current URL to the main handler and blocks for up to 200 ms. Only if that check
 * passes does getMcpToken call silentSignIn and wrap the token as JSON. Any failure, including a
 * rejected page, gives an empty string rather than an exception.
 */
package com.huawei.welinklite.service.webview.js;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.huawei.appgallery.quicknotekit.McpSignInManager;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.WebViewDelegate;
import com.huawei.hms.common.ApiException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * js侧注入的相关接口类
 *
 */
public class H5AppAuthJsObject extends ExtraJsObject {
    /**
     * Keeps the context, delegate and WebView for later bridge calls; a token is only issued when
     * the context is an Activity, because getMcpToken casts it.
     */
    public H5AppAuthJsObject(Context context, WebViewDelegate webContainer, WebView webView) {
        this.context = context;
        this.host = webContainer;
        this.webView = webView;
    }

    /**
     * Two-argument form: the app id goes into getMcpToken's first slot with null as its second, so
     * the fallback there picks it; e.g. ("a1", "s") signs in with "a1".
     */
    @JavascriptInterface
    public String h5AppAuthorize(String appId, String scope) {
        if (isSafeOrgUrl()) {
            return getMcpToken(appId, null, scope);
        }
        return "";
    }

    /**
     * Three-argument form: appId is used when non-null, otherwise version stands in; e.g. ("v2",
     * null, "s") signs in with "v2".
     */
    @JavascriptInterface
    public String h5AppAuthorize(String version, String appId, String scope) {
        if (isSafeOrgUrl()) {
            return getMcpToken(version, appId, scope);
        }
        return "";
    }

    private String getMcpToken(String version, String appId, String scope) {
        // The message is overwritten as the steps progress, so the log names the last stage
        // reached: not an Activity, then the JSON stage, then the sign-in call.
        String errorMessage = "getMcpToken error reason: mContext is not Activity";
        String auth = "";
        if (context instanceof Activity) {
            JSONObject jsonObject = new JSONObject();
            errorMessage = "getMcpToken, access JSONException error";
            try {
                String token = McpSignInManager.getInstance().silentSignIn((Activity) context,
                        appId != null ? appId : version, scope);
                jsonObject.put("token", token);
                return jsonObject.toString();
            } catch (ApiException e) {
                errorMessage = "getMcpToken, access ApiException error";
            } catch (JSONException e) {
                //Exception catch empty
            }
        }
        AppLogger2.error("ORGJsObject", errorMessage);
        return auth;
    }

    /**
     * Runs the URL check on the main handler's thread and waits at most 200 ms for it. On timeout
     * or interrupt, false is returned.
     */
    private boolean isSafeOrgUrl() {
        // Each check has its own result, so a late task of an earlier call does not carry over.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final AtomicBoolean result = new AtomicBoolean(false);
        mainHandler.post(() -> {
            if (host != null && host.isHttps(host.getCurrentUrl()) && host.isORGWebView(host.getCurrentUrl())) {
                result.set(true);
            }
            countDownLatch.countDown();
            AppLogger2.info("ORGJsObject", "isSafeOrgUrl -> countDown");
        });

        try {
            if (!countDownLatch.await(200, TimeUnit.MILLISECONDS)) {
                AppLogger2.info("ORGJsObject", "isSafeOrgUrl -> time out");
            }
        } catch (InterruptedException e) {
            AppLogger2.info("ORGJsObject", "isSafeOrgUrl -> InterruptedException");
        }
        // The count is read again instead of relying on the await result, so a task that finishes
        // just after the timeout still counts, while a task that has not run leaves false.
        return countDownLatch.getCount() == 0 && result.get();
    }
}
