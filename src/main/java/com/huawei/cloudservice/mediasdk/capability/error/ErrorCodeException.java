package com.huawei.cloudservice.mediasdk.capability.error;

/**
 * 错误码异常类
 */
public class ErrorCodeException extends RuntimeException{

    /**
     * Set once by the constructor. No message goes to RuntimeException, so getMessage() returns
     * null and only getErrorCode() carries the value.
     */
    private int errorCode;

    /**
     * 构造函数
     *
     * @param code 错误码
     */
    public ErrorCodeException(int code) {
        this.errorCode = code;
    }

    /**
     * 获取错误码
     *
     * @return 错误码
     */
    public int getErrorCode() {
        return errorCode;
    }

}
