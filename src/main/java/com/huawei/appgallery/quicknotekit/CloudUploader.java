/*
 * Uploads a local file to the cloud drive and reports the outcome to a handler as Messages. When
 * there is no cloud id yet, a new cloud file is created; otherwise the existing one is updated.
 * Each successful request renames the local cache file to the name the server returns. After an
 * update, the rename is also announced through a local broadcast so the database and UI can
 * refresh. Failures, whether no Drive client or an IOException, are posted as message 2031; a
 * newly created id is posted as 2034.
 */
package com.huawei.appgallery.quicknotekit;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.exception.HttpErrorCodeHelper;
import com.huawei.cloud.base.http.FileContent;
import com.huawei.cloud.base.services.AbstractClientRequest;
import com.huawei.cloud.services.drive.Drive;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CloudUploader {
    private static final String TAG = "yg0";

    /**
     * Message layout: what holds the outcome code (2031 failure, 2034 new id), arg1 holds an HTTP
     * error code or 0, and the bundle holds the fileId and errorInfo strings.
     */
    private static void sendUploadMessage(Handler handler, int what, String fileId, String errorInfo, int arg1) {
        Message message = Message.obtain();
        message.what = what;
        message.arg1 = arg1;
        Bundle bundle = new Bundle();
        bundle.putString("fileId", fileId);
        bundle.putString("errorInfo", errorInfo);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    /**
     * Reads the create response. It posts the server-assigned id first, then renames the local
     * file to the server's file name without a broadcast. A null response, a non-string id or an
     * empty id posts nothing.
     */
    private static void handleCloudFileInfo(File file, com.huawei.cloud.services.drive.model.File cloudFile,MarkdownHandler handler){
        if (cloudFile != null) {
            if (cloudFile.get("id") instanceof String) {
                String id = (String) cloudFile.get("id");
                if (!TextUtils.isEmpty(id)) {
                    sendUploadMessage(handler, 2034, id, "", 0);
                }
            }
            if (cloudFile.get("fileName") instanceof String) {
                renameCacheFile(file, (String) cloudFile.get("fileName"), "", false);
            }
        }
    }

    /**
     * Renames the file within its own parent directory; an empty newName does nothing. A broadcast
     * carrying fileId, the new name and the new canonical path goes out only when renameTo
     * succeeds and notifyUpdate is true.
     */
    private static void renameCacheFile(File file, String newName, String fileId, boolean notifyUpdate) {
        if (!TextUtils.isEmpty(newName)) {
            try {
                File parentFile = file.getParentFile();
                if (parentFile != null) {
                    File newFile = FileUtil3.newFile(parentFile.getCanonicalPath(), newName);
                    // This returns early both when the rename fails and when no notification was
                    // requested, so renames from the create path are never broadcast.
                    if (!file.renameTo(newFile)||!notifyUpdate){
                        LogUtils2.debug(TAG,"updateFileNameByServer rename cacheFile failed");
                        return;
                    }
                    Intent intent = new Intent("linknow.intent.action.UPDATE_DATABASE_AND_UI");
                    intent.putExtra("updateType", "updateDB");
                    intent.putExtra("fileId", fileId);
                    intent.putExtra("fileName", newName);
                    intent.putExtra("filePath", newFile.getCanonicalPath());
                    LocalBroadcastManager.getInstance(AppContextProvider2.getContext()).sendBroadcast(new SafeIntent(intent));
                } else{
                    LogUtils2.debug(TAG,"updateFileNameByServer parentFile is null");
                }
            } catch (IOException unused) {
                LogUtils2.error(TAG, "rename cacheFile failed reason:IOException");
            }
        }
    }

    /**
     * Returns true once the create or update request has executed. It returns false when there is
     * no Drive client or an IOException is thrown, and both of those cases also post message 2031.
     */
    public static boolean uploadFile(File file, String fileId, String parentFolderRef, String fileName, MarkdownHandler handler) {
        try{
            Drive drive = DriveProvider.getDrive();
            if (drive == null) {
                LogUtils2.error(TAG, "createCloudDocument failed, drive is null.");
                sendUploadMessage(handler, 2031, fileId, "createCloudDocument failed, drive is null.", 0);
                return false;
            }
            String value;
            FileContent fileContent = new FileContent("*/*", file);
            if (TextUtils.isEmpty(fileId)) {
                // With no parent folder reference, the new file goes into the drive root.
                value = TextUtils.isEmpty(parentFolderRef) ? "root" : parentFolderRef;
                com.huawei.cloud.services.drive.model.File newCloudFile = new com.huawei.cloud.services.drive.model.File().setFileName(fileName).setParentFolder(Collections.singletonList(value)).setMimeType("*/*");
                Map hashMap = new HashMap();
                // Tags the cloud file with the app's version code as its fileVersion property; the
                // update path sets the same property.
                hashMap.put("fileVersion", String.valueOf(CommonUtil4.getVersionCode()));
                newCloudFile.setProperties(hashMap);
                // The same variable is reused as the response field mask. That mask must keep id
                // and fileName, because handleCloudFileInfo reads both.
                value = "id,fileName,editedTime,parentFolder,mimeType,recycled,size,sha256,directlyRecycled,onLineViewLink";
                // files below 20 MB are uploaded in a single request
                boolean directUpload = file.length() < 20971520;
                Drive.Files.Create create = drive.files().create(newCloudFile, fileContent);
                // The progress listener ignores its callbacks; only the direct-upload switch has
                // an effect here.
                create.getMediaHttpUploader().setProgressListener(uploader -> { }).setDirectUploadEnabled(directUpload);
                handleCloudFileInfo(file, create.setFields(value).execute(), handler);
                return true;
            }
            FileContent fileContent2 = new FileContent("*/*", file);
            com.huawei.cloud.services.drive.model.File updatedCloudFile = new com.huawei.cloud.services.drive.model.File().setFileName(fileName);
            Map hashMap2 = new HashMap();
            hashMap2.put("fileVersion", String.valueOf(CommonUtil4.getVersionCode()));
            updatedCloudFile.setProperties(hashMap2);
            // Same cutoff as on the create path: a 25 MB file (26214400 bytes) fails the test and
            // is not sent as a single direct request.
            boolean directUpload2 = file.length() < 20971520;
            AbstractClientRequest update = drive.files().update(fileId, updatedCloudFile, fileContent2);
            update.getMediaHttpUploader().setProgressListener(uploader -> { }).setDirectUploadEnabled(directUpload2);
            // Applies the file name from the server's response to the cache file and broadcasts it
            // with this fileId.
            renameCacheFile(file, ((com.huawei.cloud.services.drive.model.File) update.execute()).getFileName(), fileId, true);
            return true;
        }catch (IOException e){
            String logMsg = "upload File Failed:IOException" + e.toString();
            LogUtils2.error(TAG,logMsg);
            // arg1 carries the HTTP error code taken from the exception; errorInfo carries the log
            // text.
            sendUploadMessage(handler, 2031, fileId, logMsg, HttpErrorCodeHelper.getHttpErrorCode(e));
            return false;
        }
    }
}
