/*
 * Sets global web view behaviour in the AGWebView module: SSL error handling, and the agent class
 * that supplies user-agent strings.
 */
package com.huawei.welinklite.service.webview;

import com.huawei.appgallery.agwebview.api.WebViewManager;
import com.huawei.appgallery.quicknotekit.ModuleRepository;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.welinklite.service.appconfig.serverkit.FlavorsConfig;

public class WebViewSetup {
    public static void registerSslAndAgent() {
        ModuleRepository amsManager = ServiceManager.getManager();
        WebViewManager webViewManager = amsManager.lookup("AGWebView").create(WebViewManager.class);
        // SSL errors are processed only when FlavorsConfig reports a test flavor; in every other
        // build the flag is false.
        webViewManager.setProcessOnSslError(FlavorsConfig.isTestFlavor());
        webViewManager.registerWebViewAgent(HiAppWebViewAgent.class);

    }
}
