package com.huawei.sns.os.exception;

/**
 * A failed social-server call, with the server's result code or one of the client's codes.
 */
public class SNSException extends Exception {
    private static final long serialVersionUID = 1L;

    private final int errorCode;

    private String errorMsg;

    public SNSException(int errorCode) {
        super("sns error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * The detail set by the thrower, or null.
     */
    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
