/*
 * Exception raised by the short-link code, carrying three separate status codes that all start at
 * 0, the same value as RTN_CODE_OK, SHORTLINK_CODE_OK and OK. Each setter returns this, so one
 * code can be set inline, as in new ShortLinkException().setResponseCode(code), and toString
 * prints all three codes with the message.
 */
package com.huawei.appgallery.scankit.api;

/**
 * Exception for short link requests
 */
public class ShortLinkException extends Exception {

    public static final int RTN_CODE_OK = 0;
    public static final int SHORTLINK_CODE_OK = 0;
    public static final int OK = 0;

    private int responseCode = 0;
    private int rtnCode = RTN_CODE_OK;
    private int shortLinkCode = SHORTLINK_CODE_OK;

    public ShortLinkException() {
        super();
    }

    public ShortLinkException(String msg) {
        super(msg);
    }

    public int getResponseCode() {
        return responseCode;
    }

    public int getRtnCode() {
        return rtnCode;
    }

    public int getShortLinkCode() {
        return shortLinkCode;
    }


    /**
     * The shown callers set one code per exception, so the other two still read 0 in toString.
     */
    public ShortLinkException setResponseCode(int responseCode) {
        this.responseCode = responseCode;
        return this;
    }

    public ShortLinkException setRtnCode(int rtnCode) {
        this.rtnCode = rtnCode;
        return this;
    }

    public ShortLinkException setShortLinkCode(int shortLinkCode) {
        this.shortLinkCode = shortLinkCode;
        return this;
    }

    @Override
    public String toString() {
        return "ShortLinkException: responseCode:" + responseCode + "; rtnCode:" + rtnCode
                + "; shortLinkCode:" + shortLinkCode + "; msg:" + getMessage();
    }
}
