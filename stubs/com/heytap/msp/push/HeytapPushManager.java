// Stands in for the HeyTap push SDK (com.heytap.msp.push, not served) HeytapPushManager: this device has no HeyTap push service.
package com.heytap.msp.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.push.callback.ICallBackResultService;

/**
 * The client of the HeyTap push service. No HeyTap push service runs here: push is not supported and registering
 * reports a failure code.
 */
public class HeytapPushManager {
    /**
     * The code reported when the push service cannot be reached.
     */
    private static final int CODE_SERVICE_UNAVAILABLE = -1;

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private static ICallBackResultService callback;

    private HeytapPushManager() {
    }

    public static void init(Context context, boolean debugMode) {
    }

    public static boolean isSupportPush() {
        return false;
    }

    public static void register(Context context, String appKey, String appSecret,
            ICallBackResultService resultService) {
        callback = resultService;
        if (resultService != null) {
            MAIN_HANDLER.post(() -> resultService.onRegister(CODE_SERVICE_UNAVAILABLE, null));
        }
    }

    public static void unRegister() {
        ICallBackResultService resultService = callback;
        if (resultService != null) {
            MAIN_HANDLER.post(() -> resultService.onUnRegister(CODE_SERVICE_UNAVAILABLE));
        }
    }

    public static void requestNotificationPermission() {
    }
}
