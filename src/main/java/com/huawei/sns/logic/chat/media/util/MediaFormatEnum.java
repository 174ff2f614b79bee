/*
 * Maps file-name suffixes to media content type codes and icon resource ids. Each constant lists
 * its suffixes. Lookups scan the constants in declaration order, compare case-insensitively, and
 * fall back to UNKNOWN when no suffix matches. Several document kinds share code 23, so the code
 * alone cannot tell WORD from PDF. getSpecificFormat returns the constant itself for cases where
 * that difference matters, such as choosing an icon.
 */
package com.huawei.sns.logic.chat.media.util;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.hms.im.api.internal.message.MessageItem;

public enum MediaFormatEnum {
    PIC(2, 0, 0, "jpg",
        "jpeg", "gif", "png", "bmp"),
    AUDIO(21,
        0,
        0,
        "mp3",
        "wav",
        "wma",
        "amr",
        "m4a",
        "ape",
        "flac",
        "aac"),
    VIDEO(22,
        0,
        0,
        "mp4",
        "3gp",
        "mov",
        "avi",
        "wmv",
        "flv",
        "rmvb",
        "mkv"),
    WORD(23,
        0,
        0,
        "doc",
        "docx",
        "wps"),
    EXCEL(23,
        0,
        0,
        "xls",
        "xlsx"),
    PPT(23,
        0,
        0,
        "ppt",
        "pptx"),
    PDF(23, 0, 0, "pdf"),
    TXT(23, 0, 0, "txt"),
    /**
     * UNKNOWN lists no suffixes, so lookups return it only as the fallback.
     */
    UNKNOWN(24, 0, 0);
    private int mediaContentType;
    private int icon;
    private int darkIcon;
    private String[] formats;

    MediaFormatEnum(int mediaContentType, int dwawableIconId, int darkIconId, String... formats) {
        this.mediaContentType = mediaContentType;
        this.icon = dwawableIconId;
        this.darkIcon = darkIconId;
        this.formats = formats;
    }

    /**
     * 依据getSpecificFormat()返回文件图标
     *
     * @param format 文件类型
     * @return 文件图标
     */
    public static int getFileIcon(String format) {
        // Icons follow the specific constant, so an unknown suffix gets UNKNOWN's icons. The
        // dark-theme icon is chosen from the app context's current theme.
        MediaFormatEnum type = MediaFormatEnum.getSpecificFormat(format);
        if (EmuiHelper.isDarkTheme(AppContext2.getAppContext())) {
            return type.darkIcon;
        } else {
            return type.icon;
        }
    }

    /**
     * 获取文件类型
     *
     * @param format 传入文件后缀
     */
    public static int getFormat(String format) {
        // For example, "JPG" matches PIC's "jpg" and returns 2, "docx" returns 23, and "zip"
        // matches nothing and returns 24. A null suffix also matches nothing.
        for (MediaFormatEnum type : MediaFormatEnum.values()) {
            for (String mediaFormat : type.formats) {
                if (mediaFormat.equalsIgnoreCase(format)) {
                    return type.mediaContentType;
                }
            }
        }
        return MediaFormatEnum.UNKNOWN.getMediaContentType();
    }

    public static MediaFormatEnum getSpecificFormat(String format) {
        for (MediaFormatEnum type : MediaFormatEnum.values()) {
            for (String mediaFormat : type.formats) {
                if (mediaFormat.equalsIgnoreCase(format)) {
                    return type;
                }
            }
        }
        return MediaFormatEnum.UNKNOWN;
    }

    public static boolean isMediaEnumType(int mediaEnumCode) {
        // Code 24 is rejected first because UNKNOWN would otherwise match itself. Any other code
        // counts only if some constant carries it, so 2, 21, 22 and 23 pass.
        if (MediaFormatEnum.UNKNOWN.getMediaContentType() == mediaEnumCode) {
            return false;
        }

        for (MediaFormatEnum type : MediaFormatEnum.values()) {
            if (type.getMediaContentType() == mediaEnumCode) {
                return true;
            }
        }

        return false;
    }

    public static boolean isMediaEnumType(MessageItem messageItem) {
        // Decides by whether the message's content title is non-empty, not by any format code.
        return !TextUtils.isEmpty(messageItem.getContentTitle());
    }

    public int getMediaContentType() {
        return mediaContentType;
    }
}
