package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.im.api.internal.message.MessageItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers for received instant messages: whether one may raise a notification, and the label its
 * "imConfig" names.
 */
public final class ImMessageUtil {
    private ImMessageUtil() {
    }

    /**
     * A message already read, for example on another device, raises no notification.
     */
    public static boolean shouldNotify(MessageItem item) {
        return !item.isRead();
    }

    /**
     * Resource type 1 names a string resource and type 2 is the label itself. No "imConfig", or
     * any other type, gives null.
     */
    public static CharSequence parseImConfig(String json) throws JSONException {
        JSONObject imConfig = new JSONObject(json).optJSONObject("imConfig");
        if (imConfig == null) {
            return null;
        }
        int resourceType = imConfig.optInt("resourceType");
        String resourceName = imConfig.optString("resourceName");
        if (resourceType == 1) {
            return StringUtil2.getStringResource(resourceName);
        }
        return resourceType == 2 ? resourceName : null;
    }
}
