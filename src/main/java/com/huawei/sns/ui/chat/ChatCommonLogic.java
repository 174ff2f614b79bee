/*
 * Builds outgoing chat messages and friend requests. sendFilesWithMode turns a mixed list of
 * picture ids and paths into file paths. It then hands one task to TaskExecutor2, and that task
 * builds a MessageItem per file, compresses images and, for originals, strips selected EXIF tags.
 * The task also enforces size limits, stores each item through ChatManager and announces it
 * through HandlerRegistry and MessageDispatcher2. The remaining methods create a local add-friend
 * notice, a contact-card item from a selector result, and an AddFriendV1Request with origin data.
 */
package com.huawei.sns.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.AddFriendHelper;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.AppContextProvider3;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.FileUtil2;
import com.huawei.appgallery.quicknotekit.HandlerRegistry;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.MessageDispatcher2;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.chat.media.util.MediaFileUtil;
import com.huawei.sns.logic.chat.media.util.PhotoPathResolver;
import com.huawei.sns.model.user.User;
import com.huawei.sns.server.user.AddFriendRequest;
import com.huawei.sns.server.user.AddFriendV1Request;
import com.huawei.sns.server.user.Origin;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.user.ActivityDialogActions;
import com.huawei.sns.util.CollectionUtils;
import com.huawei.sns.util.LocaleTextUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class ChatCommonLogic {

    private static final String TAG = "ChatCommonLogic";

    // EXIF attributes removed from images before they are sent
    private static final String[] exifTags = {"FNumber", "GPSLatitude", "GPSLongitude", "Make"};

    /**
     * Builds a local notice item whose text names the friend. The chat id fills both the timestamp
     * and deliver-time fields, the same way createFileMessageItem uses it.
     */
    public static MessageItem createAddFriendMessage(Context context, User user, long chatId, String friendName) {
        MessageItem messageItem = new MessageItem();
        messageItem.setContentText(context.getResources().getString(SnsResource.sns_add_friend_msg, LocaleTextUtil.translateString(friendName)));
        messageItem.setExpireTime(System.currentTimeMillis());
        messageItem.setContentType(13);
        messageItem.setMessageId(AppContextProvider3.generateMessageId());
        messageItem.setMessageTimestamp(chatId);
        messageItem.setSenderId(String.valueOf(AccountManager.getInstance().getUserId()));
        messageItem.setDeliverTimeText(chatId);
        messageItem.setFlagA(1);
        messageItem.setSenderFlag(10);
        return messageItem;
    }

    private String resolveMediaPath(Integer picId) {
        return PhotoPathResolver.getPicPath(picId);
    }

    /**
     * Works in place on the file at path; an open failure or a save failure is logged and the file
     * keeps its metadata.
     */
    private static void clearExifInfo(String path) {
        ExifInterface exifInterface;
        try {
            exifInterface = new ExifInterface(path);
        } catch (IOException e) {
            HwsnsLogger.error(TAG, "setImageExifInfo");
            exifInterface = null;
        }
        if (exifInterface != null) {
            for (String tag : exifTags) {
                // Setting an attribute to null removes it, and saveAttributes writes the change
                // back to the same file.
                exifInterface.setAttribute(tag, null);
            }
            try {
                exifInterface.saveAttributes();
            } catch (IOException e) {
                HwsnsLogger.error(TAG, "setImageExifInfo");
            }
        }
    }

    /**
     * Wraps ChatManager's pending-update check for one user so it can run on TaskExecutor2.
     */
    private static Transformer<Boolean> createPendingCheckTask(final long userId) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                return ChatManager.getInstance().isUpdatePending(userId);
            }
        };
    }

    /**
     * Processes mediaList in order and stops at the first file over its size limit, returning
     * false. Items before it have already been stored and announced; items after it are never
     * sent. A null list does nothing and returns true.
     */
    private static Transformer<Boolean> createSendFileTask(final ArrayList<String> mediaList, final long chatId, final boolean isGroupChat, final boolean itemFlag, final boolean isOriginal, final int mode) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                HwsnsLogger.debug(ChatCommonLogic.TAG, "getResultData() use thread to execute");
                if (mediaList != null) {
                    // HandlerRegistry is addressed with 1 for a group chat and 2 for a one-to-one
                    // chat.
                    int chatType = 1;
                    if (!isGroupChat) {
                        chatType = 2;
                    }
                    int index = 0;
                    for (String mediaPath : mediaList) {
                        if (TextUtils.isEmpty(mediaPath)) {
                            // An empty path posts 200925 instead of a message; the index is not
                            // advanced.
                            HandlerRegistry.sendEmptyMessage(chatType, 200925);
                        } else {
                            int mediaFormat = MediaFileUtil.getMediaFormat(mediaPath);
                            MessageItem messageItem = ChatCommonLogic.createFileMessageItem(chatId, isGroupChat, itemFlag, mediaPath, mode);
                            if (mediaFormat == 2) {
                                // Images are compressed before the size check, so the limit
                                // applies to the compressed file.
                                processImageItem(messageItem, isOriginal);
                            }
                            // recordTime holds the file size in bytes. The && binds first, so
                            // audio (format 21) fails above 10,000,000 bytes and every format
                            // fails above 25,000,000. For example, a 12,000,000-byte audio file is
                            // rejected, while a 12,000,000-byte image or document passes.
                            if (messageItem.getRecordTime() > 10000000L && mediaFormat == 21 || messageItem.getRecordTime() > 25000000L) {
                                String tooLargeTip;
                                // The toast picks the image text for format 2, the audio text with
                                // the formatted 10,000,000-byte limit for format 21, and the file
                                // text otherwise.
                                if (mediaFormat == 2) {
                                    tooLargeTip = AppContext2.getAppContext().getString(SnsResource.sns_chat_image_is_too_large, Integer.valueOf(25));
                                } else if (mediaFormat != 21) {
                                    tooLargeTip = AppContext2.getAppContext().getString(SnsResource.sns_chat_file_is_too_large, Integer.valueOf(25));
                                } else {
                                    tooLargeTip = AppContext2.getAppContext().getString(SnsResource.sns_chat_audio_file_is_too_large, FileUtil2.formatFileSize(10000000L));
                                }
                                ToastUtils2.showToast(AppContext2.getAppContext(), tooLargeTip);
                                return false;
                            }
                            // The value returned by insertMessage is stored on the item before it
                            // is posted, so the UI and dispatcher receive the stored form.
                            messageItem.setFlagB(ChatManager.getInstance().insertMessage(messageItem));
                            HandlerRegistry.sendMessageArgs(chatType, 200924, index, messageItem);
                            MessageDispatcher2.getInstance().onMessageReceived(messageItem);
                            // index counts only items that were actually sent, so it gives each
                            // item's position among those sent.
                            index++;
                        }
                    }
                }
                return true;
            }
        };
    }

    /**
     * Creates an outgoing file item stamped with the current user and time. The content type comes
     * from the path's media format, the text and alternate URL from the file name, and the size
     * from the file on disk.
     */
    private static MessageItem createFileMessageItem(long chatId, boolean isGroupChat, boolean itemFlag, String mediaPath, int mode) {
        MessageItem messageItem = new MessageItem();
        messageItem.setMessageTimestamp(chatId);
        messageItem.setDeliverTimeText(chatId);
        messageItem.setMessageId(AppContextProvider3.generateMessageId());
        messageItem.setSenderId(String.valueOf(AccountManager.getInstance().getUserId()));
        messageItem.setMessageState(1);
        messageItem.setSenderFlag(1);
        messageItem.setExpireTime(System.currentTimeMillis());
        messageItem.setReadCount(itemFlag ? 1 : 0);
        messageItem.setLocalPath(mediaPath);
        // Integer.parseInt throws NumberFormatException if the region code is not numeric, and the
        // send task has no handler for it.
        messageItem.setServerVersion(Integer.parseInt(RegionUtils.getCurrentRegionCode()));
        messageItem.setVideoPath(RegionUtils.getCountryCode());
        messageItem.setFlagA(!isGroupChat ? 2 : 1);
        messageItem.setContentType(MediaFileUtil.getMediaFormat(mediaPath));
        File file = new File(mediaPath);
        messageItem.setContentText(file.getName());
        messageItem.setMediaUrlAlt(file.getName());
        messageItem.setMimeType(MediaFileUtil.getMimeType(file.getName()));
        // A missing file is recorded as size 0, so it passes the size check.
        messageItem.setRecordTime(file.exists() ? file.length() : 0L);
        // The send mode is carried in the voice-duration field.
        messageItem.setVoiceDuration(mode);
        return messageItem;
    }

    /**
     * Replaces the item's path, thumbnail and size with those of the compressed copy, then records
     * its dimensions.
     */
    private static void processImageItem(MessageItem messageItem, boolean isOriginal) {
        String sourcePath = messageItem.getLocalPath();
        String timestamp = String.valueOf(messageItem.getMessageTimestamp());
        if (isOriginal) {
            // Only the original-quality branch strips EXIF, and it does so on the cached copy, not
            // the user's source file.
            sourcePath = MediaFileUtil.compressAndCache(sourcePath, timestamp);
            ChatCommonLogic.clearExifInfo(sourcePath);
        } else {
            sourcePath = MediaFileUtil.compressImage(sourcePath, timestamp);
        }
        messageItem.setLocalPath(sourcePath);
        messageItem.setThumbnailPath(sourcePath);
        messageItem.setRecordTime(new File(sourcePath).length());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding bounds only reads the width and height without allocating the bitmap; the
        // OutOfMemoryError catch still guards the call.
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeFile(sourcePath, options);
        } catch (OutOfMemoryError e) {
            HwsnsLogger.warn(ChatCommonLogic.TAG, "decodeFile OutOfMemoryError");
        }
        // Stored as "width*height", for example "1080*1920".
        messageItem.setExtraG(options.outWidth + "*" + options.outHeight);
        messageItem.setSubtitle("m");
        // The item is marked 2 when the original quality was kept, otherwise 0.
        messageItem.setExtraStateF(isOriginal ? 2 : 0);
    }

    /**
     * Expects a result intent with a "user" parcelable, and returns null when the intent or the
     * user is missing. The card stores the user id in the local-path field, the nickname and the
     * nation code.
     */
    protected MessageItem createVcardMessageItem(Intent intent) {
        MessageItem messageItem;
        String str = "createVcardHwIMInnerConstants.MessageItem.  create work is success.";
        if (intent == null) {
            str = "createVcardMessageItem  but data is null.";
            messageItem = null;
        } else {
            User user = (User) intent.getParcelableExtra("user");
            if (user == null) {
                str = "createVcardMessageItem  but user is null.";
                messageItem = null;
            } else {
                messageItem = new MessageItem();
                messageItem.setSenderFlag(1);
                messageItem.setContentType(3);
                messageItem.setLocalPath(String.valueOf(user.getUserId()));
                messageItem.setExtraG(user.getNickName());
                messageItem.setExtraH2(user.getNationCode());
            }
        }
        HwsnsLogger.info(TAG, str);
        return messageItem;
    }

    public AddFriendRequest buildAddFriendRequest(FunctionBaseCardBean functionBaseCardBean, String verifyNote) {
        // instanceof is also false for null, so a null bean returns null as well.
        if (!(functionBaseCardBean instanceof User)) {
            HwsnsLogger.error(TAG, "null or type error, return");
            return null;
        }
        User user = (User) functionBaseCardBean;
        HwsnsLogger.info(TAG, "using id to add friend");
        AddFriendV1Request addFriendV1Request = new AddFriendV1Request();
        addFriendV1Request.setFrdUID(user.getUserId());
        addFriendV1Request.setRemarkName(user.getRemarkName());
        if (!TextUtils.isEmpty(verifyNote)) {
            addFriendV1Request.setVerifyNote(verifyNote);
        }
        addFriendV1Request.setFrdSiteInfo(user.getSiteId(), user.getNationCode());
        HwsnsLogger.debug(TAG, "originType is:" + user.getNameSource());
        // A name source of -1 means no origin is known, so the request is sent without origin
        // fields.
        if (user.getNameSource() == -1) {
            return addFriendV1Request;
        }
        // The origin helper returns a pair: element 0 is set as the friend's origin and element 1
        // as the requester's.
        Origin[] origins = Origin.obtainOriginByLocalType(new Origin(user.getNameSource(), user.getExtra()));
        addFriendV1Request.setFrdOrigin(origins[0]);
        addFriendV1Request.setMyOrigin(origins[1]);
        return addFriendV1Request;
    }

    /**
     * Hands the check to TaskExecutor2; this class makes no use of the Boolean it produces.
     */
    protected void executeQuery(long userId) {
        TaskExecutor2.getInstance().execute(createPendingCheckTask(userId));
    }

    public void openSendAction(Activity activity, long userId, int actionType) {
        new AddFriendHelper().dispatchAction(activity, userId, actionType, new ActivityDialogActions(activity));
    }

    protected <T> void sendFiles(ArrayList<T> arrayList, long chatId, boolean isGroupChat, boolean itemFlag, boolean isOriginal) {
        sendFilesWithMode(arrayList, chatId, isGroupChat, itemFlag, isOriginal, 0);
    }

    /**
     * Entries are resolved on the calling thread: Integer ids become picture paths, String entries
     * are used as they are, and other types or empty paths are dropped. An empty or null list
     * returns before any task is scheduled.
     */
    protected <T> void sendFilesWithMode(ArrayList<T> arrayList, long chatId, boolean isGroupChat, boolean itemFlag, boolean isOriginal, int mode) {
        if (CollectionUtils.isCollectionEmpty(arrayList)) {
            HwsnsLogger.info(TAG, "getResultData empty");
            return;
        }
        ArrayList<String> pathList = new ArrayList<>();
        Iterator<T> it = arrayList.iterator();
        while (true) {
            String path = null;
            if (!it.hasNext()) {
                break;
            }
            T next = it.next();
            if (next instanceof Integer) {
                path = resolveMediaPath((Integer) next);
            }
            if (next instanceof String) {
                path = (String) next;
            }
            if (!TextUtils.isEmpty(path)) {
                pathList.add(path);
            }
        }
        // Sending runs as one task with no callback, so its true/false result does not reach the
        // caller.
        TaskExecutor2.getInstance().executeWithCallback(createSendFileTask(pathList, chatId, isGroupChat, itemFlag, isOriginal, mode), null);
    }
}
