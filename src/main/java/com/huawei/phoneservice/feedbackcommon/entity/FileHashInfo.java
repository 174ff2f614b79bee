/*
 * Serializable, Gson-mapped size and digest record for one file, filled only through setters and
 * read back through serialization, since it exposes no getters.
 */
package com.huawei.phoneservice.feedbackcommon.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FileHashInfo implements Serializable {
    // 文件大小
    @SerializedName("fileSize")
    private long fileSize;

    // 文件MD5
    @SerializedName("fileMd5")
    private String fileMd5;

    // SHA256
    @SerializedName("fileSha256")
    private String fileSha256;

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public void setFileSha256(String fileSha256) {
        this.fileSha256 = fileSha256;
    }

    /**
     * The size is a long here, while LogUploadParams carries its file size as a string.
     */
    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
