package com.huawei.appgallery.quicknotekit;

import com.huawei.secure.android.common.util.SafeString;

import java.io.File;

public class ThumbnailPathUtils {

    /**
     * Builds separator + extension + base name + "-large" or "-small". For example, "a/b.jpg" with
     * true gives "/jpga/b-large". A null or empty name returns null.
     */
    public static String buildThumbnailPath(String str, boolean z) {
        StringBuffer stringBuffer;
        String str2;
        String[] splitFileName = splitFileName(str);
        if (splitFileName.length <= 0) {
            return null;
        }
        if (z) {
            stringBuffer = new StringBuffer(File.separator);
            stringBuffer.append(splitFileName[1]);
            stringBuffer.append(splitFileName[0]);
            stringBuffer.append("-");
            str2 = "large";
        }
        else {
            stringBuffer = new StringBuffer(File.separator);
            stringBuffer.append(splitFileName[1]);
            stringBuffer.append(splitFileName[0]);
            stringBuffer.append("-");
            str2 = "small";
        }
        stringBuffer.append(str2);
        return stringBuffer.toString();
    }


    /**
     * Splits at the last dot. Null or empty input gives an empty array. If a substring call
     * throws, the error is logged and any unset entries stay null.
     */
    public static String[] splitFileName(String str) {
        String[] strArr = new String[2];
        if (str == null || str.isEmpty()) {
            return new String[0];
        }
        try {
            strArr[0] = SafeString.substring(str, 0, str.lastIndexOf("."));
            strArr[1] = SafeString.substring(str, str.lastIndexOf(".") + 1);
        } catch (Exception e) {
            DriveDocsLogger.error("ThumbnailUtilsImageVideo", "getThumbnailsData error");
        }
        return strArr;
    }
}
