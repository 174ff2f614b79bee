/*
 * Click handler for policy text spans. Type 2 opens the privacy statement, type 1 the user
 * agreement and type 3 a bundled open-source notice. Any click within 1000 ms of the previous
 * click attempt is ignored. For types 1 and 2, users whose home country is China or a
 * second-center country get a web URL. That URL is built from a domain, the home country, a branch
 * id, the language and, optionally, a stored version. Everyone else gets the agreement sign-info
 * activity with an oversea privacy flag. Type 3 needs a network connection and otherwise shows a
 * toast.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.widget.Toast;

import com.huawei.appgallery.agreement.api.ui.ISignInfoActivityProtocol;
import com.huawei.appgallery.agwebview.api.WebViewLauncher;
import com.huawei.appgallery.foundation.ui.support.widget.ClickSpan;
import com.huawei.appgallery.serverreqkit.api.bean.ServerAddrConfig;
import com.huawei.hmf.services.internal.ApplicationContext;
import com.huawei.hmf.services.ui.Launcher;
import com.huawei.hmf.services.ui.UIModule;
import com.huawei.welinknow.R;

public class PolicyClickListener implements ClickSpan.OnSpanClickListener {

    private static final String KEY_BRANCH_ID = "branchid";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_VERSION = "version";
    private static final String OPEN_COM_HUAWEI_WELINKNOW = "com.huawei.welinknow";
    /**
     * Debounce window in milliseconds.
     */
    private static final int DOUBLE_CLICK_TIME_INTERVAL = 1000;

    private Context context;
    private int type;
    private int privacyBranchId;
    private int agreementBranchId;
    /**
     * Starts at 0, so the first click is always far enough from it to pass.
     */
    private long lastClickTime = 0;

    private PolicyClickListener(Builder2 builder) {
        this.context = builder.context;
        this.type = builder.type;
        this.privacyBranchId = builder.privacyBranchId;
        this.agreementBranchId = builder.agreementBranchId;
    }

    /**
     * The timestamp is updated even when the click is rejected, so the window runs from the last
     * attempt. For example, clicks at 0, 600 and 1200 ms: 600 is rejected because 600 is less than
     * 1000, and 1200 is also rejected because 1200 − 600 = 600.
     */
    private boolean isDoubleClick() {
        long time = System.currentTimeMillis();
        boolean isDoubleClick = (time - lastClickTime) < DOUBLE_CLICK_TIME_INTERVAL;
        lastClickTime = time;
        return isDoubleClick;
    }

    /**
     * The home country is appended right after the configured domain with no separator, then
     * &branchid, then &language. For example, with country CN, branch 5 and language zh, the URL
     * ends in CN&branchid=5&language=zh.
     */
    private String buildPrivacyUrl(String homeCountry) {
        String language = LocaleUtil.getLanguage();
        StringBuilder buffer = new StringBuilder();
        buffer.append(ServerAddrConfig.getAddr("app.privacy.domain")).append(homeCountry).append("&").append(
                KEY_BRANCH_ID).append("=").append(privacyBranchId).append("&").append(KEY_LANGUAGE).append(
                "=").append(language);

        // The version is added only when the app's package name equals the fixed constant and a
        // stored version is at least 0. The default of −1 means none is stored.
        if (OPEN_COM_HUAWEI_WELINKNOW.equals(ApplicationContext.getContext().getPackageName())) {
            long versionCode = IsFlagStore.getInstance().getLong("privacy_lastest_version_code", -1);
            if (versionCode >= 0) {
                buffer.append("&").append(KEY_VERSION).append("=").append(versionCode);
                AppStoreLogger.info("PolicyClickImp", "privacyVersion:" + versionCode);
            } else {
                AppStoreLogger.info("PolicyClickImp", "invalid privacyVersion: " + versionCode);
            }
        }
        return buffer.toString();
    }

    /**
     * Same shape as the privacy URL, but it uses the user-protocol domain, the agreement branch id
     * and the protocol version key.
     */
    private String buildAgreementUrl(String homeCountry) {
        String language = LocaleUtil.getLanguage();
        StringBuilder buffer = new StringBuilder();
        buffer.append(PrivacyDomainConfig.userProtocolDomain).append(homeCountry).append("&")
                .append(KEY_BRANCH_ID).append("=").append(agreementBranchId).append("&").append(KEY_LANGUAGE)
                .append("=").append(language);

        if (OPEN_COM_HUAWEI_WELINKNOW.equals(ApplicationContext.getContext().getPackageName())) {
            long versionCode = IsFlagStore.getInstance().getLong("protocol_lastest_version_code", -1);
            if (versionCode >= 0) {
                buffer.append("&").append(KEY_VERSION).append("=").append(versionCode);
                AppStoreLogger.info("PolicyClickImp", "agreementVersion:" + versionCode);
            } else {
                AppStoreLogger.info("PolicyClickImp", "invalid agreementVersion: " + versionCode);
            }
        }

        return buffer.toString();
    }

    @Override
    public void onClick() {
        // Checked first, so a debounced click does no country lookup or launch at all.
        if (isDoubleClick()) {
            return;
        }
        UIModule request = null;
        switch (type) {
            // For privacy, the non-web path marks the sign-info protocol as oversea privacy
            // (true).
            case 2:
                String homeCountry = HomeCountryUtils.getHomeCountry2();
                if (HomeCountryUtils.isChinaHomeCountry() || CountryCodeUtil.isSecondCenterCountry(homeCountry)) {
                    ProtocolLauncher.openUserProtocol(context, buildPrivacyUrl(homeCountry));
                } else {
                    request = AgreementServiceHolder.getAgreementSignInfoActivity();
                    ((ISignInfoActivityProtocol) request.createProtocol()).setPrivacyOversea(true);
                    Launcher.getLauncher().startActivity(context, request);
                }
                break;
            // For the agreement, the same sign-info activity is opened with the oversea privacy
            // flag set to false.
            case 1:
                String homeCountry2 = HomeCountryUtils.getHomeCountry2();
                if (HomeCountryUtils.isChinaHomeCountry() || CountryCodeUtil.isSecondCenterCountry(homeCountry2)) {
                    ProtocolLauncher.openUserProtocol(context, buildAgreementUrl(homeCountry2));
                } else {
                    request = AgreementServiceHolder.getAgreementSignInfoActivity();
                    ((ISignInfoActivityProtocol) request.createProtocol()).setPrivacyOversea(false);
                    Launcher.getLauncher().startActivity(context, request);
                }
                break;
            case 3:
                // Opens a local asset file in the AGWebView module's web view, but only when the
                // network is connected.
                if (NetworkUtil2.isNetworkConnected(context)) {
                    ComponentAgent provider =
                            ServiceManager.getManager().lookup("AGWebView");
                    WebViewLauncher webViewService =
                            provider.create(WebViewLauncher.class);
                    webViewService.startWebViewActivity(context, "user_privacy_webview",
                            "file:///android_asset/about/HUAWEI/OpenSourceSoftwareNotice.html", false);
                } else {
                    ToastHelper.makeResToast(context, R.string.no_available_network_prompt_toast, Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            default:
                AppStoreLogger.debug("PolicyClickImp", "not match type");
                break;
        }
    }

    public static class Builder2 {
        private Context context;
        private int type;
        private int privacyBranchId;
        private int agreementBranchId;

        /**
         * Both branch ids stay 0 unless their setters are called before build.
         */
        public Builder2(Context context, int type, boolean isCrBranch) {
            this.context = context;
            this.type = type;
        }

        public Builder2 setPrivacyBranchId(int privacyBranchId) {
            this.privacyBranchId = privacyBranchId;
            return this;
        }

        public Builder2 setAgreementBranchId(int agreementBranchId) {
            this.agreementBranchId = agreementBranchId;
            return this;
        }

        public PolicyClickListener build() {
            return new PolicyClickListener(this);
        }
    }
}
