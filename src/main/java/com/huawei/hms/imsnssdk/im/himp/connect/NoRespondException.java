/*
 * Exception for a server that gave no response. It carries an integer result code that reads 0
 * until set and is put in front of the message, for example "ResultCode:0 null" when built with no
 * message.
 */
package com.huawei.hms.imsnssdk.im.himp.connect;

/**
 * exception for server no respond
 *
 */
public class NoRespondException extends Exception {

    /**
     * error code
     */
    private int resultCode;


    public NoRespondException() {
    }

    public NoRespondException(String message) {
        super(message);
    }

    public NoRespondException(String message, Throwable cause) {
        super(message, cause);
    }

    @Override
    public String getMessage() {
        return "ResultCode:" + this.resultCode + " " + super.getMessage();
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
