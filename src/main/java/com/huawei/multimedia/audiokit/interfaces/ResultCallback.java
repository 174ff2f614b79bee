package com.huawei.multimedia.audiokit.interfaces;

/**
 * 结果回调
 *
 */
public interface ResultCallback {
    /**
     * 返回码
     *
     * @param result 返回码
     */
    void onResult(int result);
}
