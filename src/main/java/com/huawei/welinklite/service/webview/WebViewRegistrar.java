/*
 * Static entry points that wire this app into the AGWebView module. Each method looks the module
 * up again through ServiceManager, so nothing is cached between calls. registerComponents installs
 * the page listener, the JavaScript factory, a navigator for starting web activities, a fragment
 * creator for "html" pages and the protocol delegate under its key. initWebViewDb and
 * runWhitelistTask are separate one-shot calls into the same module.
 */
package com.huawei.welinklite.service.webview;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.agwebview.api.WebViewLauncher;
import com.huawei.appgallery.agwebview.api.WebViewManager;
import com.huawei.appgallery.agwebview.api.WhitelistTaskExecutor;
import com.huawei.appgallery.agwebview.api.ui.IWebViewActivityProtocol;
import com.huawei.appgallery.agwebview.api.ui.IWebViewFragmentProtocol;
import com.huawei.appgallery.foundation.ui.framework.cardframe.controller.ExternalFragmentFactory;
import com.huawei.appgallery.quicknotekit.FragmentWrapper;
import com.huawei.appgallery.quicknotekit.MethodRegistry;
import com.huawei.appgallery.quicknotekit.PageConfig2;
import com.huawei.appgallery.quicknotekit.ModuleRepository;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.WebViewNavigator;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.hmf.services.ui.d;
import com.huawei.hmf.services.ui.j;
import com.huawei.secure.android.common.util.SafeString;
import com.huawei.welinklite.service.webview.delegate.ProtocolWebviewDelegate;
import com.huawei.welinklite.service.webview.js.WebViewJsObjectFactory;

public class WebViewRegistrar {
    public static void registerComponents() {
        ModuleRepository amsManager = ServiceManager.getManager();
        // The module is found by its name and asked for its WebViewManager API; the same lookup
        // pattern is used for every other API in this file.
        WebViewManager webViewManager = amsManager.lookup("AGWebView").create(WebViewManager.class);
        webViewManager.registerWebViewListener(WiseDistWebViewImpl.class);
        webViewManager.registerJSFactory(WebViewJsObjectFactory.class);
        // Any code that resolves WebViewNavigator through MethodRegistry gets an ActivityLauncher,
        // which forwards to the module's own launcher.
        MethodRegistry.registerMethod(WebViewNavigator.class, new ActivityLauncher());
        // Pages whose type is "html" are built by WebViewFragmentFactory below.
        ExternalFragmentFactory.registerFragment("html",
                WebViewFragmentFactory.class);
        // Web views opened with the "user_privacy_webview" key are driven by
        // ProtocolWebviewDelegate.
        webViewManager.registerDelegate("user_privacy_webview", ProtocolWebviewDelegate.class);
    }

    public static void initWebViewDb() {
        ModuleRepository amsManager = ServiceManager.getManager();
        amsManager.lookup("AGWebView").create(WebViewManager.class).initDB();
    }

    public static void runWhitelistTask() {
        ModuleRepository amsManager = ServiceManager.getManager();
        amsManager.lookup("AGWebView").create(WhitelistTaskExecutor.class).executeWhitelistTask();
    }

    /**
     * Passes context, URL and title to the module's WebViewLauncher without change.
     */
    private static class ActivityLauncher implements WebViewNavigator {

        @Override
        public void startWebViewActivity(Context context, String url, String title) {
            ModuleRepository amsManager = ServiceManager.getManager();
            amsManager.lookup("AGWebView").create(WebViewLauncher.class).startWebViewActivity(context, url, title);
        }
    }

    /**
     * Builds an embedded web view fragment for an "html" page. The URL is taken from the page
     * config's title, not from a separate field.
     */
    public static class WebViewFragmentFactory implements ExternalFragmentFactory.FragmentCreator {

        @Override
        public Fragment create(PageConfig2 config) {

            j holder = ServiceManager.getManager().lookup("AGWebView").createUIModule("webview_fragment");
            IWebViewActivityProtocol protocol = (IWebViewFragmentProtocol) holder.a();
            // the url follows the first '|'
            String title = config.getTitle();
            if (title != null) {
                title = SafeString.substring(title, title.indexOf("|") + 1);
                if (!TextUtils.isEmpty(title)) {
                    protocol.setUrl(title);
                }
            }

            // The URL is set on the holder's protocol before the holder is passed on here. The
            // fragment is built with the application context, not the calling page's context.
            return FragmentWrapper.wrap(d.a().a(ApplicationWrapper.getInstance().getContext(), holder)).getFragment();
        }
    }
}
