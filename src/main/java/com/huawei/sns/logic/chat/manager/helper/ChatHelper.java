/*
 * Deletes the cached files that belong to chat messages and inserts locally built assistant entry
 * messages, using a lazily created singleton that owns a ChatDBHelper. deleteMediaFilesAsync sends
 * each message, by content type, to one of three deletion routines on a background executor. Type
 * 2 media files are deleted through a reference count, while type 8 and 15 link images and type 6
 * assistant images are deleted directly. createAssistantMessage builds a content-type-1
 * MessageItem from an Assistant and writes it through the helper.
 */
package com.huawei.sns.logic.chat.manager.helper;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.FileUtil2;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.PicCounter;
import com.huawei.appgallery.quicknotekit.StoragePermissionChecker;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.hms.imsnssdk.api.message.base.LinkMsgBlobItem;
import com.huawei.hms.imsnssdk.api.message.base.SNSLinkMessage;
import com.huawei.sns.model.chat.Assistant;
import com.huawei.sns.model.chat.AssistantMessage;
import com.huawei.sns.model.chat.AssistantMessage2;
import com.huawei.sns.storage.cache.ImageCache;
import com.huawei.sns.storage.cache.ImageDirectoryManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Assist chat help
 */
public final class ChatHelper {
    private static final String TAG = "ChatHelper";

    /**
     * Set on the first getInstance call, which is synchronized so that concurrent first calls
     * share one instance and one ChatDBHelper.
     */
    private static ChatHelper instance;

    private ChatDBHelper dbHelper;

    private ChatHelper() {
        Context context = AppContext2.getAppContext();
        this.dbHelper = new ChatDBHelper(context);
    }

    public static synchronized ChatHelper getInstance() {
        if (instance == null) {
            instance = new ChatHelper();
        }
        return instance;
    }

    /**
     * The assistant payload in extraA lists images, and each one is looked up in the directory
     * named after the message timestamp. A file is deleted only if the storage permission check
     * allows its path and the file exists; a failed delete is logged and the loop continues.
     */
    private void deleteAssistantMedia(MessageItem messageItem) {
        AssistantMessage assistantMessage = new AssistantMessage(messageItem.getExtraA());
        ArrayList<AssistantMessage2> messages = assistantMessage.getMessages();
        if (messages == null || messages.size() == 0) {
            return;
        }
        String filePath = ImageDirectoryManager.getInstance().getImageFilePath(String.valueOf(messageItem.getMessageTimestamp()));
        for (AssistantMessage2 message : messages) {
            String filePathName = filePath + ImageCache.getImageFileName(message.getImage());
            if (StoragePermissionChecker.getInstance().isAllowed(filePathName)) {
                File imageFile = new File(filePathName);
                if (imageFile.exists() && !FileUtil2.deleteFileSafe(imageFile)) {
                    HwsnsLogger.error(TAG, "ChatHelper assistant mediaCacheFile delete fail");
                }
            }
        }
    }

    /**
     *  delete media cache files for LINK message
     * @param message the message whose link images are deleted
     */
    public void deleteLinkImages(MessageItem message) {
        // Messages without an attached SNS message have no link image list and are skipped.
        if (message == null || message.getSnsMessage() == null) {
            return;
        }
        if (message.getContentType() == 8 || message.getContentType() == 15) {
            // delete all images in fastApp message itemsList
            SNSLinkMessage linkMessage = (SNSLinkMessage) message.getSnsMessage();
            List<LinkMsgBlobItem> items = linkMessage.getItems();
            for (LinkMsgBlobItem linkMsgImage : items) {
                // Each item's name is used directly as the file path, and items with empty names
                // are skipped.
                if (!TextUtils.isEmpty(linkMsgImage.getName())){
                    if (!FileUtil2.deleteFileSafe(new File(linkMsgImage.getName()))) {
                        HwsnsLogger.error(TAG, "SNSLinkMessage imageFile delete failed");
                    }
                }
            }
        }

    }


    /**
     * delete the message MediaThumbnail and MediaUrl files
     * @param messageItem message item
     */
    public void deleteMediaMessageFiles(MessageItem messageItem) {
        if (messageItem == null) {
            // the messageItem is null
            return;
        }

        // The count for this local path is decremented first. While it is still above zero both
        // files are kept, so only the call that brings it to zero or below deletes them.
        if (PicCounter.decrement(messageItem.getLocalPath()) > 0) {
            // the file is still referenced elsewhere
            return;
        }
        if (!TextUtils.isEmpty(messageItem.getThumbnailPath())) {
            if (!FileUtil2.deleteFileSafe(new File(messageItem.getThumbnailPath()))) {
                HwsnsLogger.warn(TAG, "deleteMediaMessageImage MediaThumbnail fail");
            }
        }
        if (!TextUtils.isEmpty(messageItem.getLocalPath())) {
            if (!FileUtil2.deleteFileSafe(new File(messageItem.getLocalPath()))) {
                HwsnsLogger.warn(TAG, "deleteMediaMessageImage MediaUrl fail");
            }
        }
    }

    /**
     * Asynchronously deletes the message MediaThumbnail and MediaUrl files
     * @param messageItemList the list of items to delete
     */
    public void deleteMediaFilesAsync(ArrayList<MessageItem> messageItemList) {
        if (messageItemList == null || messageItemList.size() <= 0) {
            return;
        }
        // create a snapshot of the list at the time of deletion
        final List<MessageItem> snapshot = new ArrayList<>(messageItemList);
        // Deletion runs on the shared executor and may finish after this method returns, so
        // callers cannot expect the files to be gone when it does.
        TaskExecutor2.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Type 2 removes media files, types 8 and 15 link images and type 6 assistant images.
                // Other types are left alone.
                for (MessageItem item : snapshot) {
                    if (item.getContentType() == 2) {
                        ChatHelper.this.deleteMediaMessageFiles(item);
                    }
                    if (item.getContentType() == 8 || item.getContentType() == 15) {
                        ChatHelper.this.deleteLinkImages(item);
                    }
                    if (item.getContentType() == 6) {
                        ChatHelper.this.deleteAssistantMedia(item);
                    }
                }
            }
        });
    }

    /**
     * create assistant item
     * @param assistant message item
     * @param newMessageId new message id
     * @return the message in database
     */
    public MessageItem createAssistantMessage(Assistant assistant, String newMessageId) {
        String assistantMessage = assistant.getEntryName();
        MessageItem dbMessageItem = null;
        // An empty entry name creates nothing and returns null, so callers must handle null.
        if (!TextUtils.isEmpty(assistantMessage)) {
            dbMessageItem = new MessageItem();
            dbMessageItem.setContentText(assistantMessage);
            // expireTime holds the creation time in milliseconds. The assistant's user ID is
            // passed to setMessageTimestamp and, as text, to setSenderId.
            dbMessageItem.setExpireTime(System.currentTimeMillis());
            dbMessageItem.setContentType(1);
            dbMessageItem.setMessageId(newMessageId);
            dbMessageItem.setMessageTimestamp(assistant.getUserId());
            dbMessageItem.setSenderId(String.valueOf(assistant.getUserId()));
            dbMessageItem.setDeliverTimeText(AccountManager.getInstance().getUserId());
            dbMessageItem.setFlagA(1);
            dbMessageItem.setSenderFlag(2);
            // The returned object is the same one passed to insertMessage.
            this.dbHelper.insertMessage(dbMessageItem);
        }
        return dbMessageItem;
    }
}
