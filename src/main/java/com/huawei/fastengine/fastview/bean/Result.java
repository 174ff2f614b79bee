/*
 * Carries a numeric code and optional reason text; the protected constructor lets only subclasses
 * and same-package code create one, and the reason starts null.
 */
package com.huawei.fastengine.fastview.bean;

/**
 * 通用返回结果实体
 *
 */
public class Result {
    // 错误码
    private int mCode;

    // 错误信息
    private String mReason;

    protected Result(int code) {
        this.mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    public String getReason() {
        return mReason;
    }

    public void setCode(int code) {
        this.mCode = code;
    }

    public void setReason(String reason) {
        this.mReason = reason;
    }
}
