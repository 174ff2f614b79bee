/*
 * Registers one deep-link listener with the dispatcher, keyed by an app package name, so deep-link
 * events for that package reach the listener.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.ui.framework.dispatcher.DeepLinkEventDispatcher;
import com.huawei.welinklite.service.activitydispatcher.HiMovieDeepLinkListener;

public class DeepLinkRegistrar {
    public static void registerListeners() {
        DeepLinkEventDispatcher.registerAPPListener("com.huawei.himovie", new HiMovieDeepLinkListener());
    }
}
