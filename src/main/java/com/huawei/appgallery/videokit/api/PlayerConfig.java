/*
 * Holds settings for one video playback: the builder collects values through chained setters,
 * build passes the builder to the public constructor, and the constructor copies them into fields
 * that callers only read. The builder exposes setters for just title, subtitle, fullscreen, muted,
 * autoPlay and cacheKey, so every other copied field keeps its builder default: null for strings,
 * tags and anchorView, false for the flags. The config itself has no setters.
 */
package com.huawei.appgallery.videokit.api;

import android.view.View;

import java.util.List;

public class PlayerConfig {
    private String title;
    private String subtitle;
    /**
     * Held by reference: the constructor stores the builder's list and getTags returns that same
     * object, with no copy made.
     */
    private List<String> tags;
    private String coverUrl;
    private String sourceTag;
    private String url;

    /**
     * 其它设置
     */
    private boolean autoPlay;
    private boolean looping;
    private boolean fullscreen;
    private boolean muted;

    private boolean cached = false;

    /**
     * 是否显示控制器
     */
    private boolean controlsVisible;

    private String reportKey;

    private String cacheKey;

    /**
     * 播放锚点View
     */
    private View anchorView;

    private boolean resumeOnAttach;

    /**
     * 是否是直播视频
     */
    private boolean live;

    /**
     * Playback settings that WiseVideoView reads but PlayerConfigBuilder cannot set yet, so they keep
     * these defaults: a SurfaceView render, no extra source list, no cache, playing while hidden, the
     * default audio focus, playing allowed, and no WisePlayer source.
     */
    private boolean textureView;

    private List<String> urlList;

    private boolean cacheEnabled;

    private boolean pauseWhenHidden;

    private int audioFocusType;

    private boolean forbidPlay;

    private String wiseUrl;

    /**
     * sourceId and accessToken are not copied by the constructor either, so their getters return
     * null.
     */
    private String sourceId;

    private String accessToken;

    public String getCacheKey() {
        return cacheKey;
    }

    public String getReportKey() {
        return reportKey;
    }

    /**
     * Public, so a builder can also be passed in directly; build does exactly this. Values are
     * copied at call time, so later builder changes don't reach an already built config.
     */
    public PlayerConfig(PlayerConfigBuilder builder) {
        this.title = builder.title;
        this.subtitle = builder.subtitle;
        this.url = builder.url;
        this.coverUrl = builder.coverUrl;
        this.autoPlay = builder.autoPlay;
        this.looping = builder.looping;
        this.muted = builder.muted;
        this.fullscreen = builder.fullscreen;
        this.controlsVisible = builder.controlsVisible;
        this.anchorView = builder.anchorView;
        this.resumeOnAttach = builder.resumeOnAttach;
        this.cached = builder.cached;
        this.sourceTag = builder.sourceTag;
        this.reportKey = builder.reportKey;
        this.cacheKey = builder.cacheKey;
        this.tags = builder.tags;
        this.live = builder.live;
    }

    public boolean isCached() {
        return cached;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public String getUrl() {
        return url;
    }

    public View getAnchorView() {
        return anchorView;
    }

    public boolean isControlsVisible() {
        return controlsVisible;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isLooping() {
        return looping;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isResumeOnAttach() {
        return resumeOnAttach;
    }

    public boolean isLive() {
        return live;
    }

    public boolean isTextureView() {
        return textureView;
    }

    public List<String> getUrlList() {
        return urlList;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public boolean isPauseWhenHidden() {
        return pauseWhenHidden;
    }

    public int getAudioFocusType() {
        return audioFocusType;
    }

    public boolean isForbidPlay() {
        return forbidPlay;
    }

    public String getWiseUrl() {
        return wiseUrl;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Chained setters return the same builder. Fields without a setter stay at the values declared
     * here: autoPlay, looping and cached start false explicitly, the rest by Java default.
     */
    public static final class PlayerConfigBuilder {
        private String title;
        private String subtitle;
        private List<String> tags;
        private String url;
        private String coverUrl;
        private String sourceTag;
        private String reportKey;

        private boolean autoPlay = false;
        private boolean looping = false;
        private boolean muted;
        private boolean fullscreen;
        private String cacheKey;
        private boolean cached = false;
        private boolean controlsVisible;

        private View anchorView;
        private boolean resumeOnAttach;

        private boolean live;

        /**
         * Stores the key as given, including null; build then copies it into the config.
         */
        public PlayerConfigBuilder setCacheKey(String cacheKey) {
            this.cacheKey = cacheKey;
            return this;
        }

        public PlayerConfigBuilder setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        /**
         * Can be called repeatedly; each call makes a separate config from the current builder
         * values.
         */
        public PlayerConfig build() {
            return new PlayerConfig(this);
        }

        public PlayerConfigBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public PlayerConfigBuilder setFullscreen(boolean fullscreen) {
            this.fullscreen = fullscreen;
            return this;
        }

        public PlayerConfigBuilder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public PlayerConfigBuilder setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }
    }
}
