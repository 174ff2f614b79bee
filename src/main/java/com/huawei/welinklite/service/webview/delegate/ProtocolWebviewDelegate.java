/*
 * Web view delegate for agreement and privacy pages. check accepts only URLs that start with one
 * of four configured server addresses or two bundled asset pages, and it records whether the page
 * is the local privacy asset. loadPage and onResume read that flag, so check must run first.
 * JavaScript is enabled and HwHiAppPrivacyJs is exposed to the page. Any link navigation leaves
 * the web view through an ACTION_VIEW intent. On the privacy asset, with EmuiSupportUtil version
 * 21 or higher, long presses are blocked and an immersive system UI is set while device setup is
 * unfinished.
 */
package com.huawei.welinklite.service.webview.delegate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.appgallery.agwebview.api.delegate.GeneralWebViewDelegate;
import com.huawei.appgallery.agwebview.api.ui.IWebViewActivityProtocol;
import com.huawei.appgallery.quicknotekit.AppLogger;
import com.huawei.appgallery.quicknotekit.EmuiSupportUtil;
import com.huawei.appgallery.quicknotekit.ParentPasswordUtils2;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.serverreqkit.api.bean.ServerAddrConfig;
import com.huawei.welinklite.service.webview.js.HwHiAppPrivacyJs;
import com.huawei.welinknow.R;

/**
 * Webview delegate for protocol and privacy pages.
 *
 */
public class ProtocolWebviewDelegate extends GeneralWebViewDelegate {
    private static final String TAG = "ProtocolWebviewDelegate";

    /**
     * Written only in check(). It stays false until check runs, then gates the extra JS name,
     * long-click blocking and status bar styling.
     */
    private boolean protocolPage = false;

    public ProtocolWebviewDelegate() {
        // Every page this delegate shows starts with the inherited JavaScript flag turned on.
        enableJavaScript = true;
    }

    /**
     * Returning true marks each long click as consumed, so the view gets no default long-press
     * handling; each attempt is logged as an error.
     */
    private static class LongClickBlocker implements View.OnLongClickListener {
        public LongClickBlocker() {
        }

        @Override
        public boolean onLongClick(View v) {
            AppLogger.error(TAG, "OOBE OnLongClick invalid");
            return true;
        }
    }

    @Override
    protected WebViewClient initWebViewClient() {
        return new ProtocolWebViewClient(this);
    }

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        // Runs after super.bindView, so the title bar background set here replaces any colour the
        // base class applied.
        titleLayout.setBackgroundColor(context.getResources().getColor(R.color.appgallery_color_appbar_bg));
    }

    @Override
    protected void setTitle(String title) {
        // Only the open-source notice asset gets the fixed string b8f as its title; any other URL
        // keeps the title it was given.
        if (!TextUtils.isEmpty(currUrl)
                && currUrl.startsWith("file:///android_asset/about/HUAWEI/OpenSourceSoftwareNotice.html")) {
            title = getContext().getString(R.string.b8f);
        }
        super.setTitle(title);
    }

    @Override
    public boolean check(Context paramContext, IWebViewActivityProtocol protocol) {
        String url = protocol.getUrl();
        // A blank URL is rejected before protocolPage is touched, so the flag keeps its earlier
        // value.
        if (StringUtils2.isBlank(url)) {
            return false;
        }
        // Set before super.check, so it is updated even when the base check or the URL match later
        // fails.
        protocolPage = url.startsWith("file:///android_asset/privacy/HUAWEI/privacy");
        // Both the base checks and the prefix list in isProtocolUrl must pass.
        return super.check(paramContext, protocol) && isProtocolUrl(url);
    }

    @Override
    public void loadPage(String url) {
        HwHiAppPrivacyJs js = new HwHiAppPrivacyJs(context);
        // The same object is exposed as "agrattr" on every page; on the privacy asset with version
        // 21 or higher it is also exposed as "checkMore".
        webview.addJavascriptInterface(js, "agrattr");
        if (EmuiSupportUtil.getInstance().getEmuiVersion() >= 21) {
            if (protocolPage) {
                webview.addJavascriptInterface(js, "checkMore");
                // Long presses are blocked only during unfinished device setup; after setup the
                // page keeps normal long-click behaviour.
                if (isDeviceNotProvisioned(webview.getContext())) {
                    webview.setOnLongClickListener(new LongClickBlocker());
                }
            }
        }
        webview.loadUrl(url);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (EmuiSupportUtil.getInstance().getEmuiVersion() >= 21) {
            // The Activity check is required because applyStatusBarStyle casts context to
            // Activity.
            if (protocolPage && isDeviceNotProvisioned(webview.getContext()) && (context instanceof Activity)) {
                applyStatusBarStyle();
            }
        }
    }

    @Override
    protected String getReportViewName() {
        return "ProtocolWebviewDelegate";
    }

    /**
     * Every URL the page tries to open is handed to the system as an ACTION_VIEW intent. True is
     * always returned, so the web view itself never navigates away from the agreement page.
     */
    static class ProtocolWebViewClient extends DelegateWebViewClient {
        ProtocolWebViewClient(ProtocolWebviewDelegate delegate) {
            delegate.super();
            this.delegate = delegate;
        }

        final ProtocolWebviewDelegate delegate;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (StringUtils2.isEmpty(url)) {
                AppLogger.warn(TAG, "url is empty");
                // An empty URL is also reported as handled, so nothing loads.
                return true;
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // non-Activity context.
                if (!delegate.isActivityContext()) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                delegate.getContext().startActivity(intent);
            } catch (Exception e) {
                AppLogger.warn(TAG, "There is no browser");
            }
            return true;
        }
    }

    /**
     * Returns true while the device setup has not been completed.
     */
    public boolean isDeviceNotProvisioned(Context context) {
        // A missing setting reads as 0, so it counts as not provisioned; only the value 1 means
        // setup is finished.
        return Settings.Global.getInt(context.getContentResolver(), "device_provisioned", 0) != 1;
    }

    protected boolean isProtocolUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // A plain prefix match: for example, any URL beginning with the configured
        // "app.privacy.domain" address passes, whatever its path or query.
        return (url.startsWith(ServerAddrConfig.getAddr("user.protocol.domian"))
                || url.startsWith(ServerAddrConfig.getAddr("app.privacy.domain"))
                || url.startsWith(ServerAddrConfig.getAddr("consumer.privacy.domain"))
                || url.startsWith(ServerAddrConfig.getAddr("consumer.termschange.domain"))
                || url.startsWith("file:///android_asset/about/HUAWEI/OpenSourceSoftwareNotice.html")
                || url.startsWith("file:///android_asset/privacy/HUAWEI/privacy"));
    }

    @Override
    public void setControlMore(String packageName) {
    }

    @Override
    public void setStatusBarColor(Activity activity) {
    }

    @Override
    public void reloadUrl() {
        // Reloads the page, then shows the web view again and hides the error view in place of it.
        webview.reload();
        webview.setVisibility(View.VISIBLE);
        webErrorGlobalView.setVisibility(View.GONE);
    }

    /**
     * 状态栏黑、白背景设置
     */
    private void applyStatusBarStyle() {
        Window window = ((Activity) context).getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                // The light theme adds the light status bar and light navigation bar flags on top
                // of the hide-navigation and sticky immersive flags. The dark theme uses only
                // those two.
                int visibilityValue = !ParentPasswordUtils2.isDarkTheme() ? (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR) : (
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                decorView.setSystemUiVisibility(visibilityValue);
                // The transparent status bar lets the page show behind it.
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
    }
}
