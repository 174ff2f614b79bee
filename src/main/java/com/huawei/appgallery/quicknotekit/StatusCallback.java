package com.huawei.appgallery.quicknotekit;

/**
 * 告知工作状态
 *
 */

public interface StatusCallback {
    /**
     * 调用后回调工作状态
     *
     * @param originCode 原始状态码
     * @param originMsg 原始状态信息
     * @param matchedRule 匹配规则ID
     */
    void onStatus(int originCode, String originMsg, String matchedRule);
}
