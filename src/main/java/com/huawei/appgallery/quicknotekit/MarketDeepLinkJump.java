/*
 * Handles a deep link by opening whatever ActivityRouteRegistrar registered under
 * "market.activity", which is MarketActivity; the constants name a scheme, host and path.
 */
package com.huawei.appgallery.quicknotekit;

import android.net.Uri;

import com.huawei.appgallery.foundation.ui.framework.uikit.ProtocolRoute;

/**
 * 跳转到市场主页面
 */
public class MarketDeepLinkJump extends ViewActionJumper {
    public static final String SCHEME_APPMARKET = "linknow";
    public static final String HOST_DETAILS = "com.huawei.welinknow";
    public static final String PATH_MAIN = "/main";

    public MarketDeepLinkJump(ExternalAction externalAction, ExternalActionRegistry.ActionHost actionHost, Uri uri) {
        super(externalAction, actionHost, uri);
    }

    @Override
    public void doJump() {
        // No extra data travels with the route; the card is added at index 0 and then the callback
        // is finished.
        ProtocolRoute route = new ProtocolRoute("market.activity", null);
        callback.addCard(route, 0);
        callback.finish();
    }
}
