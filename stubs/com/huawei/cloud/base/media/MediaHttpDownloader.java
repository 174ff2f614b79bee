// Stand-in for the cloud base SDK's MediaHttpDownloader: the settings and progress of a media download.
package com.huawei.cloud.base.media;

public class MediaHttpDownloader {
    private MediaHttpDownloaderProgressListener listener;
    private boolean directDownloadEnabled;
    private long rangeStart;
    private long rangeEnd = -1;
    private long downloadedBytes;

    public MediaHttpDownloader setProgressListener(MediaHttpDownloaderProgressListener progressListener) {
        this.listener = progressListener;
        return this;
    }

    /** Whether the media comes in one request instead of chunks. */
    public MediaHttpDownloader setDirectDownloadEnabled(boolean enabled) {
        this.directDownloadEnabled = enabled;
        return this;
    }

    public boolean isDirectDownloadEnabled() {
        return directDownloadEnabled;
    }

    /** The byte range to fetch, both ends inclusive. */
    public MediaHttpDownloader setContentRange(long start, long end) {
        this.rangeStart = start;
        this.rangeEnd = end;
        return this;
    }

    public long getRangeStart() {
        return rangeStart;
    }

    public long getRangeEnd() {
        return rangeEnd;
    }

    public long getNumBytesDownloaded() {
        return downloadedBytes;
    }

    /** The downloaded fraction of the range, 0 to 1. */
    public double getProgress() {
        long total = rangeEnd - rangeStart + 1;
        return rangeEnd < 0 || total <= 0 ? 0 : (double) downloadedBytes / total;
    }

    /** Records the count of downloaded bytes and tells the listener. */
    public void update(long bytes) {
        this.downloadedBytes = bytes;
        if (listener != null) {
            listener.progressChanged(this);
        }
    }
}
