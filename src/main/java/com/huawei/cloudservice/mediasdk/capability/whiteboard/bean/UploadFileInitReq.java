/*
 * Request bean that describes a file before upload: its document id, name, SHA-256 string, size
 * and an encrypted key.
 */
package com.huawei.cloudservice.mediasdk.capability.whiteboard.bean;

import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseReq;

public class UploadFileInitReq extends BaseReq {

    private String docId;

    /**
     * Held as a plain string; this class neither encrypts nor checks it.
     */
    private String encryptedKey;

    private String fileName;

    private String fileSha256;

    /**
     * A primitive int, so it defaults to 0 when unset and cannot exceed Integer.MAX_VALUE.
     */
    private int fileSize;

    public String getDocId() {
        return docId;
    }

    public String getEncryptedKey() {
        return encryptedKey;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileSha256() {
        return fileSha256;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setEncryptedKey(String encryptedKey) {
        this.encryptedKey = encryptedKey;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSha256(String fileSha256) {
        this.fileSha256 = fileSha256;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }
}
