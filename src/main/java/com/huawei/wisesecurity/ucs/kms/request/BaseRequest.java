/*
 * Abstract base for requests: each subclass supplies its own parameter check, which reports bad
 * input as a UcsException.
 */
package com.huawei.wisesecurity.ucs.kms.request;

import com.huawei.wisesecurity.ucs.common.exception.UcsException;

/**
 * 基本请求.
 */
public abstract class BaseRequest {
    /**
     * 请求参数检查.
     *
     * @throws UcsException 异常参数.
     */
    public abstract void checkParam() throws UcsException;

    @Override
    public String toString() {
        // Prints a fixed marker with no fields, because the base class holds none.
        return "BaseRequest{"
                + '}';
    }
}
