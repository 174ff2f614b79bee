/*
 * Validates the files named in a share request and hands the outcome to ShareTask for asynchronous
 * processing. shareContent runs filterFiles, which resolves each path, checks it with checkFile
 * and collects the URIs of accepted files. It then shows a toast for failures through
 * showShareError and URL-decodes the accepted list and the extras. Finally it wraps them in a
 * ShareContentCallback inside a ShareTask run by TaskUtils.runIoAsync. ShareContentActivity also
 * calls checkFile for its own validation.
 */
package com.huawei.sns.welink.share.ui;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.ApiBinding;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.FileUtil2;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.RuntimeTypeMarker;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.ShareTask;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TaskUtils;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.sns.logic.chat.media.util.MediaFileUtil;
import com.huawei.sns.ui.widget.CountFormatter;
import com.huawei.sns.welink.share.api.ShareContentApi;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * ShareContentImpl
 */
@RuntimeTypeMarker
@ApiBinding(uri = ShareContentApi.class)
public class ShareContentImpl implements ShareContentApi {
    private static final String TAG = "hwsns_ShareContentImpl";

    // single file is at most 25M
    private static final long SHARE_SINGLE_FILE_MAX_SIZE = 25L * 1024 * 1024;

    // audio file is at most 10M
    private static final long SHARE_AUDIO_FILE_MAX_SIZE = 10L * 1024 * 1024;

    // the max nine pictures or files multiple sharing amount
    private static final int MAX_NUMBER_SELECT = 9;

    /**
     * The numeric order of these codes matters: filterFiles keeps the largest code seen across
     * files with Math.max, so files failing with 3 and 6 report 6.
     */
    private static final int ERROR_SIZE_INVALID_FILE = 1;

    private static final int ERROR_SIZE_MAX_FILE_SIZE = 2;

    private static final int ERROR_INVALID_FILE_PATH = 3;

    private static final int ERROR_UNSUPPORTED_FILE = 4;

    private static final int ERROR_SIZE_NINE_FILE = 5;

    private static final int ERROR_SIZE_AUDIO_FILE_SIZE = 6;

    protected static int checkFile(String filePath) {
        File file = new File(filePath);
        String mediaUrlPath;
        try {
            // The canonical path resolves ".." segments and symbolic links, so the checks below
            // see the real location; a path that cannot be resolved fails as an invalid path.
            mediaUrlPath = file.getCanonicalPath();
        } catch (IOException e) {
            HwsnsLogger.error(TAG, "Invalid file path");
            return ERROR_INVALID_FILE_PATH;
        }
        if (MediaFileUtil.isUnknownMediaType(mediaUrlPath)) {
            return ERROR_UNSUPPORTED_FILE;
        }
        // Checks run in a fixed order, so an unknown media type reports 4 even when the path would
        // also fail here with 3.
        if (!FileUtil2.isOutsideAppDir(mediaUrlPath)) {
            return ERROR_INVALID_FILE_PATH;
        }
        // A media format of 21 switches to the audio limit and error code 6; every other accepted
        // format uses the general limit and code 2.
        boolean audio = MediaFileUtil.getMediaFormat(mediaUrlPath) == 21;
        long MAX_THRESHOLD = audio ? SHARE_AUDIO_FILE_MAX_SIZE : SHARE_SINGLE_FILE_MAX_SIZE;
        if (!FileUtil2.isFileSizeAtMost(mediaUrlPath, MAX_THRESHOLD)) {
            return audio ? ERROR_SIZE_AUDIO_FILE_SIZE : ERROR_SIZE_MAX_FILE_SIZE;
        }
        return 0;
    }

    private int filterFiles(String action, String type, String url, StringBuffer validFileList) {
        if (TextUtils.isEmpty(action) || TextUtils.isEmpty(type)) {
            HwsnsLogger.error(TAG, "action or type cannot be empty");
            return ERROR_SIZE_INVALID_FILE;
        }
        Context context = AppContext2.getAppContext();
        if (context == null) {
            HwsnsLogger.error(TAG, "conditionalFiltering context is null");
            return ERROR_SIZE_INVALID_FILE;
        }
        // SEND is treated as one path: its URI is appended without a separator and the file's code
        // is returned directly.
        if ("android.intent.action.SEND".equals(action)) {
            String filePath = FileUtil2.resolveFilePath(context, url);
            int analysisCode = checkFile(filePath);
            if (analysisCode == 0) {
                File file = new File(filePath);
                validFileList.append(file.toURI());
            }
            return analysisCode;
        }
        int analysisCode = 0;
        if (TextUtils.isEmpty(url)) {
            HwsnsLogger.error(TAG, "url cannot be empty");
            return ERROR_SIZE_INVALID_FILE;
        }
        // The list is expected to end with ";", which is cut off before splitting: "a;b;" becomes
        // "a;b" and yields two entries.
        String urlString = url.substring(0, url.length() - 1);
        String[] statusArray = urlString.split("\\;");
        // More than nine entries reject the whole request with a toast and code 5 before any file
        // is checked, and nothing is appended.
        if (statusArray.length > MAX_NUMBER_SELECT) {
            ToastUtils2.showToast(context, type.startsWith("image/")
                    ? context.getString(SnsResource.sns_image_over_nine_local, CountFormatter.format(MAX_NUMBER_SELECT))
                    : context.getString(SnsResource.sns_file_over_nine_local, CountFormatter.format(MAX_NUMBER_SELECT)));
            return ERROR_SIZE_NINE_FILE;
        }
        // Failing entries are skipped rather than aborting the loop; for codes 0, 2 and 3 the list
        // holds one URI followed by ";" and the method returns 3.
        for (String status : statusArray) {
            String filePath = FileUtil2.resolveFilePath(context, status);
            int tempCode = checkFile(filePath);
            if (tempCode == 0) {
                File file = new File(filePath);
                validFileList.append(file.toURI());
                validFileList.append(";");
            }
            analysisCode = Math.max(tempCode, analysisCode);
        }
        return analysisCode;
    }

    private void showShareError(Context context, int analysisCode, boolean isMultiple, boolean isAllSendError) {
        // For a multi-share in which every file failed, only size errors produce a toast here;
        // code 5 was already toasted in filterFiles. A multi-share with some valid files shows
        // nothing.
        if (isMultiple && isAllSendError && analysisCode != ERROR_SIZE_NINE_FILE) {
            switch (analysisCode) {
                case ERROR_SIZE_MAX_FILE_SIZE:
                    String errorStr = context.getString(SnsResource.sns_not_allowed_share_file_reselect,
                            FileUtil2.formatFileSize(25000000L));
                    ToastUtils2.showToast(context, errorStr);
                    return;
                case ERROR_SIZE_AUDIO_FILE_SIZE:
                    String errorStr1 = context.getString(SnsResource.sns_not_allowed_share_audio_file_reselect,
                            FileUtil2.formatFileSize(10000000L));
                    ToastUtils2.showToast(context, errorStr1);
                    return;
                default:
                    return;
            }
        }
        if (isMultiple) {
            return;
        }
        switch (analysisCode) {
            case ERROR_SIZE_MAX_FILE_SIZE:
                String errorStr2 = context.getString(SnsResource.sns_chat_file_is_too_large, 25);
                ToastUtils2.showToast(context, errorStr2);
                return;
            case ERROR_SIZE_AUDIO_FILE_SIZE:
                String errorStr3 = context.getString(SnsResource.sns_chat_audio_file_is_too_large,
                        FileUtil2.formatFileSize(10000000L));
                ToastUtils2.showToast(context, errorStr3);
                return;
            case ERROR_INVALID_FILE_PATH:
                ToastUtils2.showToastRes(context, SnsResource.sns_chat_file_does_not_exist);
                return;
            case ERROR_UNSUPPORTED_FILE:
                ToastUtils2.showToastRes(context, SnsResource.sns_unsupported_share_type);
                return;
            // Code 1, from missing action, type, context or url, shows no toast in either branch.
            default:
                return;
        }
    }

    @Override
    public Task<JSONObject> shareContent(String action, String url, String type, String extras) {
        HwsnsLogger.info(TAG, "start share content");
        StringBuffer fileList = new StringBuffer();
        int code = filterFiles(action, type, url, fileList);
        String validFileList = fileList.toString();
        // An empty list means no file passed, including the early failures with codes 1 and 5.
        boolean isAllSendError = TextUtils.isEmpty(validFileList);
        showShareError(AppContext2.getAppContext(), code,
                "android.intent.action.SEND_MULTIPLE".equals(action), isAllSendError);
        ShareTask shareTask;
        try {
            // File.toURI percent-encodes characters such as spaces, so decoding turns
            // "file:/x/My%20File.jpg" back into "file:/x/My File.jpg". When nothing passed, url
            // and extras are passed on undecoded, and a null extras is never decoded.
            String newUrl = isAllSendError ? validFileList : URLDecoder.decode(validFileList, "UTF-8");
            String newExtras = isAllSendError || extras == null ? extras : URLDecoder.decode(extras, "UTF-8");
            shareTask = new ShareTask(isAllSendError,
                    new ShareContentCallback(action, newUrl, type, newExtras, code));
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            HwsnsLogger.error(TAG, "decode params UnsupportedEncodingException");
            // A decode failure returns null instead of a Task, so callers must handle a null
            // result.
            return null;
        }
        // The ShareTask receives isAllSendError, and its listener carries the filterFiles code,
        // which reaches TransmitActivity as the exit_error extra.
        return TaskUtils.runIoAsync(shareTask);
    }
}
