/*
 * Checked SDK exception carrying an int result code, which getMessage puts in front of the
 * message.
 */
package com.huawei.hms.imsnssdk.api;

import com.huawei.wisesecurity.keyindex.exception.KiException;

public class IMException extends Exception {
    protected int resultCode;

    public IMException(String message) {
        super(message);
    }

    public IMException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Copies the KiException's code into resultCode; a null exception throws NullPointerException
     * here.
     */
    public IMException(String message, KiException exception) {
        super(message, exception);
        resultCode = exception.getCode();
    }

    @Override
    public String getMessage() {
        // For code 0 and the message timeout, this returns ResultCode:0 timeout.
        return "ResultCode:" + resultCode + " " + super.getMessage();
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
