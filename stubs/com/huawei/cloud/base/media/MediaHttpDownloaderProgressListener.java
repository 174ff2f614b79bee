// Stand-in for the cloud base SDK's MediaHttpDownloaderProgressListener: told of each download progress change.
package com.huawei.cloud.base.media;

public interface MediaHttpDownloaderProgressListener {
    void progressChanged(MediaHttpDownloader downloader);
}
