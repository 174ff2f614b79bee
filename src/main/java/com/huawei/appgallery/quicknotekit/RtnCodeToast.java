package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

/**
 * Toast texts of the server return codes: a code registered in SpecialToastRegistry (CourseErrorCodeMapper)
 * shows the text registered for the request method that returned it; any other code shows the default text.
 */
public final class RtnCodeToast {

    private static final String TAG = "RtnCodeToast";

    private RtnCodeToast() {
    }

    /**
     * @return the text registered for this method and code, or null when there is none
     */
    public static String getToast(String methodName, int rtnCode) {
        RtnCode.RtnCodeEntry[] entries = SpecialToastRegistry.getReplacements().get(rtnCode);
        if (entries == null || methodName == null) {
            return null;
        }
        for (RtnCode.RtnCodeEntry entry : entries) {
            if (methodName.equals(entry.getLabel())) {
                return entry.getDetail().provideName(getContext());
            }
        }
        return null;
    }

    public static String getDefaultToast() {
        Context context = getContext();
        return context == null ? "" : context.getString(StringRes2.course_connect_server_fail_prompt_toast);
    }

    /**
     * The registered text of this method and code, else the default text.
     */
    public static String getMessage(String methodName, int rtnCode) {
        String toast = getToast(methodName, rtnCode);
        return TextUtils.isEmpty(toast) ? getDefaultToast() : toast;
    }

    /**
     * Logs the method and return code of a server reply.
     */
    public static void record(String methodName, int rtnCode) {
        if (rtnCode != 0) {
            AppLogs.LOG.info(TAG, methodName + " rtnCode: " + rtnCode + " (" + new RtnCode(rtnCode).getHexCode() + ")");
        }
    }

    private static Context getContext() {
        return ApplicationWrapper.getInstance().getContext();
    }
}
