/*
 * Routes deep-link events to listeners stored under the exact URI string in a static map;
 * registering the same URI again replaces the earlier listener, and a URI with no listener is only
 * logged as a warning.
 */
package com.huawei.appgallery.foundation.ui.framework.dispatcher;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.AppLogger2;

import java.util.HashMap;
import java.util.Map;

public class DeepLinkEventDispatcher {

    private static final String TAG = "DeepLinkEventDispatcher";

    private static final Map<String, Listenner> DISPATCHER_LISTENNER =
            new HashMap<String, DeepLinkEventDispatcher.Listenner>();

    private static final DeepLinkEventDispatcher DISPATCHER = new DeepLinkEventDispatcher();

    private DeepLinkEventDispatcher() {
    }

    public static DeepLinkEventDispatcher getInstance() {
        return DISPATCHER;
    }

    public static void registerAPPListener(String uri, Listenner dispatcher) {
        DISPATCHER_LISTENNER.put(uri, dispatcher);
    }

    public void dispatch(Context context, String uri) {
        // The lookup needs an exact key match; unlike the card dispatcher, nothing after a '|' is
        // stripped.
        Listenner dispatcher = DISPATCHER_LISTENNER.get(uri);
        if (dispatcher != null) {
            dispatcher.onEvent(context);
        } else {
            AppLogger2.warning(TAG, "cannot find listenner");
        }
    }

    public interface Listenner {
        void onEvent(Context context);
    }
}
