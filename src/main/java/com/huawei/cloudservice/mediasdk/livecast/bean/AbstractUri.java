/*
 * Describes media for a player. The base carries a media type, a view type and a PlayerConfig
 * shared by both final subclasses. SingleUri adds one stream's details: an extension string,
 * optional DRM settings, an ad tag, a stereo mode and subtitles. MultiUri groups several SingleUri
 * entries under one set of base values. DrmInfo and SubtitleInfo are value holders whose final
 * fields are set once in their constructors.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean;

import android.net.Uri;

import com.huawei.appgallery.videokit.api.PlayerConfig;

import java.util.UUID;

public abstract class AbstractUri {
    /**
     * Public and non-final, so callers can replace the config after construction.
     */
    public PlayerConfig mInfo;

    /**
     * 媒体类型
     */
    public int mediaType;

    /**
     * 视频观看模式, 单路，多路
     */
    public int viewType;

    public AbstractUri(int mediaType, int viewType,
        PlayerConfig mInfo) {
        this.mediaType = mediaType;
        this.viewType = viewType;
        this.mInfo = mInfo;
    }

    /**
     * Drm信息
     */
    public static final class DrmInfo {

        /**
         * drm 编号
         */
        public final UUID drmScheme;

        /**
         * drm 请求地址
         */
        public final String drmLicenseUrl;

        /**
         * drm 参数
         */
        public final String[] drmKeyRequestProperties;

        /**
         * 是否多个个session
         */
        public final boolean drmMultiSession;

        public DrmInfo(UUID drmScheme, String drmLicenseUrl, String[] drmKeyRequestProperties,
            boolean drmMultiSession) {
            this.drmScheme = drmScheme;
            this.drmLicenseUrl = drmLicenseUrl;
            // Cloning means later changes to the caller's array do not alter this DrmInfo, and a
            // null array stays null. The clone is shallow, but the String elements cannot change.
            this.drmKeyRequestProperties =
                drmKeyRequestProperties != null ? drmKeyRequestProperties.clone() : null;
            this.drmMultiSession = drmMultiSession;
        }
    }

    /**
     * 字幕信息
     */
    public static final class SubtitleInfo {
        public final Uri uri;

        public final String mimeType;

        public final String language;

        public SubtitleInfo(Uri uri, String mimeType, String language) {
            this.uri = uri;
            this.mimeType = mimeType;
            this.language = language;
        }
    }

    /**
     * 播放信息子类
     */
    public static final class SingleUri extends AbstractUri {
        /**
         * 媒体路径
         */
        public final String extension;

        /**
         * Drm信息封装
         */
        public final DrmInfo drmInfo;

        /**
         * 广告tag地址
         */
        public final Uri adTagUri;

        /**
         * 模式
         */
        public final String sphericalStereoMode;

        /**
         * 字幕信息
         */
        public SubtitleInfo subtitleInfo;

        public SingleUri(int mediaType, int viewType, PlayerConfig mInfo, String extension,
            DrmInfo drmInfo, Uri adTagUri, String sphericalStereoMode, SubtitleInfo subtitleInfo) {
            super(mediaType, viewType, mInfo);
            this.extension = extension;
            this.drmInfo = drmInfo;
            this.adTagUri = adTagUri;
            this.sphericalStereoMode = sphericalStereoMode;
            // Unlike the other SingleUri fields, subtitleInfo is not final and can be replaced
            // later.
            this.subtitleInfo = subtitleInfo;
        }
    }

    /**
     * 多路直播
     */
    public static final class MultiUri extends AbstractUri {
        public final SingleUri[] children;

        public MultiUri(int mediaType, int viewType, PlayerConfig mInfo, SingleUri... children) {
            super(mediaType, viewType, mInfo);
            // Keeps the varargs array as passed. If a caller hands in an existing array, later
            // edits to it show here, and a call with no child arguments yields an empty array
            // rather than null.
            this.children = children;
        }
    }
}
