/*
 * Turns a system share of text, images or files into chat messages and sends them. handleShare
 * validates the share and trims text, then submits createShareTask to TaskExecutor2. The task
 * sends a link message when the params build one; otherwise dispatchShare picks the text,
 * URI-image or file path by share type. The image and file paths store each item through
 * ChatManager, notify the chat handler and MessageDispatcher2, and stop after 9 items. They then
 * call MessageSendManager.sendText once for the chat.
 */
package com.huawei.sns.logic.chat.manager;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AccountBindStatus;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.AppContextProvider3;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.FileUtil2;
import com.huawei.appgallery.quicknotekit.HandlerRegistry;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.MessageDispatcher2;
import com.huawei.appgallery.quicknotekit.ParamManager;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.hms.imsnssdk.api.message.base.SNSLinkMessage;
import com.huawei.sns.logic.chat.media.util.MediaFileUtil;
import com.huawei.sns.model.chat.ShareMessageParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareMessageHandler {

    /**
     * The file at imagePath has already been compressed; this builds an outgoing image item from
     * it and stores it.
     */
    private static MessageItem buildLocalImageItem(
            final long chatId, final int chatType, final String imagePath) {
        MessageItem message = new MessageItem();
        message.setMessageTimestamp(chatId);
        message.setSenderFlag(1);
        message.setThumbnailPath(imagePath);
        message.setLocalPath(imagePath);
        // File.length() gives 0 when the file does not exist, so a missing file yields size 0
        // rather than an exception.
        File file = new File(imagePath);
        message.setRecordTime(file.length());

        // inJustDecodeBounds fills only outWidth and outHeight without allocating pixels. An
        // OutOfMemoryError is logged, and the size string is still written afterwards.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeFile(imagePath, options);
        } catch (OutOfMemoryError error) {
            HwsnsLogger.warn("ShareMessageImpl", "decodeFile OutOfMemoryError");
        }

        // The dimensions are stored as "width*height", for example "1080*1920".
        message.setExtraG(options.outWidth + "*" + options.outHeight);
        message.setContentType(2);
        message.setFlagA(chatType);
        message.setSenderId(String.valueOf(AccountManager.getInstance().getUserId()));
        message.setDeliverTimeText(chatId);
        message.setMessageState(1);
        message.setMessageId(AppContextProvider3.generateMessageId());
        message.setExpireTime(System.currentTimeMillis());
        // Insertion comes last so the stored row has every field set, and the returned row id is
        // kept in flagB.
        message.setFlagB(ChatManager.getInstance().insertMessage(message));
        return message;
    }


    /**
     * For chat type 1 the item goes through sendSaved, with its enabled flag set to the negation
     * of isPromptable. Other chat types go through sendQueued and keep promptTone true. Both then
     * call sendText with that promptTone.
     */
    private static void sendTextMessage(final long chatId, final String unAvailableUserId,
                                        final String content, final int chatType) {
        MessageItem message = new MessageItem();
        message.setMessageTimestamp(chatId);
        message.setSenderFlag(1);
        message.setContentType(1);
        message.setContentText(content);
        message.setFlagA(chatType);
        message.setSenderId(String.valueOf(AccountManager.getInstance().getUserId()));
        message.setDeliverTimeText(chatId);
        message.setExpireTime(System.currentTimeMillis());
        boolean promptTone = true;
        if (1 == chatType) {
            promptTone = !UserManager2.getInstance().isPromptable(chatId, true);
            message.setEnabled(promptTone);
            MessageSendManager.getInstance().sendSaved(message);
        } else {
            MessageSendManager.getInstance().sendQueued(message);
        }
        MessageSendManager.getInstance()
                .sendText(chatId, chatType, unAvailableUserId, promptTone);
    }

    /**
     * Handles the file share type. Each URI is resolved to a path and typed by
     * MediaFileUtil.getMediaFormat. Format 2 is recompressed and sized like an image, and other
     * formats keep their original path.
     */
    private static void sendImageMessages(final long chatId, final String unAvailableUserId,
                                          List<Uri> imagePathList, final int chatType) {
        boolean isPromptable = false;
        if (imagePathList == null) {
            HwsnsLogger.warn("ShareMessageImpl", "sendImageMessage imagePathList is null");
            return;
        }
        // An unbound account only triggers the bind dialog; the messages are still built and
        // stored.
        if (!AccountBindStatus.getInstance().isBound()) {
            AccountBindStatus.showBindDialog();
        }
        int i = 0;
        for (Uri image : imagePathList) {
            String selectImagePath =
                    FileUtil2.resolveFilePath(AppContext2.getAppContext(), image.toString());
            // URIs that cannot be resolved are skipped and do not count toward the 9-item cap.
            if (selectImagePath == null) {
                continue;
            }
            MessageItem message = new MessageItem();
            message.setMessageTimestamp(chatId);
            message.setSenderFlag(1);
            message.setLocalPath(selectImagePath);

            File file = new File(selectImagePath);
            message.setContentText(file.getName());
            message.setMediaUrlAlt(file.getName());
            // This is the original file's size, or 0 when the file is missing. For format 2 it is
            // replaced below by the compressed file's size.
            message.setRecordTime(file.exists() ? file.length() : 0);

            int messageFormat = MediaFileUtil.getMediaFormat(selectImagePath);
            if (messageFormat == 2) {
                String filePath = MediaFileUtil
                        .compressUriImage(image, String.valueOf(message.getMessageTimestamp()));
                // A failed compression skips this item entirely, and it does not count toward the
                // cap.
                if (filePath == null) {
                    continue;
                }
                message.setLocalPath(filePath);
                message.setThumbnailPath(filePath);

                File imageFile = new File(filePath);
                message.setRecordTime(imageFile.length());
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                try {
                    BitmapFactory.decodeFile(filePath, options);
                } catch (OutOfMemoryError error) {
                    HwsnsLogger.warn("ShareMessageImpl", "decodeFile OutOfMemoryError");
                }
                message.setExtraG(options.outWidth + "*" + options.outHeight);
            }
            message.setContentType(messageFormat);
            message.setFlagA(chatType);
            message.setSenderId(String.valueOf(AccountManager.getInstance().getUserId()));
            message.setDeliverTimeText(chatId);
            message.setMessageState(1);
            message.setMessageId(AppContextProvider3.generateMessageId());
            message.setExpireTime(System.currentTimeMillis());

            message.setFlagB(ChatManager.getInstance().insertMessage((message)));

            // Chat type 2 routes to target 2 and every other chat type to target 1, each with code
            // 200924 and the item.
            HandlerRegistry.sendMessage(chatType == 2 ? 2 : 1, 200924, message);
            MessageDispatcher2.getInstance().onMessageReceived(message);

            // Only stored items are counted, so at most 9 go out per share: 12 valid URIs yield 9
            // messages and the last 3 are dropped.
            i++;
            if (i >= 9) {
                break;
            }
        }
        // A single sendText follows the loop. Its flag is the negation of isPromptable, with the
        // second argument true only for chat type 1.
        isPromptable = !UserManager2.getInstance()
                .isPromptable(chatId, chatType == 1);
        MessageSendManager.getInstance()
                .sendText(chatId, chatType, unAvailableUserId, isPromptable);
    }

    private static Transformer<Boolean> createShareTask(final String unAvailableUserId,
                                                        final ShareMessageParams params) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                // A non-null link message takes precedence over the share type, so no text or
                // image path runs in that case.
                SNSLinkMessage snsLinkMessage = params.buildMessage();
                if (snsLinkMessage != null) {
                    MessageSendManager.getInstance()
                            .sendLinkMessage(params.getSessionId(), snsLinkMessage,
                                    unAvailableUserId, params.getSessionType());
                } else {
                    dispatchShare(params, unAvailableUserId);
                }
                return true;
            }
        };
    }

    /**
     * Handles the image share type. Each URI is compressed first, and a failure skips that URI.
     * The result is stored through buildLocalImageItem, then renamed to the original file name
     * when the URI resolves to a path.
     */
    private static void sendUriImages(final long chatId, final String unAvailableUserId,
                                      final List<Uri> imagePathList, final int chatType) {
        boolean isPromptable = false;
        if (imagePathList == null) {
            HwsnsLogger.warn("ShareMessageImpl", "sendImageMessage imagePathList is null");
            return;
        }
        if (!AccountBindStatus.getInstance().isBound()) {
            AccountBindStatus.showBindDialog();
        }
        int i = 0;
        for (Uri image : imagePathList) {
            String filePath =
                    MediaFileUtil.compressUriImage(image, String.valueOf(chatId));
            if (filePath == null) {
                continue;
            }

            MessageItem messageItem = buildLocalImageItem(chatId, chatType, filePath);
            String imagePath =
                    FileUtil2.resolveFilePath(AppContext2.getAppContext(), image.toString());
            // When the URI cannot be resolved to a path, the item keeps the content text and media
            // alt values left by buildLocalImageItem.
            if (!TextUtils.isEmpty(imagePath)) {
                File file = new File(imagePath);
                messageItem.setContentText(file.getName());
                messageItem.setMediaUrlAlt(messageItem.getText());
            }

            HandlerRegistry.sendMessage(chatType == 2 ? 2 : 1, 200924, messageItem);
            MessageDispatcher2.getInstance().onMessageReceived(messageItem);

            i++;
            if (i >= 9) {
                break;
            }
        }
        isPromptable = !UserManager2.getInstance()
                .isPromptable(chatId, chatType == 1);
        MessageSendManager.getInstance()
                .sendText(chatId, chatType, unAvailableUserId, isPromptable);
    }

    /**
     * Share types other than these three fall through without sending anything.
     */
    private static void dispatchShare(ShareMessageParams params, String unAvailableUserId) {
        ShareMessageParams.ShareType shareType = params.getType();
        if (shareType == ShareMessageParams.ShareType.SystemShareText) {
            sendTextMessage(params.getSessionId(), unAvailableUserId, params.getText(),
                    params.getSessionType());
        } else if (shareType == ShareMessageParams.ShareType.SystemShareImage) {
            sendUriImages(params.getSessionId(), unAvailableUserId, params.getUris(),
                    params.getSessionType());
        } else if (shareType == ShareMessageParams.ShareType.SystemShareFile) {
            sendImageMessages(params.getSessionId(), unAvailableUserId, params.getUris(),
                    params.getSessionType());
        }
    }

    /**
     * A text share with null content is dropped, and longer text is truncated to ParamManager's
     * limit: with a limit of 500, a 620-character text keeps its first 500. Image and file shares
     * need a non-null URI list, and any other type returns without submitting.
     */
    protected void handleShare(final String unAvailableUserId, final ShareMessageParams params) {
        ShareMessageParams.ShareType shareType = params.getType();
        String content = params.getText();
        final ArrayList<Uri> imageList = params.getUris();
        if (shareType == ShareMessageParams.ShareType.SystemShareText) {
            if (content == null) {
                return;
            }
            int maxLimit = ParamManager.getInstance().getLimit();
            if (content.length() > maxLimit) {
                params.setText(content.substring(0, maxLimit));
            }
        } else if (
                !(shareType == ShareMessageParams.ShareType.SystemShareImage || shareType == ShareMessageParams.ShareType.SystemShareFile) ||
                        imageList == null) {
            return;
        }
        // The rest runs off the caller's thread, and the task reads params after the truncation
        // above has been applied.
        TaskExecutor2.getInstance().submit(createShareTask(unAvailableUserId, params));
    }

}
