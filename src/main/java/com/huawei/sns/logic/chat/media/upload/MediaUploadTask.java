/*
 * One upload job run by the executor through transform. transform adds file facts to the params,
 * has the request copy them with buildData, sets the base URL, gives the request to the
 * SNSUploadEntity and starts the upload. It then returns the entity's file path as the result. The
 * request is built in the constructor, so the single-or-group and encrypt choice is fixed then.
 * The mcode from setMCode is still picked up, because buildData reads the params only inside
 * transform.
 */
package com.huawei.sns.logic.chat.media.upload;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.sns.logic.chat.media.util.FileHashUtil;
import com.huawei.sns.logic.chat.media.util.MediaFileUtil;
import com.huawei.sns.server.TokenHelper;
import com.huawei.sns.util.protocol.snskit.SNSUploadEntity;

import java.io.File;

public class MediaUploadTask implements Transformer<String>{
    private SNSUploadEntity callback;
    private MediaUploadParams params = null;
    private CommonUploadMtsRequest request = null;

    public MediaUploadTask(SNSUploadEntity callback, MediaUploadParams params){
        this.callback = callback;
        this.params = params;
        createRequest();
    }

    private void fillFileInfo() {
        String filePath = params.getFilePath();
        // With an empty path nothing is filled and the request is sent with only its constructor
        // values.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            // A missing file is only logged; name, length (0 from File.length) and hashes are
            // still taken.
            if(!file.exists()){
                HwsnsLogger.warn("hwsns_MediaUploadTask","file not exist");
            }
            String fileName = file.getName();
            params.setFileName(fileName);
            long fileLength = file.length();
            params.setFileLength(fileLength);
            String mineType = MediaFileUtil.getMimeType(fileName);
            params.setContentType(mineType);
            String sha256 = FileHashUtil.getSHA256(file);
            params.setFileSha256(sha256);
            String md5 = FileHashUtil.getMD5(file);
            params.setFileMd5(md5);
            String serverUrl =TokenHelper.getUserId();
            // Called only after all file facts are set, because buildData copies name, type and
            // hashes from params.
            request.buildData(params);
            request.setUrl(serverUrl);
        }
    }

    private void startUpload(){
        HwsnsLogger.debug("hwsns_MediaUploadTask","start to execute upload task. ");
        callback.setRequestBean(request);
        callback.executeFileUpload();
    }

    private String getUploadResult(){
        String filePath = callback.getFilePath();
        // A null path becomes "", which the manager's callback treats as "do not remove".
        if (filePath == null) {
            filePath = "";
        }
        return filePath;
    }

    public SNSUploadEntity getCallback() {
        return callback;
    }

    private void createRequest() {
        request = params.buildRequestWithMode();
    }

    @Override
    public String transform(Cancellable cancellable) {
        fillFileInfo();
        startUpload();
        return getUploadResult();
    }

    public void setMCode(String mCode) {
        this.params.setMCode(mCode);
    }
}
