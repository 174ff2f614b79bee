package com.huawei.phoneservice.feedbackcommon.photolibrary;

import android.content.ContentResolver;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.util.EnumSet;
import java.util.Locale;
import java.util.Set;

/**
 * The picture and video types a feedback report may attach, with checks on MIME type strings
 * and on file paths or URLs by their extension.
 */
public enum MimeType {
    JPEG("image/jpeg", "jpg", "jpeg"),
    PNG("image/png", "png"),
    GIF("image/gif", "gif"),
    BMP("image/bmp", "bmp"),
    WEBP("image/webp", "webp"),
    MP4("video/mp4", "mp4", "m4v"),
    THREEGPP("video/3gpp", "3gp", "3gpp"),
    QUICKTIME("video/quicktime", "mov"),
    MKV("video/x-matroska", "mkv"),
    WEBM("video/webm", "webm"),
    AVI("video/avi", "avi");

    private final String mimeTypeName;

    private final String[] extensions;

    MimeType(String mimeTypeName, String... extensions) {
        this.mimeTypeName = mimeTypeName;
        this.extensions = extensions;
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }

    public static Set<MimeType> ofVideo() {
        return EnumSet.of(MP4, THREEGPP, QUICKTIME, MKV, WEBM, AVI);
    }

    private static String extensionOf(String path) {
        if (path == null) {
            return "";
        }
        String name = path;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int dot = name.lastIndexOf('.');
        return dot < 0 || dot < name.lastIndexOf('/') ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    private static MimeType fromExtension(String path) {
        String extension = extensionOf(path);
        for (MimeType type : values()) {
            for (String known : type.extensions) {
                if (known.equals(extension)) {
                    return type;
                }
            }
        }
        return null;
    }

    /**
     * The MIME type of a file by its extension; the platform's table answers for types not
     * listed here, and null when neither knows the extension.
     */
    public static String getMimeType(String path) {
        MimeType type = fromExtension(path);
        if (type != null) {
            return type.mimeTypeName;
        }
        String extension = extensionOf(path);
        return extension.isEmpty() ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    /**
     * Whether the content at uri is of this type: by the type its provider reports, else by the
     * extension of the uri's path.
     */
    public boolean checkType(ContentResolver resolver, Uri uri) {
        if (uri == null) {
            return false;
        }
        String type = resolver.getType(uri);
        if (type != null) {
            return mimeTypeName.equals(type);
        }
        return this == fromExtension(uri.getPath());
    }

    public static boolean isImage(String mimeType) {
        return mimeType != null && mimeType.startsWith("image");
    }

    public static boolean isGif(String mimeType) {
        return GIF.mimeTypeName.equals(mimeType);
    }

    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }

    public static boolean isImageFromUrl(String url) {
        return ofImage().contains(fromExtension(url));
    }

    public static boolean isVideoFromUrl(String url) {
        return ofVideo().contains(fromExtension(url));
    }
}
