package com.huawei.sns.logic.chat.media.upload;

/**
 * What MediaUploadManager.uploadMediaFile needs to upload one message's media file.
 */
public class UploadRequestInfo {
    /**
     * Id of the message whose media is uploaded; it also keys the upload task.
     */
    public String msgId;

    public String filePath;

    /**
     * The peer user id for a single chat, the group id otherwise.
     */
    public String uId;

    /**
     * Media id of an earlier upload of the same file, empty for a first upload.
     */
    public String mid;

    public boolean singleUpload;

    public boolean encrypt;

    public boolean needZip;

    /**
     * Target size as "width*height" when needZip is set.
     */
    public String zipSize;
}
