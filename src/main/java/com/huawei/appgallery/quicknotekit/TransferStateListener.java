package com.huawei.appgallery.quicknotekit;

/**
 * 传输状态监听接口
 * 用于监听传输过程中的各种状态变化
 */
public interface TransferStateListener {
    /**
     * 当传输开始时调用
     */
    void onStarted();

    /**
     * 当传输进度发生变化时调用
     * 
     * @param progress
     *            传输进度
     */
    void onProgressChanged(int progress);

    /**
     * 当传输完成时调用
     * 
     * @param result
     *            传输结果
     */
    void onCompleted(String result);

    /**
     * 当传输失败时调用
     * 
     * @param errorMsg
     *            失败信息
     */
    void onFailed(String errorMsg);

    /**
     * 当传输被取消时调用
     * 
     * @param callId
     *            取消的传输调用ID
     */
    void onCanceled(String callId);

    /**
     * 当加载过期时调用
     * 
     * @param filePath
     *            过期的文件路径
     */
    void onLoadExpire(String filePath);
}
