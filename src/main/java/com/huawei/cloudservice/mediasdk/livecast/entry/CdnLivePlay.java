package com.huawei.cloudservice.mediasdk.livecast.entry;

import java.util.List;

/**
 * The play side of a CDN stream: the main CDN, backup CDNs tried in order, and the media provider
 * the stream comes from (-1 when not given).
 */
public class CdnLivePlay extends CdnLivePlayBaseInfo {
    private List<CdnLivePlayBaseInfo> backupPlayUrls;

    private int mediaProvider = -1;

    private MediaProviderInfos mediaProviderInfos;

    public List<CdnLivePlayBaseInfo> getBackupPlayUrls() {
        return backupPlayUrls;
    }

    public int getMediaProvider() {
        return mediaProvider;
    }

    public MediaProviderInfos getMediaProviderInfos() {
        return mediaProviderInfos;
    }

    /**
     * The app id under which the media provider serves the stream.
     */
    public static class MediaProviderInfos {
        private String mediaProviderAppId;

        public String getMediaProviderAppId() {
            return mediaProviderAppId;
        }
    }
}
