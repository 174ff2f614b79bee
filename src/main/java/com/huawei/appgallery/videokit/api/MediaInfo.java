/*
 * Describes one media item, built once through MediaInfoBuilder; afterwards only the downloaded
 * flag can change, through setDownloaded. The builder sets title, id and duration, while
 * localPath, downloaded and state have no builder setter and start as null, false and -1.
 */
package com.huawei.appgallery.videokit.api;

public class MediaInfo {
    private String title;
    private String id;
    private long duration;

    // 是否下载
    private boolean downloaded;

    private String localPath;

    /**
     * State code: isIdle checks for 0 and isPlaying for 1; the default -1 satisfies neither.
     */
    private int state = -1;

    private MediaInfo(MediaInfoBuilder builder) {
        this.title = builder.title;
        this.id = builder.id;
        this.downloaded = builder.downloaded;
        this.duration = builder.duration;
        this.localPath = builder.localPath;
        this.state = builder.state;
    }

    public String getId() {
        return id;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public long getDuration() {
        return duration;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getTitle() {
        return title;
    }

    public boolean isIdle() {
        return state == 0;
    }

    public boolean isPlaying() {
        return state == 1;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public static final class MediaInfoBuilder {
        private String title;
        private String id;
        private long duration;

        private boolean downloaded;
        private String localPath;

        private int state = -1;

        public MediaInfoBuilder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public MediaInfoBuilder setId(String id) {
            this.id = id;
            return this;
        }

        /**
         * Each call yields a new MediaInfo copying the builder's current values, so one builder
         * can produce several items.
         */
        public MediaInfo build() {
            return new MediaInfo(this);
        }

        public MediaInfoBuilder setTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
