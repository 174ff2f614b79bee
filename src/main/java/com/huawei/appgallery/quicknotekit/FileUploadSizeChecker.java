/*
 * Validates a local file before upload and shows a toast on failure. checkUploadFile first
 * refreshes the static size limit from the init_client preferences, then rejects missing, empty or
 * oversized files. checkFileLength checks existence but applies no size limit. The limit and a
 * one-shot flag for the empty-file toast are static state shared by all callers.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.Formatter;

import java.io.File;

public final class FileUploadSizeChecker {

    /**
     * The default is 1 GiB (1024³ = 1,073,741,824 bytes). Each checkUploadFile call replaces it
     * with the stored preference.
     */
    private static long maxUploadSize = 1024 * 1024 * 1024;

    /**
     * Cleared after the first empty-file toast, so later empty files are rejected without a toast
     * until setCheckEnabled(true) is called.
     */
    private static boolean checkEnabled = true;

    public static void setMaxUploadSize(long size) {
        maxUploadSize = size;
    }

    public static void setCheckEnabled(boolean value) {
        checkEnabled = value;
    }

    private static boolean isCheckEnabled() {
        return checkEnabled;
    }

    public static boolean checkUploadFile(Context context, String filePath, ToastUtils toast) {
        boolean flag = false;
        if (context == null) {
            return false;
        }
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences("init_client", Context.MODE_PRIVATE);
        // The current limit serves as the fallback, so a missing preference keeps the previous
        // value. The value read stays in effect for later getMaxUploadSize calls.
        setMaxUploadSize(prefs.getLong("fileuploadsize", getMaxUploadSize()));
        File updateFile = new File(filePath);
        if (!updateFile.exists()) {
            // A missing file uses the passed ToastUtils instance, while the size errors below use
            // the static showToast2.
            toast.showToast(DocsKitStrings.docskit_pcdir_upload_file_length_error_2, 0);
        } else if (updateFile.length() <= 0) {
            String toastString = context.getString(DocsKitStrings.docskit_locale_pcdir_upload_file_length_error,
                    Formatter.formatShortFileSize(context, 0));
            if (isCheckEnabled()) {
                setCheckEnabled(false);
                ToastUtils.showToast2(toastString, 0);
            }
        } else if (updateFile.length() > getMaxUploadSize()) {
            String toastString = context.getString(DocsKitStrings.docskit_locale_pcdir_upload_file_length_error,
                    Formatter.formatShortFileSize(context, getMaxUploadSize()));
            ToastUtils.showToast2(toastString, 0);
        } else {
            flag = true;
        }
        return flag;
    }

    public static long getMaxUploadSize() {
        return maxUploadSize;
    }

    public static boolean checkFileLength(Context context, String uploadFilePath, ToastUtils toast) {
        boolean flag = false;
        if (context == null) {
            return false;
        }
        // Null, empty or whitespace-only paths return false without any toast.
        if (uploadFilePath != null && !uploadFilePath.trim().equals("")) {
            File updateFile = new File(uploadFilePath);
            if (!updateFile.exists()) {
                toast.showToast(DocsKitStrings.docskit_pcdir_upload_file_length_error_2, 0);
            } else if (updateFile.length() < 0) {
                String toastString = context.getString(DocsKitStrings.docskit_locale_pcdir_upload_file_length_error,
                        Formatter.formatShortFileSize(context, 0));
                toast.showToast(toastString, 0);
            } else {
                flag = true;
            }
        }
        return flag;
    }
}
