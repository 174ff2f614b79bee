/*
 * Adapts a card context to TrackingCallback: each reported value goes straight to the context's
 * setProperty with the same four arguments in the same order.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.quickcard.framework.CardContext;

public class ForwardingCallback implements TrackingCallback {
    private final CardContext framework;

    public ForwardingCallback(CardContext cardContext) {
        this.framework = cardContext;
    }

    @Override // com.huawei.appgallery.quicknotekit.TrackingCallback
    public void report(String str, String str2, String str3, Object obj) {
        this.framework.setProperty(str, str2, str3, obj);
    }
}
