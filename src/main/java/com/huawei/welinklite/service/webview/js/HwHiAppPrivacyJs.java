/*
 * Gives privacy pages a small set of native calls: whether to display content, based on the EMUI
 * version; opening the system privacy center; the lowercased device brand; and the dark or light
 * theme. The methods are independent and share only the Context.
 */
package com.huawei.welinklite.service.webview.js;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.huawei.appgallery.quicknotekit.EmuiSupportUtil;
import com.huawei.appgallery.quicknotekit.AppStoreLogger;
import com.huawei.appgallery.quicknotekit.ParentPasswordUtils2;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.Locale;

public class HwHiAppPrivacyJs {
    private static final String TAG = "HwHiAppPrivacyJs";

    private Context context = null;

    public HwHiAppPrivacyJs(Context context) {
        this.context = context;
    }

    /**
     * True when the reported EMUI version is 21 or higher.
     */
    @JavascriptInterface
    public boolean needDisplay() {
        return EmuiSupportUtil.getInstance().getEmuiVersion() >= 21;
    }

    /**
     * Opens an explicit activity in the system manager package through a SafeIntent. If the
     * context is null or the start fails, this is logged and nothing opens.
     */
    @JavascriptInterface
    public void agreementCheckMore() {
        if (context == null) {
            AppStoreLogger.error(TAG, "findMorePrivacy context is null");
            return;
        }
        try {
            AppStoreLogger.info(TAG, "findMorePrivacy ");
            Intent intent = new Intent();
            intent.setClassName("com.huawei.systemmanager", "com.huawei.dataprivacycenter.MainActivity");
            SafeIntent safeIntent = new SafeIntent(intent);
            context.startActivity(safeIntent);
        } catch (Exception e) {
            AppStoreLogger.error(TAG, "findMorePrivacy error");
        }
    }

    /**
     * Lowercasing with Locale.ENGLISH keeps the result independent of the device locale (for
     * example, the Turkish dotted i); an empty brand gives "".
     */
    @JavascriptInterface
    public String getClientType() {
        String clientType = Build.BRAND;
        AppStoreLogger.info(TAG, "getClientType: " + clientType);
        if (!TextUtils.isEmpty(clientType)) {
            return clientType.toLowerCase(Locale.ENGLISH);
        }
        return "";
    }

    @JavascriptInterface
    public String getBackgroundMode() {
        String mode = ParentPasswordUtils2.isDarkTheme() ? "black" : "white";
        AppStoreLogger.info(TAG, "getBackgroundMode: " + mode);
        return mode;
    }
}
