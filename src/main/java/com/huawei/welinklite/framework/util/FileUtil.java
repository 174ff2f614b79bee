/*
 * Builds File objects only after screening paths for relative segments and an encoded null byte,
 * and answers existence and size questions on top of that check. Unsafe paths raise
 * FilePathNotValidException, a private RuntimeException, so outside callers can catch it only as a
 * RuntimeException.
 */
package com.huawei.welinklite.framework.util;

import com.huawei.appgallery.quicknotekit.AppLogger2;

import java.io.File;
import java.util.Objects;

public class FileUtil {

    /**
     * check the path valid.
     */
    public static File resolveFile(final File directory, String path) throws FilePathNotValidException {
        Objects.requireNonNull(directory, "directory");
        Objects.requireNonNull(path, "names");
        // Both the base directory and the child path are screened, so a harmless child under a
        // rejected directory is still refused.
        if (!isPathSafe(directory.getPath()) || !isPathSafe(path)) {
            throw new FilePathNotValidException("path is not valid");
        }
        return new File(directory, path);
    }

    /**
     * check the path valid.
     */
    public static File newFile(String path) throws FilePathNotValidException {
        Objects.requireNonNull(path, "names");
        if (!isPathSafe(path)) {
            throw new FilePathNotValidException("path is not valid");
        }
        return new File(path);
    }

    public static long getFileSize(String filePath) {
        // A null, missing or zero-length file gives 0 here, without reading the file length.
        if (!fileExists(filePath)) {
            return 0;
        }
        File file = FileUtil.newFile(filePath);
        return file.length();
    }

    /**
     * Counts a file as present only when it exists and is longer than zero bytes, so an empty file
     * gives false. A null path gives false, while a rejected path throws from newFile.
     */
    public static boolean fileExists(String filePath) {
        boolean isExists = false;
        if (filePath == null) {
            return isExists;
        }
        File originFile = FileUtil.newFile(filePath);
        if (originFile.exists() && originFile.length() > 0) {
            isExists = true;
        }
        return isExists;
    }

    /**
     * Rejects paths containing relative segments or an encoded null byte.
     */
    public static boolean isPathSafe(String path) {
        // Plain substring checks: "a/../b" fails on "../" and also on "./", while "a..b" passes. A
        // null path throws here.
        if (path.contains("./") || path.contains("../") || path.contains(".\\.\\") || path.contains("%00")) {
            AppLogger2.warning("FileUtil", "file path can't contains ./ or ../ or .\\.\\ or %00 !");
            return false;
        }
        return true;
    }

    private static class FilePathNotValidException extends RuntimeException {
        public FilePathNotValidException(String message) {
            super(message);
        }
    }
}
