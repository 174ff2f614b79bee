package com.huawei.appgallery.drive.docs.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.DriveDocsLogger;

public class UrlUtils {
    private static final String logTag = "";

    /**
     * check the url is legal
     *
     * @param url url
     * @return false if legal , true if illegal
     */
    public static boolean isInvalidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            DriveDocsLogger.error(logTag, "url is empty");
            return true;
        }

        String scheme = Uri.parse(url).getScheme();
        if (!"https".equalsIgnoreCase(scheme) && !"http".equalsIgnoreCase(scheme)) {
            DriveDocsLogger.error(logTag, "check url illegal scheme:" + scheme);
            return true;
        }

        return false;
    }
}
