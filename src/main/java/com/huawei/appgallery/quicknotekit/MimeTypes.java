package com.huawei.appgallery.quicknotekit;

import com.huawei.secure.android.common.util.SafeString;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class MimeTypes {
    /**
     * The map is written only in the static initializer, and several extensions share the same
     * MIME type.
     */
    private static final Map<String, String> mimeTypes = new HashMap<>();

    static {
        mimeTypes.put(".3gp", "video/3gpp");
        mimeTypes.put(".apk", "application/vnd.android.package-archive");
        mimeTypes.put(".asf", "video/x-ms-asf");
        mimeTypes.put(".avi", "video/x-msvideo");
        mimeTypes.put(".bin", "application/octet-stream");
        mimeTypes.put(".bmp", "image/bmp");
        mimeTypes.put(".c", "text/plain");
        mimeTypes.put(".class", "application/octet-stream");
        mimeTypes.put(".conf", "text/plain");
        mimeTypes.put(".cpp", "text/plain");
        mimeTypes.put(".doc", "application/msword");
        mimeTypes.put(".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        mimeTypes.put(".xls", "application/vnd.ms-excel");
        mimeTypes.put(".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        mimeTypes.put(".exe", "application/octet-stream");
        mimeTypes.put(".gif", "image/gif");
        mimeTypes.put(".gtar", "application/x-gtar");
        mimeTypes.put(".gz", "application/x-gzip");
        mimeTypes.put(".h", "text/plain");
        mimeTypes.put(".htm", "text/html");
        mimeTypes.put(".html", "text/html");
        mimeTypes.put(".jar", "application/java-archive");
        mimeTypes.put(".java", "text/plain");
        mimeTypes.put(".jpeg", "image/jpeg");
        mimeTypes.put(".jpg", "image/jpeg");
        mimeTypes.put(".js", "application/x-javascript");
        mimeTypes.put(".log", "text/plain");
        mimeTypes.put(".m3u", "audio/x-mpegurl");
        mimeTypes.put(".m4a", "audio/mp4a-latm");
        mimeTypes.put(".m4b", "audio/mp4a-latm");
        mimeTypes.put(".m4p", "audio/mp4a-latm");
        mimeTypes.put(".m4u", "video/vnd.mpegurl");
        mimeTypes.put(".m4v", "video/x-m4v");
        mimeTypes.put(".mov", "video/quicktime");
        mimeTypes.put(".mp2", "audio/x-mpeg");
        mimeTypes.put(".mp3", "audio/x-mpeg");
        mimeTypes.put(".mp4", "video/mp4");
        mimeTypes.put(".mpc", "application/vnd.mpohun.certificate");
        mimeTypes.put(".mpe", "video/mpeg");
        mimeTypes.put(".mpeg", "video/mpeg");
        mimeTypes.put(".mpg", "video/mpeg");
        mimeTypes.put(".mpg4", "video/mp4");
        mimeTypes.put(".mpga", "audio/mpeg");
        mimeTypes.put(".msg", "application/vnd.ms-outlook");
        mimeTypes.put(".ogg", "audio/ogg");
        mimeTypes.put(".pdf", "application/pdf");
        mimeTypes.put(".png", "image/png");
        mimeTypes.put(".pps", "application/vnd.ms-powerpoint");
        mimeTypes.put(".ppt", "application/vnd.ms-powerpoint");
        mimeTypes.put(".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        mimeTypes.put(".prop", "text/plain");
        mimeTypes.put(".rc", "text/plain");
        mimeTypes.put(".rmvb", "audio/x-pn-realaudio");
        mimeTypes.put(".rtf", "application/rtf");
        mimeTypes.put(".sh", "text/plain");
        mimeTypes.put(".tar", "application/x-tar");
        mimeTypes.put(".tgz", "application/x-compressed");
        mimeTypes.put(".txt", "text/plain");
        mimeTypes.put(".wav", "audio/x-wav");
        mimeTypes.put(".wma", "audio/x-ms-wma");
        mimeTypes.put(".wmv", "audio/x-ms-wmv");
        mimeTypes.put(".wps", "application/vnd.ms-works");
        mimeTypes.put(".xml", "text/plain");
        mimeTypes.put(".z", "application/x-compress");
        mimeTypes.put(".zip", "application/x-zip-compressed");
    }

    /**
     * 获取文件的MIME类型
     *
     * @param file 文件
     * @return MIME类型
     */
    public static String getMimeType(File file) {
        // The file must exist on disk. A missing file returns the wildcard even when its extension
        // is in the table.
        if (file == null || !file.exists()) {
            return "*/*";
        }
        String name = file.getName();
        // Only the name is passed, not the full path, so a dot in a folder name cannot be taken
        // for the extension. For example, "Report.PDF" gives ".PDF", which is lowercased to ".pdf"
        // and maps to "application/pdf".
        String extName = getExtension(name);
        // Locale.ENGLISH keeps the lowercasing the same whatever the device locale is, so it
        // matches the table's ASCII keys.
        return lookupMimeType(extName.toLowerCase(Locale.ENGLISH));
    }

    /**
     * 获取文件扩展名
     *
     * @param pathOrUrl 文件路径
     * @return 扩展名
     */
    public static String getExtension(String pathOrUrl) {
        String ex = "";

        // The last dot is used, so "backup.tar.gz" gives ".gz" and maps to "application/x-gzip",
        // not to a ".tar.gz" entry. A name with no dot keeps the empty result, which is not in the
        // table.
        int i = pathOrUrl.lastIndexOf(".");
        if (i != -1) {
            // Takes the text from the dot onward, so the result includes the dot, for example
            // ".jpg".
            ex = SafeString.substring(pathOrUrl, i);
        }
        return ex;
    }

    /**
     * 查找MIME类型
     *
     * @param key 扩展名
     * @return MIME类型
     */
    public static String lookupMimeType(String key) {
        // The lookup is case-sensitive. A null key is not in the map and also gets the wildcard.
        if (mimeTypes.keySet().contains(key)) {
            return mimeTypes.get(key);
        } else {
            return "*/*";
        }
    }
}
