/*
 * Hosts one web page in an activity, with a delegate doing the page work. onCreate registers in
 * WebViewActivityStack, reads the launch protocol, picks a delegate by the protocol's uri,
 * resolves and checks the URL, inflates the delegate's layout and loads the page last; any failed
 * step finishes the activity. Later lifecycle, configuration and back-key events go to the
 * delegate when there is one, and onDestroy removes the activity from the stack.
 */
package com.huawei.appgallery.agwebview.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.huawei.appgallery.agwebview.api.delegate.AbstractWebViewDelegate;
import com.huawei.appgallery.agwebview.api.ui.IWebViewActivityProtocol;
import com.huawei.appgallery.agwebview.api.ui.IWebViewActivityResult;
import com.huawei.appgallery.agwebview.delegate.WebViewFactory;
import com.huawei.appgallery.quicknotekit.AGWebViewLogger;
import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.DeviceInfo2;
import com.huawei.appgallery.quicknotekit.DeviceWebUtils;
import com.huawei.appgallery.quicknotekit.DynamicsMenuControl;
import com.huawei.appgallery.quicknotekit.McpSignInManager;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appgallery.quicknotekit.WindowUtil;
import com.huawei.appgallery.quicknotekit.WindowUtils;
import com.huawei.appgallery.quicknotekit.WindowUtils2;
import com.huawei.hms.framework.common.Logger;
import com.huawei.secure.android.common.activity.SafeFragmentActivity;
import com.huawei.secure.android.common.intent.SafeIntent;

@ActivityDefine(alias = "webview_activity", protocol = IWebViewActivityProtocol.class, result = IWebViewActivityResult.class)
public class WebViewActivity extends SafeFragmentActivity {
    /**
     * Delegate-selection key set by createDelegate; it is kept so onCreate can log it when no
     * delegate is produced, and stays empty if createDelegate returned before reading it.
     */
    private String uri = "";
    private AbstractWebViewDelegate delegate;
    protected com.huawei.hmf.services.ui.a protocolLoader;

    public WebViewActivity() {
        protocolLoader = com.huawei.hmf.services.ui.a.a(this);
    }

    private void applyFullscreenIfOobe() {
        // Only unprovisioned devices get the immersive full-screen layout; the result is logged at
        // error level either way.
        boolean isOOBE = DeviceWebUtils.isDeviceUnprovisioned(this);
        AppLogger2.error("WebViewActivity", "isOOBE = " + isOOBE);
        if (!isOOBE) {
            return;
        }

        // SYSTEM_UI_FLAG_IMMERSIVE_STICKY exists from API 19 (KITKAT), so older releases keep
        // their default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * Inflates the delegate's layout with no parent, makes it the content view and lets the
     * delegate bind to that same view; only an InflateException is caught, and false tells
     * onCreate to finish.
     */
    protected boolean setContentFromDelegate() {
        try {
            View contentView = getLayoutInflater().inflate(delegate.getContentView(), null);
            setContentView(contentView);
            delegate.bindView(contentView);
            return true;
        } catch (InflateException e) {
            AGWebViewLogger.INSTANCE.error("WebViewActivity", "SetContentView appends InflateException!");
            return false;
        }
    }

    /**
     * Delegates are chosen by the protocol's uri, not its URL; null comes back for a null
     * protocol, a blank uri, or when the factory itself returns null.
     */
    protected AbstractWebViewDelegate createDelegate(IWebViewActivityProtocol webviewActivityProtocol) {
        if (null == webviewActivityProtocol) {
            AGWebViewLogger.INSTANCE.error("WebViewActivity", "WebviewActivityProtocol is null");
            return null;
        }
        uri = webviewActivityProtocol.getUri();
        if (StringUtils2.isBlank(uri)) {
            AGWebViewLogger.INSTANCE.error("WebViewActivity", "uri is blank");
            return null;
        }
        return WebViewFactory.INSTANCE.createWebViewDelegate(uri);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("WebViewActivity", "REQUEST_CODE:" + requestCode);
        // Only results for request code 8888 reach the sign-in manager, with the data wrapped in a
        // SafeIntent.
        if (requestCode == 8888) {
            McpSignInManager.getInstance().onSignInResult(new SafeIntent(data));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The drag bar color is reapplied, the delegate handles the new configuration and the
        // options menu is rebuilt; nothing happens without a delegate.
        if (delegate != null) {
            this.delegate.setDragBarColor(this);
            delegate.onConfigurationChanged(newConfig);
            invalidateOptionsMenu();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before any early return, so even an activity that finishes at once is
        // counted; registering may finish the oldest of ten tracked activities.
        WebViewActivityStack.getInstance().register(this);
        super.onCreate(savedInstanceState);
        applyFullscreenIfOobe();
        IWebViewActivityProtocol webviewActivityProtocol = (IWebViewActivityProtocol) protocolLoader.a();
        if (null == webviewActivityProtocol) {
            AGWebViewLogger.INSTANCE.error("WebViewActivity", "webviewActivityProtocol is null");
            finish();
            return;
        }
        delegate = createDelegate(webviewActivityProtocol);
        if (null == delegate) {
            AGWebViewLogger.INSTANCE.error("WebViewActivity", "webviewDelegate is null,uri=" + uri);
            finish();
            return;
        }
        String url = webviewActivityProtocol.getUrl();
        // On recreation the delegate may replace the launch URL with its saved one; a blank result
        // finishes the activity.
        if (null != savedInstanceState) {
            url = delegate.restoreState(url);
        }
        if (StringUtils2.isBlank(url)) {
            finish();
            return;
        }
        if (!delegate.check(this, webviewActivityProtocol)) {
            finish();
            return;
        }
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays.
        if (webviewActivityProtocol.isForbidShowScreenShot()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        // Order matters: the delegate is created, bound to the inflated views, handed to
        // DynamicsMenuControl and initialized before colors are set, and the page loads last.
        delegate.onCreate(this, webviewActivityProtocol);
        if (!setContentFromDelegate()) {
            finish();
            return;
        }
        DynamicsMenuControl.getInstance().setWebViewDelegate(delegate);
        delegate.initView(this, webviewActivityProtocol);

        WindowUtils.applyStatusBarPadding(this);
        delegate.setStatusBarColor(this);
        delegate.setDragBarColor(this);

        delegate.loadPage(url);
        // When UiHelper's platform check is false and a dark theme is active, both window
        // utilities get flag value 1.
        if (!UiHelper.isHuaweiEmui() && DeviceInfo2.isDarkThemeActive()) {
            WindowUtil.setWindowFlags(getWindow(), 1);
            WindowUtils2.setWindowFlag(getWindow(), 1);
        }
    }

    @Override
    protected void onDestroy() {
        // The stack entry is removed first; the delegate is told the page closed only after the
        // framework's own teardown.
        WebViewActivityStack.getInstance().unregister(WebViewActivity.this);
        super.onDestroy();
        if (null != delegate) {
            delegate.onClosePage();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, even without a delegate, so the default back handling never
        // runs; what happens next is left to goBackPage.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (delegate != null) {
                delegate.goBackPage();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != delegate) {
            delegate.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != delegate) {
            delegate.onResume();
        }
    }
}
