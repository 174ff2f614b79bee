/*
 * Runs a WebView that shows agreement pages inside an activity. Callers pass a context to init,
 * wire the views with bindViews, supply the action bar and call initView, which sets up the custom
 * title bar, the web settings, the clients and the error-screen buttons, and then loadUrl starts a
 * page. The inner MarketWebViewClient and MarketWebChromeClient share the loadState, pageLoaded
 * and currentUrl fields with the outer class. Rejected page starts, load errors and SSL errors set
 * loadState to 0 and swap the web view for the error layout, while progress of 80 or more reveals
 * a hidden web view after 300 ms. Link taps never navigate inside the view:
 * shouldOverrideUrlLoading hands each one to an external ACTION_VIEW activity.
 */
package com.huawei.appgallery.agreementimpl.view.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.base.os.DeviceInfo;
import com.huawei.appgallery.quicknotekit.AbstractSettingsStore;
import com.huawei.appgallery.quicknotekit.AgreementColorResources;
import com.huawei.appgallery.quicknotekit.DrawableResources8;
import com.huawei.appgallery.quicknotekit.EmuiSupportUtil;
import com.huawei.appgallery.quicknotekit.LayoutResources;
import com.huawei.appgallery.quicknotekit.QuickNoteResourceIds;
import com.huawei.appgallery.quicknotekit.ServiceHolder;
import com.huawei.appgallery.quicknotekit.StringResources;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.util.SafeString;
import com.huawei.secure.android.common.webview.SafeWebSettings;

import java.lang.reflect.Method;

public class WebViewDelegate {
    /**
     * Read once when the class loads; loadUrl registers the checkMore interface only when this is
     * 21 or higher.
     */
    public static final int sdkVersion = DeviceInfo.EmuiSdkLevel.emuiSdkInt;
    private boolean useSubBackground;
    private int emuiVersion;
    protected boolean paused = false;
    protected WebView webView;
    protected TextView titleView = null;
    protected String defaultUrl;
    protected LinearLayout errorLayout;
    protected ProgressBar progressBar;
    protected String currentUrl;
    protected boolean jsEnabled = true;
    /**
     * Set to 1 by loadUrl and by a retry, and to 0 by every error path; the delayed reveal shows
     * the web view only at 1, and the error-layout tap listener does nothing while it is 2.
     */
    protected int loadState = 1;
    /**
     * Cleared on each page start and set once progress reaches 80, so a single load schedules the
     * delayed reveal at most once.
     */
    protected boolean pageLoaded = false;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the delegate, so the
     * delayed reveal runs on that thread.
     */
    protected Handler handler = new Handler();
    protected TitleHelper titleHelper = new TitleHelper();
    protected ImageView upButton;
    protected ActionBar actionBar;
    protected Context context;

    /**
     * Must run before the view setup, because initTitle and initWebSettings read resources through
     * context; the cached emuiVersion later picks the layout in getWebViewLayoutId.
     */
    public void init(Context context, boolean useSubBackground) {
        this.context = context;
        this.useSubBackground = useSubBackground;
        emuiVersion = EmuiSupportUtil.getInstance().getEmuiVersion();
    }

    /**
     * The configuration argument is ignored; the view is resumed only once bindViews has found it.
     */
    public void resumeWebView(Configuration configuration) {
        if (webView != null) {
            webView.onResume();
        }
    }

    protected void finishActivity() {
        getActivity().finish();
    }

    /**
     * Must run before initView, which configures webView and attaches click listeners to
     * errorLayout.
     */
    public void bindViews(View rootView) {
        webView = rootView.findViewById(QuickNoteResourceIds.activity_area_webview);
        errorLayout = rootView.findViewById(QuickNoteResourceIds.web_error_layout);
        progressBar = rootView.findViewById(QuickNoteResourceIds.area_webview_progress_bar);

        ScreenUiHelper.applyPaddingInsets(webView);
        ScreenUiHelper.applyPaddingInsets(errorLayout);
        ScreenUiHelper.applyPaddingInsets(progressBar);
    }

    /**
     * Returns true when url exactly equals any non-blank value among the store's session id,
     * version, user id, server URL and channel. Otherwise it compares the prefix of url up to and
     * including its first '=' with the account name. An empty or null url is rejected at once.
     */
    public boolean isWhiteListUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        AbstractSettingsStore store = ServiceHolder.getService();
        if (!StringUtils2.isBlank(store.getSessionId())) {
            if (url.equals(store.getSessionId())) {
                return true;
            }
        }

        if (!StringUtils2.isBlank(store.getVersion())) {
            if (url.equals(store.getVersion())) {
                return true;
            }
        }

        if (!StringUtils2.isBlank(store.getUserId())) {
            if (url.equals(store.getUserId())) {
                return true;
            }
        }

        if (!StringUtils2.isBlank(store.getServerUrl())) {
            if (url.equals(store.getServerUrl())) {
                return true;
            }
        }

        if (!StringUtils2.isBlank(store.getChannel())) {
            if (url.equals(store.getChannel())) {
                return true;
            }
        }

        // For "a?b=c", indexOf gives 3, so the prefix is "a?b=". With no '=' the index is -1 and
        // the end becomes 0, so the prefix is "" and the final check is false.
        String param = SafeString.substring(url, 0, url.indexOf("=") + 1);
        return !StringUtils2.isBlank(param) && !StringUtils2.isBlank(store.getAccountName()) && param.equals(store.getAccountName());
    }

    /**
     * The cast throws ClassCastException when the context passed to init is not an Activity.
     */
    protected Activity getActivity() {
        return (Activity) getContext();
    }

    /**
     * Resets loadState to 1 so that progress callbacks may reveal the web view again. Each call
     * builds a new HwHiAppPrivacyJs bound to this context and view, and registers it as "agrattr"
     * and, when sdkVersion allows, as "checkMore".
     */
    public void loadUrl(String url) {
        loadState = 1;

        if (progressBar != null) {
            progressBar.setIndeterminate(false);
        }

        HwHiAppPrivacyJs hwHiAppPrivacyJs = new HwHiAppPrivacyJs(context, webView);
        if(sdkVersion >= 21){
            webView.addJavascriptInterface(hwHiAppPrivacyJs, "checkMore");
        }
        webView.addJavascriptInterface(hwHiAppPrivacyJs, "agrattr");
        webView.loadUrl(url);
    }

    /**
     * A cached version of 11 or higher selects the c_default_webview_emui5 layout; anything lower
     * keeps c_default_webview.
     */
    public int getWebViewLayoutId() {
        int layoutId = LayoutResources.c_default_webview;
        if (emuiVersion >= 11) {
            layoutId = LayoutResources.c_default_webview_emui5;
            Log.d("WebViewDelegate", "load default_webview_emui5");
        } else {
            Log.d("WebViewDelegate", "load default_webview");
        }
        return layoutId;
    }

    protected void setCurrentUrl(String url) {
        currentUrl = url;
    }

    protected Context getContext() {
        return context;
    }

    /**
     * Titles ending in ".htm" are blanked, so "terms.htm" shows as "" rather than as a file name;
     * other titles, including null, pass through to TitleHelper.
     */
    protected void updateTitle(String title) {
        String _title = title;
        if (title != null && title.endsWith(".htm")) {
            _title = "";
        }
        titleHelper.setTitleText(_title);
    }

    public void onBack() {
        finishActivity();
    }

    protected void initTitle() {
        titleHelper.initActionBar();
    }

    /**
     * White is applied first and then replaced by the sub-background colour when useSubBackground
     * is set. Caching is disabled, so each load goes to the network. onInitSettings runs after the
     * base settings, so an override can change them, and before the clients are installed.
     */
    public void initWebSettings() {
        webView.setBackgroundColor(context.getResources().getColor(AgreementColorResources.emui_white));
        if (useSubBackground) {
            webView.setBackgroundColor(context.getResources().getColor(AgreementColorResources.emui_color_subbg));
        }
        SafeWebSettings.initWebviewAndSettings(webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(jsEnabled);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        onInitSettings();

        webView.requestFocus();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setDisplayZoomControls(false);
        }

        webView.setWebViewClient(new MarketWebViewClient());
        webView.setWebChromeClient(new MarketWebChromeClient());
    }

    /**
     * A context that is not an Activity, including the null left by destroyWebView, counts as
     * finishing, so progress callbacks stop touching views after destruction.
     */
    protected boolean isActivityFinishing() {
        Context context = getContext();
        if (context instanceof Activity) {
            return ((Activity) context).isFinishing();
        }
        return true;
    }

    public void onDestroy() {
        destroyWebView();
    }

    /**
     * The view is detached from its parent before destroy, and the context is cleared last so that
     * later isActivityFinishing calls return true.
     */
    protected void destroyWebView() {
        paused = false;
        if (webView != null) {
            removeWebView();
            webView.clearHistory();
            webView.destroy();
        }
        context = null;
    }

    /**
     * Any failure here is only logged, so destroyWebView still goes on to clear history and
     * destroy the view.
     */
    private void removeWebView() {
        try {
            ViewParent webParent = webView.getParent();
            if (webParent instanceof ViewGroup) {
                ((ViewGroup) webParent).removeView(webView);
                webView.removeAllViews();
            }
        } catch (Exception e) {
            Log.w("WebViewDelegate", "removeWebView error");
        }
    }

    /**
     * onPause is invoked by reflection; paused becomes true only when the call succeeded, so
     * onResume resumes only a view that was paused here.
     */
    public void onPause() {
        try {
            if (webView != null) {
                Method method = webView.getClass().getMethod("onPause");
                method.invoke(webView, (Object[]) null);
                paused = true;
            }
        } catch (Exception e) {
            Log.w("WebViewDelegate", e.toString());
        }
    }

    public void onResume() {
        try {
            if (null != progressBar) {
                progressBar.setIndeterminate(false);
            }
            if (paused) {
                if (webView != null) {
                    webView.getClass().getMethod("onResume").invoke(webView, (Object[]) null);
                }

                paused = false;
            }
        } catch (Exception e) {
            Log.w("WebViewDelegate", e.toString());
        }
    }

    /**
     * An empty back/forward history means nothing loaded yet, so defaultUrl is loaded; otherwise
     * the current entry is reloaded. The error layout is hidden, but the web view stays hidden
     * until progress reveals it.
     */
    protected void reloadWebView() {
        WebBackForwardList webBackForwardList = webView.copyBackForwardList();
        if (webBackForwardList == null || webBackForwardList.getSize() == 0) {
            loadUrl(defaultUrl);
        } else {
            webView.reload();
        }
        errorLayout.setVisibility(View.GONE);
    }

    /**
     * Needs bindViews and setActionBar to have run first. Tapping the error layout retries only
     * when a network is connected, and resets loadState to 1 before reloading.
     */
    public void initView(Context context) {
        initTitle();

        initWebSettings();

        errorLayout.setOnClickListener(v -> {
            if (loadState == 2) {
                return;
            }
            if (webView != null && errorLayout != null) {
                if (isNetworkConnected()) {
                    loadState = 1;
                    reloadWebView();
                }
            }
        });

        initSettingButton();

    }

    /**
     * When getEmuiVersion returns 14 or more, wireless settings are tried first with the
     * use_emui_ui extra and the listener returns on success. If that start throws
     * ActivityNotFoundException, or the version is lower, the general settings screen is opened
     * instead.
     */
    protected void initSettingButton() {
        errorLayout.findViewById(QuickNoteResourceIds.setting).setOnClickListener(v -> {
            if (EmuiSupportUtil.getInstance().getEmuiVersion() >= 14) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                    intent.putExtra("use_emui_ui", true);
                    IntentUtils.safeStartActivity(getContext(), intent);
                    return;
                } catch (ActivityNotFoundException e) {
                    Log.e("WebViewDelegate", "can not find ACTION_WIRELESS_SETTINGS");
                }
            }
            try {
                Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                IntentUtils.safeStartActivity(getContext(), intent);
            } catch (ActivityNotFoundException e) {
                Log.e("WebViewDelegate", "can not find ACTION_SETTINGS");
            }
        });
    }

    /**
     * Empty hook called from initWebSettings after the base settings are applied.
     */
    protected void onInitSettings() {

    }

    /**
     * -1 selects the server-failure message in showErrorView.
     */
    protected void showDefaultError() {
        showErrorView(-1);
    }

    /**
     * Code -2, which matches WebViewClient.ERROR_HOST_LOOKUP, shows the no-network title; any
     * other code shows the server-failure text.
     */
    protected void showErrorView(int errorCode) {
        if ((null != webView)) {
            webView.setVisibility(View.GONE);
        }
        if (null != progressBar) {
            progressBar.setIndeterminate(false);
        }

        if ((null != errorLayout)) {
            TextView txtView = errorLayout.findViewById(QuickNoteResourceIds.title);
            txtView.setText(errorCode == -2 ? StringResources.c_no_available_network_prompt_title
                    : StringResources.c_connect_server_fail_prompt_toast);
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The conditions are checked again when the task runs, so an error that arrives within the 300
     * ms keeps the error view showing.
     */
    private void showWebViewDelayed() {
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (pageLoaded && webView.getVisibility() == View.GONE) {
                    // 加载状态正常时才显示webView
                    if (loadState == 1) {
                        webView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, 300);
    }

    /**
     * Uses the application context. A missing ConnectivityManager or no active network counts as
     * disconnected.
     */
    private boolean isNetworkConnected() {
        Context context = getContext().getApplicationContext();
        ConnectivityManager connec = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connec != null) {
            NetworkInfo aActiveInfo = connec.getActiveNetworkInfo();
            return aActiveInfo != null && aActiveInfo.isConnected();
        }
        return false;
    }

    public void setActionBar(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /**
     * Works on the outer actionBar and context. Any exception, such as a null actionBar, is logged
     * and leaves titleView and upButton unset, so setTitleText then does nothing.
     */
    protected class TitleHelper {
        private void initActionBar() {
            Log.d("WebViewDelegate", "initTitle");
            try {
                actionBar.setHomeButtonEnabled(false);

                actionBar.setDisplayHomeAsUpEnabled(false);
                actionBar.setDisplayShowCustomEnabled(true);
                actionBar.setElevation(0);
                actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
                actionBar.setCustomView(LayoutResources.c_protocol_title_layout);

                View actionBarView = actionBar.getCustomView();
                // When isHuaweiEmui is false the custom bar gets a white background;
                // useSubBackground below overrides it either way.
                if (!UiHelper.isHuaweiEmui()) {
                    actionBarView.setBackgroundColor(context.getResources().getColor(AgreementColorResources.emui_white));
                }

                ScreenUiHelper.applyPaddingInsets(actionBarView);

                upButton = actionBarView.findViewById(QuickNoteResourceIds.up);
                titleView = actionBarView.findViewById(QuickNoteResourceIds.actionbar_title_textview);
                // Versions below 17 get the white toolbar selector as the action bar background.
                if (EmuiSupportUtil.getInstance().getEmuiVersion() < 17) {
                    actionBar.setBackgroundDrawable(context.getResources().getDrawable(DrawableResources8.c_toolbar_back_white_selector));
                }

                if (useSubBackground) {
                    actionBarView.setBackgroundColor(context.getResources().getColor(AgreementColorResources.emui_color_subbg));
                }

                upButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onBack();
                    }
                });
            } catch (Exception e) {
                Log.e("WebViewDelegate", "initTitle error: " + e);
            }
        }

        public void setTitleText(String title) {
            // The "*#title*#" sentinel leaves the current title in place.
            if ("*#title*#".equals(title)) {
                return;
            }
            if (null != titleView) {
                titleView.setText(title);
            }
        }
    }

    public class MarketWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (isActivityFinishing()) {
                return;
            }
            if (null != progressBar) {
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                // 页面加载还没完成，但是已经加载了大部分内容，也显示webView吧。
                if (webView.getVisibility() == View.GONE && newProgress >= 80 && !pageLoaded && loadState == 1) {
                    pageLoaded = true;
                    showWebViewDelayed();
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            updateTitle(title);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return true;
        }
    }

    public class MarketWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, final Bitmap favicon) {
            // Reset so that the new page can schedule its own delayed reveal.
            pageLoaded = false;

            // Any page whose URL fails isWhiteListUrl is stopped at once and replaced by the
            // generic error view. loadState is set to 0 first, so its progress can't reveal the
            // web view.
            if (!isWhiteListUrl(url)) {
                loadState = 0;
                view.stopLoading();
                showDefaultError();
                return;
            }

            // Only accepted URLs become currentUrl, which onReceivedHttpError uses to tell
            // main-page failures from sub-resource failures.
            setCurrentUrl(url);

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(final WebView view, final String url) {
            // Re-enables network image loading for the finished page; the title is re-read from
            // the view in case onReceivedTitle missed it.
            webView.getSettings().setBlockNetworkImage(false);
            String title = view.getTitle();
            updateTitle(title);
            setCurrentUrl(url);
        }

        /**
         * Always returns true, so the WebView never follows links itself. Blank URLs are dropped;
         * others go to an ACTION_VIEW activity, with NEW_TASK added when the context is not an
         * Activity, which starting from a non-Activity context requires.
         */
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            if (url == null || url.trim().length() == 0) {
                Log.w("WebViewDelegate", "url is empty");
                return true;
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                IntentUtils.safeStartActivity(context, intent);
            } catch (Exception e) {
                Log.w("WebViewDelegate", "There is no browser");
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            loadState = 0;
            showErrorView(errorCode);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            if (request.getUrl().toString().equals(currentUrl)) {
                loadState = 0;
                showErrorView(-1);
            } else {
                super.onReceivedHttpError(view, request, errorResponse);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
            loadState = 0;
            showDefaultError();
        }
    }
}
