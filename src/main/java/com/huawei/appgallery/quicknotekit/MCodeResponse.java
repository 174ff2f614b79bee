package com.huawei.appgallery.quicknotekit;

/**
 * Result of asking the IM client for the mCode, the code the media server takes from this user:
 * the task's result code and reason, and the mCode itself.
 */
public class MCodeResponse extends TaskResult2 {
    private final String mCode;

    public MCodeResponse(int code, String reason, String mCode) {
        super(code, reason);
        this.mCode = mCode;
    }

    public String getMCode() {
        return mCode;
    }
}
