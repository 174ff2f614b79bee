/*
 * Mutable set of upload inputs that travels from MediaUploadManager to MediaUploadTask and then to
 * a request's buildData. The manager sets ids, path, mcode and options. The task later adds file
 * name, length, content type and hashes. buildRequestWithMode chooses the request class from
 * singleUpload and encrypt.
 */
package com.huawei.sns.logic.chat.media.upload;

public class MediaUploadParams {
    /**
     * Defaults to false, so unless it is set the group request class is built. encrypt also
     * defaults to false.
     */
    private boolean singleUpload = false;
    private String targetId;
    private String mCode;

    private String mid;
    private String filePath;
    private String fileName;
    private String contentType;
    private long fileLength;
    private String fileSha256;
    private String fileMd5;

    private boolean encrypt = false;
    private boolean needZip;
    /**
     * Read by UploadMediaRequest as width and height separated by "*", for example "640*480".
     */
    private String zipSize;

    public void setSingleUpload(boolean single) {
        this.singleUpload = single;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setMCode(String mCode) {
        this.mCode = mCode;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public void setFileSha256(String sha256) {
        this.fileSha256 = sha256;
    }

    public void setFileMd5(String md5) {
        this.fileMd5 = md5;
    }

    public void setEncrypt(boolean encrypt){
        this.encrypt = encrypt;
    }

    public void setNeedZip(boolean needZip) {
        this.needZip = needZip;
    }

    public boolean isNeedZip() {
        return needZip;
    }

    public void setZipSize(String zipSize) {
        this.zipSize = zipSize;
    }

    public String getZipSize() {
        return zipSize;
    }

    public String getMCode(){
        return mCode;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getMid() {
        return mid;
    }

    public String getContentType() {
        return contentType;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getFileLength() {
        return fileLength;
    }

    public String getFileSha256() {
        return fileSha256;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    /**
     * Creates the upload request for a single or group chat.
     * @return the upload request
     */
    public CommonUploadMtsRequest buildRequestWithMode() {
        // Only the two media-upload classes are returned here. Example: singleUpload true and
        // encrypt true give SingleUploadMediaRequest(true).
        if(singleUpload){
            return new SingleUploadMediaRequest(encrypt);
        }
        return new GroupUploadMediaRequest(encrypt);
    }
}
