/*
 * Opens a privacy statement and then closes itself: onCreate and onNewIntent both call
 * openPrivacyStatement, and onResume finishes the activity, so only what was launched stays on
 * screen. Depending on the service's isEnabled check, it either opens a bundled HTML asset in the
 * web view module or hands a URL from the service to ProtocolLauncher. The asset is chosen from
 * the default locale by getPrivacyUrl.
 */
package com.huawei.appgallery.agreementimpl.ui;

import android.content.Intent;
import android.os.Bundle;

import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.agwebview.api.WebViewLauncher;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.ProtocolLauncher;
import com.huawei.appgallery.quicknotekit.ServiceHolder;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.secure.android.common.activity.SafeActivity;

import java.util.Locale;

public class LocalPrivacyActivity extends SafeActivity {
    private static final String TAG = "LocalPrivacyActivity";

    private static final String PRIVACY_FILE_PATH_START = "file:///android_asset/privacy/";
    private static final String FILE_HUAWEI_PART = "HUAWEI";
    private static final String FILE_NAME_BO_CN = "privacy-statement-bo-cn.htm";
    private static final String FILE_NAME_UG_CN = "privacy-statement-ug-cn.htm";
    private static final String FILE_NAME_ZH_CN = "privacy-statement-zh-cn.htm";
    private static final String FILE_NAME_ZH_HK = "privacy-statement-zh-hk.htm";
    private static final String FILE_NAME_ZH_TW = "privacy-statement-zh-tw.htm";
    private static final String FILE_NAME_EN = "privacy-statement-en-us.htm";
    private static final String LANGUAGE_AND_COUNTRY_BO_CN = "bo_cn";
    private static final String LANGUAGE_AND_COUNTRY_UG_CN = "ug_cn";
    private static final String LANGUAGE_AND_COUNTRY_ZH_CN = "zh_cn";
    private static final String LANGUAGE_AND_COUNTRY_ZH_HK = "zh_hk";
    private static final String LANGUAGE_AND_COUNTRY_ZH_TW = "zh_tw";
    private static final String LANGUAGE_AND_COUNTRY_EN = "en_us";
    private static final String LANGUAGE_ZH = "zh";
    private static final String COUNTRY_TW = "tw";
    private static final String COUNTRY_HK = "hk";
    private static final String FILE_ROOT_PATH
            = PRIVACY_FILE_PATH_START + FILE_HUAWEI_PART + "/";
    private static final String URL_PRIVACY_LOCAL = FILE_ROOT_PATH + FILE_NAME_EN;
    private static final String URL_PRIVACY_LOCAL_BO_CN = FILE_ROOT_PATH + FILE_NAME_BO_CN;
    private static final String URL_PRIVACY_LOCAL_UG_CN = FILE_ROOT_PATH + FILE_NAME_UG_CN;
    private static final String URL_PRIVACY_LOCAL_ZH_CN = FILE_ROOT_PATH + FILE_NAME_ZH_CN;
    private static final String URL_PRIVACY_LOCAL_ZH_HK = FILE_ROOT_PATH + FILE_NAME_ZH_HK;
    private static final String URL_PRIVACY_LOCAL_ZH_TW = FILE_ROOT_PATH + FILE_NAME_ZH_TW;

    /**
     * Chinese with any country except TW or HK returns the simplified Chinese file before the
     * switch is reached; for example zh_SG and zh_CN both give zh-cn, while zh_TW falls through to
     * the switch and gives zh-tw. Other locales are matched on their lower-cased language_country
     * key, so bo_CN gives the bo-cn file, and any unlisted pair, such as fr_FR or en_GB, gets the
     * en-us file.
     */
    private String getPrivacyUrl() {
        String currentLanguage = Locale.getDefault().getLanguage();
        if (LANGUAGE_ZH.equalsIgnoreCase(currentLanguage.toLowerCase(Locale.ENGLISH))) {
            String currentCountry = Locale.getDefault().getCountry();
            if (!COUNTRY_TW.equalsIgnoreCase(currentCountry)
                    && !COUNTRY_HK.equalsIgnoreCase(currentCountry)) {
                return URL_PRIVACY_LOCAL_ZH_CN;
            }
        }

        // Language and country are joined with an underscore and then lower-cased, so case
        // differences in the locale do not change the match.
        String languageAndCountry = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
        AppLogger2.info(TAG,"languageAndCountry = " + languageAndCountry);
        switch(languageAndCountry.toLowerCase(Locale.ENGLISH)) {
            case LANGUAGE_AND_COUNTRY_BO_CN:
                return URL_PRIVACY_LOCAL_BO_CN;
            case LANGUAGE_AND_COUNTRY_UG_CN:
                return URL_PRIVACY_LOCAL_UG_CN;
            case LANGUAGE_AND_COUNTRY_ZH_CN:
                return URL_PRIVACY_LOCAL_ZH_CN;
            case LANGUAGE_AND_COUNTRY_ZH_HK:
                return URL_PRIVACY_LOCAL_ZH_HK;
            case LANGUAGE_AND_COUNTRY_ZH_TW:
                return URL_PRIVACY_LOCAL_ZH_TW;
            case LANGUAGE_AND_COUNTRY_EN:
            default:
                return URL_PRIVACY_LOCAL;
        }
    }

    private void openPrivacyStatement() {
        // When the check is true, the bundled statement is opened in the web view module;
        // otherwise the user protocol URL from the service is opened.
        boolean isOOBE = ServiceHolder.getService().isEnabled(this);
        AppLogger2.debug(TAG, "isOOBE = " + isOOBE);
        if (isOOBE) {
            // The window's side display mode is set before launching, and the web view activity is
            // started with FLAG_ACTIVITY_CLEAR_TOP.
            DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
            WebViewLauncher launcher = ServiceManager.getManager()
                    .lookup("AGWebView")
                    .create(WebViewLauncher.class);
            launcher.startWebViewActivity(this, "user_privacy_webview",
                    getPrivacyUrl(), false, Intent.FLAG_ACTIVITY_CLEAR_TOP);

        } else {
            String userProtocolUrl = ServiceHolder.getService().getVersion();
            ProtocolLauncher.openUserProtocol(this, userProtocolUrl);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openPrivacyStatement();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openPrivacyStatement();
    }

    /**
     * The activity finishes as soon as it first resumes, leaving only what openPrivacyStatement
     * started.
     */
    @Override
    protected void onResume() {
        super.onResume();
        finish();
    }
}
