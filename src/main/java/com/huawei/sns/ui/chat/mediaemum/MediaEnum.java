/*
 * Maps a file extension to a message content type and to a light or dark file icon. Lookups scan
 * the constants in declaration order and compare each extension ignoring case, so the first match
 * wins. Anything unmatched, including null since equalsIgnoreCase(null) is false, falls back to
 * UNKNOWN with type 24. The four document kinds share type 23, so getFormat cannot tell them
 * apart, while getSpecificFormat returns the exact constant that getFileIcon needs.
 */
package com.huawei.sns.ui.chat.mediaemum;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.hms.im.api.internal.message.MessageItem;

public enum MediaEnum {
    PIC(2, 0, 0, "jpg", "jpeg", "gif", "png", "bmp"),

    AUDIO(21, DrawableResources7.sns_file_music, DrawableResources7.sns_dark_file_music, "mp3", "wav",
        "wma", "amr", "m4a", "ape", "flac", "aac"),

    VIDEO(22, DrawableResources7.sns_file_video,
        DrawableResources7.sns_dark_file_video, "mp4", "3gp", "mov", "avi", "wmv", "flv", "rmvb", "mkv"),

    WORD(23, DrawableResources7.sns_file_list_docx, DrawableResources7.sns_dark_file_list_docx, "doc",
            "docx", "wps"),

    EXCEL(23, DrawableResources7.sns_file_list_xlsx,
            DrawableResources7.sns_dark_file_list_xlsx, "xls", "xlsx"),

    PPT(23, DrawableResources7.sns_file_list_pptx, DrawableResources7.sns_dark_file_list_pptx, "ppt",
        "pptx"),

    PDF(23, DrawableResources7.sns_file_list_pdf, DrawableResources7.sns_dark_file_list_pdf, "pdf"),

    TXT(23, DrawableResources7.sns_file_list_txt, DrawableResources7.sns_dark_file_list_txt, "txt"),

    /**
     * UNKNOWN lists no extensions, so the scans never match it and it is reached only as the
     * fallback.
     */
    UNKNOWN(24, DrawableResources7.sns_file_unrecognizable,
        DrawableResources7.sns_dark_file_unrecognizable);

    private int mediaContentType;

    private String[] formats;

    private int icon;

    private int darkIcon;

    MediaEnum(int mediaContentType, int icon, int darkIcon, String... formats) {
        this.mediaContentType = mediaContentType;
        this.icon = icon;
        this.darkIcon = darkIcon;
        this.formats = formats;
    }

    public int getMediaContentType() {
        return mediaContentType;
    }

    /**
     * get file icon
     *
     * @param suffix file suffix
     * @return res id
     */
    public static int getFileIcon(String suffix) {
        // For example "PDF" resolves to PDF, then the dark theme check picks between its dark and
        // light icon ids.
        MediaEnum mediaEnum = getSpecificFormat(suffix);
        if (EmuiHelper.isDarkTheme(AppContext2.getAppContext())) {
            return mediaEnum.darkIcon;
        }
        return mediaEnum.icon;
    }

    /**
     * String type format to int type format.
     *
     * @param typeFormat String type format
     * @return type format in int
     */
    public static int getFormat(String typeFormat) {
        // For example "MOV" matches VIDEO and yields 22, while "zip" matches nothing and yields
        // 24.
        MediaEnum[] mediaEnums = MediaEnum.values();
        for (MediaEnum mediaEnum : mediaEnums) {
            String[] formats = mediaEnum.formats;
            for (String format : formats) {
                if (format.equalsIgnoreCase(typeFormat)) {
                    return mediaEnum.getMediaContentType();
                }
            }
        }

        return UNKNOWN.getMediaContentType();
    }

    public static MediaEnum getSpecificFormat(String typeFormat) {
        MediaEnum[] mediaEnums = MediaEnum.values();
        for (MediaEnum mediaEnum : mediaEnums) {
            String[] formats = mediaEnum.formats;
            for (String format : formats) {
                if (format.equalsIgnoreCase(typeFormat)) {
                    return mediaEnum;
                }
            }
        }

        return UNKNOWN;
    }

    /**
     * Check whether the input parameter belongs to the a media type or not.
     *
     * @param type type of intra-group messages
     * @return yes or no
     */
    public static boolean isMediaEnumType(int type) {
        // Type 24 belongs to UNKNOWN and would otherwise match inside the loop, so it is rejected
        // first; only 2, 21, 22 and 23 return true.
        if (type == 24) {
            return false;
        }
        MediaEnum[] mediaEnums = MediaEnum.values();
        for (MediaEnum mediaEnum : mediaEnums) {
            if (mediaEnum.getMediaContentType() == type) {
                return true;
            }
        }

        return false;
    }

    /**
     * Check whether the input parameter belongs to a file type or not.
     *
     * @param message message
     * @return yes or no
     */
    public static boolean isMediaEnumType(MessageItem message) {
        // Decides by whether a media URL is present, not by content type; TextUtils.isEmpty treats
        // both null and an empty URL as no media.
        return !TextUtils.isEmpty(message.getMediaUrl());
    }
}
