/*
 * Decides how a web view loads each posted URL. postUrl stores the request, makes sure a session
 * sign and a network connection exist, classifies the URL against domain lists, and then loads it
 * directly, refreshes the trust list first, or asks the server to check the URL. Every load goes
 * through loadWithType, which builds a handler from a static map keyed by WebViewType and keeps
 * the first handler as currentAction for later override, intercept and page-event calls. The sign,
 * domain-list and URL-check callbacks continue the flow asynchronously. setResponseHandler must
 * come before postUrl, since these paths call uiCallback directly.
 */
package com.huawei.appgallery.agwebview.whitelist;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.huawei.appgallery.agwebview.api.WebViewType;
import com.huawei.appgallery.agwebview.api.param.PostWapParamCreator;
import com.huawei.appgallery.agwebview.view.WebViewMenu;
import com.huawei.appgallery.agwebview.whitelist.bean.DomainCheckURLResponse;
import com.huawei.appgallery.quicknotekit.AGWebViewLogger;
import com.huawei.appgallery.quicknotekit.BaseWebViewHandler;
import com.huawei.appgallery.quicknotekit.DomainListListener;
import com.huawei.appgallery.quicknotekit.ExtraWebViewDelegate;
import com.huawei.appgallery.quicknotekit.HcridSession;
import com.huawei.appgallery.quicknotekit.InternalWebViewLoadAction;
import com.huawei.appgallery.quicknotekit.JsBridgeCallback;
import com.huawei.appgallery.quicknotekit.JsBridgeManager;
import com.huawei.appgallery.quicknotekit.JsObject;
import com.huawei.appgallery.quicknotekit.JsObjectFactoryHolder;
import com.huawei.appgallery.quicknotekit.BaseKit;
import com.huawei.appgallery.quicknotekit.NetworkUtil2;
import com.huawei.appgallery.quicknotekit.OrgJsObjectFactory;
import com.huawei.appgallery.quicknotekit.PostMenuProvider;
import com.huawei.appgallery.quicknotekit.QueryFinishListener;
import com.huawei.appgallery.quicknotekit.ServerResultListener;
import com.huawei.appgallery.quicknotekit.ServerRequestManager;
import com.huawei.appgallery.quicknotekit.ShowControlMore;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.ThreadPools2;
import com.huawei.appgallery.quicknotekit.UrlCheckCallback;
import com.huawei.appgallery.quicknotekit.WapControlMoreManager;
import com.huawei.appgallery.quicknotekit.WebViewBridge;
import com.huawei.appgallery.quicknotekit.WebViewDelegate;
import com.huawei.appgallery.quicknotekit.WebViewLoadAction;
import com.huawei.appgallery.quicknotekit.WebViewUtil;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.bean.startup.StartupRequest;
import com.huawei.appgallery.serverreqkit.api.bean.startup.StartupResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own DomainListListener and UrlCheckCallback, so trust-list refreshes and URL checks
 * report back into this instance.
 */
public class WebViewLoadPolicyImpl implements WebViewBridge, DomainListListener, UrlCheckCallback {
    private static final String TAG = "WebViewLoadPolicyImpl";

    /**
     * Fetches the menu profile for a page URL off the main thread, then stores it in the outer
     * profile field and shows it.
     */
    public class ProfileLoadTask extends AsyncTask<Object, Object, Object> {
        private String url;
        private PostMenuProvider profileQuery;
        private View view;
        private WebViewMenu viewParam;

        public ProfileLoadTask(PostMenuProvider postMenuProvider, String url , View view, WebViewMenu menu) {
            this.url = url;
            this.profileQuery = postMenuProvider;
            this.view = view;
            this.viewParam = menu;
        }

        @Override
        protected Object doInBackground(Object... params) {
            WapControlMoreManager manager = new WapControlMoreManager();
            // queryConfig returns a plain Object, so onPostExecute checks its type before using
            // it.
            return manager.queryConfig(url);
        }

        @Override
        protected void onPostExecute(Object result) {
            // A null or non-ShowControlMore result, or a context that is not an Activity, shows
            // nothing and leaves the cached profile unchanged.
            if (result instanceof ShowControlMore && context instanceof Activity) {
                profile = (ShowControlMore) result;
                profile.updateIcon(view);
                profile.show(profileQuery, viewParam);
            }
        }

    }

    /**
     * These fields are overwritten by every postUrl call, so the async callbacks and setWebView
     * act on the most recently posted request.
     */
    private Context context = null;
    private WebView webView = null;
    private String url = null;
    private Map<String, String> extraHeaders;
    private JsBridgeCallback uiCallback = null;
    /**
     * Cached profile that loadProfile reuses while the menu's last URL equals its page URL.
     */
    private ShowControlMore profile = null;
    private String customParam;
    /**
     * Handler from the first successful loadWithType call; later loads create new handlers but
     * never replace this one.
     */
    private BaseWebViewHandler currentAction;
    /**
     * Set from the first load's type and then passed as the target type to every later handler.
     */
    private WebViewType webViewType = null;
    private WebViewDelegate loadListener = null;
    /**
     * JS API session handle from the first handler; onDestroy releases it.
     */
    private String jsApiHandle = null;
    private PostWapParamCreator loadParams;

    private boolean useNativeLoad = false;

    public WebViewLoadPolicyImpl() {
        // The map is static and shared by all instances, so only the first instance to be
        // constructed fills it.
        if(actionClasses.size() == 0){
            registerActionClass(WebViewType.INTERNAL, InternalWebViewLoadAction.class);
            registerActionClass(WebViewType.EXTRA, ExtraWebViewDelegate.class);
            registerActionClass(WebViewType.EXPLOR, WebViewLoadAction.class);
            registerActionClass(WebViewType.ORG, OrgJsObjectFactory.class);
        }
    }

    /**
     * Fetches a startup response to obtain a session sign. Success needs a StartupResponse with
     * response code 0, return code 0 and service-zone flag 1; only then are the defaults applied.
     */
    private void requestStartup() {
        final StartupRequest request =  StartupRequest.newInstance();
        final WebViewLoadPolicyImpl self = WebViewLoadPolicyImpl.this;
        ServerRequestManager.getInstance().invokeServer(request, new ServerResultListener() {
            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
            @Override
            public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
                // The response code is passed to onSignResult even on success, where only the
                // failure branch reads it.
                final int resCode = responseBean.getResponseCode();
                boolean success = responseBean instanceof StartupResponse
                        && responseBean.getResponseCode() == 0
                        && responseBean.getRtnCode_() == 0
                        && ((StartupResponse)responseBean).getIsServiceZone() == 1;
                if(success)((StartupResponse)responseBean).applyDefault();
                self.onSignResult(success, resCode);
            }
        });
    }

    /**
     * Builds a handler by reflection, so every registered class needs an accessible no-argument
     * constructor. A type with no entry in the map makes get return null, and the resulting
     * exception is caught here and only logged, so nothing loads.
     */
    private void loadWithType(WebViewType actionType) {
        try{
            final BaseWebViewHandler wla = actionClasses.get(actionType).newInstance();
            wla.setCurrentType(actionType);
            wla.setTargetType(webViewType);
            wla.onLoadUrl(sessionId);
            wla.setListener(loadListener);
            wla.setEnabled(useNativeLoad);
            wla.setHeaders(extraHeaders);
            // Every handler is tagged with the first URL ever posted, not the current one.
            wla.setTag(firstUrl);
            wla.setRequestParam(loadParams);
            wla.setMethod(customParam);
            wla.setHandler(uiCallback);

            // Only the first load records its type and handler; later calls keep the originals.
            if(webViewType == null){
                webViewType = actionType;
                currentAction = wla;
            }

            // On the first load only, the JS API handle and JS object are created and handed to
            // uiCallback before the page loads.
            if(firstActionPending){
                jsApiHandle = wla.getRedirectUrl(context, webView);
                uiCallback.onCreateJsApi(jsApiHandle);
                final JsObject result = wla.getResult(context, webView);
                uiCallback.onCreateJsObject(result);
            }
            wla.load(context, webView, url, firstActionPending);

            // Cleared after the first load, so postUrl no longer takes the first-load trust-list
            // branch.
            firstActionPending = false;
            // An expired list is refreshed with no listener, so no callback follows and no extra
            // load is triggered.
            if(isTrustListExpired()){
                requestTrustList(null);
            }
        }
        catch (Exception e){
            AGWebViewLogger.INSTANCE.warn(TAG, "actionClass newInstance() error");
        }
    }

    private boolean firstActionPending = true;

    /**
     * Cleared only when a trust-list refresh reported through onDomainListUpgrade succeeds.
     */
    private boolean trustListPending = true;

    private static Map<WebViewType, Class<?extends BaseWebViewHandler>> actionClasses = new HashMap<WebViewType, Class<?extends BaseWebViewHandler>>();

    private static void registerActionClass(WebViewType actionType, Class<? extends BaseWebViewHandler> actionClass) {
        actionClasses.put(actionType, actionClass);
    }

    /**
     * With a null listener the refreshed list is stored but nobody is told. Without a network only
     * error 1001 is shown.
     */
    private void requestTrustList(DomainListListener domainListListener) {
        if(NetworkUtil2.isNetworkConnected(context)){
            final DomainWhiteListTask task = new DomainWhiteListTask(domainListListener);
            task.requestDomainList();
        }
        else {
            AGWebViewLogger.INSTANCE.warn(TAG, "RequestTrustList Not have Network.");
            uiCallback.showNetWorkError(1001);
        }
    }

    /**
     * The profile parameter is the menu provider, while this.profile is the cached
     * ShowControlMore. A cache hit shows it at once; otherwise the lookup runs on the network
     * pool.
     */
    private void loadProfile(PostMenuProvider profile, View view, WebViewMenu param) {
        if (this.profile != null && param.getLastUrl().equals(this.profile.getPageUrl()))
        {
            this.profile.updateIcon(view);
            this.profile.show(profile, param);
        }
        else
        {
            new ProfileLoadTask(profile, param.getLastUrl(), view, param)
                    .executeOnExecutor(ThreadPools2.networkPool, param.getLastUrl());
        }
    }

    /**
     * Failure maps resCode 3 to error 1001 and any other code to 1003; for example, resCode 5
     * gives 1003. Success asks the UI to refresh for the stored URL rather than loading here.
     */
    private void onSignResult(boolean resSuccess, int resCode){
        if (resSuccess) {
            AGWebViewLogger.INSTANCE.info(TAG,"sign success");
            uiCallback.onRefreshWhiteList(url);
        }
        else {
            AGWebViewLogger.INSTANCE.warn(TAG, "sign failed,resCode:" + resCode);
            uiCallback.showNetWorkError((resCode == 3)
                    ? 1001 : 1003);
        }
    }

    // The trust list is refreshed when it is older than three hours.
    private boolean isTrustListExpired(){
        final long lastTime = WapDomainInfoSp.getListUpdateTime();
        return System.currentTimeMillis() - lastTime > 10800000L;
    }

    @Override
    public void bindView(final Context context, final View view , final WebViewMenu param) {
        // Does nothing until a URL and web view have been stored by postUrl.
        if ((this.url != null) && (this.webView != null) && (view != null) &&
                (param != null)) {
            WebViewMenu.MenuTag postInfo = param.getMenuInfo();
            // With a non-empty menu value and an available provider, the profile loads only after
            // the provider's query finishes. Otherwise it loads at once with a null provider.
            if(!StringUtils2.isEmpty(postInfo != null?postInfo.getValue():null)){
                PostMenuProvider provider = JsObjectFactoryHolder.getPostMenuProvider();
                if(provider != null) {
                    provider.queryPostProfiles(postInfo.getValue(), new QueryFinishListener() {
                        @Override
                        public void onQueryFinish() {
                            loadProfile(provider, view, param);
                        }
                    });
                    // Returning here keeps the profile from loading a second time without the
                    // provider.
                    return;
                }
            }
            loadProfile(null, view, param);
        }
    }

    /**
     * First URL ever posted to this instance. It is never reset and is used both for the type
     * decision and as the handler tag.
     */
    private String firstUrl;

    @Override
    public void postUrl(Context context, WebView webView, String url, Map<String, String> headers, String jsParam){
        // Stored before any check, so a later setWebView or callback can replay this request.
        this.context = context;
        this.webView = webView;
        this.url = url;
        this.extraHeaders = headers;
        this.customParam = jsParam;

        if(firstUrl == null) firstUrl = url;

        // With no session sign the load stops here; it resumes only if the UI reacts to
        // onSignResult's refresh request.
        if(TextUtils.isEmpty(HcridSession.getInstance().getSign())){
            AGWebViewLogger.INSTANCE.warn(TAG, "loadPage sign null, callStartRequest");
            requestStartup();
            return;
        }
        if (!NetworkUtil2.isNetworkConnected(context)) {
            AGWebViewLogger.INSTANCE.warn(TAG, "RequestTrustList Not have Network.");
            uiCallback.showNetWorkError(1001);
            return;
        }

        final WebViewType webViewType = WebViewDispatcher.getWebViewTypeByUrl(url);
        AGWebViewLogger.INSTANCE.info(TAG, "loadPage,matchWebViewType " + webViewType);

        final WebViewType webViewType2 = WebViewDispatcher.getWebViewTypeByUrl(firstUrl);
        final WebViewType actionType;
        // If the first URL was NOINLIST, later URLs of other types inherit NOINLIST. For example,
        // first NOINLIST then INTERNAL gives NOINLIST, so the internal path is skipped.
        if(webViewType != webViewType2 && webViewType2 == WebViewType.NOINLIST){
            actionType = webViewType2;
        }
        else{
            actionType = webViewType;
        }

        // Any type other than INTERNAL, including EXTRA, goes through one of three checks before
        // loading.
        if (WebViewType.INTERNAL != actionType)
        {
            // The first load with the trust list not yet refreshed fetches it first, and
            // onDomainListUpgrade then continues the flow.
            if (trustListPending && firstActionPending)
            {
                AGWebViewLogger.INSTANCE.warn(TAG, "firstLoad not in trustlist:"+ WebViewUtil
                        .stripQuery(this.url));
                requestTrustList(this);
            }
            else if (!WebViewDispatcher.isUrlInType(WebViewDispatcher.DomainType.EXTRA, this.url))
            {
                // A URL outside the EXTRA domain list is sent for a server check and loads only if
                // onCheckURLResult accepts it.
                AGWebViewLogger.INSTANCE.warn(TAG, "maliceUrlCheck :"+ WebViewUtil.stripQuery(this.url));
                checkMaliceUrl(this, this.url);
            }
            else {
                // A URL already in the EXTRA list loads with no server check.
                loadWithType(WebViewType.EXTRA);
            }
        }
        else {
            loadWithType(WebViewType.INTERNAL);
        }

    }

    @Override
    public void setWebView(WebView view) {
        // Replays postUrl with the stored context, web view, URL, headers and parameter.
        postUrl(context, webView, url, extraHeaders, customParam);
    }

    @Override
    public void setRequestParam(PostWapParamCreator poster) {
        // Read by loadWithType, so it must be set before the load it should affect.
        this.loadParams = poster;
    }

    @Override
    public void setResponseHandler(JsBridgeCallback handler) {
        uiCallback = handler;
    }

    /**
     * Sends one URL as a one-element list; the result arrives through the callback's
     * onCheckURLResult.
     */
    public void checkMaliceUrl(UrlCheckCallback callback,String url)
    {
        if (NetworkUtil2.isNetworkConnected(context)) {
            List<String> domains = new ArrayList<>();
            domains.add(url);

            DomainCheckUrlTask task = new DomainCheckUrlTask(callback);
            task.checkDomains(domains);
        }
        else {
            AGWebViewLogger.INSTANCE.warn(TAG, "MaliceUrlCheck Not have Network.");
            uiCallback.showNetWorkError(1001);
        }
    }


    @Override
    public void setListener(WebViewDelegate listener) {
        loadListener = listener;
    }

    private String sessionId = null;

    @Override
    public void setUrl(String sessionId) {
        // Stored as the session id that loadWithType passes to each handler's onLoadUrl.
        this.sessionId = sessionId;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Forwarded to each handler created afterwards; handlers built earlier are unaffected.
        this.useNativeLoad = enabled;
    }

    @Override
    public boolean canHandle(Context context) {
        // Returns false until a first load has set currentAction.
        return currentAction != null ? currentAction.shouldIntercept(context) : false;
    }

    @Override
    public boolean shouldHandle(Context context, WebView view, String loadUrl) {
        if(currentAction == null){
            AGWebViewLogger.INSTANCE.warn(TAG, "webViewLoadAction null , should not override loading.");
            return false;
        }
        // Decisions are always made by the first handler, whatever type later loads used.
        return currentAction.shouldOverride(context, view, loadUrl);
    }

    @Override
    public void loadCustomUrl(String pageUrl, String eventName) {
        if(currentAction != null) {
            // Page events go only to the first handler and are dropped before any load.
            currentAction.onPageEvent(webView, pageUrl, eventName);
        }
    }

    @Override
    public void onCheckURLResult(boolean resSuccess, int resCode, DomainCheckURLResponse response) {
        // A null response on success is only logged, and neither a load nor an error follows.
        if (resSuccess) {
            BaseKit logger = AGWebViewLogger.INSTANCE;
            if (response == null)
            {
                logger.info(TAG, "Get request result error");
                return;
            }
            AGWebViewLogger.INSTANCE.info(TAG, "onCheckURLResult success");
            String[] results = response.stringToArray(response.getResults());
            if ((results != null) && (results.length > 0)) {
                // Only a first result code of "0", "98" or "99" allows loading.
                if (("0".equals(results[0])) || ("98".equals(results[0])) || ("99".equals(results[0])))
                {
                    AGWebViewLogger.INSTANCE.info(TAG, "doLoadAction ");
                    final WebViewType webViewType = WebViewDispatcher.getWebViewTypeByUrl(url);
                    final WebViewType actionType;
                    // ORG URLs load as EXPLOR when isHttpUrl is true and as ORG otherwise; every
                    // other type loads as EXTRA.
                    if(webViewType == WebViewType.ORG){
                        actionType = (WebViewDispatcher.isHttpUrl(url)) ? WebViewType.EXPLOR : WebViewType.ORG;
                    }
                    else {
                        actionType = WebViewType.EXTRA;
                    }
                    loadWithType(actionType);
                    return;
                }
                AGWebViewLogger.INSTANCE.info(TAG, "Not Normal url don't load， errorcode:"+results[0]);
                // Any other first result code blocks the page with error 1004.
                uiCallback.showNetWorkError(1004);
                return;
            }
            // A null or empty results array ends the check silently, with no load and no error.
            return;
        }
        else {
            AGWebViewLogger.INSTANCE.warn(TAG, "onCheckURLResult failed,resCode:" + resCode);
            // Same mapping as onSignResult: resCode 3 gives 1001, and any other code gives 1003.
            uiCallback.showNetWorkError((resCode == 3)
                    ? 1001 : 1003);
        }
    }

    @Override
    public void onDestroy(Context context) {
        // A handle is only created on the first load, so a blank handle means there is no session
        // to destroy.
        if(!StringUtils2.isBlank(jsApiHandle)) {
            JsBridgeManager.destroySession(jsApiHandle);
        }
    }

    @Override
    public void onDomainListUpgrade(boolean resSuccess, int resCode) {
        // Success lets the next postUrl skip the trust-list branch and asks the UI to request the
        // page again.
        if (resSuccess) {
            AGWebViewLogger.INSTANCE.info(TAG, "onDomainListUpgrade success");
            trustListPending = false;
            uiCallback.onRefreshWhiteList(url);
            return;
        }
        WebViewType webViewType;
        AGWebViewLogger.INSTANCE.warn(TAG, "onDomainListUpgrade failed, resCode:" + resCode);
        // On failure the current lists are used: EXTRA is tried before INTERNAL, and a URL in
        // neither goes to the server check.
        if (WebViewDispatcher.isUrlInType(WebViewDispatcher.DomainType.EXTRA, url)) {
            webViewType = WebViewType.EXTRA;
        } else if (WebViewDispatcher.isUrlInType(WebViewDispatcher.DomainType.INTERNAL, url)) {
            webViewType = WebViewType.INTERNAL;
        } else {
            AGWebViewLogger.INSTANCE.warn(TAG, "onDomainListUpgrade maliceUrlCheck start");
            checkMaliceUrl(this, url);
            return;
        }
        loadWithType(webViewType);
    }
}
