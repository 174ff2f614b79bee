/*
 * Checked exception that carries a response code and a result code, both changeable through
 * setters after construction. It passes no message to Exception, so getMessage returns null.
 */
package com.huawei.sns.logic.group.os;

public class SNSGroupException extends Exception {
    private static final long serialVersionUID = -8073158645183064301L;
    private int responseCode;
    private int resultCode;

    public SNSGroupException(int responseCode, int resultCode) {
        this.responseCode = responseCode;
        this.resultCode = resultCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
    public int getResultCode() {
        return resultCode;
    }
    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
