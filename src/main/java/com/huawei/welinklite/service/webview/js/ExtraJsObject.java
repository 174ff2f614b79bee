/*
 * Connects page JavaScript to native sharing, device queries, toasts and activity starts; the page
 * can reach the methods marked @JavascriptInterface. Sharing is a two-step handshake. A subclass's
 * share stores a target in the static pendingValues map under a random key and injects script that
 * calls getSource with a JSAuth key and "share:<key>". getSource checks the JSAuth key, passes the
 * stored target and the page source to IMShareHelper on the main thread, then revokes the key. The
 * map is static, so its entries outlive the instance that stored them.
 */
package com.huawei.welinklite.service.webview.js;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.huawei.appgallery.jsauth.api.JsAuthApi;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.IMShareHelper;
import com.huawei.appgallery.quicknotekit.JsObject;
import com.huawei.appgallery.quicknotekit.AppStoreLogger;
import com.huawei.appgallery.quicknotekit.TextViewLineUtil;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.WebViewDelegate;
import com.huawei.appgallery.quicknotekit.WorkKeyManager2;

import java.util.Map;

public class ExtraJsObject implements JsObject {

    private static final String TAG = "ExtraJsObject";
    // Values stored by share(), keyed by a random one-time key and taken back in getSource()
    protected static volatile Map<String, String> pendingValues;
    /**
     * Android calls JavascriptInterface methods on a background thread, so any call that touches
     * the WebView or shows UI is posted through this main-looper handler.
     */
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected WebView webView = null;
    protected Context context = null;
    protected WebViewDelegate host = null;

    public ExtraJsObject(Context context, WebViewDelegate host, WebView webView) {
        this.context = context;
        this.host = host;
        this.webView = webView;
    }

    public ExtraJsObject() { }

    /**
     * Each key can be read only once: the entry is removed whether or not it held a value, so a
     * second call with the same key returns "". A missing or empty value also returns "".
     */
    public String takeValue(String key) {
        if (pendingValues == null) {
            AppStoreLogger.warn(TAG,"geValue: this map might be null");
            return "";
        }
        String value = pendingValues.get(key);
        pendingValues.remove(key);
        if (TextUtils.isEmpty(value)) {
            AppStoreLogger.info(TAG,"param[to] is empty");
            return "";
        }
        return value;
    }

    /**
     * Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, and setFlags
     * replaces any flags already on the intent. A failed start is logged and swallowed, so callers
     * get no signal.
     */
    protected void startActivitySafely(Intent intent) {
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppStoreLogger.error(TAG, "can not find Activity");
        } catch (Exception e) {
            AppStoreLogger.error(TAG, "startActivity Exception");
        }
    }

    /**
     * The buoy check runs on the main thread together with the toast; inside a buoy WebView the
     * message is dropped.
     */
    protected void showToastMessage(final String toastMessage) {
        mainHandler.post(() -> {
            if (!host.isInBuoyWebview(webView)) {
                ToastHelper.makeToast(context, toastMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns 1 on a pad device and 0 otherwise.
     */
    @JavascriptInterface
    public int getDeviceType() {
        return WorkKeyManager2.getInstance().isPad() ? 1 : 0;
    }

    /**
     * method is the JSAuth key and typeContent is "<mode>:<pendingKey>". For "share:ab12",
     * typeArray is {"share","ab12"} and type is "ab12"; if the split does not give exactly two
     * parts, type stays "". A valid key sends the call by mode to shareSummary (with the current
     * URL) or shareSummaryV2, and the key is then revoked, even for an unknown mode. An invalid
     * key removes the pending entry instead.
     */
    @JavascriptInterface
    public void getSource(String method, String typeContent, String source) {
        String errorLog;
        if (typeContent == null) {
            errorLog = "type might be null";
            AppStoreLogger.info(TAG, errorLog);
            return;
        }
        String[] typeArray = TextViewLineUtil.splitText(typeContent, ":");
        if (typeArray.length == 0) {
            errorLog = "typeContent length is 0";
            AppStoreLogger.info(TAG, errorLog);
            return;
        }
        String type = "";
        if (typeArray.length == 2) {
            type = typeArray[1];
        }
        JsAuthApi userNotifySnapshot = ServiceManager.getManager().lookup("JSAuth").create(JsAuthApi.class);
        boolean isTokenValid = userNotifySnapshot.valid(method);
        if (isTokenValid) {
            final String finalType = type;
            switch (typeArray[0]) {
                case "share":
                    // takeValue runs inside the posted task, so the pending entry is read and
                    // removed on the main thread after getSource has returned.
                    mainHandler.post(() -> IMShareHelper.shareSummary(context, takeValue(finalType), source, webView.getUrl()));
                    break;
                case "shareV2":
                    mainHandler.post(() -> IMShareHelper.shareSummaryV2(takeValue(finalType), source));
                    break;
                default:
                    AppStoreLogger.warn(TAG,"error mode =" + typeArray[0]);
                    break;

            }
            userNotifySnapshot.revoke(method);
        } else {
            if (pendingValues != null) {
                pendingValues.remove(type);
            }
            errorLog = "token is invalid";
            AppStoreLogger.info(TAG, errorLog);
        }
    }
}
