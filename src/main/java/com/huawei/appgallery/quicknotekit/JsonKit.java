package com.huawei.appgallery.quicknotekit;

public class JsonKit extends BaseKit {
    /**
     * The only instance; the private constructor blocks all others.
     */
    public static final JsonKit INSTANCE = new JsonKit();

    private JsonKit() {
        super("JsonKit", 1);
    }
}
