/*
 * Registers one CardEventDispatcher framework listener for each of six string keys: html,
 * activity, tbis, apk, rpk and deeplink. Each call builds new listener instances, so calling
 * registerListeners again hands the dispatcher fresh objects under the same keys.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.ui.framework.dispatcher.CardEventDispatcher;
import com.huawei.welinklite.service.activitydispatcher.ActivityCardListener;
import com.huawei.welinklite.service.activitydispatcher.ApkCardListener;
import com.huawei.welinklite.service.activitydispatcher.DeepLinkCardListener;
import com.huawei.welinklite.service.activitydispatcher.RpkEventListener;
import com.huawei.welinklite.service.activitydispatcher.TbisEventListener;

/**
 * FrameworkListener注册
 *
 */
public class FrameworkListenerRegistry {

    /**
     * 注册
     */
    public static void registerListeners() {
        // The html listener comes from this package. The other five come from the imported
        // activitydispatcher package.
        CardEventDispatcher.registerFrameworkListener("html",
                new WebViewEventListener());
        CardEventDispatcher.registerFrameworkListener("activity",
                new ActivityCardListener());
        CardEventDispatcher.registerFrameworkListener("tbis", new TbisEventListener());
        CardEventDispatcher.registerFrameworkListener("apk", new ApkCardListener());
        CardEventDispatcher.registerFrameworkListener("rpk", new RpkEventListener());
        CardEventDispatcher.registerFrameworkListener("deeplink",
                new DeepLinkCardListener());
    }
}
