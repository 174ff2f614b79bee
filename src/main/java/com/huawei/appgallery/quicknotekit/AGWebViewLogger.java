/*
 * Provides one shared BaseKit instance for the "AGWebView" tag, reachable only through INSTANCE.
 */
package com.huawei.appgallery.quicknotekit;

public class AGWebViewLogger extends BaseKit {
    public static final AGWebViewLogger INSTANCE = new AGWebViewLogger();

    private AGWebViewLogger() {
        super("AGWebView", 1);
    }
}
