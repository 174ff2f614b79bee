/*
 * Queries the device's media codec list for AVC and HEVC support. A static cache holds each
 * MediaCodecInfo from MediaCodecList and is filled lazily. Each lookup calls init first, then
 * scans the cache in order. It answers from the first codec whose direction (encoder or decoder)
 * matches and whose supported types include the MIME string. dumpCodecInfo chains these lookups to
 * log what the device offers.
 */
package com.huawei.sparkmedia.video.codec;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import com.huawei.sparkmedia.video.LogUtils;

import java.util.LinkedList;
import java.util.List;

public class MediaCodecUtils {

    private static final String TAG = "hme_engine_java[MCUtil]";

    private static final int[] emptyIntArray = {};
    private static final MediaCodecInfo.CodecProfileLevel[] emptyProfileLevelArray = {};
    /**
     * Filled once by init and never refreshed, so it reflects the codecs present at the first
     * call.
     */
    private static List<MediaCodecInfo> codecInfos = null;
    private static boolean inited = false;

    /**
     * Color formats are logged only for encoders; decoder color support is not queried here.
     */
    public static void dumpCodecInfo(){
        LogUtils.i(TAG, "video/avc encoder is supported: " + isCodecSupported(CodecType.ENCODER, MimeTypes.VIDEO_AVC));
        LogUtils.i(TAG, "video/avc decoder is supported: " + isCodecSupported(CodecType.DECODER, MimeTypes.VIDEO_AVC));
        LogUtils.i(TAG, "video/hevc encoder is supported: " + isCodecSupported(CodecType.ENCODER, MimeTypes.VIDEO_HEVC));
        LogUtils.i(TAG, "video/hevc decoder is supported: " + isCodecSupported(CodecType.DECODER, MimeTypes.VIDEO_HEVC));

        MediaCodecInfo.CodecProfileLevel[] enc;
        enc = getSupportedProfileLevel(CodecType.ENCODER, MimeTypes.VIDEO_AVC);
        for (MediaCodecInfo.CodecProfileLevel e : enc)
            LogUtils.i(TAG, "support " + MimeTypes.VIDEO_AVC + " encoder profile:" + e.profile + ", level:" + e.level);
        enc = getSupportedProfileLevel(CodecType.DECODER, MimeTypes.VIDEO_AVC);
        for (MediaCodecInfo.CodecProfileLevel e : enc)
            LogUtils.i(TAG, "support " + MimeTypes.VIDEO_AVC + " decoder profile:" + e.profile + ", level:" + e.level);

        enc = getSupportedProfileLevel(CodecType.ENCODER, MimeTypes.VIDEO_HEVC);
        for (MediaCodecInfo.CodecProfileLevel e : enc)
            LogUtils.i(TAG, "support " + MimeTypes.VIDEO_HEVC + " encoder profile:" + e.profile + ", level:" + e.level);
        enc = getSupportedProfileLevel(CodecType.DECODER, MimeTypes.VIDEO_HEVC);
        for (MediaCodecInfo.CodecProfileLevel e : enc)
            LogUtils.i(TAG, "support " + MimeTypes.VIDEO_HEVC + " decoder profile:" + e.profile + ", level:" + e.level);

        int[] enci;
        enci = getSupportedColorFormats(CodecType.ENCODER, MimeTypes.VIDEO_AVC);
        for (int e : enci)
            LogUtils.i(TAG, MimeTypes.VIDEO_AVC + " encoder support color: " + e);
        enci = getSupportedColorFormats(CodecType.ENCODER, MimeTypes.VIDEO_HEVC);
        for (int e : enci)
            LogUtils.i(TAG, MimeTypes.VIDEO_HEVC + " encoder support color: " + e);
    }

    /**
     * Only the first matching codec is consulted, so when several AVC encoders exist the result
     * comes from the one MediaCodecList lists first; when none matches, the shared empty array is
     * returned.
     */
    public static int[] getSupportedColorFormats(CodecType type, String mime) {
        init();

        for (MediaCodecInfo codecInfo : codecInfos) {
            CodecType ct = codecInfo.isEncoder()? CodecType.ENCODER: CodecType.DECODER;
            if (ct != type)
                continue;

            for (String t : codecInfo.getSupportedTypes()) {
                if (t.equals(mime)) {
                    // Capabilities are fetched for this one MIME type, since a codec that handles
                    // several types reports its color formats per type.
                    return codecInfo.getCapabilitiesForType(mime).colorFormats;
                }
            }
        }

        return emptyIntArray;
    }

    /**
     * Same first-match scan as getSupportedColorFormats, returning that codec's profile/level
     * pairs or the shared empty array.
     */
    public static MediaCodecInfo.CodecProfileLevel[] getSupportedProfileLevel(CodecType type, String mime) {
        init();

        for (MediaCodecInfo codecInfo : codecInfos) {
            CodecType ct = codecInfo.isEncoder()? CodecType.ENCODER: CodecType.DECODER;
            if (ct != type)
                continue;

            for (String t : codecInfo.getSupportedTypes()) {
                if (t.equals(mime)) {
                    return codecInfo.getCapabilitiesForType(mime).profileLevels;
                }
            }
        }

        return emptyProfileLevelArray;
    }

    /**
     * The inited flag makes repeat calls return at once. The cache is built by index from 0 to
     * getCodecCount()-1, so it keeps MediaCodecList order, which the first-match lookups depend
     * on.
     */
    public static void init() {
        if (inited) {
            return;
        }
        codecInfos = new LinkedList<>();
        int count = MediaCodecList.getCodecCount();
        for (int i = 0; i < count; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            codecInfos.add(codecInfo);
        }
        inited = true;
    }

    /**
     * Returns true as soon as any codec of the requested direction lists the MIME string; the
     * comparison is exact and case-sensitive.
     */
    public static boolean isCodecSupported(CodecType type, String mime) {
        init();

        for (MediaCodecInfo codecInfo : codecInfos) {
            CodecType ct = codecInfo.isEncoder()? CodecType.ENCODER: CodecType.DECODER;
            if (ct != type)
                continue;

            for (String t : codecInfo.getSupportedTypes())
                if (t.equals(mime))
                    return true;
        }
        return false;
    }

    /**
     * Both fields must match exactly, so a list holding profile 1 with level 512 does not satisfy
     * a request for profile 1 with level 256. A null array throws NullPointerException, while an
     * empty one returns false.
     */
    public static boolean isProfileLevelSupported(MediaCodecInfo.CodecProfileLevel[] profileLevels, int profile, int level) {
        for (MediaCodecInfo.CodecProfileLevel profileLevel : profileLevels) {
            if (profileLevel.profile == profile && profileLevel.level == level) {
                return true;
            }
        }
        return false;
    }

    public static class MimeTypes {
        public static final String VIDEO_AVC = "video/avc";
        public static final String VIDEO_HEVC = "video/hevc";
    }

    /**
     * Derived per codec from isEncoder, so every codec falls into exactly one of the two.
     */
    public enum CodecType {
        ENCODER,
        DECODER,
    }
}
