/*
 * Bridge object whose @JavascriptInterface methods let an agreement page's scripts read display
 * details (theme, brand, device type) and ask whether a section should be shown. One method
 * instead opens the system privacy center. Only the context is kept, and the WebView passed to the
 * two-argument constructor is not used. These methods run on the WebView's binder thread, not on
 * the UI thread.
 */
package com.huawei.appgallery.agreementimpl.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.huawei.appgallery.base.os.DeviceInfo;
import com.huawei.appgallery.quicknotekit.AgreementItem;
import com.huawei.appgallery.quicknotekit.DeviceTypeUtil;
import com.huawei.appgallery.quicknotekit.HomeCountryUtils;
import com.huawei.secure.android.common.intent.IntentUtils;

import java.util.Locale;

public class HwHiAppPrivacyJs {
    private static final String BRANCH_ID = "branchid";

    /**
     * emui10.0
     */
    public static final int EMUI_10_0 = 21;

    private static final String LANGUAGE = "language";
    private static final String TAG = "HwHiAppPrivacyJs";
    private static final String VERSION_CODE_FLAG = "version";

    /**
     * May be null when constructed with a null context; agreementCheckMore checks for this before
     * using it.
     */
    private Context mContext;

    public HwHiAppPrivacyJs(Context context) {
        this(context, null);
    }

    public HwHiAppPrivacyJs(Context context, WebView webView) {
        mContext = context;
    }

    @JavascriptInterface
    public void agreementCheckMore() {
        if (mContext == null) {
            AgreementItem.instance.error(TAG, "findMorePrivacy context is null");
            return;
        }

        try {
            AgreementItem.instance.info(TAG, "findMorePrivacy ");
            Intent intent = new Intent();
            // This is an explicit component in the system manager package. The copy made next is
            // the intent that is actually started.
            intent.setClassName("com.huawei.systemmanager", "com.huawei.dataprivacycenter.MainActivity");
            Intent intent2 = new Intent(intent);

            // Any exception thrown while building or starting the intent is caught and only
            // logged, so the page's call returns normally.
            IntentUtils.safeStartActivity(mContext, intent2);
        } catch (Exception e) {
            AgreementItem.instance.error(TAG, "findMorePrivacy error");
        }
    }

    @JavascriptInterface
    public String getBackgroundMode() {
        // The result is "white" by default and "black" only while the dark theme is active.
        String str = "white";
        if (com.huawei.appgallery.quicknotekit.DeviceInfo2.isDarkThemeActive()) {
            str = "black";
        }
        AgreementItem.instance.info(TAG, "getBackgroundMode: " + str);
        return str;
    }

    @JavascriptInterface
    public String getClientType() {
        String str = Build.BRAND;
        AgreementItem.instance.info(TAG, "getClientType: " + str);
        // A null or empty brand gives "". Otherwise the brand is lowercased with the English
        // locale, so "HUAWEI" becomes "huawei" even on devices whose locale changes case mapping.
        return TextUtils.isEmpty(str) ? "" : str.toLowerCase(Locale.ENGLISH);
    }

    @JavascriptInterface
    public String getDeviceType() {
        AgreementItem.instance.debug(TAG, "getDeviceType: " + DeviceTypeUtil.getDeviceType());
        // Every device type other than "tv" is reported to the page as "phone".
        if (DeviceTypeUtil.getDeviceType().equals("tv")) {
            return "tv";
        }
        return "phone";
    }

    @JavascriptInterface
    public boolean needDisplay() {
        // Both conditions must hold: an EMUI SDK level of at least 21 (the same value as
        // EMUI_10_0) and China as the home country.
        return DeviceInfo.EmuiSdkLevel.emuiSdkInt >= 21 && HomeCountryUtils.isChinaHomeCountry();
    }
}
