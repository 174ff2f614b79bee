/*
 * Static file helpers for the IM code: copying a file into the picture cache, zipping a file or
 * directory tree, deleting trees, hashing files and splitting paths into names and extensions.
 * Most methods catch I/O errors, log a fixed message under TAG and report failure as false, null
 * or zero instead of throwing, so callers must check the result. Streams are released in finally
 * blocks through close or closeQuietly. createZipFile opens the output streams and hands them to
 * the private recursive zipFile, which adds each file it reaches as one entry.
 */
package com.huawei.onlinecourse.impl.im;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.CommonUtil2;
import com.huawei.appgallery.quicknotekit.HexUtils3;
import com.huawei.secure.android.common.util.SafeString;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.Flushable;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public abstract class FileUtil {
    /**
     * One MiB (1048576 bytes), used both as the buffered stream size and as the read buffer in
     * zipFile, so each zipped file allocates a fresh 1 MiB array.
     */
    public static final int BUFFER_SIZE = 1048576;

    public static final String TAG = "FileUtil";

    /**
     * Accepts null and logs an IOException instead of throwing, so a failed close in a finally
     * block cannot replace the method's real result.
     */
    public static void close(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                com.huawei.appgallery.quicknotekit.AppLogs.LOG.error(TAG, "Closeable exception");
            }
        }
    }

    /**
     * Copies srcFile into tartget in 1 KiB chunks and returns true only after reaching end of
     * stream and flushing. If srcFile is missing, it returns false without touching tartget.
     * Otherwise FileOutputStream creates or truncates tartget first, so a failure partway leaves
     * tartget holding only the bytes copied so far.
     */
    public static boolean copyFile(File srcFile, File tartget) {
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        if (srcFile.exists()) {
            try {
                fileInputStream = new FileInputStream(srcFile);
                fileOutputStream = new FileOutputStream(tartget);
                byte[] buffer = new byte[1024];
                while (true) {
                    int bytesRead = fileInputStream.read(buffer);
                    if (bytesRead == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, bytesRead);
                }
                fileOutputStream.flush();
                return true;
            } catch (Exception e) {
                com.huawei.appgallery.quicknotekit.AppLogs.LOG.warn(TAG, "copyFile, Exception");
            } finally {
                close(fileInputStream);
                close(fileOutputStream);
            }
        }
        return false;
    }

    /**
     * Returns the cache path of the copy, or null if copyFile fails. targetPath is appended
     * straight onto the cache directory string, so any separator between them has to come from one
     * of those two values.
     */
    public static String createDumpFile(String originalPath, String targetPath, Context context) {
        String fileSuffix = "." + com.huawei.appgallery.quicknotekit.FileUtils.getFileExtension(originalPath);
        String destPath = CommonUtil2.getPictureCacheDir(context) + targetPath + fileSuffix;
        File originalFile = new File(originalPath);
        if (copyFile(originalFile, new File(destPath))) {
            return destPath;
        }
        return null;
    }

    /**
     * Returns null only when either name is empty. Anything already at zipFilename is deleted
     * first, so the archive starts empty. If the output cannot be opened, the error is logged and
     * the File is still returned, so a non-null result does not by itself show that an archive was
     * written.
     */
    public static File createZipFile(String fileName, String zipFilename) {
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(zipFilename)) {
            return null;
        }
        BufferedOutputStream base = null;
        ZipOutputStream zipOutputStream = null;
        FileOutputStream fileOutputStream = null;
        File zipFile = null;
        try {
            File file = new File(fileName);
            zipFile = new File(zipFilename);
            if (zipFile.exists()) {
                com.huawei.appgallery.quicknotekit.FileUtils.deleteRecursively(zipFile);
            }
            fileOutputStream = new FileOutputStream(zipFile);
            base = new BufferedOutputStream(fileOutputStream, BUFFER_SIZE);
            zipOutputStream = new ZipOutputStream(base);
            zipFile(file, zipOutputStream);
            return zipFile;
        } catch (FileNotFoundException e) {
            AppLogs.LOG.error(TAG, "getZipFile, FileNotFoundException");
            return zipFile;
        } finally {
            // The ZipOutputStream is closed first because its close writes the archive's central
            // directory through base; closing the lower streams before it would leave the zip
            // incomplete.
            com.huawei.appgallery.quicknotekit.FileUtils.closeQuietly(zipOutputStream);
            com.huawei.appgallery.quicknotekit.FileUtils.closeQuietly(base);
            com.huawei.appgallery.quicknotekit.FileUtils.closeQuietly(fileOutputStream);
        }
    }

    /**
     * Returns true for null or a missing file. For a directory, the children's results are ignored
     * and only the directory's own delete decides the return, which fails if any child was left
     * behind.
     */
    public static boolean deleteFile(File file) {
        if (file != null && file.exists()) {
            if (file.isFile()) {
                return file.delete();
            }
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File childFile : files) {
                    deleteFile(childFile);
                }
            }
            return file.delete();
        }
        return true;
    }

    public static void flush(Flushable os) {
        if (os != null) {
            try {
                os.flush();
            } catch (IOException e) {
                com.huawei.appgallery.quicknotekit.AppLogs.LOG.error(TAG, "Flushable exception");
            }
        }
    }

    public static String getApkObjFile(String packageName, Context context) {
        PackageInfo packageInfo = com.huawei.appgallery.quicknotekit.PackageInfoUtils.getPackageInfo3(packageName, context);
        if (packageInfo == null || packageInfo.applicationInfo == null || packageInfo.applicationInfo.sourceDir == null || "".equals(packageInfo.applicationInfo.sourceDir)) {
            return null;
        }
        return packageInfo.applicationInfo.sourceDir;
    }

    /**
     * Returns the text after the last dot: "/sdcard/a.tar.gz" gives "gz". A null path gives "",
     * while a path with no dot gives null.
     */
    public static String getFileExtName(String filePath) {
        if (filePath == null) {
            return "";
        }
        int index = filePath.lastIndexOf(".");
        if (index < 0) {
            return null;
        }
        return SafeString.substring(filePath, index + 1, filePath.length());
    }

    /**
     * Hashes in 128 KiB reads with MessageDigest for hashType and returns upper-case hex. Returns
     * null for an unknown algorithm, an unreadable file, or an empty file, because countBytes
     * stays 0 and the digest is never taken.
     */
    public static String getFileHashData(String fileName, String hashType) {
        String hashValue = null;
        MessageDigest digest;
        FileInputStream fin = null;
        BufferedInputStream bin = null;
        try {
            digest = MessageDigest.getInstance(hashType);
            fin = new FileInputStream(fileName);
            bin = new BufferedInputStream(fin);
            byte[] data = new byte[131072];
            long countBytes = 0;
            while (true) {
                int count = bin.read(data);
                if (count == -1) {
                    break;
                }
                digest.update(data, 0, count);
                countBytes += count;
            }
            if (countBytes > 0) {
                hashValue = HexUtils3.toUpperHex(digest.digest());
            }
        } catch (NoSuchAlgorithmException e) {
            AppLogs.LOG.error(TAG, "getFileHashData NoSuchAlgorithmException");
        } catch (FileNotFoundException e) {
            AppLogs.LOG.error(TAG, "getFileHashData FileNotFoundException");
        } catch (IOException e) {
            AppLogs.LOG.error(TAG, "getFileHashData IOException");
        } catch (IllegalArgumentException e) {
            AppLogs.LOG.error(TAG, "getFileHashData IllegalArgumentException");
        } catch (IndexOutOfBoundsException e) {
            AppLogs.LOG.error(TAG, "getFileHashData IndexOutOfBoundsException");
        } finally {
            close(bin);
            close(fin);
        }
        return hashValue;
    }

    /**
     * "/sdcard/im/a.png" gives "a.png". A path with no separator comes back unchanged, and null
     * gives "".
     */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        int index = path.lastIndexOf(File.separator);
        return index >= 0 ? SafeString.substring(path, index + 1, path.length()) : path;
    }

    /**
     * The size is the stream's available() value. It is 0 for a missing file or after an
     * IOException. Any other Throwable is rethrown once the stream is closed. file must not be
     * null.
     */
    public static long getFileSize(File file) {
        FileInputStream inputStream = null;
        long fileSize = 0;
        try {
            if (file.exists()) {
                inputStream = new FileInputStream(file);
                fileSize = inputStream.available();
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    com.huawei.appgallery.quicknotekit.AppLogs.LOG.error(TAG, "inputStream close fail");
                }
            }
            return fileSize;
        } catch (IOException e) {
            com.huawei.appgallery.quicknotekit.AppLogs.LOG.error(TAG, "get file size fail");
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException closeException) {
                    com.huawei.appgallery.quicknotekit.AppLogs.LOG.error(TAG, "inputStream close fail");
                }
            }
            return 0;
        } catch (Throwable e) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException closeException) {
                    com.huawei.appgallery.quicknotekit.AppLogs.LOG.error(TAG, "inputStream close fail");
                }
            }
            throw e;
        }
    }

    public static boolean isFileExist(String fileName) {
        return fileName != null && new File(fileName).exists();
    }

    /**
     * Entries are named with file.getName() only, so the archive is flat. Files from different
     * subdirectories sit side by side, and ZipOutputStream rejects a second entry with the same
     * name; that exception is logged here and the file is left out. A directory whose listing is
     * null adds nothing.
     */
    private static void zipFile(File file, ZipOutputStream zipOutputStream) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File subFile : files) {
                    // Skipping names that end in ".zip" also keeps an archive placed inside the
                    // directory being zipped from being added to itself.
                    if (subFile.exists() && !subFile.getName().endsWith(".zip")) {
                        zipFile(subFile, zipOutputStream);
                    }
                }
                return;
            }
            return;
        }
        byte[] tempBuff = new byte[BUFFER_SIZE];
        FileInputStream fileInputStream = null;
        BufferedInputStream bufferedInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            bufferedInputStream = new BufferedInputStream(fileInputStream, BUFFER_SIZE);
            zipOutputStream.putNextEntry(new ZipEntry(file.getName()));
            while (true) {
                int length = bufferedInputStream.read(tempBuff);
                // The entry is closed only at end of stream. finally closes just the input
                // streams; the shared zipOutputStream stays open for the next file and for
                // createZipFile.
                if (length == -1) {
                    zipOutputStream.flush();
                    zipOutputStream.closeEntry();
                    return;
                }
                zipOutputStream.write(tempBuff, 0, length);
            }
        } catch (IOException e) {
            AppLogs.LOG.warn(TAG, "zipFile, Exception: IOException");
        } catch (Exception e) {
            AppLogs.LOG.warn(TAG, "zipFile, Exception");
        } finally {
            com.huawei.appgallery.quicknotekit.FileUtils.closeQuietly(bufferedInputStream);
            com.huawei.appgallery.quicknotekit.FileUtils.closeQuietly(fileInputStream);
        }
    }
}
