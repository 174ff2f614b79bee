/*
 * Process-wide single request code, zero until set; each setRequestCode call replaces it.
 */
package com.huawei.welinklite.service.activitydispatcher;

public class SavedRequestCode {
    private static int requestCode;

    public static int getRequestCode() {
        return requestCode;
    }

    public static void setRequestCode(int code) {
        requestCode = code;
    }
}
