/*
 * Encrypts a message item's local file through the IM service handler, and decrypts such files
 * again after download. On upload, encryptBeforeUpload checks the file. encryptFile then stores a
 * new random key on the item, streams the file through encryptStream, and writes the cipher stream
 * to a temp-directory file named by buildEncryptedFileName. On download, decryptIfEncrypted treats
 * a non-empty getFileKey() as the encrypted marker, and doDecryptFile replaces the file with its
 * decrypted bytes. Both directions describe the item to the handler with the message from
 * buildFileMessage, and report failure by logging and returning false, null or "".
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.hms.imsnssdk.api.IMCipherException;
import com.huawei.hms.imsnssdk.api.IMService;
import com.huawei.hms.imsnssdk.api.message.base.SNSFileMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSImageMessage;
import com.huawei.hms.imsnssdk.api.message.base.Type;
import com.huawei.secure.android.common.util.SafeBase64;
import com.huawei.sns.logic.chat.media.util.MediaFileUtil;
import com.huawei.sns.logic.im.ImManager;
import com.huawei.sns.storage.cache.ImageDirectoryManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Encrypts message files before upload and decrypts encrypted files after download.
 */
public class FileEncryptUtils {

    /**
     * Returns true only when the path names a non-empty file and encryptFile produced a file that
     * exists. The original file is only read; the encrypted copy is written to the temp directory.
     */
    public static boolean encryptBeforeUpload(MessageItem item) {
        if (item == null) {
            HwsnsLogger.info("hwsns_FileEncryptUtils", "encryptBeforeUpload item is null.");
            return false;
        } else {
            String path = item.getLocalPath();
            if (!FileUtil2.isFileNonEmpty(path)) {
                HwsnsLogger.info("hwsns_FileEncryptUtils", "encryptBeforeUpload file is null.");
                return false;
            } else {
                File encryptedFile = encryptFile(item, new File(path));
                if (encryptedFile != null && encryptedFile.exists()) {
                    return true;
                } else {
                    HwsnsLogger.error("hwsns_FileEncryptUtils", "encryptFile " + "fail");
                    return false;
                }
            }
        }
    }

    /**
     * Returns the encrypted file, or null on any failure. Key generation runs first, so the item
     * gets a new key even if encryption fails later.
     */
    private static File encryptFile(MessageItem item, File file) {
        if (file == null) {
            HwsnsLogger.warn("hwsns_FileEncryptUtils", "empty file before encrypt");
            return null;
        } else {
            HwsnsLogger.info("hwsns_FileEncryptUtils", "encryptFile start");
            generateFileKey(item);
            // If getCanonicalPath throws, the path stays empty, opening it throws
            // FileNotFoundException, and the method returns null.
            String canonicalPath = "";

            try {
                canonicalPath = file.getCanonicalPath();
            } catch (IOException e) {
                HwsnsLogger.warn("hwsns_FileEncryptUtils", "encryptFile happen ioException. ");
            }

            InputStream input = null;
            InputStream encrypted = null;
            File target = null;
            String targetName = buildEncryptedFileName(file);
            String targetPath = ImageDirectoryManager.getInstance().getTempDirPath() + targetName;

            try {
                input = new FileInputStream(canonicalPath);
                // The logged duration covers only the encryptStream call, not the copy to disk.
                long startTime = System.currentTimeMillis();
                encrypted = encryptStream(item, input);
                // A null stream means an unsupported content type or no IM handler, as decided in
                // encryptStream.
                if (encrypted == null) {
                    HwsnsLogger.warn("hwsns_FileEncryptUtils", "encryptFile return null");
                    return null;
                } else {
                    HwsnsLogger.debug("hwsns_FileEncryptUtils", "finish file encrypt. duration time is [" + (System.currentTimeMillis() - startTime) + "]");
                    target = new File(targetPath);
                    // The byte count passed is whatever encrypted.available() reports at this
                    // moment.
                    FileUtil2.copyStreamToFile(encrypted, target, encrypted.available());
                    // Overwrites the file key that encryptStream set from getFileExtra(), so
                    // getFileKey() now returns the encrypted file's path.
                    item.setFileKey(targetPath);
                    return target;
                }
            } catch (FileNotFoundException e) {
                HwsnsLogger.warn("hwsns_FileEncryptUtils", "encryptFile read file exception");
            } catch (IMCipherException e) {
                HwsnsLogger.error("hwsns_FileEncryptUtils", "encryptFile " + "encrypt fail");
            } catch (IOException e) {
                HwsnsLogger.error("hwsns_FileEncryptUtils", "encryptFile " + "io fail");
                // Only the I/O branch deletes a partly written target; target is already set when
                // available() or the copy throws.
                FileUtil2.deleteFileSafe(target);
                target = null;
            } finally {
                IoUtils4.closeQuietly(input);
                IoUtils4.closeQuietly(encrypted);
            }

            // This is reached only after a caught exception. target is null here, and the caller
            // also checks exists().
            return target;
        }
    }

    // Builds "<name prefix>_<name hash>_ecp<extension>", at most 60 characters long, or null.
    static String buildEncryptedFileName(File file) {
        String name = file.getName();
        String extension = null;
        // An empty name leaves extension null, and the length check below then makes the result
        // null.
        if (name.length() > 0) {
            int dot = name.lastIndexOf(".");
            // No dot gives an empty extension. A leading dot, as in ".profile", makes the whole
            // name the extension, so prefixLength drops to 0 and the result is null.
            extension = dot >= 0 ? name.substring(dot) : "";
        }

        int hashCode = name.hashCode();
        // Math.abs(Integer.MIN_VALUE) is still negative, so that one hash is mapped to
        // Integer.MAX_VALUE to keep a minus sign out of the name.
        String hashText = String.valueOf(hashCode == Integer.MIN_VALUE ? 2147483647 : Math.abs(hashCode));
        String result = null;
        // Prefix plus extension get 60 minus the hash digits. For "photo.jpg" with a 9-digit hash:
        // maxLength 51, prefixLength min(9, 51) - 4 = 5, result "photo_<hash>_ecp.jpg".
        int maxLength = 60 - hashText.length();
        int prefixLength = Math.min(name.length(), maxLength);
        if (extension != null) {
            prefixLength -= extension.length();
        }

        if (name.length() > 0 && prefixLength > 0 && prefixLength <= name.length()) {
            String prefix = name.substring(0, prefixLength);
            result = prefix + "_" + hashText + "_ecp" + extension;
        }

        return result;
    }

    /**
     * Called by encryptFile before encryption. This key goes to setFileKeyAlt, while setFileKey is
     * written separately by encryptStream and encryptFile.
     */
    private static void generateFileKey(MessageItem item) {
        // A new random key for each file, Base64-encoded with flags 0 and stored on the item.
        String fileKey = SafeBase64.encodeToString(SecureRandomUtil.generateSecureRandomBytes(), 0);
        item.setFileKeyAlt(fileKey);
    }

    /**
     * Returns null for content types other than 2, 21, 22 and 23, or when there is no handler.
     * buildFileMessage runs before the type check, so a non-numeric sender or time value throws
     * NumberFormatException, which encryptFile does not catch.
     */
    private static InputStream encryptStream(MessageItem item, InputStream input) throws IMCipherException {
        SNSFileMessage message = buildFileMessage(item);
        int type = item.getContentType();
        switch (type) {
            case 2:
            case 21:
            case 22:
            case 23:
                break;
            default:
                HwsnsLogger.error("hwsns_FileEncryptUtils", "encryptFile " + "unsupport type for upload encryption");
                return null;
        }

        IMService handler = ImManager.getInstance().getHandler();
        if (handler != null) {
            // After encryption the message's file extra, cipher key and the message itself are
            // written back to the item as file key, content title and SNS message.
            InputStream encrypted = handler.encryptStream(message, input);
            item.setFileKey(message.getFileExtra());
            item.setContentTitle(message.getCipherKey());
            item.setSnsMessage(message);
            return encrypted;
        }

        HwsnsLogger.error("hwsns_FileEncryptUtils", "encryptFile moduleHandler is null.");
        return null;
    }

    /**
     * The item must be non-null. With no getFileKey() value the path is returned unchanged. Otherwise the
     * result is the decrypted file path, or "" on failure.
     */
    public static String decryptIfEncrypted(MessageItem item, String path) {
        if (!TextUtils.isEmpty(item.getFileKey())) {
            HwsnsLogger.warn("hwsns_FileEncryptUtils", "find fileKey, file is encrypted");
            return doDecryptFile(item, path);
        } else {
            HwsnsLogger.error("hwsns_FileEncryptUtils", "not find fileKey");
            return path;
        }
    }

    /**
     * Decrypts into path + ".tmp", then deletes the original and renames the temp file onto its
     * path. If either step fails, the temp file is renamed to a timestamped name, and that path is
     * returned. Any failure before a successful rename yields "".
     */
    private static String doDecryptFile(MessageItem item, String path) {
        if (!FileUtil2.isFileNonEmpty(path)) {
            HwsnsLogger.info("hwsns_FileEncryptUtils", "doDecryptFile file is null.");
            return "";
        } else {
            boolean renamed = false;
            File tmpFile = null;
            InputStream decrypted = null;
            SNSImageMessage message = null;
            int type = item.getContentType();
            // Types 2, 16, 21, 22 and 23 all build the same message. Type 16 is accepted here
            // although encryptStream does not encrypt it.
            switch (type) {
                default:
                    HwsnsLogger.error("hwsns_FileEncryptUtils", "doDecryptFile " + "unsupport type for upload encryption");
                    break;
                case 2:
                    message = buildFileMessage(item);
                    break;
                case 16:
                    message = buildFileMessage(item);
                    break;
                case 21:
                case 22:
                case 23:
                    message = buildFileMessage(item);
            }

            if (message == null) {
                HwsnsLogger.error("hwsns_FileEncryptUtils", "fail to bulid msg");
                return "";
            } else {
                InputStream input = null;

                try {
                    // The streams opened from here on are closed in the finally block, also on the
                    // early returns below.
                    input = new FileInputStream(path);
                    long startTime = System.currentTimeMillis();
                    IMService handler = ImManager.getInstance().getHandler();
                    if (handler == null) {
                        HwsnsLogger.error("hwsns_FileEncryptUtils", "doDecryptFile moduleHandler is null.");
                        return "";
                    }

                    decrypted = handler.decryptStream(message, input);
                    if (decrypted == null) {
                        HwsnsLogger.error("hwsns_FileEncryptUtils", "doDecryptFile failed.");
                        return "";
                    }

                    HwsnsLogger.debug("hwsns_FileEncryptUtils", "finish file decrypt. duration time is [" + (System.currentTimeMillis() - startTime) + "]");
                    String tmpPath = path + ".tmp";
                    tmpFile = new File(tmpPath);
                    FileUtil2.copyStreamToFile(decrypted, tmpFile, decrypted.available());
                    File original = new File(path);
                    // The rename onto the original path is tried only after the original file has
                    // been deleted.
                    if (FileUtil2.deleteFileSafe(original)) {
                        renamed = tmpFile.renameTo(new File(path));
                    }

                    // Fallback name: for "/x/a.jpg" the temporary file is "/x/a.jpg.tmp" and the new
                    // path becomes "/x/a.jpg.tmp<millis>.jpg".
                    if (!renamed) {
                        String tmpName = tmpFile.getPath();
                        String extension = path.substring(path.lastIndexOf(".") + 1);
                        String newPath = tmpName + System.currentTimeMillis() + "." + extension;
                        renamed = tmpFile.renameTo(new File(newPath));
                        path = newPath;
                    }
                } catch (FileNotFoundException e) {
                    FileUtil2.deleteFileSafe(tmpFile);
                    HwsnsLogger.error("hwsns_FileEncryptUtils", "file not found");
                } catch (IMCipherException e) {
                    HwsnsLogger.error("hwsns_FileEncryptUtils", "decryptFile fail");
                } catch (IOException e) {
                    FileUtil2.deleteFileSafe(tmpFile);
                    HwsnsLogger.error("hwsns_FileEncryptUtils", "decryptFile io error");
                } finally {
                    IoUtils4.closeQuietly(input);
                    IoUtils4.closeQuietly(decrypted);
                }

                // renamed stays false after any caught exception or when both renames fail, so the
                // result is then "".
                if (!renamed) {
                    path = "";
                }

                return path;
            }
        }
    }

    /**
     * getSenderIdValue() and getServerTimeValue() must be decimal long strings, or Long.parseLong throws
     * NumberFormatException.
     */
    static SNSImageMessage buildFileMessage(MessageItem item) {
        String senderValue = item.getSenderIdValue();
        String receiverValue = item.getServerTimeValue();
        // groupValue is used only in the groupchat branch, where it becomes the conversation's
        // user jid.
        long groupValue = item.getMessageTimestamp();
        SNSImageMessage message = new SNSImageMessage();
        long senderNumber = Long.parseLong(senderValue);
        long receiverNumber = Long.parseLong(receiverValue);
        message.setFileSize(item.getRecordTime());
        message.setFilePath(item.getMediaUrl());
        message.setMimeType(MediaFileUtil.getMimeType(item.getMediaUrl()));
        message.setPreviewUrl2(item.getSubtitle());
        message.setThumbnail(item.getExtraB());
        message.setSubject(item.getMessageId());
        message.setConversationId(JidUtils.toDeviceJid(senderNumber));
        message.setReceiverId(JidUtils.toDeviceJid(receiverNumber));
        message.setMediaType(item.getFileKey());
        message.setThumbnailUrl2(item.getFileName());
        message.setThumbnailMd5(item.getContentSubtitle());
        // The sender set as conversation id above is kept only for getFlagA() == 1. Any other
        // value replaces it with the group jid and uses groupchat.
        message.setTag(String.valueOf(99));
        message.setAttachmentPath(item.getExtraH());
        if (item.getFlagA() == 1) {
            if (item.getMediaType() != 0) {
                message.setType(Type.syschat);
            } else {
                message.setType(Type.chat);
            }
        } else {
            message.setConversationId(JidUtils.toUserJid(groupValue));
            message.setType(Type.groupchat);
        }

        return message;
    }
}
