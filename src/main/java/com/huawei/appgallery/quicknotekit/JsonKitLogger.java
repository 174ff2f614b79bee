/*
 * The only logging kit for "JsonKit", since the constructor is private.
 */
package com.huawei.appgallery.quicknotekit;

public class JsonKitLogger extends BaseKit {
    public static final JsonKitLogger INSTANCE = new JsonKitLogger();

    private JsonKitLogger() {
        super("JsonKit", 1);
    }
}
