package com.huawei.appgallery.quicknotekit;

public class JsAuthModule extends BaseKit {

    /**
     * Single eagerly created instance; the constructor is private.
     */
    public static final JsAuthModule INSTANCE = new JsAuthModule();

    private JsAuthModule() {
        super("JSAuth", 1);
    }
}
