package com.huawei.appgallery.quicknotekit;

/**
 * 调用结果回调接口
 */
public interface ResultCallback {
    /**
     * <div>成功的回调结果</div>
     * @param message <div>返回的数据信息</div>
     */
    void onSuccess(int operation,String message);

    /**
     * <div>失败的回调结果</div>
     * @param message <div>返回的失败信息</div>
     */
    void onFailure(int operation, String message);
}
