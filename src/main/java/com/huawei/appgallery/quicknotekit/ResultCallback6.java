/*
 * Callback that receives a result code and a message in one call.
 */
package com.huawei.appgallery.quicknotekit;

public interface ResultCallback6 {

    /**
     * 回调接口
     */
    void onResult(int resultCode, String resultMsg);
}
