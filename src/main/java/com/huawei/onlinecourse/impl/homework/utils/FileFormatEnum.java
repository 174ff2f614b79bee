/*
 * Maps a file extension to a format group that carries a media content type, a subtype and an icon
 * resource. Lookup scans the constants in declaration order and matches case-insensitively. It
 * falls back to UNKNOWN, whose empty extension list can never match.
 */
package com.huawei.onlinecourse.impl.homework.utils;

import com.huawei.appgallery.quicknotekit.DrawableRes;

/**
 * 文件格式枚举值
 */
public enum FileFormatEnum {
    PIC(2, 2, 0, "jpg", "jpeg", "gif", "png", "bmp", "tiff"),
    WORD(6, 10, DrawableRes.course_homework_docx, "doc", "docx", "wps"),
    EXCEL(6, 11, DrawableRes.course_homework_xlsx, "xls", "xlsx"),
    PPT(6, 12, DrawableRes.course_homework_pptx, "ppt", "pptx"),
    PDF(6, 13, DrawableRes.course_homework_pdf, "pdf"),
    TXT(6, 14, DrawableRes.course_homework_text, "txt"),
    UNKNOWN(-1, 0, 0);

    private String[] formats;

    private int mediaContentType;

    private int subType;

    private int icon;

    FileFormatEnum(int mediaContentType, int subType, int icon, String... formats) {
        this.mediaContentType = mediaContentType;
        this.formats = formats;
        this.icon = icon;
        this.subType = subType;
    }

    /**
     * PIC and UNKNOWN both carry icon 0.
     */
    public static int getFileIcon(String format) {
        return getSpecificFormat(format).icon;
    }

    /**
     * Example: "PNG" matches "png" under PIC and returns PIC, while "zip" matches nothing and
     * yields UNKNOWN. A null format also yields UNKNOWN, since equalsIgnoreCase returns false for
     * null.
     */
    public static FileFormatEnum getSpecificFormat(String format) {
        for (FileFormatEnum fileFormat : values()) {
            String[] formats = fileFormat.formats;
            for (String specificFormat : formats) {
                if (specificFormat.equalsIgnoreCase(format)) {
                    return fileFormat;
                }
            }
        }
        return UNKNOWN;
    }

    public int getIcon() {
        return icon;
    }

    public int getMediaContentType() {
        return mediaContentType;
    }

    public int getSubType() {
        return subType;
    }
}
