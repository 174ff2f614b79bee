package com.huawei.appgallery.quicknotekit;

/**
 * The error a stream answers a login or module subscription with: the server's error code, its
 * error text and the module it concerns, on top of the stream's common head.
 */
public class AuthErrorInfo extends StringHolder {
    private int errorCode;
    private String errorInfo;
    private String module;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * The server's error text: a condition such as "invalid-token", or for code 421 the
     * "start-offset-end" window in which login stays disabled.
     */
    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }
}
