package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;
import com.huawei.hms.imsnssdk.im.util.log.LogX;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps a message that reaches the client more than once (online and again in a sync) from
 * reaching the module's listener twice. The ids of the last messages handed on are remembered per
 * service.
 */
public final class MessageFilter {
    private static final int MAX_REMEMBERED = 500;

    private static final Map<String, Boolean> DELIVERED = new LinkedHashMap<String, Boolean>(16, 0.75f, false) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Boolean> eldest) {
            return size() > MAX_REMEMBERED;
        }
    };

    private MessageFilter() {
    }

    /**
     * True the first time a message id is seen for its service, false for a repeat. A message
     * without an id always passes.
     */
    public static boolean shouldNotify(SNSMessageBase message) {
        if (TextUtils.isEmpty(message.getSubject())) {
            return true;
        }
        String key = message.getTag() + "/" + message.getSubject();
        synchronized (DELIVERED) {
            if (DELIVERED.put(key, Boolean.TRUE) == null) {
                return true;
            }
        }
        LogX.infoFormat("MessageFilter", "repeated msgId:%s not delivered again", message.getSubject());
        return false;
    }
}
