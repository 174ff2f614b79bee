package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.agwebview.whitelist.DomainWhiteListTask;

/**
 * Start-up work of the web view module: fetches the domain whitelist once the response beans its
 * reply is parsed into are registered.
 */
public final class WebViewModuleInit {

    private WebViewModuleInit() {
    }

    public static void init() {
        new DomainWhiteListTask().requestDomainList();
    }
}
