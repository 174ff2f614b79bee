package com.huawei.appgallery.quicknotekit;

/**
 * 带有事件ID和TAG的回调接口
 */
public interface ValueCallback3 extends BaseCallback {

    /**
     * 回调方法
     *
     * @param eventId 事件ID
     * @param tag  事件TAG
     * @param data 事件数据
     */
    void onEvent(Object eventId, String tag, Object data);
}
