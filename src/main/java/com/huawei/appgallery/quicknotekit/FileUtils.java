/*
 * Packs a file or a directory tree into one zip archive, and adds helpers for reading a file
 * extension, closing streams without throwing, and deleting trees. zipFile builds the output
 * stream chain and hands it to addToZip, which recurses through directories and writes each
 * regular file as one entry. deleteRecursively clears an existing destination first and removes
 * the archive again after an IOException. Errors are logged rather than thrown.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.secure.android.common.util.SafeString;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public abstract class FileUtils {
    public static File zipFile(String srcPath, String saveZipFilePath) {
        // An empty or null path on either side returns null before any file is touched.
        if (TextUtils.isEmpty(srcPath) || TextUtils.isEmpty(saveZipFilePath)) {
            return null;
        }
        BufferedOutputStream outStream = null;
        ZipOutputStream stream = null;
        FileOutputStream fileOutputStream = null;
        File file = null;
        try {
            File srcFile = new File(srcPath);
            file = new File(saveZipFilePath);
            // An existing file or whole directory at the destination is removed so the archive
            // starts from nothing.
            if (file.exists()) {
                deleteRecursively(file);
            }
            fileOutputStream = new FileOutputStream(file);
            outStream = new BufferedOutputStream(fileOutputStream, 1024 * 1024);
            stream = new ZipOutputStream(outStream);
            addToZip(srcFile, stream);
            // Closing the zip stream writes the archive's central directory; the closes in finally
            // then repeat on streams already closed here.
            stream.close();
        } catch (FileNotFoundException e) {
            AppLogger2.error("FileUtil", "getZipFile, FileNotFoundException");
        } catch (IOException e) {
            AppLogger2.error("FileUtil", "getZipFile, IOException");
            deleteRecursively(file);
        } finally {
            closeQuietly(stream);
            closeQuietly(outStream);
            closeQuietly(fileOutputStream);
        }
        // After an IOException the returned File names a path that deleteRecursively has tried to
        // remove, so it may not exist.
        return file;
    }

    public static String getFileExtension(String fileName) {
        if (fileName == null) {
            return "";
        }
        // Example: "a.tar.gz" gives "gz", "name" gives null, "file." gives an empty string, and a
        // null name gives "" from the check above.
        int pos = fileName.lastIndexOf(".");
        return pos < 0 ? null : SafeString.substring(fileName, pos + 1, fileName.length());
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                AppLogger2.logException("FileUtil", "Closeable exception", e);
            }
        }
    }

    /**
     * Entry names are only file.getName(), so files from subfolders land at the archive root;
     * ZipOutputStream rejects a repeated name with a ZipException, which the IOException catch
     * logs, leaving that later file out.
     */
    private static void addToZip(File file, ZipOutputStream zos) {
        int i = 0;
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                int length = files.length;
                while (i < length) {
                    File fileTmp = files[i];
                    // Existing zip archives are not packed again
                    if (fileTmp.exists() && !fileTmp.getName().endsWith(".zip")) {
                        addToZip(fileTmp, zos);
                    }
                    i++;
                }
                return;
            }
            return;
        }
        String str;
        // A fresh 1 MiB read buffer is allocated for each file.
        byte[] data = new byte[(1024 * 1024)];
        BufferedInputStream bufferedInputStream = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            bufferedInputStream = new BufferedInputStream(fileInputStream, 1024 * 1024);
            zos.putNextEntry(new ZipEntry(file.getName()));
            while (true) {
                // i is reused here as the count of bytes read.
                i = bufferedInputStream.read(data);
                if (i == -1) {
                    break;
                }
                zos.write(data, 0, i);
            }
            zos.flush();
            // closeEntry completes this entry's size and CRC before the next putNextEntry.
            zos.closeEntry();
        } catch (IOException e) {
            str = "zipFile, Exception:";
            AppLogger2.warning("FileUtil", str + e.toString());
        } catch (Exception e) {
            str = "zipFile, Exception:";
            AppLogger2.warning("FileUtil", str + e.toString());
        } finally {
            closeQuietly(bufferedInputStream);
            closeQuietly(fileInputStream);
        }
    }

    /**
     * A null or missing path counts as already deleted and returns true.
     */
    public static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isFile()) {
            return file.delete();
        }
        File[] files = file.listFiles();
        if (files != null && files.length > 0) {
            // Children go first because File.delete fails on a non-empty directory; their results
            // are ignored, so the final delete returns false if any child stayed.
            for (File child : files) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }
}
