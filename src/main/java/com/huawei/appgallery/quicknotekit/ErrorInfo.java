/*
 * Read-only error holder: code starts at -1, message at null and status at 0, and only subclasses
 * or package code set them.
 */
package com.huawei.appgallery.quicknotekit;

public class ErrorInfo {
    protected int code = -1;
    protected String message = null;
    protected int status = 0;

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }
}
