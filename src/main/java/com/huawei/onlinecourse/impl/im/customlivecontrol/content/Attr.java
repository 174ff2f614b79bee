/*
 * Shared attribute payload with an int status and a forbidden flag. EnableIMContent,
 * HangupContent, MicrophoneControlContent and MuteContent use it as their attr.
 */
package com.huawei.onlinecourse.impl.im.customlivecontrol.content;

public class Attr {
    private int status;

    /**
     * Gson matches JSON keys to field names, so the incoming key must be isFromForbidden.
     */
    private boolean isFromForbidden;

    public int getStatus() {
        return status;
    }

    public boolean isFromForbidden() {
        return isFromForbidden;
    }

    public void setFromForbidden(boolean fromForbidden) {
        isFromForbidden = fromForbidden;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
