/*
 * Single shared log kit instance, created with tag JSAuth and value 1.
 */
package com.huawei.appgallery.quicknotekit;

public class JsAuthLogger extends BaseKit {

    public static final JsAuthLogger INSTANCE = new JsAuthLogger();

    private JsAuthLogger() {
        super("JSAuth", 1);
    }
}
