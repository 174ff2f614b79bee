/*
 * Holds a single shared instance, built with the name CardFrame and 1.
 */
package com.huawei.appgallery.quicknotekit;

public class CardFrameModule extends BaseKit {
    public static final CardFrameModule INSTANCE = new CardFrameModule();

    private CardFrameModule() {
        super("CardFrame", 1);
    }
}
