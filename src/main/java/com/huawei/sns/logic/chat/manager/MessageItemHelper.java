/*
 * Moves the images embedded in link and fast-app messages between base64 text held in each
 * LinkMsgBlobItem url and files in the chat's image folder from ImageDirectoryManager.
 * decodeLinkBlobs writes each blob's decoded bytes to a file and records that path as the blob
 * name. exportLinkBlobs reads those files back, compresses and re-encodes them, and renames the
 * blob to match the new data. loadLinkBlobs refills empty urls from the files before sending. File
 * errors are logged and swallowed.
 */
package com.huawei.sns.logic.chat.manager;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.BitmapDecoder;
import com.huawei.appgallery.quicknotekit.IoUtils4;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.StoragePermissionChecker;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.hms.imsnssdk.api.message.base.LinkMsgBlobItem;
import com.huawei.hms.imsnssdk.api.message.base.SNSLinkMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;
import com.huawei.secure.android.common.util.SafeBase64;
import com.huawei.sns.storage.cache.ImageDirectoryManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class MessageItemHelper {
    private static final String TAG = "MessageItemHelper";

    /**
     * Content type 16 or a missing SNS message leaves the item unchanged.
     */
    public static void decodeLinkBlobs(MessageItem item) {
        SNSLinkMessage messageItems = null;
        if (16 == item.getContentType()) {
            return;
        }

        if (item.getSnsMessage() == null) {
            return;
        }
        if (item.getSnsMessage().getMessageType() == SNSMessageBase.MessageType.LINK || item.getSnsMessage().getMessageType() == SNSMessageBase.MessageType
            .FASTAPP) {
            messageItems = (SNSLinkMessage) item.getSnsMessage();
            // The link's display title becomes the item's content text.
            item.setContentText(messageItems.getDisplayTitle());
            List<LinkMsgBlobItem> listItems = messageItems.getItems();
            if (listItems != null) {
                for (LinkMsgBlobItem linkMsgBlobItem : listItems) {
                    // The item's message timestamp, which LinkMessageDispatcher sets to the chat
                    // id, selects the image folder.
                    decodeLinkBlob(linkMsgBlobItem, String.valueOf(item.getMessageTimestamp()));
                }
            }
        }
        item.setSnsMessage(messageItems);
    }

    public static void decodeLinkBlob(LinkMsgBlobItem blobItem, String fromJid) {
        if (blobItem == null || TextUtils.isEmpty((blobItem.getUrl()))) {
            return;
        }
        // The file name is derived from the base64 url itself, so identical image data maps to the
        // same path. Category "app" adds the suffix "_linkApp" and any other category adds
        // "_link".
        String pathName = BitmapDecoder.toFileName(blobItem.getUrl());
        String filePath = ImageDirectoryManager.getInstance().getImageFilePath(fromJid);
        if ("app".equals(blobItem.getCategory())) {
            blobItem.setName(filePath + pathName + "_linkApp");
        } else {
            blobItem.setName(filePath + pathName + "_link");
        }
        byte[] data = null;
        try {
            String imgData = blobItem.getUrl();
            if (!TextUtils.isEmpty(imgData)) {
                data = SafeBase64.decode(imgData, 0);
            }
            // The name is set before decoding, so a decode failure is only logged and leaves a
            // name that points to no written file.
            writeBytesToFile(data, blobItem.getName());
        } catch (Exception e) {
            HwsnsLogger.error(TAG, "Base64.decode Exception");
        }
    }

    /**
     * Does nothing for null or empty data, a null name, or a path StoragePermissionChecker
     * rejects. An existing file is truncated and overwritten, and the stream is closed in finally
     * even after a failure.
     */
    public static void writeBytesToFile(byte[] data, String fileName) {
        if (data == null || data.length <= 0 || fileName == null) {
            return;
        }
        if (!StoragePermissionChecker.getInstance().isAllowed(fileName)) {
            return;
        }
        FileOutputStream fileOutput = null;
        try {
            fileOutput = new FileOutputStream(new File(fileName));
            fileOutput.write(data);
            fileOutput.flush();
        } catch (FileNotFoundException e) {
            HwsnsLogger.warn(TAG, "writeBitmapFile meet FileNotFoundException!!");
        } catch (IOException e) {
            HwsnsLogger.warn(TAG, "writeBitmapFile meet IOException!!");
        } finally {
            IoUtils4.closeQuietly(fileOutput);
        }
    }

    /**
     * Any failure, including a missing file, yields an empty array and not null, so callers can
     * test length.
     */
    private static byte[] readFileBytes(String imageName) {
        byte[] data = new byte[0];
        FileInputStream fileInput = null;
        try {
            fileInput = new FileInputStream(imageName);
            data = IoUtils4.toByteArray(fileInput);
        } catch (Throwable e) {
            HwsnsLogger.warn(TAG, "getFileByteData error");
        } finally {
            IoUtils4.closeQuietly(fileInput);
        }
        return data;
    }

    public static void exportLinkBlobs(MessageItem item) {
        if (item.getSnsMessage() == null) {
            return;
        }
        if (item.getSnsMessage().getMessageType() == SNSMessageBase.MessageType.LINK || item.getSnsMessage().getMessageType() == SNSMessageBase.MessageType
            .FASTAPP) {
            SNSLinkMessage messageItems = (SNSLinkMessage) item.getSnsMessage();
            item.setContentText(messageItems.getDisplayTitle());
            List<LinkMsgBlobItem> listItems = messageItems.getItems();
            if (listItems != null) {
                for (LinkMsgBlobItem linkMsgBlobItem : listItems) {
                    exportLinkBlob(linkMsgBlobItem, String.valueOf(item.getMessageTimestamp()));
                }
            }
        }
    }

    private static void exportLinkBlob(LinkMsgBlobItem blobItem, String chatId) {
        if (blobItem == null || TextUtils.isEmpty((blobItem.getName()))) {
            return;
        }
        String pathName = null;
        // The file at the current blob name is read before the blob is renamed below.
        byte[] compressedData = readFileBytes(blobItem.getName());

        if ("app".equals(blobItem.getCategory())) {
            pathName = "_linkApp";
            compressedData = com.huawei.hms.imsnssdk.api.message.base.LinkMessageImageHelper.compressBytes(compressedData, 4);
        }
        if ("link".equals(blobItem.getCategory())) {
            pathName = "_link";
            compressedData = com.huawei.hms.imsnssdk.api.message.base.LinkMessageImageHelper.compressBytes(compressedData, 30);
        }

        // Only a non-empty read renames the blob. The new name comes from the re-encoded data, so
        // the path follows the compressed content, and that data becomes the url too.
        if (compressedData.length > 0) {
            String data = com.huawei.hms.imsnssdk.api.message.base.LinkMessageImageHelper.encodeBase64(compressedData);
            String imgName = BitmapDecoder.toFileName(data);
            String imgPath = ImageDirectoryManager.getInstance().getImageFilePath(chatId);
            blobItem.setName(imgPath + imgName + pathName);
            blobItem.setUrl(data);
            writeBytesToFile(compressedData, blobItem.getName());
        }
    }

    /**
     * The item's SNS message must be an SNSLinkMessage because of the cast. Only blobs with an
     * empty url are refilled, reading the file at the blob name; routeMessage calls this for
     * content types 8 and 15 before sending.
     */
    public static void loadLinkBlobs(MessageItem item) {
        byte[] compressedData = null;
        SNSLinkMessage linkMessage = (SNSLinkMessage) item.getSnsMessage();
        ArrayList<LinkMsgBlobItem> items = linkMessage.getItems();
        if (items != null && items.size() > 0) {
            for (LinkMsgBlobItem blobItem : items) {
                if (TextUtils.isEmpty(blobItem.getUrl())) {
                    compressedData = readFileBytes(blobItem.getName());
                    if ("link".equals(blobItem.getCategory())) {
                        compressedData = com.huawei.hms.imsnssdk.api.message.base.LinkMessageImageHelper.compressBytes(compressedData, 30);
                    }
                    if ("app".equals(blobItem.getCategory())) {
                        compressedData = com.huawei.hms.imsnssdk.api.message.base.LinkMessageImageHelper.compressBytes(compressedData, 4);
                    }
                    blobItem.setUrl(com.huawei.hms.imsnssdk.api.message.base.LinkMessageImageHelper.encodeBase64(compressedData));
                }
            }
        }
    }
}
