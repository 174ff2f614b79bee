/*
 * Unchecked exception with an integer error code and a message, plus optional detail and extra
 * strings that stay null when the two-argument constructor is used.
 */
package com.huawei.cloudservice.mediasdk.common.call;

public class ApiException2 extends RuntimeException {

    // 错误码
    private int code;

    private String detail;

    /**
     * Kept apart from the superclass message; getErrorMessage returns this field.
     */
    private String message;

    private String extra;

    public ApiException2(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }

    public ApiException2(int code, String message, String detail, String extra) {
        this(code, message);
        this.detail = detail;
        this.extra = extra;
    }

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getErrorMessage() {
        return this.message;
    }

    public String getDetail() {
        return detail;
    }

    public String getExtra() {
        return extra;
    }
}
