/*
 * Shared base for a screen that hosts a SecureWebView: it wires the title bar, progress bar, error
 * view and WebView, and turns page events into title, back-button and error-page updates. check
 * stores the request fields and context. bindView finds the views and attaches a new WebView.
 * initView then builds the title bar, applies WebView settings and adds listeners, so it relies on
 * both having run; initWebview reads the context field directly. The nested WebPageClient and
 * MarketWebChromeClient write the shared fields currUrl, status, loadFinish and loadHistoryUrls,
 * which the back-navigation and error-view methods read. Subclasses supply loadPage and
 * restoreState and may fill the hook methods.
 */
package com.huawei.appgallery.agwebview.api.delegate;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.huawei.appgallery.agwebview.api.IWebViewData;
import com.huawei.appgallery.agwebview.api.WebViewLoadListener;
import com.huawei.appgallery.agwebview.api.WebViewType;
import com.huawei.appgallery.agwebview.api.param.ReportParam;
import com.huawei.appgallery.agwebview.api.ui.IWebViewActivityProtocol;
import com.huawei.appgallery.agwebview.api.view.SecureWebView;
import com.huawei.appgallery.agwebview.choosefile.FileChooserHandler;
import com.huawei.appgallery.agwebview.view.WebViewActivity;
import com.huawei.appgallery.agwebview.view.WebViewMenu;
import com.huawei.appgallery.agwebview.whitelist.WebViewDispatcher;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.base.os.DeviceInfo;
import com.huawei.appgallery.quicknotekit.AGWebViewLogger;
import com.huawei.appgallery.quicknotekit.AppUtils;
import com.huawei.appgallery.quicknotekit.AgWebViewColorResources;
import com.huawei.appgallery.quicknotekit.DensityConverter;
import com.huawei.appgallery.quicknotekit.DeviceWebUtils;
import com.huawei.appgallery.quicknotekit.DrawableResources4;
import com.huawei.appgallery.quicknotekit.DynamicsMenuControl;
import com.huawei.appgallery.quicknotekit.JsObjectFactoryHolder;
import com.huawei.appgallery.quicknotekit.LayoutRes;
import com.huawei.appgallery.quicknotekit.AppStoreLogger;
import com.huawei.appgallery.quicknotekit.NetworkUtil2;
import com.huawei.appgallery.quicknotekit.InternalPathHandler;
import com.huawei.appgallery.quicknotekit.StringRes;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.ViewIds6;
import com.huawei.appgallery.quicknotekit.WebErrorViewHelper;
import com.huawei.appgallery.quicknotekit.WebViewBridge;
import com.huawei.appgallery.quicknotekit.WebViewDelegate;
import com.huawei.appgallery.quicknotekit.WebViewUtil;
import com.huawei.appgallery.quicknotekit.WindowUtil;
import com.huawei.appgallery.quicknotekit.WindowUtils;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.secure.android.common.ssl.WebViewSSLCheckThread;
import com.huawei.secure.android.common.webview.SafeWebSettings;
import com.huawei.uikit.hwbutton.widget.HwButton;
import com.huawei.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.huawei.welinklite.framework.report.ReportUrlManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Stack;
import java.util.regex.Pattern;

/**
 * WebView公共部分处理
 *
 */
public abstract class AbstractWebViewDelegate implements WebViewDelegate {
    /**
     * ActionBarProcessor.setTitle compares EMUI_SDK_INT against this threshold to decide whether
     * pages marked by InternalPathHandler.isNoticeUrl get an empty title.
     */
    protected static final int EMUI_10_0 = 21;

    protected static final int BUSINESS_TYPE = 1;

    /**
     * Key under which onPause stores currUrl in AppUtils.getExtras() before pausing the WebView.
     */
    protected static final String CURRENT_URL = "currentUrl";

    /**
     * Codes handed to showErrorViewPage(int) pick the error view's text, image, settings area and
     * tap-to-retry behaviour. Any other value, such as -1, falls through to the generic
     * page-not-found branch.
     */
    public static final int LOAD_ERROR_CODE_NETWORK_DISCONNECTED = 1001;

    public static final int LOAD_ERROR_CODE_SERVER_REQ = 1003;

    public static final int LOAD_ERROR_CODE_UNSAFE_REQ = 1004;

    protected static final int LOAD_ERROR_CODE_NOINLIST = 1000;

    /**
     * ActionBarProcessor.setTitle ignores a title equal to this marker; it compares against the
     * same literal, so both must change together.
     */
    protected static final String INVALID_TITLE = "*#title*#";

    protected static final String REPORT_PARAMS_TOPIC_ID = "&topicId=";

    protected static final String REPORT_PARAMS_VOTE_ID = "&voteId=";

    protected static final String REPORT_PARAMS_GROUP_NAME = "${groupName}";

    protected static final String REPORT_PARAMS_BUSINESS_TYPE = "${businessType}";

    protected static final String REPORT_PARAMS_BUSINESS_ID = "${businessId}";

    /**
     * Appended by setWebViewAgent: with the default getWebViewAgent the user agent becomes
     * "Android/1.0_Android".
     */
    private static final String ANDROID_USERAGENT = "_Android";

    private static final String TAG = "AbstractWebviewDelegate";

    /**
     * Values held in status. Load failures set STATUS_ERROR. A tap on the error view does nothing
     * while STATUS_UNTRUST is set. onProgressChanged and UpdateStatusRunnable reveal the WebView
     * only under STATUS_NORMAL.
     */
    protected static final int STATUS_NORMAL = 1;

    protected static final int STATUS_UNTRUST = 2;

    protected static final int STATUS_ERROR = 0;

    protected static final String NULL = "null";

    private static final String HTTP_REGEX = "^(http://|https://)";

    /**
     * sdk版本信息
     */
    protected static final int EMUI_SDK_INT = DeviceInfo.EmuiSdkLevel.emuiSdkInt;

    /**
     * 页面使用的WebView
     */
    protected SecureWebView webview;

    /**
     * activity中WebView布局的ProgressBar
     */
    protected ProgressBar progressBar;

    /**
     * activity中WebView布局的LinearLayout
     */
    protected LinearLayout webErrorGlobalView;

    /**
     * activity中的标题栏
     */
    protected RelativeLayout titleLayout;

    /**
     * activity中的后退图标
     */
    protected LinearLayout backLayout;

    /**
     * activity中的关闭按钮
     */
    protected LinearLayout closeLayout;

    /**
     * 布局底部预留扩展区域
     */
    protected LinearLayout bottomLayout;

    /**
     * webview菜单的点击动作处理服务
     */
    protected WebViewMenu webViewMenu;

    /**
     * 标题栏中的标题文本
     */
    protected TextView actionBarTitleView;

    /**
     * Read once in initWebview, so subclasses must set it before initView; later changes do not
     * reach the WebView settings.
     */
    protected boolean enableJavaScript = true;

    /**
     * 页面状态，0出错，1正常，2不可信
     */
    protected int status = STATUS_NORMAL;

    /**
     * Reset by onPageStarted and set by onProgressChanged once a hidden WebView reaches 80
     * percent. It ensures at most one reveal is scheduled per page load, and UpdateStatusRunnable
     * requires it to still be true.
     */
    protected boolean loadFinish = false;

    /**
     * Created with Handler's no-argument constructor, so it binds to the Looper of the thread that
     * builds the delegate. The delayed reveal and the SSL-cancel error page both run on that
     * thread.
     */
    protected Handler mainHandler = new MainHandler();

    /**
     * Both flags are first derived from the request URL in onCreate, then recomputed from currUrl
     * in setBackLayoutStatus. They choose the sub-background colour over white in
     * setStatusBarColor and setDragBarColor, and backReportActivity reads isVoteOrTopicHtml.
     */
    protected boolean isReportHtml;

    protected boolean isVoteOrTopicHtml;

    protected String method;
    protected ActionBarProcessor actionBarProcessor = new ActionBarProcessor();
    /**
     * Set only after a reflective WebView.onPause succeeds. onResume resumes the WebView only
     * while it is true, so a resume without an earlier pause leaves the WebView untouched.
     */
    protected boolean isOnPause = false;
    /**
     * goBack calls canHandle on this before anything else, so it must be assigned before back
     * navigation is triggered. reLoadOnError hands it the WebView when history exists.
     */
    protected WebViewBridge webViewLoadPolicy = null;

    protected String originUrl = "";
    protected IWebViewActivityProtocol request;
    /**
     * Distinct http(s) URLs recorded by setCurrUrl and popped by dealUrlBackEvent. finishActivity
     * clears it and sets it to null, which is why each reader checks for null.
     */
    protected Stack<String> loadHistoryUrls = new Stack<>();
    /**
     * Entry URL taken from the request in check. It is the reload target when history is empty and
     * the reference point for back-button visibility and back handling.
     */
    protected String originalUrl;
    protected Map<String, String> businessParams;
    private IWebViewData data;
    /**
     * When equal to "fragment_webview", showErrorViewPage hides the network settings entry on the
     * no-network page.
     */
    private String delegateUri = null;
    private FileChooserHandler chooseFile = null;
    private String title = null;
    protected WebViewLoadListener webViewProcessListener;
    /**
     * Updated on every page start and finish. The error callbacks compare failing URLs against it
     * to ignore failures of other resources.
     */
    protected String currUrl;
    protected String reportUrl = "";
    protected ReportParam param;
    /**
     * Set by check and cleared by onDestroy. While it is null, getContext falls back to the
     * application context, but initWebview and setErrorPageStatusBarColor read the field itself.
     */
    protected Context context;

    /**
     * Called with the inflated content view. The view must contain activity_area_webview, which is
     * dereferenced without a check; the other lookups tolerate absent views and get column margins
     * only when present.
     */
    public void bindView(View view) {
        titleLayout = (RelativeLayout) view.findViewById(ViewIds6.title_layout);
        if (titleLayout != null) {
            ScreenUiHelper.applyColumnMargins(titleLayout);
        }
        progressBar = (ProgressBar) view.findViewById(ViewIds6.area_webview_progress_bar);
        if (progressBar != null) {
            ScreenUiHelper.applyColumnMargins(progressBar);
        }
        FrameLayout webviewLayout = (FrameLayout) view.findViewById(ViewIds6.activity_area_webview);
        // A new WebView is built on every call from the application context, so it holds no
        // reference to the activity.
        webview = new SecureWebView(getContext().getApplicationContext());
        // The WebView is attached only to an empty container. If the container already has a
        // child, the field still points to the new, unattached WebView.
        if (webviewLayout.getChildCount() == 0) {
            webviewLayout.addView(webview);
        }
        if (webview != null) {
            ScreenUiHelper.applyColumnMargins(webview);
        }
        webErrorGlobalView = (LinearLayout) view.findViewById(ViewIds6.web_error_layout);
        if (webErrorGlobalView != null) {
            ScreenUiHelper.applyColumnMargins(webErrorGlobalView);
        }
        // The hook receives the reserved bottom area. The base class never assigns bottomLayout,
        // so showErrorViewPage anchors the error view above it only when a subclass sets that
        // field.
        inflateBottomLayout((LinearLayout) view.findViewById(ViewIds6.reserve_share_comment_layout_root));
    }

    /**
     * 判断url是否可以加入历史栈
     */
    protected boolean canPushStack(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (!WebViewDispatcher.isHttpUrl(url) && !WebViewDispatcher.isHttpsUrl(url)) {
            return false;
        }
        if (InternalPathHandler.isReportUrl(url)) {
            return false;
        }
        return !loadHistoryUrls.contains(url);
    }

    public boolean check(Context paramContext, IWebViewActivityProtocol paramIWebViewActivityProtocol) {
        // Returns false and leaves every field unchanged when either argument is null. Otherwise
        // it captures the context and the request's URL, business params, data and method.
        if (paramContext == null || paramIWebViewActivityProtocol == null) {
            AGWebViewLogger.INSTANCE.error(TAG,
                "check context or request null");
            return false;
        }
        context = paramContext;
        request = paramIWebViewActivityProtocol;
        originalUrl = paramIWebViewActivityProtocol.getUrl();
        businessParams = paramIWebViewActivityProtocol.getBusinessParams();
        data = paramIWebViewActivityProtocol.getData();
        method = paramIWebViewActivityProtocol.getMethod();
        return true;
    }

    /**
     * 使用浏览器打开下载链接
     *
     */
    protected void downloadByBrowser(String url) {
        // Only the URL reaches here; the download listener discards MIME type, user agent and
        // size. "com.android.browser" is passed to AppUtils.startDefaultActivity alongside the
        // VIEW intent.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        AppUtils.startDefaultActivity(getContext(), intent, "com.android.browser");
    }

    /**
     * 结束当前Activity
     *
     */
    protected void finishActivity() {
        // Dropping the stack means later setCurrUrl calls stop recording and dealUrlBackEvent
        // finishes at once. With a non-activity context the history is still cleared but nothing
        // is finished.
        if (loadHistoryUrls != null) {
            loadHistoryUrls.clear();
            loadHistoryUrls = null;
        }
        if (isActivityContext()) {
            getActivityContext().finish();
        }
    }

    /**
     * 获取Activity实例
     *
     */
    protected Activity getActivityContext() {
        // getContext falls back to the application context, so this throws whenever the delegate
        // has no activity context, including after onDestroy.
        if (!isActivityContext()) {
            throw new IllegalStateException("The context isn't Activity!");
        }
        return (Activity) getContext();
    }

    public int getContentView() {
        return LayoutRes.agwebview_webview_activity;
    }

    public Context getContext() {
        // Never returns null as long as ApplicationWrapper has a context.
        if (context == null) {
            return ApplicationWrapper.getInstance().getContext();
        }
        return context;
    }

    public IWebViewData getData() {
        return data;
    }

    public String getDelegateUri() {
        return delegateUri;
    }

    /**
     * 获取参数ReportParam对象
     *
     */
    public ReportParam getParam() {
        return param;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    protected String getReportViewName() {
        return TAG;
    }

    public String getTitle() {
        return title;
    }

    protected String getWebViewAgent() {
        return "Android/1.0";
    }

    public void goBack() {
        // The load policy gets the first chance to consume back. Otherwise page-level back runs
        // only when the WebView has history and the network is up; offline or at the first page,
        // the activity closes. Any visible error view is hidden before stepping back.
        if (!webViewLoadPolicy.canHandle(context)) {
            if (webview != null && webview.canGoBack() && NetworkUtil2.isNetworkConnected(getContext())) {
                if (null != webErrorGlobalView && webErrorGlobalView.getVisibility() == View.VISIBLE) {
                    webErrorGlobalView.setVisibility(View.GONE);
                }
                dealUrlBackEvent();
            } else {
                finishActivity();
            }
        }
    }

    @Override
    public void goBackExt() {
        // goBackExt and goBackPage, which the title bar's back arrow uses, both funnel into
        // goBack.
        goBack();
    }

    public void goBackPage() {
        goBack();
    }

    /**
     * 子类可在底部预留区域加载布局
     *
     */
    protected void inflateBottomLayout(LinearLayout bottomLayout) {

    }

    /**
     * 初始化布局上面的ActionBar
     *
     */
    protected void initTitle() {
        // Subclasses may override this to replace the title bar setup; the default delegates to
        // ActionBarProcessor.
        actionBarProcessor.initTitle();
    }

    public void initView(Context paramContext, IWebViewActivityProtocol paramIWebViewActivityProtocol) {
        // initTitle builds WebViewMenu around the WebView that bindView created, and
        // webErrorGlobalView is dereferenced without a check. Both therefore need bindView to have
        // run. The two parameters are not used.
        initTitle();
        initWebview();

        webErrorGlobalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                // Untrusted pages cannot be retried by tapping, and the retry also needs an active
                // network.
                if (status == STATUS_UNTRUST) {
                    return;
                }
                if (webview != null && webErrorGlobalView != null
                    && NetworkUtil2.isNetworkConnected(getContext())) {
                    // Status goes back to normal before the reload so that onProgressChanged can
                    // schedule the reveal of the still-hidden WebView.
                    status = STATUS_NORMAL;
                    reLoadOnError();
                    setOnRetryLoad();
                }
            }
        });

        setNetworkClick();
        // Every download request, whatever its MIME type, opens the URL in a browser instead of
        // downloading inside the WebView.
        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String paramString1, String paramString2, String paramString3,
                String paramString4, long paramLong) {
                downloadByBrowser(paramString1);
            }
        });
    }

    /**
     * WebView的一些配置
     *
     */
    public void initWebview() {
        // Uses the context field, not getContext, so check must have stored a context first.
        // Settings applied after SafeWebSettings.initWebviewAndSettings override whatever that
        // call set for the same options.
        webview.setBackgroundColor(context.getResources().getColor(AgWebViewColorResources.emui_white));
        SafeWebSettings.initWebviewAndSettings(webview);
        WebSettings webSettings = this.webview.getSettings();
        // With LOAD_NO_CACHE every page and resource is fetched from the network, never from the
        // HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(enableJavaScript);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 仅内部页面设置自定义UA
        if (null != request && WebViewType.INTERNAL.equals(WebViewDispatcher.getWebViewTypeByUrl(request.getUrl()))) {
            // Replaces the whole user agent string rather than appending to it; see
            // setWebViewAgent.
            setWebViewAgent();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 5.0以上允许混合内容
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        this.webview.requestFocus();
        // Built-in zoom stays on for pinch gestures while the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);
    }

    public boolean isActivityContext() {
        Context context = getContext();
        return context instanceof Activity;
    }

    /**
     * A non-activity context counts as finishing, so onProgressChanged skips progress updates when
     * the delegate is not attached to an activity.
     */
    protected boolean isActivityFinishing() {
        Context context = getContext();
        if (context instanceof Activity) {
            return ((Activity) context).isFinishing();
        }
        return true;
    }

    /**
     * Only the scheme prefix is tested. A null argument makes Pattern.matcher throw, which is
     * caught and reported as false.
     */
    protected boolean isURL(String paramString) {
        try {
            return Pattern.compile(HTTP_REGEX, Pattern.CASE_INSENSITIVE).matcher(paramString).find();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void loadNewUrl(String paramString) {
        // Does nothing before bindView or before a request is stored. The request's URL is updated
        // first, so anything that later reads request.getUrl sees the new page.
        if (webview == null) {
            return;
        }
        if (request == null) {
            return;
        }
        request.setUrl(paramString);
        loadPage(paramString);
    }

    /**
     * Subclasses load the URL; loadNewUrl, reloadUrl and reLoadOnError all route through this.
     */
    public abstract void loadPage(String paramString);

    public boolean needAutoLogin() {
        return true;
    }

    public void onClosePage() {
        onDestroy();
    }

    /**
     * Dismisses any open popup menu and calls onResume on the WebView after a configuration
     * change.
     */
    public void onConfigurationChanged(Configuration paramConfiguration) {
        if (webview != null) {
            webview.onResume();
        }
        if (webViewMenu != null) {
            webViewMenu.dismissPopupMenu();
        }
    }

    public void onCreate(Context paramContext, IWebViewActivityProtocol paramIWebViewActivityProtocol) {
        // The request is dereferenced at once, so it must be non-null. For a vote or topic entry
        // page, ReportUrlManager is refreshed with 1, the same value as BUSINESS_TYPE.
        request = paramIWebViewActivityProtocol;

        isVoteOrTopicHtml = InternalPathHandler.isVoteOrTopicUrl(request.getUrl());
        isReportHtml = InternalPathHandler.isReportUrl(request.getUrl());
        if (isVoteOrTopicHtml) {
            ReportUrlManager.getInstance().refresh(1);
        }
    }

    /**
     * 移除WebView .destroy()
     *
     */
    protected void onDestroy() {
        // Clients are detached first so no page callback reaches the delegate during teardown. The
        // WebView is then removed from its parent, its history cleared and destroyed. Clearing
        // context afterwards makes getContext fall back to the application context.
        isOnPause = false;
        if (webview != null) {
            webview.setWebViewClient(null);
            webview.setWebChromeClient(null);
            if (webview.getParent() instanceof ViewGroup) {
                ((ViewGroup) webview.getParent()).removeView(webview);
            }
            removeWebView();
            webview.clearHistory();
            webview.destroy();
            webview = null;
        }
        context = null;
    }

    public void onPause() {
        try {
            if (webview != null) {
                // The current URL is saved before pausing. onPause is invoked by reflection, and
                // isOnPause is set only if that call succeeds. The analytics hook runs even when
                // pausing fails.
                AppUtils.getExtras().putString(CURRENT_URL, currUrl);
                Method method = webview.getClass().getMethod("onPause");
                method.invoke(webview, (Object[]) null);
                isOnPause = true;
            }
        } catch (Exception e) {
            AGWebViewLogger.INSTANCE.warn(TAG, "onPause error");
        }
        onPauseAnalytic();
    }

    /**
     * 页面暂停时的打点，由子类实现
     *
     */
    protected void onPauseAnalytic() {
    }

    public void onResume() {
        try {
            if (progressBar != null) {
                // Leaves any indeterminate progress animation, then resumes the WebView only if
                // onPause had paused it.
                progressBar.setIndeterminate(false);
            }
            if (isOnPause) {
                if (webview != null) {
                    Method method = webview.getClass().getMethod("onResume");
                    method.invoke(webview, (Object[]) null);
                }
                isOnPause = false;
            }
        } catch (Exception e) {
            AGWebViewLogger.INSTANCE.warn(TAG, "onResume error");
        }
        onResumeAnalytic();
    }

    /**
     * 页面恢复时的打点，由子类实现
     *
     */
    protected void onResumeAnalytic() {
    }

    /**
     * 加载错误页面后，如果重新联网恢复后，重新加载历史页面
     *
     */
    protected void reLoadOnError() {
        // Restores the normal status bar colours. With an empty history the entry URL is loaded
        // again; otherwise the WebView is passed to the load policy and nothing is loaded here.
        // The WebView stays hidden until onProgressChanged and UpdateStatusRunnable reveal it.
        setErrorPageStatusBarColor(false);
        WebBackForwardList list = webview.copyBackForwardList();
        if (list == null || list.getSize() == 0) {
            loadPage(originalUrl);
        } else {
            if (webViewLoadPolicy != null) {
                webViewLoadPolicy.setWebView(webview);
            }
        }
        webErrorGlobalView.setVisibility(View.GONE);
    }

    public void registerChooseFileImpl(FileChooserHandler paramFileChooserHandler) {
        chooseFile = paramFileChooserHandler;
    }

    @Override
    public void reloadUrl() {
        // Reloads the history entry at the current index. Unlike reLoadOnError, it shows the
        // WebView and hides the error view immediately, before the load starts.
        if (webview == null) {
            return;
        }
        WebBackForwardList webBackForwardList = webview.copyBackForwardList();
        if (webBackForwardList == null) {
            return;
        }
        int index = webBackForwardList.getCurrentIndex();
        WebHistoryItem webHistoryItem = webBackForwardList.getItemAtIndex(index);
        if (webHistoryItem != null) {
            String url = webHistoryItem.getUrl();
            webview.setVisibility(View.VISIBLE);
            webErrorGlobalView.setVisibility(View.GONE);
            setErrorPageStatusBarColor(false);
            loadPage(url);
        }
    }

    /**
     * Implemented by subclasses.
     */
    public abstract String restoreState(String paramString);

    /**
     * Hook called by onPageStarted with each new URL; empty in the base class.
     */
    public void setControlMore(String paramString1) {
    }

    protected void setCurrUrl(String paramString) {
        // currUrl is always updated, even when canPushStack rejects the URL. The back and close
        // buttons are then re-evaluated for the new page.
        currUrl = paramString;
        if (null != loadHistoryUrls && canPushStack(paramString)) {
            loadHistoryUrls.push(paramString);
        }
        setBackLayoutStatus();
    }

    public void setDelegateUri(String paramString) {
        delegateUri = paramString;
    }

    public void setDragBarColor(Activity paramActivity) {
        // Uses the sub-background colour for vote, topic and report pages, and white for
        // everything else.
        WindowUtils.setWindowBackground(paramActivity,
            isVoteOrTopicHtml || isReportHtml ? AgWebViewColorResources.emui_color_subbg : AgWebViewColorResources.emui_white);
    }

    protected void setNetworkClick() {
        WebErrorViewHelper.bindErrorViewActions(webErrorGlobalView, getContext());
    }

    protected void setOnRetryLoad() {
        // No-op when no listener is registered; the same holds for setPageLoadError and
        // setWebViewProcessStatus.
        if (webViewProcessListener != null) {
            webViewProcessListener.onRetryLoad();
        }
    }

    protected void setPageLoadError() {
        if (webViewProcessListener != null) {
            webViewProcessListener.onLoadError();
        }
    }

    public void setStatusBarColor(Activity paramActivity) {
        // Status bar styling applies only to WebViewActivity, but the title layout is recoloured
        // for any activity, so bindView must have found it.
        if (paramActivity instanceof WebViewActivity) {
            int id = isVoteOrTopicHtml || isReportHtml ? AgWebViewColorResources.emui_color_subbg : AgWebViewColorResources.emui_white;
            WindowUtil.setStatusBarStyle(paramActivity, id, id);
        }
        titleLayout.setBackgroundColor(
            getContext().getResources().getColor(isVoteOrTopicHtml || isReportHtml ? AgWebViewColorResources.emui_color_subbg
                : AgWebViewColorResources.emui_white));
    }

    /**
     * webview菜单的标题的显示
     *
     */
    @SuppressWarnings({
        "Deprecated"
    })
    protected void setTitle(String paramString) {
        // Html.fromHtml drops tags and decodes entities before the title is stored and shown. For
        // example, "A &amp; B" becomes "A & B".
        title = Html.fromHtml(paramString).toString();
        // The field keeps the decoded text even when ActionBarProcessor declines to show it.
        actionBarProcessor.setTitle(title);
    }

    public void setWebViewProcessListener(WebViewLoadListener paramWebViewLoadProcessListener) {
        webViewProcessListener = paramWebViewLoadProcessListener;
    }

    /**
     * onPageFinished passes true along with the WebView to the registered listener.
     */
    protected void setWebViewProcessStatus(boolean paramBoolean) {
        if (webViewProcessListener != null) {
            webViewProcessListener.setLoadUrlStatus(webview, paramBoolean);
        }
    }

    public void showErrorViewPage() {
        // -1 selects the generic page-not-found layout in showErrorViewPage(int).
        showErrorViewPage(-1);
    }

    /**
     * 显示错误页面
     *
     */
    protected void showErrorViewPage(int code) {
        // The WebView is hidden and any indeterminate progress animation stops, whichever branch
        // is taken. All other changes need the error layout; within it the title and image views
        // are required, while the settings area may be absent.
        if (webview != null) {
            webview.setVisibility(View.GONE);
        }
        if (progressBar != null) {
            progressBar.setIndeterminate(false);
        }
        if (webErrorGlobalView != null) {
            setErrorPageStatusBarColor(true);
            TextView errorTitle = (TextView) webErrorGlobalView.findViewById(ViewIds6.title);
            ImageView imageTips = (ImageView) webErrorGlobalView.findViewById(ViewIds6.no_wifi);
            imageTips.setImageResource(DrawableResources4.ic_no_wifi_disable);
            HwColumnLinearLayout content = (HwColumnLinearLayout) webErrorGlobalView
                .findViewById(ViewIds6.setting_content);
            HwButton setting = (HwButton) webErrorGlobalView.findViewById(ViewIds6.setting);
            // No network: the settings entry is shown unless the page was opened as a fragment,
            // and the view stays tappable so the retry listener can reload.
            if (code == LOAD_ERROR_CODE_NETWORK_DISCONNECTED) {
                errorTitle.setText(StringRes.no_available_network_prompt_title);
                // 以fragment方式打开时不显示设置按钮
                hideSettingView(content, setting,
                    StringUtils2.equalsNullSafe(getDelegateUri(), "fragment_webview")
                        ? View.GONE : View.VISIBLE);
                webErrorGlobalView.setClickable(true);
            } else if (code == LOAD_ERROR_CODE_SERVER_REQ) {
                errorTitle.setText(StringRes.connect_server_fail_prompt_toast);
                hideSettingView(content, setting, View.GONE);
                webErrorGlobalView.setClickable(true);
            } else if (code == LOAD_ERROR_CODE_NOINLIST) {
                setTitle(getContext().getString(StringRes.agwebview_wap_error_title));
                errorTitle.setText(StringRes.agwebview_wap_error_loading);
                webErrorGlobalView.setClickable(false);
                hideSettingView(content, setting, View.GONE);
            } else if (code == LOAD_ERROR_CODE_UNSAFE_REQ) {
                imageTips.setImageResource(DrawableResources4.ic_unsafe);
                setTitle(getContext().getString(StringRes.agwebview_wap_unsafe_title));
                errorTitle.setText(StringRes.agwebview_wap_unsafe_tips);
                hideSettingView(content, setting, View.GONE);
                webErrorGlobalView.setClickable(false);
            } else {
                imageTips.setImageResource(DrawableResources4.ic_no_result);
                errorTitle.setText(StringRes.agwebview_not_find_page);
                hideSettingView(content, setting, View.GONE);
                webErrorGlobalView.setClickable(true);
            }
            // The app name is shown only when the title bar is still empty, so an existing page
            // title survives.
            if (actionBarTitleView != null && TextUtils.isEmpty(actionBarTitleView.getText())) {
                setTitle(getContext().getString(StringRes.client_app_name));
            }
            webErrorGlobalView.setVisibility(View.VISIBLE);
            // The listener is told only after the error view is visible.
            setPageLoadError();
            if (bottomLayout != null) {
                ViewGroup.LayoutParams param = webErrorGlobalView.getLayoutParams();
                // The bottom-area rule is added only when the error view sits in a RelativeLayout.
                if (param instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) param;
                    rl.addRule(RelativeLayout.ABOVE, bottomLayout.getId());
                }
            }
        }
    }

    @Override
    public void showToast(Context paramContext, String paramString, int paramInt) {
        // The requested duration in paramInt is ignored; every toast is short.
        ToastHelper.makeToast(paramContext, paramString, Toast.LENGTH_SHORT).show();
    }

    private static class MainHandler extends Handler {
    }

    /**
     * WebPageClient基类
     *
     */
    public class WebPageClient extends WebViewClient {

        /**
         * After a page finishes, network images are unblocked, the title is derived, currUrl is
         * recorded again and the listener is told the load succeeded.
         */
        @Override
        public void onPageFinished(WebView paramWebView, String paramString) {
            webview.getSettings().setBlockNetworkImage(false);
            String tmpTitle = paramWebView.getTitle();
            tmpTitle = StringUtils2.isBlank(tmpTitle) || paramString.equals(tmpTitle) || isURL(tmpTitle)
                ? getContext().getString(StringRes.client_app_name) : tmpTitle;
            setTitle(tmpTitle);
            setCurrUrl(paramString);
            setWebViewProcessStatus(true);
            if (AppStoreLogger.isDebugEnabled()) {
                // Only the query-stripped URL is written to the log, and only when debug logging
                // is on.
                AGWebViewLogger.INSTANCE.info(TAG,
                    "onPageFinished, currUrl:" + WebViewUtil.stripQuery(currUrl));
            }
        }

        @Override
        public void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap) {
            if (AppStoreLogger.isDebugEnabled()) {
                AGWebViewLogger.INSTANCE.info(TAG, "onPageStarted, url:" + WebViewUtil.stripQuery(paramString)
                        + ", currUrl:" + WebViewUtil.stripQuery(currUrl));
            }
            // Clearing loadFinish lets onProgressChanged schedule a reveal for this page. Dynamic
            // menu data is cleared before the new URL is recorded.
            loadFinish = false;
            DynamicsMenuControl.getInstance().urlChangeClearData();
            setCurrUrl(paramString);
            setControlMore(paramString);
            super.onPageStarted(paramWebView, paramString, paramBitmap);
        }

        @Override
        public void onReceivedError(WebView paramWebView, int paramInt, String paramString1,
            String paramString2) {
            if (AppStoreLogger.isDebugEnabled()) {
                AGWebViewLogger.INSTANCE.warn(TAG,
                    "onReceivedError, failingUrl:" + WebViewUtil.stripQuery(paramString2) + ", errorCode:"
                        + paramInt + ", description:" + paramString1);
            }
            // The WebView's error code goes straight to showErrorViewPage, which picks its branch
            // from that value.
            status = STATUS_ERROR;
            showErrorViewPage(paramInt);
        }

        @Override
        public void onReceivedError(WebView paramWebView, WebResourceRequest paramWebResourceRequest,
            WebResourceError paramWebResourceError) {
            // Without a request URL the failure cannot be matched to the page, so it is logged and
            // no error view appears.
            if (paramWebResourceRequest.getUrl() == null) {
                AGWebViewLogger.INSTANCE.error(TAG, "onReceivedError url is null");
                return;
            }
            String errorUrl = paramWebResourceRequest.getUrl().toString();
            if (AppStoreLogger.isDebugEnabled() && paramWebResourceRequest.getUrl() != null) {
                StringBuilder description = new StringBuilder();
                description.append(WebViewUtil.stripQuery(paramWebResourceRequest.getUrl().toString()));
                description.append(", errorCode:");
                description.append(paramWebResourceError.getErrorCode());
                description.append(", description:");
                description.append(paramWebResourceError.getDescription());
                AGWebViewLogger.INSTANCE.warn(TAG, "onReceivedError, " + "errorUrl: "
                    + description.toString());
            }
            if (!(currUrl == null || StringUtils2.equalsNullSafe(errorUrl, currUrl))) {
                return;
            }
            status = STATUS_ERROR;
            showErrorViewPage(-1);
        }

        @SuppressLint("NewApi")
        @Override
        public void onReceivedHttpError(WebView paramWebView, WebResourceRequest paramWebResourceRequest,
            WebResourceResponse paramWebResourceResponse) {
            if (paramWebResourceRequest.getUrl() == null) {
                AGWebViewLogger.INSTANCE.error(TAG, "onReceivedHttpError url is null");
                return;
            }
            String errorUrl = paramWebResourceRequest.getUrl().toString();
            if (AppStoreLogger.isDebugEnabled()) {
                AGWebViewLogger.INSTANCE.warn(TAG, "onReceivedHttpError, " + "errorUrl: "
                        + WebViewUtil.stripQuery(errorUrl)
                        + ", statusCode:"
                        + paramWebResourceResponse.getStatusCode()
                        + ", description:"
                        + paramWebResourceResponse.getReasonPhrase());
            }
            // Same matching rule as onReceivedError. HTTP errors for other resources go to the
            // default WebViewClient handling.
            if (currUrl == null || StringUtils2.equalsNullSafe(errorUrl, currUrl)) {
                status = STATUS_ERROR;
                showErrorViewPage(-1);
            } else {
                super.onReceivedHttpError(paramWebView, paramWebResourceRequest, paramWebResourceResponse);
            }
        }

        @Override
        public void onReceivedSslError(final WebView paramWebView, SslErrorHandler paramSslErrorHandler,
            SslError paramSslError) {
            // When SSL-error processing is off, the load is cancelled and the error page shown.
            // Otherwise WebViewSSLCheckThread receives the handler and decides between proceed and
            // cancel, reporting back through the callback.
            if (!JsObjectFactoryHolder.isProcessOnSslError()) {
                paramSslErrorHandler.cancel();
                status = STATUS_ERROR;
                showErrorViewPage(-1);
                AGWebViewLogger.INSTANCE.warn(TAG, "onReceivedSslError stop loading");
            } else {
                WebViewSSLCheckThread.checkServerCertificateWithOK(paramSslErrorHandler, paramSslError.getUrl(),
                    paramWebView.getContext(), new WebViewSSLCheckThread.Callback() {
                        @Override
                        public void onCancel(Context paramAnonymousContext, String paramAnonymousString) {
                            AGWebViewLogger.INSTANCE.warn(TAG, "onReceivedSslError onCancel");
                            if (mainHandler == null) {
                                AGWebViewLogger.INSTANCE.warn(TAG, "onReceivedSslError mainHandler is null");
                                return;
                            }
                            // Posting to mainHandler runs the status change and the error view on
                            // the thread whose Looper the handler was bound to.
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    status = STATUS_ERROR;
                                    showErrorViewPage(-1);
                                }
                            });
                        }

                        @Override
                        public void onProceed(Context paramAnonymousContext, String paramAnonymousString) {
                            // Proceeding only logs; the page keeps loading with no change to
                            // status.
                            AGWebViewLogger.INSTANCE.warn(TAG, "onReceivedSslError onProceed");
                        }
                    });
                AGWebViewLogger.INSTANCE.warn(TAG, "onReceivedSslError keep loading");
            }
        }
    }

    /**
     * Holds the delegate weakly, so the 300 ms pending post does not keep a destroyed delegate
     * alive.
     */
    private static class UpdateStatusRunnable implements Runnable {

        private WeakReference<AbstractWebViewDelegate> delegateWeakReference;

        public UpdateStatusRunnable(
            AbstractWebViewDelegate delegate) {
            delegateWeakReference = new WeakReference<>(delegate);
        }

        @Override
        public void run() {
            AbstractWebViewDelegate delegate = delegateWeakReference.get();
            if (delegate == null) {
                AGWebViewLogger.INSTANCE.warn(TAG, "UpdateWebViewStatusRunnable delegate null");
                return;
            }
            // Every condition is checked again at run time because a page start, an error or a
            // manual reload can change them during the delay. The WebView is made visible only if
            // the load still counts as finished, it is still hidden and the status is normal.
            if (!delegate.loadFinish || delegate.webview == null || delegate.webview.getVisibility() != View.GONE
                || delegate.status != STATUS_NORMAL) {
                return;
            }
            delegate.webview.setVisibility(
                View.VISIBLE);
        }
    }

    /**
     * WebChromeClient的基类
     *
     */
    public class MarketWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            if (isActivityFinishing() || progressBar == null) {
                return;
            }
            // At 100 the bar is hidden; any other value shows it at that progress.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
            // This reveals a WebView that an error hid. After a retry, a hidden WebView at 85
            // percent with loadFinish false and status normal sets loadFinish and schedules the
            // reveal. Later progress events for that page cannot schedule it again.
            if (webview.getVisibility() == View.GONE && newProgress >= 80 && !loadFinish
                && status == STATUS_NORMAL) {
                loadFinish = true;
                updateWebViewStatus();
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            // Titles that start with http(s):// are replaced by the app name. Other titles,
            // including the invalid-title marker, go to setTitle, where the marker is dropped.
            String tmpTitle = isURL(title) ? getContext().getString(StringRes.client_app_name) : title;
            setTitle(tmpTitle);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(
            WebView webView, ValueCallback<Uri[]> filePathCallback,
            FileChooserParams fileChooserParams) {
            // Returns true in every case, telling WebView the request is taken over. A registered
            // handler receives filePathCallback and the chooser parameters.
            if (chooseFile != null) {
                chooseFile.showFileChooser(getContext(), webView, filePathCallback, fileChooserParams);
            }
            return true;
        }

        /**
         * Single-URI form with the accept type and capture hint; it does nothing until a handler
         * is registered.
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType,
            String capture) {
            if (chooseFile == null) {
                return;
            }
            chooseFile.openFileChooser(getContext(), valueCallback, acceptType, capture);
        }
    }

    /**
     * title控制
     *
     */
    protected class ActionBarProcessor {
        /**
         * 初始化布局上面的ActionBar
         */
        private void initTitle() {
            // The whole setup sits in one try block. If titleLayout or a required child is
            // missing, the exception is logged and the steps after the failure, such as the click
            // listeners, never run.
            try {
                Context context = getContext();
                if (context instanceof Activity) {
                    // The platform action bar is hidden because titleLayout serves as the title
                    // bar.
                    ActionBar actionBar = ((Activity) context).getActionBar();
                    if (actionBar != null) {
                        // 默认不显示ActionBar
                        actionBar.hide();
                    }
                }

                backLayout = (LinearLayout) titleLayout.findViewById(ViewIds6.hiappbase_arrow_layout);
                closeLayout = (LinearLayout) titleLayout.findViewById(ViewIds6.hiappbase_close_layout);
                actionBarTitleView = (TextView) titleLayout.findViewById(ViewIds6.title_text);
                // Before any page starts, currUrl is still empty and this call only logs. The real
                // first update comes from setCurrUrl.
                setBackLayoutStatus();
                webViewMenu = new WebViewMenu((LinearLayout) titleLayout.findViewById(ViewIds6.hiappbase_menu_layout),
                    webview, actionBarTitleView);
                backLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        goBackPage();
                    }
                });
                closeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finishActivity();
                    }
                });

                if (AppUtils.isLinkNowTv()) {
                    actionBarTitleView.setTextColor(
                        ContextCompat.getColor(AbstractWebViewDelegate.this.context, AgWebViewColorResources.tv_title_color));
                    ImageView backIv = (ImageView) backLayout.findViewById(ViewIds6.up);
                    // A ColorStateList whose single entry has an empty state set matches every
                    // state, so the back arrow takes the title colour in all states.
                    backIv.setImageTintList(new ColorStateList(new int[][]{new int[]{}},
                        new int[]{ContextCompat.getColor(AbstractWebViewDelegate.this.context,
                            AgWebViewColorResources.tv_title_color)}));
                }
            } catch (Exception e) {
                AGWebViewLogger.INSTANCE.error(TAG, "initTitle error");
            }
        }

        /**
         * 设置标题，OOBE流程中不设置
         */
        public void setTitle(String paramString) {
            // On an unprovisioned device, checked through DeviceWebUtils.isDeviceUnprovisioned, no
            // title is ever shown.
            boolean isOobe = DeviceWebUtils.isDeviceUnprovisioned(getContext());
            AGWebViewLogger.INSTANCE.error(TAG, "isOOBE = " + isOobe);
            if ("*#title*#".equals(paramString) || isOobe) {
                return;
            }
            if (null == webview) {
                AGWebViewLogger.INSTANCE.error(TAG, "webview is null");
                return;
            }
            // A blank title after the checks becomes the app name before the notice-page rule can
            // empty it.
            if (StringUtils2.isBlank(paramString)) {
                paramString = getContext().getString(StringRes.client_app_name);
            }
            // When EMUI_SDK_INT is at least EMUI_10_0, pages that InternalPathHandler.isNoticeUrl
            // marks get an empty title.
            if (EMUI_SDK_INT >= EMUI_10_0 && !TextUtils.isEmpty(webview.getUrl()) && InternalPathHandler
                .isNoticeUrl(webview.getUrl())) {
                paramString = "";
            }
            if (actionBarTitleView != null) {
                actionBarTitleView.setText(paramString);
            }
        }
    }

    /**
     * Scans history from the oldest entry, turning each index into a step relative to the current
     * one: with current index 3, entry 1 is step -2. It jumps to the first reachable vote or topic
     * entry whose parent path is "/detail", and stays put if none matches. loadHistoryUrls is not
     * popped on this path.
     */
    private void handleReportSuccessBackEvent(WebView paramWebView) {
        WebBackForwardList webBackForwardList = paramWebView.copyBackForwardList();
        int currentIndex = webBackForwardList.getCurrentIndex();
        for (int i = 0; i < webBackForwardList.getSize(); i++) {
            int step = i - currentIndex;
            if (!webview.canGoBackOrForward(step)) {
                continue;
            }
            String url = webBackForwardList.getItemAtIndex(i).getUrl();
            if (!InternalPathHandler.isVoteOrTopicUrl(url)) {
                AGWebViewLogger.INSTANCE.error(TAG, "handleReportSuccessBackEvent: url not vote or topic page.");
                continue;
            }
            String page = InternalPathHandler.getParentPath(url);
            if (!"/detail".equals(page)) {
                continue;
            }
            webview.goBackOrForward(step);
            return;
        }
    }

    private void dealUrlBackEvent() {
        if (null != webview && InternalPathHandler.isReportUrl(originalUrl)) {
            backReportActivity();
            return;
        }
        if (loadHistoryUrls == null || loadHistoryUrls.empty()) {
            finishActivity();
            return;
        }
        if (handleVoteTopicScene()) {
            return;
        }
        if (loadHistoryUrls.size() > 0 && !loadHistoryUrls.peek().contains(originalUrl)) {
            status = STATUS_NORMAL;
            webview.goBack();
            loadHistoryUrls.pop();
        } else {
            finishActivity();
        }
    }

    /**
     * Applies only when the entry page is a vote or topic page. Back on the entry path closes the
     * screen. From a report info page it jumps to the detail page; elsewhere it steps back one
     * page.
     */
    private boolean handleVoteTopicScene() {
        if (!InternalPathHandler.isVoteOrTopicUrl(originalUrl)) {
            return false;
        }
        if (InternalPathHandler.isSameUrlPath(originalUrl, currUrl)) {
            finishActivity();
            return true;
        }
        status = STATUS_NORMAL;
        if (InternalPathHandler.isReportInfoUrl(currUrl)) {
            handleReportSuccessBackEvent(webview);
        } else {
            webview.goBack();
        }
        return true;
    }

    /**
     * 通知页面返回，页面未处理时关闭Activity
     *
     */
    private void backReportActivity() {
        // Asks the page's goBackPage() script whether it handled back. Boolean.valueOf is true
        // only for "true" in any case, so "null" or any other result finishes. The screen stays
        // open only when the page returns true and the current page is a vote or topic page.
        webview.evaluateJavascript("javascript:goBackPage();", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                try {
                    boolean flag = Boolean.valueOf(value);
                    if (!flag || !isVoteOrTopicHtml) {
                        finishActivity();
                    }
                } catch (Exception e) {
                    AGWebViewLogger.INSTANCE.error(TAG, "backReportActivity: error");
                    finishActivity();
                }
            }
        });

    }

    private void setWebViewAgent() {
        if (webview != null) {
            // The prefix comes from getWebViewAgent, which subclasses can override; the suffix is
            // always "_Android".
            webview.getSettings().setUserAgentString(getWebViewAgent() + ANDROID_USERAGENT);
        }
    }

    private void updateWebViewStatus() {
        // The reveal runs 300 ms later on mainHandler's thread, not immediately.
        mainHandler.postDelayed(new UpdateStatusRunnable(this), 300L);
    }

    /**
     * 设置返回栈的状态
     *
     */
    private void setBackLayoutStatus() {
        // Both the entry URL and the current URL are required; otherwise it only logs. The
        // page-type flags are recomputed from currUrl, so they follow navigation.
        if (TextUtils.isEmpty(originalUrl)) {
            AGWebViewLogger.INSTANCE.error(TAG, "setBackLayoutStatus originalUrl is null");
            return;
        }
        if (TextUtils.isEmpty(currUrl)) {
            AGWebViewLogger.INSTANCE.error(TAG, "setBackLayoutStatus currUrl is null");
            return;
        }
        isVoteOrTopicHtml = InternalPathHandler.isVoteOrTopicUrl(currUrl);
        isReportHtml = InternalPathHandler.isReportUrl(currUrl);
        // Vote and topic pages show the title bar and close button. On the entry path the back
        // arrow is hidden and the title is indented 24 dp; on deeper pages the arrow is shown and
        // the indent removed.
        if (isVoteOrTopicHtml) {
            setViewStatus(titleLayout, View.VISIBLE);
            setViewStatus(closeLayout, View.VISIBLE);
            if (InternalPathHandler.isSameUrlPath(originalUrl, currUrl)) {
                setViewStatus(backLayout, View.GONE);
                setTitleLeftMarginParam(DensityConverter.dpToPx(getContext(), 24.0F));
            } else {
                setViewStatus(backLayout, View.VISIBLE);
                setTitleLeftMarginParam(0);
            }
        } else {
            // Report pages hide the whole title bar; any other page hides only the close button.
            setViewStatus(isReportHtml ? titleLayout : closeLayout, View.GONE);
        }
    }

    private void setErrorPageStatusBarColor(boolean isError) {
        // Reads the context field, so after onDestroy, or outside WebViewActivity, nothing is
        // recoloured.
        if (context == null) {
            return;
        }

        if (!(context instanceof WebViewActivity)) {
            return;
        }

        Activity activity = (WebViewActivity) context;
        if (isError) {
            // Error pages use the sub-background colour for the status bar and title bar. false
            // restores the colours chosen by setStatusBarColor from the page-type flags.
            WindowUtil.setStatusBarStyle(activity, AgWebViewColorResources.emui_color_subbg, AgWebViewColorResources.emui_color_subbg);
            titleLayout.setBackgroundColor(getContext().getResources().getColor(AgWebViewColorResources.emui_color_subbg));
        } else {
            setStatusBarColor(activity);
        }
    }

    private void hideSettingView(HwColumnLinearLayout contentLayout, HwButton settingButton, int visibility) {
        // The settings container is preferred; the button itself is toggled only when the
        // container is absent.
        if (contentLayout != null) {
            contentLayout.setVisibility(visibility);
        } else {
            settingButton.setVisibility(visibility);
        }
    }

    private void setTitleLeftMarginParam(int textLeftMarginParam) {
        // Assumes the title view sits in a LinearLayout, because its layout params are cast to
        // LinearLayout.LayoutParams.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) actionBarTitleView.getLayoutParams();
        layoutParams.setMarginStart(textLeftMarginParam);
        actionBarTitleView.setLayoutParams(layoutParams);
    }

    private void setViewStatus(View v, int status) {
        if (v == null) {
            return;
        }
        v.setVisibility(status);
    }

    /**
     * Called during onDestroy. Exceptions are logged and swallowed so teardown can continue to
     * clearHistory and destroy.
     */
    private void removeWebView() {
        try {
            ViewParent viewParent = webview.getParent();
            if (viewParent instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) viewParent;
                viewGroup.removeView(webview);
                webview.removeAllViews();
            }
        } catch (Exception e) {
            AGWebViewLogger.INSTANCE.warn(TAG, "removeWebView error");
        }
    }
}
