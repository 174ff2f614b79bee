/*
 * A background task that replaces an encrypted file on disk with its decrypted content. runRequest
 * reads the message item and the file path from a MessageWrapperBean request. It then streams the
 * file through the IM service's decryptStream into a ".tmp" sibling file. Finally it moves that
 * temp file over the original or, if that fails, to a timestamped name. Along the way the
 * inherited result is set to INVALID_PARAM, ERROR or OK.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.hms.im.util.TaskCodeEnum;
import com.huawei.hms.imsnssdk.api.IMCipherException;
import com.huawei.hms.imsnssdk.api.message.base.SNSImageMessage;
import com.huawei.hms.utils.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decrypts a local file into a temporary file and renames the result.
 *
 */
public class DecryptFileTask extends ApiAsyncTask {

    private final String TAG = "DecryptFileTask";

    private MessageItem messageItem;

    private String filePath;

    public DecryptFileTask(final ImRequest request, final ResultListener listener) {
        super(request, listener);
    }

    @Override
    public TaskResult2 runRequest() {
        // Any other request type returns result untouched, with no status update.
        if (!(request instanceof MessageWrapperBean)) {
            return result;
        }

        HwsnsLogger.info(TAG, "moduleName : " + cacheKey + ", execute decrypt file task. ");

        MessageWrapperBean messageWrapperBean = (MessageWrapperBean) request;
        messageItem = messageWrapperBean.getMessageItem();
        filePath = messageWrapperBean.getMessageCode();
        // Both fields must be set before this call because isParamValid reads them.
        if (!isParamValid()) {
            HwsnsLogger.info(TAG, "DecryptFileTask param is null. ");
            result.updateFrom(TaskCodeEnum.INVALID_PARAM);
            return result;
        }

        String tmpFilePath = filePath + ".tmp";
        String renamePath = null;
        InputStream bais = null;
        InputStream in = null;
        try {
            bais = new FileInputStream(filePath);
            in = decryptStream(bais);

            File tmpFile = new File(tmpFilePath);
            // in.available() is passed as the byte count to copy, so the copy depends on the
            // decrypting stream reporting its full length there.
            FileUtil2.copyStreamToFile(in, tmpFile, in.available());

            renamePath = renameDecryptedFile(tmpFile);
        } catch (FileNotFoundException | IMCipherException e) {
            HwsnsLogger.error(TAG, "DecryptFileTask failed. ");
            result.updateFrom(TaskCodeEnum.ERROR);
        } catch (IOException io) {
            HwsnsLogger.error(TAG, "DecryptFileTask io failed. ");
            result.updateFrom(TaskCodeEnum.ERROR);
        } finally {
            // Both streams are closed here whether decryption succeeded or threw.
            IOUtils.closeQuietly(bais);
            IOUtils.closeQuietly(in);
        }

        // OK is set only when a rename produced a path. If both renames fail without an exception,
        // result keeps whatever status it already had.
        if (!TextUtils.isEmpty(renamePath)) {
            result.updateFrom(TaskCodeEnum.OK);
        }

        return result;
    }

    private InputStream decryptStream(InputStream inputStream) throws IMCipherException {
        SNSImageMessage snsImageMessage = FileEncryptUtils.buildFileMessage(messageItem);
        return ImModuleManager.getInstance().getService(cacheKey, request.getContext())
            .decryptStream(snsImageMessage, inputStream);
    }

    private String renameDecryptedFile(File tmpFile) {
        String rename = null;
        boolean isOk = false;

        File decryptedFile = new File(filePath);
        // The original path is reused only once the encrypted original there is deleted.
        if (FileUtil2.deleteFileSafe(decryptedFile)) {
            isOk = tmpFile.renameTo(decryptedFile);
            rename = filePath;
        }

        // Fallback used when the original could not be deleted or the first rename failed: for the
        // path "/d/a.jpg" the file becomes "/d/a.jpg.tmp<millis>.jpg". A path with no dot uses the
        // whole path as its extension, because lastIndexOf returns -1.
        if (!isOk) {
            String fileNamePrefix = tmpFile.getPath();
            String fileExtension = filePath.substring(filePath.lastIndexOf(".") + 1);
            String renameFilePath = fileNamePrefix + System.currentTimeMillis() + "." + fileExtension;
            rename = renameFilePath;
            File renameFile = new File(renameFilePath);
            isOk = tmpFile.renameTo(renameFile);
        }

        // An empty string signals failure to runRequest, which checks it with TextUtils.isEmpty.
        if (!isOk) {
            return "";
        }

        return rename;
    }

    private boolean isParamValid() {
        if (messageItem == null || !FileUtil2.isFileNonEmpty(filePath)) {
            HwsnsLogger.error(TAG, "DecryptFileTask param is unValid");
            return false;
        }
        return true;
    }
}
