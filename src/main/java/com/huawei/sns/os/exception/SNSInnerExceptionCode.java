/*
 * Lists internal failure kinds whose code is their declaration position, so
 * RESPONSE_CLASS_TYPE_ERROR is 0 and reordering the constants changes the codes.
 */
package com.huawei.sns.os.exception;

public enum SNSInnerExceptionCode {
    /**
     * 响应bean类型错误
     */
    RESPONSE_CLASS_TYPE_ERROR,
    /**
     * 响应结果空值错误
     */
    RESPONSE_NULL_ERROR,
    /**
     * 跨租户黑名单结果为空
     */
    RESPONSE_GET_CROSS_BLACK_LIST_ERROR;

    public int getInnerExceptionCode() {
        return ordinal();
    }
}
