package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.drive.docs.model.OperationState;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * File types of the drive, told by the file name extension. Each type has a code whose hundreds
 * give its kind (1xx image, 2xx audio, 3xx document, 4xx video, 5xx application, 6xx archive,
 * 0 unknown), a MIME type, and a list and a grid icon. The type of a file is handed out as an
 * OperationState whose offset is the type code and whose label is the MIME type.
 */
public final class ChecksumHelper {
    private static final int TYPE_UNKNOWN = 0;
    private static final int NO_ICON = -1;

    private static final Map<String, Integer> TYPE_OF_EXTENSION = new HashMap<>();
    private static final Map<Integer, int[]> ICONS_OF_TYPE = new HashMap<>();

    static {
        put(100, R.drawable.docskit_hidisk_icon_picture, R.drawable.docskit_hidisk_icon_picture_grid, "jpg", "jpeg");
        put(101, R.drawable.docskit_hidisk_icon_picture, R.drawable.docskit_hidisk_icon_picture_grid, "png");
        put(102, R.drawable.docskit_hidisk_icon_picture, R.drawable.docskit_hidisk_icon_picture_grid, "gif");
        put(103, R.drawable.docskit_hidisk_icon_picture, R.drawable.docskit_hidisk_icon_picture_grid, "bmp");
        put(104, R.drawable.docskit_hidisk_icon_picture, R.drawable.docskit_hidisk_icon_picture_grid, "webp");
        put(105, R.drawable.docskit_hidisk_icon_picture, R.drawable.docskit_hidisk_icon_picture_grid, "heic", "heif");
        put(200, R.drawable.docskit_hidisk_icon_music_mp3, R.drawable.docskit_hidisk_icon_audio_mp3_grid, "mp3");
        put(201, R.drawable.docskit_hidisk_icon_music_wav, R.drawable.docskit_hidisk_icon_audio_wav_grid, "wav");
        put(202, R.drawable.docskit_hidisk_icon_music_wma, R.drawable.docskit_hidisk_icon_audio_wma_grid, "wma");
        put(203, R.drawable.docskit_hidisk_icon_music_m4a, R.drawable.docskit_hidisk_icon_audio_m4a_grid, "m4a");
        put(204, R.drawable.docskit_hidisk_icon_music_amr, R.drawable.docskit_hidisk_icon_audio_amr_grid, "amr");
        put(205, R.drawable.docskit_hidisk_icon_music_ape, R.drawable.docskit_hidisk_icon_audio_ape_grid, "ape");
        put(206, R.drawable.docskit_hidisk_icon_music_flac, R.drawable.docskit_hidisk_icon_audio_flac_grid, "flac");
        put(207, R.drawable.docskit_hidisk_icon_music_mp3, R.drawable.docskit_hidisk_icon_audio_grid, "aac", "ogg");
        put(300, R.drawable.docskit_hidisk_icon_text, R.drawable.docskit_hidisk_icon_text_grid, "txt");
        put(301, R.drawable.docskit_hidisk_icon_log, R.drawable.docskit_hidisk_icon_log_grid, "log");
        put(302, R.drawable.docskit_hidisk_icon_pdf, R.drawable.docskit_hidisk_icon_pdf_grid, "pdf");
        put(303, R.drawable.docskit_hidisk_icon_html, R.drawable.docskit_hidisk_icon_html_grid, "htm", "html");
        put(304, R.drawable.docskit_hidisk_icon_doc, R.drawable.docskit_hidisk_icon_doc_grid, "doc", "docx");
        put(305, R.drawable.docskit_hidisk_icon_xls, R.drawable.docskit_hidisk_icon_xls_grid, "xls", "xlsx", "csv", "et");
        put(306, R.drawable.docskit_hidisk_icon_ppt, R.drawable.docskit_hidisk_icon_ppt_grid, "ppt", "pptx");
        put(307, R.drawable.docskit_hidisk_icon_markdown, R.drawable.docskit_hidisk_icon_file_grid, "md");
        put(308, R.drawable.docskit_hidisk_icon_xml, R.drawable.docskit_hidisk_icon_xml_grid, "xml");
        put(309, R.drawable.docskit_hidisk_icon_chm, R.drawable.docskit_hidisk_icon_chm_grid, "chm");
        put(310, R.drawable.docskit_hidisk_icon_vcard, R.drawable.docskit_hidisk_icon_vcard_grid, "vcf");
        put(400, R.drawable.docskit_hidisk_icon_video, R.drawable.docskit_hidisk_icon_video_grid,
            "mp4", "3gp", "avi", "mkv", "mov", "wmv", "flv", "rmvb", "m4v", "mpeg", "mpg");
        put(500, R.drawable.docskit_hidisk_icon_exe, R.drawable.docskit_hidisk_icon_application_grid, "apk", "exe");
        put(600, R.drawable.docskit_hidisk_icon_zip, R.drawable.docskit_hidisk_icon_zip_grid, "zip");
        put(601, R.drawable.docskit_hidisk_icon_rar, R.drawable.docskit_hidisk_icon_rar_grid, "rar");
        put(602, R.drawable.docskit_hidisk_icon_7z, R.drawable.docskit_hidisk_icon_7z_grid, "7z");
        put(603, R.drawable.docskit_hidisk_icon_compressed_files, R.drawable.docskit_hidisk_icon_compress_grid,
            "tar", "gz", "tgz");
        ICONS_OF_TYPE.put(TYPE_UNKNOWN,
            new int[] {R.drawable.docskit_hidisk_icon_unknown, R.drawable.docskit_hidisk_icon_unknown_grid});
    }

    private ChecksumHelper() {
    }

    private static void put(int type, int listIcon, int gridIcon, String... extensions) {
        ICONS_OF_TYPE.put(type, new int[] {listIcon, gridIcon});
        for (String extension : extensions) {
            TYPE_OF_EXTENSION.put(extension, type);
        }
    }

    private static String extensionOf(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        int slash = fileName == null ? -1 : fileName.lastIndexOf('/');
        return dot > slash ? fileName.substring(dot + 1).toLowerCase(Locale.ENGLISH) : "";
    }

    private static int typeOf(String fileName) {
        Integer type = TYPE_OF_EXTENSION.get(extensionOf(fileName));
        return type == null ? TYPE_UNKNOWN : type;
    }

    /**
     * The type of a file, told by its name or path; a directory is of the unknown type 0 with no
     * MIME type.
     */
    public static OperationState getFileTypeInfo(String fileName, boolean isDirectory) {
        if (isDirectory) {
            return new OperationState(0, TYPE_UNKNOWN, 0, 0, null);
        }
        return new OperationState(0, typeOf(fileName), 0, 0, getMimeType(extensionOf(fileName)));
    }

    /**
     * The type of a local file, told by its name.
     */
    public static OperationState fromDescriptor(File file, boolean isDirectory) {
        return getFileTypeInfo(file.getName(), isDirectory);
    }

    /**
     * The MIME type of an extension given without its dot, or null when none is known.
     */
    public static String getMimeType(String extension) {
        String mimeType = MimeTypes.lookupMimeType("." + extension.toLowerCase(Locale.ENGLISH));
        return "*/*".equals(mimeType) ? null : mimeType;
    }

    /**
     * The list icon of a type code, or -1 for a code that has none.
     */
    public static int getIconResId(int fileType) {
        int[] icons = ICONS_OF_TYPE.get(fileType);
        return icons == null ? NO_ICON : icons[0];
    }

    /**
     * The list or grid icon of a file, told by its name or path; unknown files get the unknown
     * icon.
     */
    public static int getFileIconId(String fileName, boolean isGrid) {
        return ICONS_OF_TYPE.get(typeOf(fileName))[isGrid ? 1 : 0];
    }

    public static boolean isImageState(int fileType) {
        return fileType / 100 == 1;
    }

    public static boolean isAudioState(int fileType) {
        return fileType / 100 == 2;
    }

    public static boolean isVideoState(int fileType) {
        return fileType / 100 == 4;
    }

    /**
     * Category 0: documents other than plain text, markup and logs.
     */
    public static boolean isCategoryZero(int fileType) {
        return fileType == 302 || (fileType >= 304 && fileType <= 307) || fileType == 309;
    }

    /**
     * Category 1: images.
     */
    public static boolean isCategoryOne(int fileType) {
        return isImageState(fileType);
    }

    /**
     * Category 2: audio.
     */
    public static boolean isCategoryTwo(int fileType) {
        return isAudioState(fileType);
    }

    /**
     * Category 3: archives.
     */
    public static boolean isCategoryThree(int fileType) {
        return fileType / 100 == 6;
    }

    /**
     * Category 4: videos.
     */
    public static boolean isCategoryFour(int fileType) {
        return isVideoState(fileType);
    }

    /**
     * Category 5: applications.
     */
    public static boolean isCategoryFive(int fileType) {
        return fileType / 100 == 5;
    }

    /**
     * Category 6: plain text, logs, markup and contact cards.
     */
    public static boolean isCategorySix(int fileType) {
        return fileType == 300 || fileType == 301 || fileType == 303 || fileType == 308 || fileType == 310;
    }
}
