/*
 * Checks heartbeat values from the server and logs a warning on fallback: short must be 1–10 or
 * becomes 3, long must be 30–300 or becomes 300.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.imsnssdk.im.util.log.LogX;

public class ImUtil {
    public static int validateShortHeartbeat(int i) {
        if (i <= 10 && i >= 1) {
            return i;
        }
        LogX.warn("ImUtil", "heartbeat from server is invalid" + ":" + i);
        return 3;
    }

    public static int validateLongHeartbeat(int i) {
        if (i >= 30 && i <= 300) {
            return i;
        }
        LogX.warn("ImUtil", " heartbeat from server is invalid " + ":" + i);
        return 300;
    }
}
