package com.huawei.phoneservice.feedbackcommon.network;

import android.content.Context;

import java.io.File;

/**
 * Fixed places of the feedback SDK.
 */
public final class FeedbackWebConstants {
    // 日志压缩包目录
    private static final String ZIP_FOLDER = "feedback_zip";

    private FeedbackWebConstants() {
    }

    /**
     * The folder, in the app's cache, where the log archives of a feedback are built before the
     * upload; it is deleted once the feedback is submitted.
     */
    public static String getZipFilePath(Context context) {
        return new File(context.getCacheDir(), ZIP_FOLDER).getPath();
    }
}
