/*
 * Coalesces requests for a module's MCode. fetchMCode queues the caller's callback, and only the
 * caller that finds no request in flight dispatches a GET_M_CODE ImRequest. When the response
 * arrives, dispatchMCode caches the code in StringCache, calls the queued callbacks, empties the
 * queue and clears the in-flight flag, so the next fetch issues a new request. Both maps are
 * static and keyed by module name. The callback is queued before the flag is tested.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.im.util.ActionTypeEnum;
import com.huawei.hms.imsnssdk.api.message.UserIdCallback;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class MCodeCallbackManager {

    private static final String TAG = "MCodeCallbackManager";

    /**
     * Eagerly created singleton; all of its state lives in the static maps.
     */
    private static MCodeCallbackManager INSTANCE = new MCodeCallbackManager();

    /**
     * (key)moduleName : (value)multi-callback
     */
    private static ConcurrentHashMap<String, CopyOnWriteArrayList<UserIdCallback>> callbacksByModule =
            new ConcurrentHashMap<>();

    /**
     * (key)moduleName : (value)AtomicBoolean--isNotify
     */
    private static ConcurrentHashMap<String, AtomicBoolean> inFlightByModule = new ConcurrentHashMap<>();

    public static MCodeCallbackManager getInstance() {
        return INSTANCE;
    }

    /**
     * putIfAbsent followed by a fresh get makes concurrent first callers for a module add to the
     * same list. The final put stores that same list again.
     */
    private void addCallback (String moduleName, UserIdCallback callback) {
        CopyOnWriteArrayList<UserIdCallback> userIdCallbackList = callbacksByModule.get(moduleName);
        if (userIdCallbackList == null) {
            callbacksByModule.putIfAbsent(moduleName, new CopyOnWriteArrayList<>());
            userIdCallbackList = callbacksByModule.get(moduleName);
        }
        userIdCallbackList.add(callback);
        callbacksByModule.put(moduleName, userIdCallbackList);
    }

    /**
     * The value logged is appId. A response that is not an MCodeResponse still completes the
     * cycle: an empty string goes to the callbacks and the in-flight flag is reset.
     */
    private void requestMCode(String moduleName, String appId) {
        HwsnsLogger.info(TAG, "start to get MCode, moduleName is : " + appId);
        MessageDispatcher.getInstance().dispatch(
                new ImRequest(appId, AppContext2.getAppContext(),ActionTypeEnum.GET_M_CODE),
                message -> {
                    String mCode = "";
                    if (message instanceof MCodeResponse) {
                        MCodeResponse response = (MCodeResponse)message;
                        HwsnsLogger.info(TAG, "getMCode retCode: " + response.getCode());
                        mCode = response.getMCode();
                    } else {
                        HwsnsLogger.info(TAG, "get mCode response is error. mCode value is null. ");
                    }
                    dispatchMCode(moduleName, mCode);
                });
    }

    /**
     * The first call for a module stores a true flag and returns false. Later calls atomically
     * set the flag to true and return its previous value. A false result means the caller issues
     * the request.
     */
    private boolean tryMarkInFlight(String moduleName) {
        boolean isNotify = false;
        AtomicBoolean isNotifyObject = inFlightByModule.get(moduleName);
        if (isNotifyObject == null) {
            // 第一个发起回调
            AtomicBoolean raced = inFlightByModule.putIfAbsent(moduleName, new AtomicBoolean(true));
            // If another thread inserted the flag between the get and the putIfAbsent, this call
            // tests and sets that thread's flag instead. Only the inserter sees false.
            isNotify = raced != null && raced.getAndSet(true);
        } else {
            // 并发情况: 第N个发起回调
            isNotify = isNotifyObject.getAndSet(true);
            inFlightByModule.put(moduleName, isNotifyObject);
        }
        return isNotify;
    }

    /**
     * Expects fetchMCode to have created both map entries for the module. The loop runs over a
     * snapshot of the CopyOnWriteArrayList, and the list is cleared after the loop. Resetting the
     * flag last lets the next fetchMCode start a new request.
     */
    private void dispatchMCode(String moduleName, String mCode) {
        StringCache.getInstance().put(moduleName, mCode);
        CopyOnWriteArrayList<UserIdCallback> userIdCallbackList = callbacksByModule.get(moduleName);
        for (UserIdCallback userIdCallback : userIdCallbackList) {
            userIdCallback.onUserId(mCode);
        }
        userIdCallbackList.clear();
        callbacksByModule.put(moduleName, userIdCallbackList);

        AtomicBoolean isNotifyObject = inFlightByModule.get(moduleName);
        isNotifyObject.set(false);
        inFlightByModule.put(moduleName, isNotifyObject);
    }

    /**
     * Example: two callers for module A before any response. The first gets false from
     * tryMarkInFlight and sends the request, the second only queues its callback, and one response
     * calls both.
     */
    public void fetchMCode(String appId, String moduleName, UserIdCallback callback) {
        addCallback(moduleName, callback);

        if (!tryMarkInFlight(moduleName)) {
            requestMCode(moduleName, appId);
        }
    }
}
