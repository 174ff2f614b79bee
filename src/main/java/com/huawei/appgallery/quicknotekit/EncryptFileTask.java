/*
 * Encrypts the local file attached to a message item into a new file and records that file on the
 * item. runRequest accepts only an ImMessageWrapper, validates the item, stores a fresh Base64 key
 * on it, and builds the output path from the wrapper text plus a name derived from the source
 * file. It then streams the source through the module's IM service cipher and copies the result to
 * that path. Failures set ERROR or INVALID_PARAM on the shared result, and OK is set afterwards
 * only when the output file exists.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.hms.im.util.TaskCodeEnum;
import com.huawei.hms.imsnssdk.api.IMCipherException;
import com.huawei.hms.imsnssdk.api.message.base.SNSImageMessage;
import com.huawei.hms.utils.IOUtils;
import com.huawei.secure.android.common.util.SafeBase64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Task that encrypts the file of a message item into a temporary file.
 *
 */
public class EncryptFileTask extends ApiAsyncTask {
    private MessageItem messageItem;

    public EncryptFileTask(ImRequest baseMessage, ResultListener resultListener) {
        super(baseMessage, resultListener);
    }

    @Override
    public TaskResult2 runRequest() {
        // Any other request type returns the inherited result untouched, with no logging and no
        // code set.
        if (!(this.request instanceof ImMessageWrapper)) {
            return this.result;
        }
        HwsnsLogger.info("DoEncryptFileTask", "moduleName : " + this.cacheKey + ", execute encrypt file task. ");
        ImMessageWrapper imMessageWrapper = (ImMessageWrapper) this.request;
        this.messageItem = imMessageWrapper.getMessageItem();
        String text = imMessageWrapper.getText();
        if (!checkMessageItem()) {
            HwsnsLogger.info("DoEncryptFileTask", "EncryptFileTask param is null. ");
            this.result.updateFrom(TaskCodeEnum.INVALID_PARAM);
            return this.result;
        }
        String sourcePath = this.messageItem.getLocalPath();
        // A new random key is stored on the item on every run, even when encryption fails later.
        this.messageItem.setFileKeyAlt(generateBase64Key());
        String fileType = FileEncryptUtils.buildEncryptedFileName(new File(sourcePath));
        // The output path is a plain concatenation, so a directory prefix must already end with a
        // separator, e.g. "/tmp/" plus "abc" gives "/tmp/abc".
        String str = text + fileType;
        HwsnsLogger.debug("DoEncryptFileTask", "tempFileName : " + fileType + ", tempFilePath : " + str);
        FileInputStream inputStream = null;
        File file = null;
        InputStream inputStream2 = null;
        try {
            inputStream = new FileInputStream(sourcePath);
            inputStream2 = encryptStream(inputStream);
            file = new File(str);
            FileUtil2.copyStreamToFile(inputStream2, file, inputStream2.available());
            // The item's file key is set to the output path only after the copy returns without
            // throwing.
            this.messageItem.setFileKey(str);
        } catch (FileNotFoundException | IMCipherException e) {
            HwsnsLogger.error("DoEncryptFileTask", "encryptFile Exception. ");
            this.result.updateFrom(TaskCodeEnum.ERROR);
            // Clearing file makes the existence check below fail, so a partly written file is
            // never reported as OK.
            file = null;
        } catch (IOException e) {
            HwsnsLogger.error("DoEncryptFileTask", "encryptFile io fail. ");
            this.result.updateFrom(TaskCodeEnum.ERROR);
            file = null;
        } finally {
            // Both streams are closed on every path, including when opening the source file
            // failed.
            IOUtils.closeQuietly(inputStream);
            IOUtils.closeQuietly(inputStream2);
        }
        // OK is set only when the temp file was written without an exception and exists.
        if (checkFileExists(file)) {
            this.result.updateFrom(TaskCodeEnum.OK);
        }
        return this.result;
    }

    /**
     * Before encrypting, this replaces the item's SNS message with the converted image message,
     * and it looks up the IM service by cacheKey on each call.
     */
    private InputStream encryptStream(InputStream inputStream) throws IMCipherException {
        SNSImageMessage imageMessage = FileEncryptUtils.buildFileMessage(this.messageItem);
        this.messageItem.setSnsMessage(MessageTranslator.getInstance().convertMessage(imageMessage));
        return ImModuleManager.getInstance().getService(this.cacheKey, AppContext2.getAppContext()).encryptStream(imageMessage, inputStream);
    }

    /**
     * On false, the result keeps whatever code was set earlier: ERROR after an exception, or the
     * inherited initial value otherwise.
     */
    private boolean checkFileExists(File file) {
        if (file != null && file.exists()) {
            return true;
        }
        HwsnsLogger.debug("DoEncryptFileTask", "encrypt fail. ");
        return false;
    }

    /**
     * Rejects a null item or one whose source file is missing or empty, and logs which
     * case applied.
     */
    private boolean checkMessageItem() {
        String str;
        if (this.messageItem == null) {
            str = "EncryptFileTask messageItem is null. ";
        } else if (FileUtil2.isFileNonEmpty(this.messageItem.getLocalPath())) {
            return true;
        } else {
            str = "EncryptFileTask file is null. ";
        }
        HwsnsLogger.error("DoEncryptFileTask", str);
        return false;
    }

    private String generateBase64Key() {
        return SafeBase64.encodeToString(SecureRandomUtil.generateSecureRandomBytes(), 0);
    }
}
