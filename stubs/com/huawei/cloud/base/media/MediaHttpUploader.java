// Stand-in for the cloud base SDK's MediaHttpUploader: the settings, state and progress of a media upload.
package com.huawei.cloud.base.media;

import java.io.IOException;

public class MediaHttpUploader {
    public enum UploadState {
        NOT_STARTED,
        INITIATION_STARTED,
        INITIATION_COMPLETE,
        MEDIA_IN_PROGRESS,
        MEDIA_COMPLETE
    }

    private final long totalBytes;
    private MediaHttpUploaderProgressListener listener;
    private boolean directUploadEnabled;
    private UploadState uploadState = UploadState.NOT_STARTED;
    private long uploadedBytes;

    public MediaHttpUploader(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public MediaHttpUploader setProgressListener(MediaHttpUploaderProgressListener progressListener) {
        this.listener = progressListener;
        return this;
    }

    /** Whether the media goes in one request instead of a resumable session. */
    public MediaHttpUploader setDirectUploadEnabled(boolean enabled) {
        this.directUploadEnabled = enabled;
        return this;
    }

    public boolean isDirectUploadEnabled() {
        return directUploadEnabled;
    }

    public UploadState getUploadState() {
        return uploadState;
    }

    public long getNumBytesUploaded() {
        return uploadedBytes;
    }

    /** The uploaded fraction, 0 to 1. */
    public double getProgress() {
        return totalBytes <= 0 ? 0 : (double) uploadedBytes / totalBytes;
    }

    /** Records a new state and count of uploaded bytes, and tells the listener. */
    public void update(UploadState state, long bytes) throws IOException {
        this.uploadState = state;
        this.uploadedBytes = bytes;
        if (listener != null) {
            listener.progressChanged(this);
        }
    }
}
