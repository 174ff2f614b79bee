/*
 * Hosts a WebView page whose main collaborators are plugged in at run time: the static register
 * methods store a listener, load policy, user-agent provider and file chooser class, and onCreate
 * builds one instance of each by reflection. Because the classes are read only when onCreate runs,
 * registration must happen before that call. Navigation flows through DelegateWebViewClient, which
 * handles back links, history, APK downloads, policy-routed http links and external schemes, while
 * loadPage records the URL and hands it to the load policy. JS bridge callbacks post data, update
 * the menu and build a report URL. An account result with code 103 clears cookies and reloads the
 * page.
 */
package com.huawei.appgallery.agwebview.api.delegate;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.huawei.appgallery.agwebview.api.WebViewAgent;
import com.huawei.appgallery.agwebview.api.WebViewListener;
import com.huawei.appgallery.agwebview.api.WebViewType;
import com.huawei.appgallery.agwebview.api.param.PostWapParamCreator;
import com.huawei.appgallery.agwebview.api.param.ReportParam;
import com.huawei.appgallery.agwebview.api.ui.IWebViewActivityProtocol;
import com.huawei.appgallery.agwebview.choosefile.FileChooserHandler;
import com.huawei.appgallery.agwebview.view.WebViewMenu.MenuTag;
import com.huawei.appgallery.agwebview.whitelist.WebViewDispatcher;
import com.huawei.appgallery.agwebview.whitelist.WebViewLoadPolicyImpl;
import com.huawei.appgallery.agwebview.whitelist.bean.DomainCheckURLResponse;
import com.huawei.appgallery.foundation.account.bean.AccountResultBean;
import com.huawei.appgallery.quicknotekit.AGWebViewLogger;
import com.huawei.appgallery.quicknotekit.AccountResultListener;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.AppUtils;
import com.huawei.appgallery.quicknotekit.DeviceWebUtils;
import com.huawei.appgallery.quicknotekit.DomainListListener;
import com.huawei.appgallery.quicknotekit.DynamicsMenuControl;
import com.huawei.appgallery.quicknotekit.ExternalUrlHandler;
import com.huawei.appgallery.quicknotekit.JsBridgeCallback;
import com.huawei.appgallery.quicknotekit.JsHelper;
import com.huawei.appgallery.quicknotekit.JsPostDataHelper;
import com.huawei.appgallery.quicknotekit.CompleteCallback;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.UrlCheckCallback;
import com.huawei.appgallery.quicknotekit.InternalPathHandler;
import com.huawei.appgallery.quicknotekit.WebViewLauncherImpl;
import com.huawei.appgallery.quicknotekit.WebViewBridge;
import com.huawei.appgallery.agwebview.api.WebViewLauncher;
import com.huawei.appgallery.quicknotekit.WebViewUtil;
import com.huawei.appmarket.support.account.AccountBusinessNotifier;
import com.huawei.welinklite.framework.report.ReportUrlManager;
import com.huawei.welinklite.framework.util.GroupUserInfoUtil;
import com.huawei.secure.android.common.util.SafeString;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.Map;

public class GeneralWebViewDelegate extends AbstractWebViewDelegate implements AccountResultListener, JsBridgeCallback {

    /**
     * Used as the log tag, as the key for registering and unregistering the account listener, and
     * as the report view name.
     */
    private static final String TAG = "GeneralWebViewDelegate";

    /**
     * Last URL passed to loadPage or loadCustomUrl; it is returned by getLoadPageUrl and handed to
     * the listener's onPageStarted.
     */
    private String loadPageUrl;

    /**
     * First non-blank URL given to loadPage; once set it never changes, because loadPage only
     * assigns it while it is still blank.
     */
    private String initStartUrl;

    /**
     * Static, so every delegate in the process shares it, and a later registration replaces an
     * earlier one.
     */
    private static Class<? extends WebViewBridge> webViewLoadPolicyClass;

    private static Class<? extends WebViewAgent> webViewAgentClass;

    private static Class<? extends FileChooserHandler> webViewChooseFileClass;

    private static Class<? extends WebViewListener> webViewListenerClass;

    /**
     * Stays null when no agent class was registered or instantiation failed; getWebViewAgent then
     * falls back to the superclass.
     */
    protected WebViewAgent webViewAgent = null;

    /**
     * Optional hook; every use in this class is guarded by a null check.
     */
    private WebViewListener webViewListener = null;

    /**
     * Stores the class for delegates created later; delegates whose onCreate has already run are
     * not affected.
     */
    public static void registerWebViewLoadPolicy(Class<? extends WebViewBridge> WebViewLoadPolicyImplClass) {
        webViewLoadPolicyClass = WebViewLoadPolicyImplClass;
    }

    public static void registerWebViewAgent(Class<? extends WebViewAgent> WebViewAgentClass) {
        webViewAgentClass = WebViewAgentClass;
    }

    public static void registerWebViewChooseFile(Class<? extends FileChooserHandler> WebViewChooseFile) {
        webViewChooseFileClass = WebViewChooseFile;
    }

    public static void registerWebViewListener(Class<? extends WebViewListener> WebViewListener) {
        webViewListenerClass = WebViewListener;
    }

    /**
     * newInstance needs an accessible no-argument constructor; any exception is logged and the
     * field stays null.
     */
    private void createWebViewListener() {
        if (webViewListenerClass == null) {
            return;
        }
        try {
            webViewListener = webViewListenerClass.newInstance();
        } catch (Exception e) {
            AGWebViewLogger.INSTANCE.error(TAG, "create IWebViewListener error");
        }
    }

    /**
     * Wires the new policy back to this delegate as both response handler and listener. It is
     * enabled only when isOldBuoyWebview returns true, and it gets the delegate URI and a fresh
     * parameter creator.
     */
    private void createWebViewLoadPolicy() {
        if (webViewLoadPolicyClass == null) {
            return;
        }
        try {
            webViewLoadPolicy = webViewLoadPolicyClass.newInstance();
            webViewLoadPolicy.setResponseHandler(this);
            webViewLoadPolicy.setListener(this);
            webViewLoadPolicy.setEnabled(isOldBuoyWebview());
            webViewLoadPolicy.setUrl(this.getDelegateUri());
            webViewLoadPolicy.setRequestParam(createWapParamCreator());
        } catch (Exception e) {
            AGWebViewLogger.INSTANCE.error(TAG, "create WebViewLoadPolicy error");
        }
    }

    private void createWebViewAgent() {
        if (webViewAgentClass == null) {
            return;
        }
        try {
            webViewAgent = webViewAgentClass.newInstance();
        } catch (Exception e) {
            AGWebViewLogger.INSTANCE.error(TAG, "create webViewAgent error");
        }
    }

    private void createWebViewChooseFile() {
        if (webViewChooseFileClass == null) {
            return;
        }
        try {
            // The chooser instance is passed to the superclass through registerChooseFileImpl
            // rather than kept in a field here.
            registerChooseFileImpl(webViewChooseFileClass.newInstance());
        } catch (Exception e) {
            AGWebViewLogger.INSTANCE.error(TAG, "create IWebViewListener error");
        }
    }

    /**
     * Overridable factory that returns a new creator on each call; it is used by the load policy,
     * getPostData and getPostWapParamCreator.
     */
    protected PostWapParamCreator createWapParamCreator() {
        return new PostWapParamCreator();
    }

    /**
     * @return WebView
     */
    @Override
    public WebView getWebview() {
        return webview;
    }

    @Override
    public void showNetWorkError(int errorCode) {
        showErrorViewPage(errorCode);
    }

    @Override
    public void showNotInWhiteListError(String url) {
        // Sets status to 2 before showing error page 1000; loadPage and loadCustomUrl set it back
        // to 1.
        status = 2;
        showErrorViewPage(1000);
    }

    /**
     * A blank value is ignored; any other value is treated as a URL and loaded through loadPage.
     */
    @Override
    public void onRefreshWhiteList(String whiteList) {
        if (!StringUtils2.isBlank(whiteList)) {
            loadPage(whiteList);
        }
    }

    @Override
    public void onAccountBusinessResult(final AccountResultBean accountResult) {
        // Only result code 103 acts. The cookie reset is posted to mainHandler, so it runs on that
        // handler's thread, not the notifier's.
        if (accountResult.resultCode == 103) {
            mainHandler.post(new CookieResetTask(getContext(), this));
        }
    }

    /**
     * Order matters: the listener is built first, and its onCreate runs only after the policy,
     * agent and chooser exist. The account registration made here is undone in onDestroy.
     */
    @Override
    public void onCreate(Context context, IWebViewActivityProtocol protocol) {
        super.onCreate(context, protocol);
        AccountBusinessNotifier.getInstance().registerListener(TAG, this);
        createWebViewListener();
        createWebViewLoadPolicy();
        createWebViewAgent();
        createWebViewChooseFile();

        if (webViewListener != null) {
            webViewListener.onCreate(getContext());
        }
    }

    @Override
    public void setControlMore(String info) {
        // Needs both a load policy and an Activity context; otherwise nothing is bound.
        if (webViewLoadPolicy == null || (!(context instanceof Activity))) {
            return;
        }
        if (webViewMenu != null) {
            webViewMenu.setLastUrl(currUrl);
            // When the menu reports a URL change, its tag is cleared so a tag from the previous
            // page is not kept.
            if (webViewMenu.isUrlChanged()) {
                webViewMenu.setMenuInfo((MenuTag) null);
            }
            DynamicsMenuControl.getInstance().setWebViewMenu(webViewMenu);
            webViewLoadPolicy.bindView(context, backLayout, webViewMenu);
        }
    }

    @Override
    public void onSetForumPostId(final String value) {
        // Posted to mainHandler, so the policy, context and menu checks run when the task
        // executes, not when the callback arrives.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (webViewLoadPolicy != null && (context instanceof Activity)) {
                    if (webViewMenu == null) {
                        return;
                    }
                    webViewMenu.setLastUrl(currUrl);
                    MenuTag MenuTag = new MenuTag();
                    MenuTag.setValue(value);
                    webViewMenu.setMenuInfo(MenuTag);
                    webViewLoadPolicy.bindView(context, backLayout, webViewMenu);
                }
            }
        });
    }

    @Override
    public void onCreateJsApi(String interpreterVersion) {
        // Nothing happens for a blank version or when no listener exists.
        if (!StringUtils2.isBlank(interpreterVersion) && (webViewListener != null)) {
            webViewListener.initJsClient(context, interpreterVersion);
        }
    }

    @Override
    public void onCreateJsObject(Object object) {
    }

    @Override
    public void onWebViewTypeChange(Context webViewContext, String loadPageUrl, String webViewTypeName) {
        // Creates a new launcher on each call and opens a new activity for the given URL and type
        // name.
        WebViewLauncher helper = new WebViewLauncherImpl();
        helper.startWebViewActivity(webViewContext, loadPageUrl, webViewTypeName);
    }

    @Override
    public void getPostData(String requestUrl, String jsParamData, String businessCallback, String postDataType) {
        if ((context != null) && (webview != null)) {
            // requestUrl must be non-empty, and postDataType must be exactly "JSON" or "KV", with
            // case counted.
            if(StringUtils2.isEmpty(requestUrl) || (!"JSON".equals(postDataType) && !"KV".equals(postDataType))){
                AGWebViewLogger.INSTANCE.error(TAG, "getPostData param error");
                return;
            }
            if (!isInternalWebView(requestUrl)) {
                AGWebViewLogger.INSTANCE.error(TAG, "getPostData url not INTERNAL");
                return;
            }
            if (AppLogger2.isLogEnabled()) {
                // The query string is stripped before logging, so parameters in it are not written
                // to the log.
                AGWebViewLogger.INSTANCE.info(TAG, "getPostData" + " url:" + WebViewUtil.stripQuery(requestUrl) + ";postDataType:" + postDataType);
            }
            JsPostDataHelper.PostDataParams postDataParams = new JsPostDataHelper.PostDataParams();
            postDataParams.setUrl(requestUrl);
            postDataParams.setParams(jsParamData);
            // businessCallback goes into the type slot and postDataType into the payload slot of
            // the helper's parameters.
            postDataParams.setType(businessCallback);
            postDataParams.setPayload(postDataType);
            postDataParams.setPostDataBuilder(createWapParamCreator());
            JsHelper.initWebView(context, webview, postDataParams);
            return;
        }
        AGWebViewLogger.INSTANCE.error(TAG, "getPostData error context or webview");
    }

    @Override
    public String getPostClientParams(Context context) {
        return JsHelper.getClientParams(context);
    }

    @Override
    public Map<String, String> getParamsFromUrl(String requestUrl) {
        return JsHelper.getParamsFromUrl(requestUrl);
    }

    @Override
    public void requestWhitelist(DomainListListener listener) {
        JsHelper.applyWhitelist(listener);
    }

    /**
     * Returns false here, so createWebViewLoadPolicy disables the policy unless a subclass
     * overrides this.
     */
    public boolean isOldBuoyWebview() {
        return false;
    }

    @Override
    public boolean isInstallWebView(String url) {
        return JsHelper.isSupportedUrl(url);
    }

    @Override
    public boolean isInBuoyWebview(WebView webView) {
        return DeviceWebUtils.isBuoyWebView(webView);
    }

    @Override
    public boolean isInternalWebView(String url) {
        return JsHelper.isInternalWebUrl(url);
    }

    @Override
    public boolean isORGWebView(String url) {
        return JsHelper.isOrgWebUrl(url);
    }

    @Override
    public boolean isHttps(String url) {
        return WebViewDispatcher.isHttpsUrl(url);
    }

    @Override
    public PostWapParamCreator getPostWapParamCreator() {
        // Returns a new creator on each call, not a shared one.
        return createWapParamCreator();
    }

    /**
     * Holds weak references so a pending post does not keep the delegate or context alive. If
     * either has been collected, the task logs and does nothing.
     */
    private static class CookieResetTask implements Runnable {

        private WeakReference<Context> contextWeakReference;

        private WeakReference<GeneralWebViewDelegate> delegateWeakReference;

        public CookieResetTask(Context context, GeneralWebViewDelegate webViewDelegate) {
            contextWeakReference = new WeakReference<>(context);
            delegateWeakReference = new WeakReference<>(webViewDelegate);
        }

        @Override
        public void run() {
            Context context = contextWeakReference.get();
            GeneralWebViewDelegate webViewDelegate = delegateWeakReference.get();
            if (context == null || webViewDelegate == null) {
                AGWebViewLogger.INSTANCE.error(TAG, "AccountResultRunnale context or delegate null");
                return;
            }
            // CookieSyncManager must be created before getInstance is called, or getInstance
            // throws; sync then flushes the cookie removal before the page reloads.
            CookieSyncManager.createInstance(context);
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();
            webViewDelegate.reloadUrl();
        }
    }

    /**
     * Installs the clients built by the two overridable factories below once the superclass has
     * set up the WebView.
     */
    @Override
    public void initWebview() {
        super.initWebview();
        webview.setWebViewClient(initWebViewClient());
        webview.setWebChromeClient(initWebChromeClient());
    }

    @Override
    public String getCurrentUrl() {
        // Returns null when there is no WebView.
        String currentUrl = null;
        if (null != webview  ) {
            currentUrl = webview.getUrl();
        }
        return currentUrl;
    }

    @Override
    public String getLoadPageUrl() {
        return loadPageUrl;
    }

    protected WebChromeClient initWebChromeClient() {
        return new MarketWebChromeClient();
    }

    protected WebViewClient initWebViewClient() {
        return new DelegateWebViewClient();
    }


    /**
     * Decides the route for each navigation and adds listener, malice-check and collapse-layout
     * handling to the page lifecycle callbacks.
     */
    public class DelegateWebViewClient extends WebPageClient {
        protected DelegateWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webview, final String url) {
            if (AppLogger2.isLogEnabled()) {
                AGWebViewLogger.INSTANCE.info(TAG, "shouldOverrideUrlLoading, url:" + WebViewUtil.stripQuery(url));
            }
            // The "ext:back" pseudo-URL is consumed here and performs a back step instead of
            // loading.
            if ("ext:back".equals(url)) {
                goBack();
                return true;
            }

            // Both the page's original URL and the target are pushed to history, each only if
            // canPushStack allows it.
            originUrl = webview.getOriginalUrl();

            if (loadHistoryUrls != null) {
                if (canPushStack(originUrl)) {
                    loadHistoryUrls.push(originUrl);
                }
                if (canPushStack(url)) {
                    loadHistoryUrls.push(url);
                }
            }

            // A listener that returns true takes over the navigation, and no later rule runs.
            if ((webViewListener != null)
                    && webViewListener.shouldOverrideUrlLoading(getContext(), webview, url)) {
                return true;
            }

            //下载APK处理
            if (WebViewUtil.stripQuery(url).endsWith(".apk")) {
                // The query is stripped first, so a URL ending in ".apk?x=1" still matches and is
                // handed to the browser download.
                downloadByBrowser(url);
                return true;
            }

            // With a policy present, http links are always consumed; loadPage runs only when the
            // policy does not handle the URL itself.
            if (url.startsWith("http") || url.startsWith("https")) {
                if (webViewLoadPolicy != null) {
                    if (!webViewLoadPolicy.shouldHandle(getContext(), webview, url)) {
                        loadPage(url);
                    }
                    return true;
                } else {
                    AGWebViewLogger.INSTANCE.error(TAG, " super.shouldOverrideUrlLoading(webview, url)");
                    // Without a policy, the decision is left to the parent client for the
                    // delegate's own WebView.
                    return super.shouldOverrideUrlLoading(GeneralWebViewDelegate.this.webview, url);
                }
            }

            // Non-http schemes go to ExternalUrlHandler.
            return shouldOverrideUrl(url);
        }

        /**
         * Forwards page-start events, together with the URL from the last loadPage call and the
         * main handler, to the listener if there is one.
         */
        private void setWebViewListenerCallBack(WebView webView, final String url){
            if (webViewListener != null) {
                webViewListener.onPageStarted(getContext(), webView, url, loadPageUrl, mainHandler);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The superclass runs first, then the listener, then the collapse layout is updated
            // for the finished URL.
            super.onPageFinished(view, url);
            if (webViewListener != null) {
                webViewListener.onPageFinished(getContext(), url, mainHandler);
            }
            hideOrShowCollapseLayout(url);
        }

        @Override
        public void onPageStarted(final WebView webView, final String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            // URLs classified as NOINLIST are checked asynchronously, and the listener hears of
            // the page start only from the check callback. If the policy is not a
            // WebViewLoadPolicyImpl, no check runs and the listener is not told.
            if (WebViewType.NOINLIST == WebViewDispatcher.getWebViewTypeByUrl(url)) {
                if (webViewLoadPolicy instanceof WebViewLoadPolicyImpl) {
                    UrlCheckCallback urlCheckCallback = new UrlCheckCallback() {
                        @Override
                        public void onCheckURLResult(boolean isIllegal, int domainCheckResult, DomainCheckURLResponse response) {
                            // When the callback reports isIllegal as true the listener is
                            // notified; otherwise loading stops and error page 1003 is shown.
                            if (isIllegal) {
                                setWebViewListenerCallBack(webView, url);
                            }else {
                                webView.stopLoading();
                                showErrorViewPage(1003);
                            }
                        }
                    };
                    ((WebViewLoadPolicyImpl)webViewLoadPolicy).checkMaliceUrl(urlCheckCallback, url);
                }
            }else {
                setWebViewListenerCallBack(webView, url);
            }
        }
    }

    /**
     * Unlike loadPage, this leaves initStartUrl and the progress bar untouched and passes the
     * inBuoy flag to the policy.
     */
    @Override
    public void loadCustomUrl(String url, String inBuoy) {
        status = 1;
        loadPageUrl = url;
        hideOrShowCollapseLayout(url);
        if (null != webViewLoadPolicy) {
            webViewLoadPolicy.loadCustomUrl(url, inBuoy);
        }
    }

    /**
     * Page state is updated before the policy check, so with no policy the URL is recorded but
     * nothing is loaded. For example, a first call with URL A sets initStartUrl to A and notifies
     * the listener, and a later call with B only updates loadPageUrl.
     */
    @Override
    public void loadPage(String url) {
        status = 1;
        this.loadPageUrl = url;
        hideOrShowCollapseLayout(url);
        if (StringUtils2.isBlank(initStartUrl)) {
            initStartUrl = url;

            if (webViewListener != null) {
                webViewListener.onInitStartUrl(initStartUrl);
            }
        }
        if (progressBar != null) {
            // The progress bar is switched to determinate mode so it can show real progress for
            // the new load.
            progressBar.setIndeterminate(false);
        }

        if (webViewLoadPolicy == null) {
            AGWebViewLogger.INSTANCE.warn(TAG, "webViewLoadPolicy null");
            return;
        }

        // The policy posts the URL together with the superclass's businessParams and method.
        webViewLoadPolicy.postUrl(getContext(), webview, url, businessParams, method);
    }

    /**
     * Prefers the "currentUrl" extra. If the extras are missing or that value is empty, the given
     * URL is returned, so restoreState(u) yields u when no extra is present.
     */
    @Override
    public String restoreState(String url) {
        Bundle bundle = AppUtils.getExtras();
        String currentUrl = url;
        if (null != bundle) {
            currentUrl = bundle.getString("currentUrl");
        }
        return !TextUtils.isEmpty(currentUrl) ? currentUrl : url;
    }

    @Override
    public void initReportParams(String value) {
        // Skips empty input and the literal string "null", compared without case.
        if (TextUtils.isEmpty(value) || "null".equalsIgnoreCase(value)) {
            AGWebViewLogger.INSTANCE.error(TAG, "initReportParams() -> value is null");
            return;
        }
        try {
            param = com.alibaba.fastjson.JSON.parseObject(value, ReportParam.class);
            if (param == null) {
                AGWebViewLogger.INSTANCE.error(TAG, "initReportParams() -> param is null");
                return;
            }

            // The report URL is a template from ReportUrlManager whose placeholders are filled
            // step by step. For example, businessType "b", businessId "7" and topicId "3" replace
            // ${businessType} with b and ${businessId} with 7, then append "&topicId=3". An early
            // return leaves reportUrl only partly built.
            reportUrl = ReportUrlManager.getInstance().getReportUrl();
            if (TextUtils.isEmpty(reportUrl)) {
                AGWebViewLogger.INSTANCE.error(TAG, "initReportParams() -> reportUrl is null");
                return;
            }

            if (!TextUtils.isEmpty(param.getBusinessType())) {
                reportUrl = SafeString.replace(reportUrl,"${businessType}", param.getBusinessType());
            }

            if (!TextUtils.isEmpty(param.getBusinessId())) {
                reportUrl = SafeString.replace(reportUrl,"${businessId}", param.getBusinessId());
                // The ${groupName} placeholder is filled later and asynchronously by
                // setGroupNameInfo.
                setGroupNameInfo(param.getBusinessId());
            }

            if (!TextUtils.isEmpty(param.getTopicId())) {
                reportUrl = reportUrl + "&topicId=" + param.getTopicId();
            }

            if (!TextUtils.isEmpty(param.getVoteId())) {
                reportUrl = reportUrl + "&voteId=" + param.getVoteId();
            }

            if (webViewMenu == null) {
                AGWebViewLogger.INSTANCE.error(TAG, "initReportParams() -> webViewMenu is null");
                return;
            }
            // The report menu is filtered before the optional show-more callback displays the
            // menu.
            DynamicsMenuControl.getInstance().filterReportMenu();
            if (DynamicsMenuControl.getInstance().getShowControlMore() != null) {
                DynamicsMenuControl.getInstance().getShowControlMore().show(null, webViewMenu);
            }
        } catch (Exception exception) {
            // Any parsing or building exception is logged as a warning and otherwise ignored.
            AGWebViewLogger.INSTANCE.warn(TAG, "initReportParams() -> Exception");
        }
    }

    /**
     * Asynchronous: the callback replaces ${groupName} in whatever reportUrl holds when the task
     * completes, using the name URL-encoded as UTF-8. A null task, a failed task or a null result
     * leaves the placeholder in place.
     */
    private void setGroupNameInfo(String businessId) {
        Task<String> groupNameTask = GroupUserInfoUtil.getGroupNameById(businessId);
        if (groupNameTask == null) {
            AGWebViewLogger.INSTANCE.warn(TAG, "setGroupNameInfo() -> result is null");
            return;
        }
        groupNameTask.addOnCompleteListener(new CompleteCallback<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (task == null || !task.isSuccessful() || task.getResult() == null) {
                    AGWebViewLogger.INSTANCE.warn(TAG, "setGroupNameInfo() -> task is failed");
                    return;
                }
                String groupName = task.getResult();
                try {
                    reportUrl = SafeString.replace(reportUrl,"${groupName}", URLEncoder.encode(groupName, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    AGWebViewLogger.INSTANCE.warn(TAG, "setGroupNameInfo() -> UnsupportedEncodingException");
                }
            }
        });
    }

    /**
     * A null or empty URL becomes "" before being handed to a new ExternalUrlHandler built with
     * the activity context.
     */
    private boolean shouldOverrideUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            url = "";
        }
        ExternalUrlHandler urlhelper = new ExternalUrlHandler(getActivityContext());
        return urlhelper.shouldOverrideUrlLoading(url);
    }

    private void hideOrShowCollapseLayout(String url) {
        if (webViewMenu == null) {
            return;
        }
        // The collapse layout is hidden only for a valid URL whose path, as InternalPathHandler
        // reports it, is exactly "/list"; every other URL shows it.
        if (URLUtil.isValidUrl(url) && "/list".equals(InternalPathHandler.getUrlPath(url))) {
            webViewMenu.hideCollapseLayout();
        } else {
            webViewMenu.showCollapseLayout();
        }
    }

    @Override
    protected String getReportViewName() {
        return TAG;
    }

    /**
     * Uses the registered agent's global user agent when one exists, otherwise the superclass
     * value.
     */
    @Override
    protected String getWebViewAgent() {
        if (webViewAgent != null) {
            return webViewAgent.getGlobalAgent();
        } else {
            return super.getWebViewAgent();
        }
    }

    /**
     * Listener and policy are released and the account listener is unregistered before the
     * superclass teardown runs.
     */
    @Override
    protected void onDestroy() {
        if (webViewListener != null) {
            webViewListener.onDestroy(getContext());
        }

        if (webViewLoadPolicy != null) {
            webViewLoadPolicy.onDestroy(getContext());
        }

        AccountBusinessNotifier.getInstance().unregisterListener(TAG);
        super.onDestroy();
    }

    /**
     * Hides whichever bottom view is held: the one set by the superclass, or the one the listener
     * returned.
     */
    @Override
    public void hideBottomLayout() {
        if (bottomLayout != null) {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * After the superclass inflates the layout, a listener may replace bottomLayout with the view
     * it returns. Without a listener the field keeps what the superclass set.
     */
    @Override
    protected void inflateBottomLayout(LinearLayout bottomLayout) {
        super.inflateBottomLayout(bottomLayout);
        if (this.webViewListener == null) {
            return;
        }
        this.bottomLayout = this.webViewListener.bindBottomLayout(getContext(), bottomLayout);
    }

}
