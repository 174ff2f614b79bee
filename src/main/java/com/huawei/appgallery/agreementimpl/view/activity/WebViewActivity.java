/*
 * Shows an agreement web page through a WebViewDelegate. onCreate styles the window according to
 * EMUI, dark theme and card mode, and applies immersive flags during OOBE. It then registers a
 * locale receiver, sets up the delegate, inflates the layout and loads the "key_param_url" extra.
 * onNewIntent sends new URLs through the same whitelist and same-URL check. Pause, resume,
 * configuration changes, the back key and destroy are forwarded to the delegate, and a locale
 * change closes the whole task.
 */
package com.huawei.appgallery.agreementimpl.view.activity;

import com.huawei.appgallery.quicknotekit.ActivityUtil;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.appgallery.aguikit.device.CutoutUtils;
import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.AgreementItem;
import com.huawei.appgallery.quicknotekit.DeviceInfo2;
import com.huawei.appgallery.quicknotekit.AppStoreLogger;
import com.huawei.appgallery.quicknotekit.QuickNoteResourceIds;
import com.huawei.appgallery.quicknotekit.ServiceHolder;
import com.huawei.appgallery.quicknotekit.StyleIds;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appgallery.quicknotekit.WindowUtil;
import com.huawei.appgallery.quicknotekit.WindowUtils2;
import com.huawei.appgallery.quicknotekit.AgreementColorResources;
import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.secure.android.common.activity.SafeActivity;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;
import com.huawei.secure.android.common.intent.SafeIntent;

@ActivityDefine(alias = "AgreementWebViewActivity")
public class WebViewActivity extends SafeActivity {
    private static final String TAG = "WebViewActivity";

    /**
     * Owns the WebView and its views. The call order it expects is init, then setupContentView
     * (which binds views and the action bar), then initView, then loadUrl.
     */
    private WebViewDelegate webViewDelegate = new WebViewDelegate();
    /**
     * Last URL handed to the delegate; it starts as null, so the first whitelisted URL always
     * loads.
     */
    private String currentUrl;

    private final SafeBroadcastReceiver localeReceiver = new SafeBroadcastReceiver() {
        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            if (intent != null && "android.intent.action.LOCALE_CHANGED".equals(intent.getAction())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // From API 21, finishAndRemoveTask also drops the task from recents; older
                    // releases only finish the activity.
                    finishAndRemoveTask();
                } else {
                    finish();
                }
            }
        }
    };


    private void applyOobeSystemUi() {
        // Outside OOBE the window is left untouched.
        boolean isOobe = ServiceHolder.getService().isEnabled(this);
        AppStoreLogger.info(TAG, "isOOBE = " + isOobe);
        if (!isOobe) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Sticky immersive mode hides the navigation bar and lays content out full screen. It
            // only exists from KitKat, hence the version check.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    private void loadUrl(String url) {
        // 1.校验URL安全性
        if (!this.webViewDelegate.isWhiteListUrl(url)) {
            AgreementItem.instance.error(TAG, "checkUrl invalid");
            finish();
            return;
        }

        // 2.保证相同地址跳转时不会重复加载
        if (TextUtils.equals(this.currentUrl, url)) {
            AppStoreLogger.info(TAG, "open same url");
            return;
        }
        // currentUrl is only updated for URLs that passed the whitelist, so a rejected URL can
        // never become the one that later URLs are compared against.
        this.currentUrl = url;
        this.webViewDelegate.defaultUrl = (url);
        this.webViewDelegate.loadUrl(url);
    }

    protected boolean setupContentView(boolean isCard) {
        try {
            // Inflated without a parent, so the root's layout params from XML are not applied
            // until setContentView.
            View viewAgreementView = getLayoutInflater().inflate(this.webViewDelegate.getWebViewLayoutId(), null);
            // On non-EMUI systems, or in card mode, the placeholder view is sized to the system
            // status bar height and shown. Otherwise it keeps its layout defaults.
            if (!UiHelper.isHuaweiEmui() || isCard) {
                int statusBarHeight = UiHelper.getStatusBarHeightFromSystem(this);
                View viewStatusBar = viewAgreementView.findViewById(QuickNoteResourceIds.status_bar_view);
                // The cast requires the placeholder's parent in the layout to be a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewStatusBar.getLayoutParams();
                layoutParams.height = statusBarHeight;
                // -1 is MATCH_PARENT.
                layoutParams.width = -1;
                viewStatusBar.setLayoutParams(layoutParams);
                viewStatusBar.setVisibility(View.VISIBLE);
            }

            setContentView(viewAgreementView);
            this.webViewDelegate.bindViews(viewAgreementView);
            this.webViewDelegate.setActionBar(getActionBar());

            return true;
        } catch (InflateException e) {
            Log.e(TAG, "SetContentView appends InflateException");
            return false;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.webViewDelegate != null) {
            // Lets the delegate re-apply its web view to the new configuration.
            this.webViewDelegate.resumeWebView(newConfig);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window and theme setup must come before super.onCreate so that setTheme applies before
        // any view is created.
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        CutoutUtils.setLayoutInDisplayCutoutMode(this, "LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES");
        if (!UiHelper.isHuaweiEmui()) {
            setTheme(StyleIds.AppTheme_NoShadow);
            WindowUtil.setStatusBarStyle(this,
                    AgreementColorResources.appgallery_color_appbar_bg,
                    AgreementColorResources.emui_white);

            if (DeviceInfo2.isDarkThemeActive()) {
                WindowUtil.setWindowFlags(getWindow(), 1);
                WindowUtils2.setWindowFlag(getWindow(), 1);
            }
        }
        super.onCreate(savedInstanceState);
        ScreenUiHelper.applyPaddingInsets(this.getWindow().getDecorView());
        applyOobeSystemUi();
        // Card mode comes from a boolean extra that defaults to false. It replaces the status bar
        // colors with the sub-background color for both arguments.
        boolean isCard = new SafeIntent(getIntent()).getBooleanExtra("key_param_is_card", false);
        if (isCard) {
            WindowUtil.setStatusBarStyle(this, AgreementColorResources.emui_color_subbg, AgreementColorResources.emui_color_subbg);
        }
        IntentFilter localeFilter = new IntentFilter();
        localeFilter.addAction("android.intent.action.LOCALE_CHANGED");
        // Registered before the possible early finish below; onDestroy unregisters it either way.
        ActivityUtil.registerReceiver(this, localeFilter, this.localeReceiver);
        this.webViewDelegate.init(this, isCard);
        if (!setupContentView(isCard)) {
            AgreementItem.instance.error(TAG, "setContentView failed");
            finish();
            return;
        }
        this.webViewDelegate.initView(this);
        // A missing extra passes null, so the whitelist check decides whether the activity stays
        // open.
        loadUrl(new SafeIntent(getIntent()).getStringExtra("key_param_url"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.webViewDelegate != null) {
            this.webViewDelegate.onDestroy();
        }
        SafeBroadcastReceiver safeBroadcastReceiver = this.localeReceiver;
        if (safeBroadcastReceiver != null) {
            ActivityUtil.unregisterReceiver(this, safeBroadcastReceiver);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only key-up of the back key is intercepted. super is not called for it, so the default
        // back handling does not finish the activity; what happens is left to the delegate's
        // onBack.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyUp(keyCode, event);
        }
        if (this.webViewDelegate != null) {
            this.webViewDelegate.onBack();
        }
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Goes through loadUrl, so the same whitelist rejection and same-URL skip apply to
        // relaunches.
        loadUrl(new SafeIntent(intent).getStringExtra("key_param_url"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.webViewDelegate != null) {
            this.webViewDelegate.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.webViewDelegate != null) {
            this.webViewDelegate.onResume();
        }
    }
}
