/*
 * Implements WebViewLauncher by turning each startWebViewActivity overload into a
 * WebViewLaunchRequest and passing it to launchWebView. launchWebView drops blank URLs and records
 * the org flag in OrgAccountState. With interception on, it hands URLs classed as EXPLOR to
 * WebViewLoadAction. Otherwise it fills the AGWebView webview_activity protocol from the request
 * and starts that activity through the HMF Launcher. The remaining methods classify URLs through
 * WebViewDispatcher and expose the launcher helper.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.appgallery.agwebview.api.IWebViewData;
import com.huawei.appgallery.agwebview.api.WebViewLauncher;
import com.huawei.appgallery.agwebview.api.WebViewLauncherHelper;
import com.huawei.appgallery.agwebview.api.WebViewType;
import com.huawei.appgallery.agwebview.api.ui.IWebViewActivityProtocol;
import com.huawei.appgallery.agwebview.whitelist.WebViewDispatcher;
import com.huawei.hmf.services.ui.Launcher;
import com.huawei.hmf.services.ui.UIModule;

import java.util.Map;

@ApiBinding(uri = WebViewLauncher.class)
public class WebViewLauncherImpl implements WebViewLauncher {
    private static String addHttpsPrefix(String url) {
        if (StringUtils2.isBlank(url) || url.indexOf("://") != -1) {
            return url;
        }

        return "https://" + url;
    }

    private void launchWebView(WebViewLaunchRequest request) {
        // A blank URL logs an error and returns before any state is touched, including the global
        // org flag.
        if (StringUtils2.isBlank(request.getUrl())) {
            AGWebViewLogger.INSTANCE.error("WebViewLauncher", "error url blank");
            return;
        }

        // The org flag is stored globally before the interception check, so it is set even when
        // the URL then opens through WebViewLoadAction.
        OrgAccountState.getInstance().setOrgEnabled(request.isOrgEnabled());
        // With interception on, URLs the dispatcher classes as EXPLOR leave here and no webview
        // activity starts.
        if (request.isInterceptEnabled() && tryOpenInExplorer(request.getContext(), request.getUrl())) {
            return;
        }
        // The AGWebView module is looked up by name on each launch, and the protocol it creates
        // carries every request field into the activity.
        UIModule uiRequest = ServiceManager.getManager().lookup("AGWebView")
                .createUIModule("webview_activity");

        IWebViewActivityProtocol protocol = (IWebViewActivityProtocol) uiRequest.createProtocol();
        protocol.setUri(request.getUri());
        // Only this copy of the URL gets the https prefix; the interception check above used the
        // raw URL.
        protocol.setUrl(addHttpsPrefix(request.getUrl()));
        protocol.setBusinessParams(request.getBusinessParams());
        protocol.setData(request.getData());
        protocol.setMethod(request.getMethod());
        protocol.setStayTimeKey(request.getStayTimeKey());
        protocol.setForbidShowScreenShot(request.isForbidScreenShot());
        Intent intent = new Intent();
        // Non-zero request flags replace any default. With none, a context that is not an Activity
        // gets FLAG_ACTIVITY_NEW_TASK, because Android requires a new task to start an activity
        // from such a context, e.g. an application context.
        if (request.getFlags() != 0) {
            intent.setFlags(request.getFlags());
        } else if (!(request.getContext() instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // Launch failures are logged without the exception and not rethrown, so callers get no
        // signal that the page did not open.
        try {
            Launcher.getLauncher().startActivity(request.getContext(), uiRequest, intent);
        } catch (Exception ex) {
            AGWebViewLogger.INSTANCE.error("WebViewLauncher", "startActivity error");
        }
    }

    /**
     * Returns true only when the URL was handed to WebViewLoadAction, which tells launchWebView to
     * stop.
     */
    private boolean tryOpenInExplorer(Context context, String url) {
        WebViewType webViewType = WebViewDispatcher.getWebViewTypeByUrl(url);
        if (WebViewType.EXPLOR == webViewType) {
            new WebViewLoadAction().load(context, null, url, false);
            return true;
        }

        return false;
    }

    @Override
    public WebViewLauncherHelper getWebViewLauncherHelper() {
        return JsObjectFactoryHolder.getLauncherHelper();
    }

    @Override
    public WebViewType getWebViewType(String url) {
        // Blank URLs yield null rather than reaching the dispatcher.
        if (StringUtils2.isBlank(url)) {
            return null;
        }

        return WebViewDispatcher.getWebViewTypeByUrl(url);
    }

    @Override
    public boolean isAppDetailUrl(String url) {
        // Blank URLs are never treated as app detail URLs.
        if (StringUtils2.isBlank(url)) {
            return false;
        }

        return WebViewDispatcher.isAppDetailUrl(url);
    }

    @Override
    public void startWebViewActivity(Context context, String url) {
        // Uses the internal_webview URI and, through the three-argument overload, interception on.
        startWebViewActivity(context, "internal_webview", url);
    }

    @Override
    public void startWebViewActivity(Context context, String uri, String url) {
        // Interception defaults to true.
        startWebViewActivity(context, uri, url, true);
    }

    @Override
    public void startWebViewActivity(Context context, String uri, String url, IWebViewData data) {
        // Only this overload passes IWebViewData. Flags stay 0, so the context type decides
        // NEW_TASK.
        WebViewLaunchRequest request = new WebViewLaunchRequest();
        request.setContext(context);
        request.setUri(uri);
        request.setUrl(url);
        request.setInterceptEnabled(true);
        request.setData(data);
        launchWebView(request);
    }

    @Override
    public void startWebViewActivity(Context context, String uri, String url, String stayTimeKey, boolean orgEnabled) {
        // Sets the stay time key and org flag. Every other overload leaves orgEnabled false, which
        // launchWebView still writes to OrgAccountState.
        WebViewLaunchRequest request = new WebViewLaunchRequest();
        request.setContext(context);
        request.setUri(uri);
        request.setUrl(url);
        request.setInterceptEnabled(true);
        request.setStayTimeKey(stayTimeKey);
        request.setOrgEnabled(orgEnabled);

        launchWebView(request);
    }

    @Override
    public void startWebViewActivity(Context context, String uri, String url, boolean intercept) {
        WebViewLaunchRequest request = new WebViewLaunchRequest();
        request.setContext(context);
        request.setUri(uri);
        request.setUrl(url);
        request.setInterceptEnabled(intercept);
        launchWebView(request);
    }

    @Override
    public void startWebViewActivity(
            Context context, String uri, String url, boolean intercept, int flags) {
        // Non-zero flags replace launchWebView's context-based NEW_TASK choice entirely.
        WebViewLaunchRequest request = new WebViewLaunchRequest();
        request.setContext(context);
        request.setUri(uri);
        request.setUrl(url);
        request.setInterceptEnabled(intercept);
        request.setFlags(flags);
        launchWebView(request);
    }
    
    @Override
    public void startWebViewActivity(Context context, String url, Map<String, String> businessParams) {
        // Business params travel with the internal_webview URI and interception on.
        WebViewLaunchRequest request = new WebViewLaunchRequest();
        request.setContext(context);
        request.setUri("internal_webview");
        request.setUrl(url);
        request.setInterceptEnabled(true);
        request.setBusinessParams(businessParams);
        launchWebView(request);
    }

    @Override
    public void startWebViewActivity(Context context, String uri, boolean forbidShowScreenShot, String url) {
        // Interception is left false here, so EXPLOR URLs still open in the webview.
        WebViewLaunchRequest request = new WebViewLaunchRequest();
        request.setContext(context);
        request.setUri(uri);
        request.setUrl(url);
        request.setForbidScreenShot(forbidShowScreenShot);
        launchWebView(request);
    }

    @Override
    public void startWebViewActivityWithMethod(Context context, String url, String method) {
        // The method is forwarded to the protocol. The internal_webview URI and interception on
        // match the two-argument overload.
        WebViewLaunchRequest request = new WebViewLaunchRequest();
        request.setContext(context);
        request.setUri("internal_webview");
        request.setUrl(url);
        request.setInterceptEnabled(true);
        request.setMethod(method);
        launchWebView(request);
    }

    /**
     * Mutable carrier for one launch. Unset fields keep Java defaults: null references, 0 flags
     * and false booleans, which launchWebView treats as no flags, no interception and org
     * disabled.
     */
    public static class WebViewLaunchRequest {
        private String uri;

        private String url;

        /**
         * When true, URLs classed as EXPLOR bypass the webview.
         */
        private boolean interceptEnabled;

        /**
         * 0 means launchWebView chooses the flags from the context type.
         */
        private int flags;

        private Context context;

        private IWebViewData data;

        private String stayTimeKey;

        private boolean orgEnabled;
        
        private boolean forbidScreenShot;

        private Map<String, String> businessParams;

        private String method;

        public Map<String, String> getBusinessParams() {
            return businessParams;
        }

        public void setFlags(int flags) {
            this.flags = flags;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        public void setData(IWebViewData data) {
            this.data = data;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

        public void setBusinessParams(Map<String, String> businessParams) {
            this.businessParams = businessParams;
        }

        public void setForbidScreenShot(boolean forbidScreenShot) {
            this.forbidScreenShot = forbidScreenShot;
        }

        public Context getContext() {
            return context;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public void setOrgEnabled(boolean orgEnabled) {
            this.orgEnabled = orgEnabled;
        }

        public IWebViewData getData() {
            return data;
        }

        public void setStayTimeKey(String stayTimeKey) {
            this.stayTimeKey = stayTimeKey;
        }

        public void setInterceptEnabled(boolean interceptEnabled) {
            this.interceptEnabled = interceptEnabled;
        }

        public String getUri() {
            return uri;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getFlags() {
            return flags;
        }

        public String getMethod() {
            return method;
        }

        public String getStayTimeKey() {
            return stayTimeKey;
        }

        public String getUrl() {
            return url;
        }

        public boolean isForbidScreenShot() {
            return forbidScreenShot;
        }

        public boolean isOrgEnabled() {
            return orgEnabled;
        }

        public boolean isInterceptEnabled() {
            return interceptEnabled;
        }
    }
}
