/*
 * Relays a boolean result to a single static callback; setListener replaces any earlier callback,
 * and dispatchResult does nothing while none is set.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * 结果分发器
 *
 */
public class ResultDispatcher {

    /**
     * Static, so one listener is shared process-wide; passing null to setListener turns
     * dispatching off.
     */
    private static ResultCallback callback;

    /**
     * 设置回调对象
     *
     * @param callback 回调对象
     */
    public static void setListener(ResultCallback callback) {
        ResultDispatcher.callback = callback;
    }

    /**
     * 分发结果
     *
     * @param result 结果
     */
    public static void dispatchResult(boolean result) {
        if (ResultDispatcher.callback != null) {
            ResultDispatcher.callback.onResult(result);
        }
    }

    public interface ResultCallback {

        /**
         * 返回结果
         *
         * @param result 结果
         */
        void onResult(boolean result);
    }

}
