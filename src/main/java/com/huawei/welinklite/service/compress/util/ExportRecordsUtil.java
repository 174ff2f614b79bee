/*
 * Exports a chat message list into a zip in the background. Messages are written as JSON to a text
 * file in a staging directory, attachment files are copied alongside, and then the zip task is
 * started. exportInBackground shows a progress dialog and runs writeRecordsToJson on a worker
 * task. A copy result of -3, or an empty array, ends with an error message on the dialog instead.
 * Directory helpers prefix CachedStringProvider's value to fixed relative paths.
 */
package com.huawei.welinklite.service.compress.util;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.CachedStringProvider;
import com.huawei.appgallery.quicknotekit.DownloadProgressDialog;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.ValueCallback2;
import com.huawei.appgallery.quicknotekit.ZipExportTask;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.ToastUtil;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.secure.android.common.util.SafeString;
import com.huawei.welinknow.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExportRecordsUtil {

    private static final String TAG = "ExportRecordsUtil";

    private static final String NICKNAME = "nickname";

    //附件相关内容在消息中的存储目录
    private static final String TAKEOUT_CATCH_DIR = "/LinkNow/Message/Takeout/catch/";
    /**
     * The files directory sits inside the catch directory, so clearing the catch directory also
     * removes attachments copied by an earlier run.
     */
    private static final String TAKEOUT_FILES_DIR = "/LinkNow/Message/Takeout/catch/files/";
    private static final String TAKEOUT_DIR = "//LinkNow/Message/Takeout/";

    // 写入消息记录阶段所占的进度
    private static final int BASE_PROGRESS = 40;

    static {
        // 设置导出记录存在sdcard的目录
        MediaFileUtil.setExportDirectory("/LinkNow/Message/Takeout/");
    }

    /**
     * Names the archive linknow-chat followed by the current local time as yyyyMMddHHmmss and
     * .zip. It returns before the export finishes, because the work runs as a background task.
     */
    public static void exportRecords(Activity activity, List<MessageItem> list, String userName, ValueCallback2 callback2Dialog) {
        StringBuilder fileName = new StringBuilder();
        fileName.append("linknow-chat").append(getCurrentTimestamp()).append(".zip");
        exportInBackground(activity, fileName.toString(), list, userName, callback2Dialog);
    }

    private static int writeRecordsToJson(Activity activity, List<MessageItem> list, JSONArray exportData,
                                          DownloadProgressDialog downloadProgressDialog, String nickname) {
        // Each message adds an equal integer share of 40 points, and the +1 keeps the divisor
        // above zero. With 9 messages the share is 40 / 10 = 4, so the bar ends at 36. With 40 or
        // more messages the share is 0, so the bar stays at 0 until the later jump to 45.
        int count = BASE_PROGRESS / (list.size() + 1);
        int process = 0;
        for (MessageItem entity : list) {
            JSONObject jsonObject = new JSONObject();
            try {
                // Direction 2 takes the name and IDs from the sender fields, while direction 1
                // uses the passed nickname and the signed-in user's ID. Any other direction gets
                // only an empty nickname.
                if (entity.getDirection() == 2) {
                    jsonObject.put(NICKNAME, entity.getSenderNameValue());
                    jsonObject.put("userId", entity.getSenderIdValue());
                    jsonObject.put("senderId", entity.getSenderIdValue());
                    jsonObject.put("receiverId", entity.getServerTimeValue());
                } else if (entity.getDirection() == 1) {
                    jsonObject.put(NICKNAME, nickname);
                    jsonObject.put("userId", UserSession.getInstance().getUserId());
                    jsonObject.put("senderId", entity.getSenderIdValue());
                    jsonObject.put("receiverId", entity.getSenderIdValue());
                } else {
                    jsonObject.put(NICKNAME, "");
                }
                jsonObject.put("msgSendTime", formatTime(entity.getExpireTime()));
                String messageTypeCusHst = "messageType";
                // Media messages (content types 3, 16, 25 and 26) are exported with messageType 1;
                // all other messages keep their own content type.
                if (isMediaMessage(entity)) {
                    jsonObject.put(messageTypeCusHst, 1);
                } else {
                    jsonObject.put(messageTypeCusHst, entity.getContentType());
                }
                jsonObject.put("msgId", entity.getMessageId());
                jsonObject.put("seq", entity.getServerTime());
                String messageText = "";
                int msgType = entity.getContentType();
                // For content types 2, 21, 22 and 23, the local file is copied into the takeout
                // files directory under its last path segment, if the file exists. A missing path
                // or file is skipped without notice.
                boolean isMsgAudioFile = (2 == msgType) || (21 == msgType)
                        || (22 == msgType) || (23 == msgType);
                if (isMsgAudioFile) {
                    String path;
                    if (2 == msgType) {
                        path = entity.getLocalPath();
                    } else {
                        path = entity.getLocalPath();
                    }
                    if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                        String fileName = SafeString.substring(path, path.lastIndexOf("/") + 1);
                        int result = FileUtils.copyFile(path, getTakeoutFilesDir() + fileName);
                        // A copy result of -3 ends the whole loop at once. The caller reports it
                        // as a space error, and no text file or zip is produced.
                        if (-3 == result) {
                            return -3;
                        }
                    }
                } else {
                    AppLogger2.info(TAG, "not attachment");
                }
                messageText = getMessageText(activity, entity, messageText, nickname);
                jsonObject.put("message", messageText);
                // Messages whose text resolves to empty are left out of the array, but any
                // attachment copied above stays in the files directory.
                if (!TextUtils.isEmpty(messageText)) {
                    exportData.put(jsonObject);
                }
            } catch (JSONException exp) {
                AppLogger2.info(TAG, "JSONException");
            }
            process += count;
            downloadProgressDialog.updateProgress(process);
        }
        return 0;
    }

    private static String getLocalizedString(Activity activity, int messageId, CharSequence arg) {
        return activity.getString(messageId, arg);
    }

    private static String getCardText() {
        return "card";
    }

    /**
     * Picks the exported text by content type: raw text for 1, the file name from the local path
     * for 2, and a localized string wrapping the filtered text for 8. Types 21 to 23 get the
     * message text and the media types get "card". Any other type keeps the passed-in value, which
     * the caller passes as empty.
     */
    private static String getMessageText(Activity activity, MessageItem messageItem, String messageText, String nickname) {
        int msgType = messageItem.getContentType();
        switch (msgType) {
            case 1:
                messageText = messageItem.getText();
                break;
            case 2:
                messageText = getPicName(messageItem);
                break;
            case 8:
                messageText = getLocalizedString(activity, R.string.g1, TextFilter.filter(messageItem.getText()));
                break;
            case 21:
            case 22:
            case 23:
                messageText = getFileName(messageItem);
                break;
            case 3:
            case 16:
            case 25:
            case 26:
                messageText = getCardText();
                break;
            default:
                break;
        }
        return messageText;
    }

    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    private static String getFileName(MessageItem messageItem) {
        String messageText = messageItem.getText();
        if (!TextUtils.isEmpty(messageText)) {
            return messageText;
        }
        return "file name null";
    }

    /**
     * Takes the text after the last slash. A path with no slash comes back whole, because
     * lastIndexOf gives -1 and the substring starts at index 0.
     */
    private static String getPicName(MessageItem messageItem) {
        String path = messageItem.getLocalPath();
        if (!TextUtils.isEmpty(path)) {
            return SafeString.substring(path, path.lastIndexOf("/") + 1);
        }
        return "pic name null";
    }

    public static String getTakeoutCatchDir() {
        return CachedStringProvider.getInstance().getValue() + TAKEOUT_CATCH_DIR;
    }

    public static String getTakeoutFilesDir() {
        return CachedStringProvider.getInstance().getValue() + TAKEOUT_FILES_DIR;
    }

    public static String getTakeoutDir() {
        return CachedStringProvider.getInstance().getValue() + TAKEOUT_DIR;
    }

    public static String getCurrentTimestamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
    }

    public static boolean isMediaMessage(MessageItem messageItem) {
        if (messageItem == null) {
            return false;
        }
        if ((messageItem.getContentType() == 3)
                || (messageItem.getContentType() == 25)
                || (messageItem.getContentType() == 16)
                || (messageItem.getContentType() == 26)) {
            return true;
        }
        return false;
    }

    private static void exportInBackground(final Activity activity, final String fileName, final List<MessageItem> list, final String nickName, final ValueCallback2 callback2Dialog) {
        // The list must be non-null. An empty list shows a toast, reports 1 to the callback and
        // returns without opening the progress dialog.
        if (list.size() == 0) {
            Log.d(TAG, "doBackground: message is null");
            ToastUtil.showShortToast(activity, activity.getResources().getString(R.string.bc6));
            callback2Dialog.onIntResult(1);
            return;
        }
        DownloadProgressDialog process = new DownloadProgressDialog(activity, callback2Dialog);
        ZipExportTask zipExportTask = new ZipExportTask(process, fileName);
        // The zip task becomes the dialog's listener before the dialog is shown, and the worker
        // uses the same dialog for progress and errors.
        process.setListener(zipExportTask);
        process.requestShow();
        TaskExecutor2.getInstance().execute(task -> {
            // Clears the staging directory first, so the text file and copied attachments come
            // only from this run.
            FileUtils.deleteContents(new File(getTakeoutCatchDir()));
            JSONArray exportData = new JSONArray();
            int result = writeRecordsToJson(activity, list, exportData, process, nickName);
            if (-3 == result) {
                AppLogger2.info(TAG, "not enough space error. ");
                // Error 2 is shown for the -3 result; no text file is written and the zip task is
                // not started.
                process.showErrorMessage(2);
                return true;
            }
            if (exportData.length() > 0) {
                JSONObject exportRecordsJson = new JSONObject();
                try {
                    exportRecordsJson.put("chatRecordList", exportData);
                    FileUtils.writeToFile(exportRecordsJson.toString(), getTakeoutCatchDir() + "message-" + getCurrentTimestamp() + ".txt");
                    // Progress is set to 45 once the text file is written, whatever share the loop
                    // reached, and the zip task starts only after that.
                    process.updateProgress(45);
                    zipExportTask.start();
                } catch (JSONException exp) {
                    Log.e(TAG, "run: " + exp.toString());
                    return false;
                }
            } else {
                // When no message produced text, error 7 is shown instead of starting the zip
                // task.
                process.showErrorMessage(7);
            }
            return true;
        });
    }
}
