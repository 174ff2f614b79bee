package com.huawei.sns.ui.chat.singledetail;

import android.app.Activity;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.FileUtil2;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SettingManager;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.TaskExecutor;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.hms.im.api.internal.message.P2PLinkMsg;
import com.huawei.hms.imsnssdk.api.message.base.SNSLinkMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.chat.media.util.MediaFileUtil;
import com.huawei.sns.logic.group.GroupMemberNameUtils;
import com.huawei.sns.model.chat.GrpInviteMessage;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.user.User;
import com.huawei.sns.storage.cache.DefaultDirectoryManager;
import com.huawei.sns.util.LocaleTextUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Export records util
 *
 */
public class ExportRecordsUtil {
    private static final String TAG = "ExportRecordsUtil";

    static {
        // Sets the export sub directory for MediaFileUtil once, before any method of this class
        // runs.
        MediaFileUtil.setExportSubDir("/LinkNow/Message/Takeout/");
    }

    /**
     * gets the catch dir
     *
     * @return string
     */
    public static String getCatchDir() {
        // Temporary staging directory. Its whole content becomes the zip, and it is deleted before
        // records are built and again after zipping.
        return DefaultDirectoryManager.getInstance().getBasePath()
                + "/LinkNow/Message/Takeout/catch/";
    }

    /**
     * Lies inside the catch directory, so copied attachments appear in the zip under "files/".
     */
    public static String getAttachmentDir() {
        return DefaultDirectoryManager.getInstance().getBasePath()
                + "/LinkNow/Message/Takeout/catch/files/";
    }

    public static String getExportDir() {
        // Ends with a separator, so the zip file name is appended directly.
        return DefaultDirectoryManager.getInstance().getBasePath()
                + "//LinkNow/Message/Takeout/";
    }

    public static String getTimestamp() {
        // Local time to the second as 14 digits that sort in time order. Two exports in the same
        // second get the same value.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        return formatter.format(date);
    }

    /**
     * time is epoch milliseconds, shown in the default time zone.
     */
    public static String formatTime(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(time);
        return formatter.format(date);
    }

    private static String getFormattedString(Activity activity, int message, CharSequence charSequence) {
        return activity.getString(message, charSequence);
    }

    /**
     * The extra content must be a decimal user id; Long.parseLong throws NumberFormatException
     * otherwise. A missing user or a blank display name falls back to the no-nickname text. The
     * result looks like "[name.scard]".
     */
    private static String getSenderName(Activity activity, MessageItem msg) {
        String name = "";
        User user = UserManager2.getInstance().getUserWithDetails(Long.parseLong(msg.getLocalPath()));
        if (user != null) {
            name = user.getDisplayName();
            if (!TextUtils.isEmpty(name)) {
                return "[" + name + ".scard]";
            } else {
                name = activity.getResources().getString(SnsResource.sns_no_nickname);
                return "[" + name + ".scard]";
            }
        }
        name = activity.getResources().getString(SnsResource.sns_no_nickname);
        return "[" + name + ".scard]";
    }

    /**
     * Unknown types return s unchanged. buildRecords passes "", so such messages are left out of
     * the export.
     */
    private static String getMessageContent(Activity activity, MessageItem msg, String s) {
        int msgType = msg.getContentType();
        switch (msgType) {
            case 21:
            case 22:
            case 23:
                s = getFileMessageText(msg);
                break;
            case 2:
                s = getPicMessageText(msg);
                break;
            case 3:
            case 26:
                s = getSenderName(activity, msg);
                break;
            case 8:
                s = getFormattedString(activity, SnsResource.sns_chat_type_link,
                        LocaleTextUtil.translateText(msg.getText()));
                break;
            case 1:
                s = msg.getText();
                break;
            case 14:
                s = getGroupInviteText(activity, msg);
                break;
            case 16:
                s = getCustomLinkText(activity, msg);
                break;
            case 15:
                s = getFastAppText(activity, msg, s);
                break;
            default:
                break;
        }
        return s;
    }

    /**
     * gets textual content of fast app
     *
     * @param activity activity for the string resources
     * @param msg message to describe
     * @param s text returned when the message is no fast app
     * @return the text
     */
    private static String getFastAppText(Activity activity, MessageItem msg, String s) {
        SNSMessageBase content = msg.getSnsMessage();
        if (content != null) {
            // The cast is made only for FASTAPP content; for any other content s is returned as
            // given.
            if (content.getMessageType() == SNSMessageBase.MessageType.FASTAPP) {
                SNSLinkMessage fastAppMessage = (SNSLinkMessage) content;
                s = "[" + activity.getString(SnsResource.sns_fast_app) + "-" + fastAppMessage.getAppName() + "]";
            }
        }
        return s;
    }

    private static String getCustomLinkText(Activity activity, MessageItem msg) {
        String content = msg.getText();
        P2PLinkMsg p2pLinkMsg = P2PLinkMsg.fromJson(content);
        if (p2pLinkMsg.isP2PLink()) {
            return activity.getString(SnsResource.sns_transmit_custom_link_title) + " "
                    + P2PLinkMsg.getText(msg.getDirection(), p2pLinkMsg);
        } else {
            return activity.getString(SnsResource.sns_transmit_custom_link_title) + " " + p2pLinkMsg.getTitle();
        }
    }

    private static String getPicMessageText(MessageItem msg) {
        String name = "";
        // A received picture's name is its text, as a file's; a sent picture holds none, and its
        // local path is its file.
        String path = TextUtils.isEmpty(msg.getText()) ? msg.getLocalPath() : msg.getText();
        if (!TextUtils.isEmpty(path)) {
            // Keeps the text after the last "/": "a/b/c.jpg" gives
            // "[c.jpg]", and a name without "/" is kept whole, since lastIndexOf gives -1.
            int index = path.lastIndexOf("/");
            name = path.substring(index + 1);
        } else {
            name = "pic name null";
        }
        return "[" + name + "]";
    }

    private static String getFileMessageText(MessageItem msg) {
        String name = "";
        name = msg.getText();
        if (TextUtils.isEmpty(name)) {
            name = "file name null";
        }
        return "[" + name + "]";
    }

    private static String getGroupInviteText(Activity activity, MessageItem msg) {
        String inviteMsg = msg.getText();
        GrpInviteMessage grpInviteMsg = new GrpInviteMessage();
        grpInviteMsg.parseJson(inviteMsg);

        ArrayList<GroupMember> member = grpInviteMsg.getMembers();
        String operatorName = grpInviteMsg.getOperatorName();
        if (TextUtils.isEmpty(operatorName)) {
            operatorName = activity.getString(SnsResource.sns_no_nickname);
        }
        String groupName = grpInviteMsg.getGroupName();
        // With no group name the member names are joined; if that is empty too, the group part of
        // the text is "".
        if (TextUtils.isEmpty(groupName)) {
            groupName = GroupMemberNameUtils.joinMemberNames(member);
        }
        if (!TextUtils.isEmpty(groupName)) {
            groupName = activity.getString(SnsResource.sns_alert_group_name, groupName);
        } else {
            groupName = "";
        }
        return activity.getString(SnsResource.sns_grp_invite_message_content,
                LocaleTextUtil.translateString(operatorName), LocaleTextUtil.translateString(groupName));
    }

    /**
     * Replaces characters that are not allowed in file names with "x".
     *
     * @param name file name to clean
     * @return the cleaned name, or "" for an empty name
     */
    public static String sanitizeFileName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // Matches one of \ / : * ? " < > |, so "a/b:c" becomes "axbxc".
        String sdCardPathMaster = "[\\\\/:\\*\\?\"<>|]{1}";
        Pattern pattern = Pattern.compile(sdCardPathMaster);
        try {
            name = pattern.matcher(name).replaceAll("x");
        } catch (Exception e) {
            HwsnsLogger.error(TAG, "Get Mater Or Parse String Fail! " + "Message:" + e.getMessage());
        }
        return name;
    }

    /**
     * Writes the messages into the array and copies attachments; returns -3 when the space runs out, else 0.
     */
    private static int buildRecords(Activity activity, ArrayList<MessageItem> messages,
            JSONArray result, boolean isExportAttachfile, ExportProgressDialog dialog) {
        JSONObject tmpObj;
        // Message steps cover 0..40 of the bar. With 9 messages each step is 40/10 = 4, ending at
        // 36. With 40 or more messages the step is 0 and the bar stays at 0 until the jump to 45.
        int partProgress = 40 / (messages.size() + 1);
        int progress = 0;
        for (MessageItem msg : messages) {
            tmpObj = new JSONObject();
            try {
                // Direction 2 takes the sender from putSender, 1 uses the own account id, and any
                // other value writes an empty name.
                if (msg.getDirection() == 2) {
                    putSender(activity, msg, tmpObj);
                } else if (msg.getDirection() == 1) {
                    tmpObj.put(activity.getString(SnsResource.sns_search_sub_tips_text_user_nickname),
                            SettingManager.getInstance().getAccountId());
                } else {
                    tmpObj.put(activity.getString(SnsResource.sns_search_sub_tips_text_user_nickname), "");
                }
                tmpObj.put(activity.getString(SnsResource.sns_export_prefix_send_time), formatTime(msg.getExpireTime()));
                String content = getMessageContent(activity, msg, "");
                if (isExportAttachfile) {
                    int msgType = msg.getContentType();
                    boolean saveAttachment = msgType == 2 || msgType == 21 || msgType == 22 || msgType == 23;
                    if (saveAttachment) {
                        // Images use the image path (the thumbnail path, where a received
                        // picture is downloaded); the file types 21 to 23 keep their path in the
                        // local path once downloaded.
                        String sourcepath = msgType == 2
                                ? msg.getThumbnailPath() : msg.getLocalPath();
                        if (!TextUtils.isEmpty(sourcepath) && new File(sourcepath).exists()) {
                            // A file keeps the text after the last "/" of its path, so files with
                            // the same name map to the same target path. A picture takes the name
                            // that its record gives it, or, where an earlier copy holds that name,
                            // the first free "name(1).jpg", "name(2).jpg"..., which its record gives.
                            String name = msgType == 2 ? content.substring(1, content.length() - 1)
                                    : sourcepath.substring(sourcepath.lastIndexOf("/") + 1);
                            String fileName = name;
                            for (int i = 1; msgType == 2 && new File(getAttachmentDir() + fileName).exists(); i++) {
                                fileName = name.replaceFirst("(\\.[^.]*)?$", "(" + i + ")$1");
                            }
                            content = msgType == 2 ? "[" + fileName + "]" : content;
                            // Only -3 aborts the export; any other copy result keeps going.
                            if (-3 == FileUtil2.copyFile(sourcepath,
                                    getAttachmentDir() + fileName)) {
                                return -3;
                            }
                        }
                    } else {
                        HwsnsLogger.info(TAG, "not attachment");
                    }
                }
                tmpObj.put(activity.getString(SnsResource.sns_export_prefix_content), content);
                // Records with empty content are left out, though their attachment may already
                // have been copied.
                if (!TextUtils.isEmpty(content)) {
                    result.put(tmpObj);
                }
            } catch (JSONException e) {
                // A JSON failure drops only this record; progress still advances.
                HwsnsLogger.info(TAG, "JSONException");
            }
            progress = progress + partProgress;
            dialog.onProgress(progress);
        }
        return 0;
    }

    private static void putSender(Activity activity, MessageItem msg, JSONObject tmpObj) throws JSONException {
        String username;
        String key;
        // Chat type 1 looks the sender up by getMessageTimestamp, and a missing user gets the
        // no-nickname text. Other chat types take the item's sender name.
        if (msg.getFlagA() == 1) {
            User userInfo = UserManager2.getInstance().getUserWithDetails(msg.getMessageTimestamp());
            if (userInfo == null) {
                tmpObj.put(activity.getString(SnsResource.sns_search_sub_tips_text_user_nickname), activity
                        .getResources().getString(SnsResource.sns_no_nickname));
                return;
            }
            username = userInfo.getNickName();
            key = activity.getString(SnsResource.sns_search_sub_tips_text_user_nickname);
        } else {
            username = msg.getSenderNameValue();
            key = activity.getString(SnsResource.sns_search_sub_tips_text_user_nickname);
        }
        tmpObj.put(key, username);
    }

    private static void exportRecords(long chatId, final Activity activity, String desFile,
            final boolean isExportFiles) {
        final ArrayList<MessageItem> messages = ChatManager.getInstance().getMessagesForChat(chatId);
        // An empty chat only shows a toast on the calling thread; no dialog or task is created.
        if (messages.size() <= 0) {
            ToastUtils2.showActivityToast(activity, activity.getResources().getString(SnsResource.sns_not_conversation_info));
            return;
        }

        final ExportProgressDialog dialog = new ExportProgressDialog(activity);
        final ExportCompressTask task = new ExportCompressTask(dialog, desFile);
        dialog.setTask(task);
        // The dialog is shown via its handler before the worker runs, so the first progress
        // message finds it visible.
        dialog.onTaskStart();
        TaskExecutor2.getInstance().execute(new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable taskFuture) {
                // Clears leftovers from an earlier export so that they do not end up in this zip.
                FileUtil2.deleteRecursively(new File(getCatchDir()));
                JSONArray result = new JSONArray();

                int err = buildRecords(activity, messages, result, isExportFiles, dialog);
                if (err == -3) {
                    HwsnsLogger.info(TAG, "not enough space error. ");
                    // The copy result -3 is passed to the dialog as 2, the not-enough-space code.
                    dialog.onError(2);

                    return true;
                }
                if (result.length() <= 0) {
                    // 7 means that no message produced any content.
                    dialog.onError(7);
                } else {
                    FileUtil2.writeStringToFile(result.toString(),
                            getCatchDir() + "message-"
                                    + getTimestamp() + ".txt");
                    // The JSON file is written, so the bar jumps to 45, where zipping starts.
                    // Zipping then runs on this same worker thread.
                    dialog.onProgress(45);
                    task.start();
                }
                return true;
            }
        });
    }

    /**
     * Exports the messages of a chat into a zip file.
     *
     * @param chatId chat whose messages are exported
     * @param activity activity showing the progress
     * @param desFile name put into the zip file name
     * @param isExportFiles whether attachments are copied as well
     */
    public static void exportChat(long chatId, final Activity activity, String desFile, final boolean isExportFiles) {
        String desFile1 = sanitizeFileName(desFile);
        // Result looks like "LinkNow-<14 digits>-chatwithaxb.zip" for a desFile of "a/b".
        desFile1 = "LinkNow-" + getTimestamp() + "-chatwith" + desFile1 + ".zip";
        exportRecords(chatId, activity, desFile1, isExportFiles);
    }

    /**
     * Exports the messages of a chat into a zip file.
     *
     * @param chatId chat whose messages are exported
     * @param activity activity showing the progress
     * @param desFile name put into the zip file name
     * @param isExportFiles whether attachments are copied as well
     */
    public static void exportChatArchive(long chatId, final Activity activity, String desFile,
            final boolean isExportFiles) {
        // Same steps and file name pattern as exportChat.
        String desFile1 = sanitizeFileName(desFile);
        desFile1 = "LinkNow-" + getTimestamp() + "-chatwith" + desFile1 + ".zip";
        exportRecords(chatId, activity, desFile1, isExportFiles);
    }

}
