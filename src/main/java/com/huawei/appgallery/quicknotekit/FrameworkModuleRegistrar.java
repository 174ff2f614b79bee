/*
 * Builds the route table of the "AGWebView" module from three API implementations and three
 * screens. It then hands the table to a new PageDelegate attached to the given context under that
 * module name.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.agwebview.view.AppDetailWebViewFragment;
import com.huawei.appgallery.agwebview.view.WebViewActivity;
import com.huawei.appgallery.agwebview.view.WebViewFragment;

/**
 * Registers the web view APIs and screens as the "AGWebView" module.
 */
public final class FrameworkModuleRegistrar {
    public static final String getModuleName() {
        return "AGWebView";
    }

    public static final void register(ComponentContext context) {
        FragmentRouteRegistry.Builder builder = FragmentRouteRegistry.builder();
        // register(Class, String) also adds the class as a screen when it carries a route
        // annotation.
        builder.register(WebViewLauncherImpl.class, "com.huawei.appgallery.agwebview.api.WebViewLauncher");
        builder.register(WebViewServiceImpl.class, "com.huawei.appgallery.agwebview.api.WebViewManager");
        builder.register(WhitelistServiceImpl.class, "com.huawei.appgallery.agwebview.api.WhitelistTaskExecutor");
        builder.register(WebViewActivity.class);
        builder.register(WebViewFragment.class);
        builder.register(AppDetailWebViewFragment.class);
        FragmentRouteRegistry registry = builder.build();
        new PageDelegate(new ModuleRegistrar(), 1).attach(context, getModuleName(), registry);
    }
}
