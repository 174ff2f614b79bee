/*
 * Exception for authentication failures that carries an arbitrary error detail object and an
 * integer result code, both settable after construction, and puts the result code in front of its
 * message.
 */
package com.huawei.hms.imsnssdk.im.himp.connect;

public class AuthException extends Exception {
    /**
     * detail error code for auth.
     */
    private Object error;

    /**
     * error code
     */
    private int resultCode;

    public AuthException() {
    }

    public AuthException(String detailMessage, Object error) {
        super(detailMessage);
        this.error = error;
    }

    public AuthException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public Object getError() {
        return this.error;
    }

    @Override
    public String getMessage() {
        // The code reads 0 until setResultCode is called, so the no-argument constructor yields
        // "ResultCode:0 null" here.
        return "ResultCode:" + resultCode + " " + super.getMessage();
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public void setError(Object error) {
        this.error = error;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
