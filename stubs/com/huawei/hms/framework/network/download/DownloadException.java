// Stand-in for the HMS download SDK's DownloadException: a failed download, its error code and message.
package com.huawei.hms.framework.network.download;

public class DownloadException extends Exception {
    /** The code of a failure given without one. */
    public static final int UNKNOWN = -1;
    private final int errorCode;

    public DownloadException(String message) {
        this(UNKNOWN, message);
    }

    public DownloadException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
