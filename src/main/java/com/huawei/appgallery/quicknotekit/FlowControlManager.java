package com.huawei.appgallery.quicknotekit;

import android.os.SystemClock;
import android.text.TextUtils;

import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Server flow control: after a 503 answer a method is held back for the Retry-After seconds the
 * server gave, and calls made meanwhile get the busy response without reaching the network.
 */
public class FlowControlManager {
    private static final String TAG = "FlowControlManager";

    private static final FlowControlManager INSTANCE = new FlowControlManager();

    /**
     * Method name to the elapsed-realtime millisecond at which it may be sent again.
     */
    private final Map<String, Long> blockedUntil = new HashMap<>();

    public static FlowControlManager getInstance() {
        return INSTANCE;
    }

    /**
     * Null while the method may be sent; otherwise a busy response.
     */
    public synchronized ResponseBean getBlockedResponse(String method) {
        Long until = blockedUntil.get(method);
        if (until == null) {
            return null;
        }
        if (SystemClock.elapsedRealtime() >= until) {
            blockedUntil.remove(method);
            return null;
        }
        return busyResponse(method);
    }

    /**
     * Records the 503 answer for the method. A Retry-After that is missing or not a number of
     * seconds blocks nothing, and the response still tells the caller to retry later.
     */
    public synchronized ResponseBean createBusyResponse(String method, String retryAfter) {
        long seconds = 0;
        if (!TextUtils.isEmpty(retryAfter)) {
            try {
                seconds = Long.parseLong(retryAfter.trim());
            } catch (NumberFormatException e) {
                ServerReqKit.instance.warn(TAG, "invalid Retry-After:" + retryAfter);
            }
        }
        if (seconds > 0 && method != null) {
            blockedUntil.put(method, SystemClock.elapsedRealtime() + seconds * 1000);
        }
        return busyResponse(method);
    }

    /**
     * A bean of the method's registered response type, so callers can cast it as usual.
     */
    private static ResponseBean busyResponse(String method) {
        ResponseBean response = null;
        try {
            response = ResponseBeanRegistry.newResponseBean(method);
        } catch (InstantiationException | IllegalAccessException e) {
            ServerReqKit.instance.warn(TAG, "create response failed, method:" + method);
        }
        if (response == null) {
            response = new ResponseBean();
        }
        response.setResponseCode(ResponseBean.SERVER_DELAY_RETRY);
        response.setErrCause(ResponseBean.ErrorCause.SERVER_FLOW_CONTROL);
        return response;
    }
}
