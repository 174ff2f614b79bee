/*
 * Builds thumbnail path strings from a file name split at its last dot.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.secure.android.common.util.SafeString;

import java.io.File;

public class ThumbnailPathUtils {

    /**
     * Result is the separator, the extension, the base name, a hyphen and large or small. Example:
     * "photo.jpg" with isLarge gives "/jpgphoto-large" when the separator is "/". Null or empty
     * names give null.
     */
    public static String buildThumbnailPath(String fileName, boolean isLarge) {
        StringBuffer stringBuffer;
        String sizeSuffix;
        String[] splitFileName = splitFileName(fileName);
        if (splitFileName.length <= 0) {
            return null;
        }
        if (isLarge) {
            stringBuffer = new StringBuffer(File.separator);
            stringBuffer.append(splitFileName[1]);
            stringBuffer.append(splitFileName[0]);
            stringBuffer.append("-");
            sizeSuffix = "large";
        }
        else {
            stringBuffer = new StringBuffer(File.separator);
            stringBuffer.append(splitFileName[1]);
            stringBuffer.append(splitFileName[0]);
            stringBuffer.append("-");
            sizeSuffix = "small";
        }
        stringBuffer.append(sizeSuffix);
        return stringBuffer.toString();
    }


    /**
     * Returns {base, extension}, or an empty array for null or empty input; if splitting throws,
     * the error is logged and both slots stay null, which StringBuffer.append then writes as
     * "null".
     */
    public static String[] splitFileName(String fileName) {
        String[] strArr = new String[2];
        if (fileName == null || fileName.isEmpty()) {
            return new String[0];
        }
        try {
            strArr[0] = SafeString.substring(fileName, 0, fileName.lastIndexOf("."));
            strArr[1] = SafeString.substring(fileName, fileName.lastIndexOf(".") + 1);
        } catch (Exception e) {
            DriveDocsLogger.error("ThumbnailUtilsImageVideo", "getThumbnailsData error");
        }
        return strArr;
    }
}
