/*
 * Upload work item identified by a file key, carrying an integer progress and a resumable session
 * URI. equals and hashCode use only fileKey and require the exact UploadTask class. Two tasks with
 * the same key therefore count as one entry in hash sets or maps, whatever their progress or
 * session. An instance of a subclass never equals a plain UploadTask.
 */
package com.huawei.appgallery.drive.docs.model.cloud;

import com.huawei.cloud.base.http.FileContent;
import com.huawei.cloud.services.drive.Drive;
import com.huawei.cloud.services.drive.model.File;

import java.util.Objects;

public class UploadTask extends BaseCloudItem {
    /**
     * fileKey set here decides equality. Two tasks built with null keys compare equal and hash
     * alike, since Objects.equals and Objects.hash accept null.
     */
    public UploadTask(File file, String fileKey, int fileType) {
        this.fileKey = fileKey;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setCreateRequest(Drive.Files.Create create) {
    }

    public void setResumable(boolean resumable) {
    }

    public void setContent(FileContent fileContent) {
    }

    public String getSessionUri() {
        return sessionUri;
    }

    public void setSessionUri(String sessionUri) {
        this.sessionUri = sessionUri;
    }

    private String fileKey;

    private int progress;

    private String sessionUri;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || UploadTask.class != o.getClass()) {
            return false;
        }
        UploadTask uploadTask = (UploadTask)o;
        return Objects.equals(fileKey, uploadTask.fileKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fileKey);
    }
}
