/*
 * Gives page JavaScript one call that answers "black" under a dark theme and "white" otherwise,
 * logging each answer; the constructor keeps no state.
 */
package com.huawei.onlinecourse.impl.service.createcourse.webview;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.huawei.appgallery.quicknotekit.ColorUtils2;
import com.huawei.appgallery.quicknotekit.CourseLog;

public class CourseJs {
    public CourseJs(Context context) {
    }

    @JavascriptInterface
    public String getBackgroundMode() {
        String mode = ColorUtils2.isDarkTheme() ? "black" : "white";
        CourseLog.LOG.info("CourseJs", "getBackgroundMode: " + mode);
        return mode;
    }
}
