/*
 * Zips the takeout cache directory into a file under the takeout directory and reports progress
 * and the outcome to a SelectionListener. start calls zipFiles, which walks the tree with zipPath
 * and writes each file with zipSingleFile. Integer codes carry each step's result. On success the
 * zip is copied to disk and its path goes to onValueSelected; on failure the code goes to
 * onIndexSelected and the zip is deleted. The cache directory is cleared on every path out of
 * start.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.welinklite.service.compress.util.ExportRecordsUtil;
import com.huawei.welinklite.service.compress.util.FileUtils;
import com.huawei.welinklite.service.compress.util.IoUtils;
import com.huawei.welinklite.service.compress.util.MediaFileUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipExportTask {
    /**
     * Set by cancel; read before zipping starts and after each directory child.
     */
    private boolean cancelled = false;
    private SelectionListener listener;
    private String fileName;

    public ZipExportTask(SelectionListener selectionListener, String str) {
        this.listener = selectionListener;
        this.fileName = str;
    }

    /**
     * Codes 2, 3, 4 and 6 are failures. Any other code, including 0 and 1, counts as success.
     */
    private boolean isSuccessCode(int i) {
        return (i == 3 || i == 6 || i == 2 || i == 4) ? false : true;
    }

    private void notifyFailed(int i) {
        if (this.listener != null) {
            AppStoreLogger.info("ExportCompress", "onComplainFailed" + i);
            this.listener.onIndexSelected(i);
        }
    }

    private void clearCache() {
        FileUtils.deleteContents(new File(ExportRecordsUtil.getTakeoutCatchDir()));
    }

    private int zipPath(ZipOutputStream zipOutputStream, File file, String str) {
        // The parent's free space is compared with this entry's length; a query result of -2 maps
        // to code 3.
        long freeSpace = FileUtils.getFreeSpace(file.getParent());
        if (freeSpace == -2) {
            return 3;
        }
        if (freeSpace < file.length()) {
            return 2;
        }
        // 52428800 bytes is 50 MiB, the per-entry size limit, giving code 4.
        if (file.length() > 52428800) {
            return 4;
        }
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            String prefix;
            // The root call passes "", so a file a/b.txt in the cache directory gets the entry
            // name a/b.txt.
            if (str.length() == 0) {
                prefix = "";
            } else {
                prefix = str + File.separator;
            }
            // An unlistable directory returns 1, which isSuccessCode accepts.
            if (listFiles == null) {
                return 1;
            }
            // progress advances from 45 in equal steps per child entry
            int progress = 45;
            // Progress restarts at 45 at every directory level. With 4 children, step is 70/5 =
            // 14, so progress reads 59, 73, 87 and 101.
            int step = 70 / (listFiles.length + 1);
            int result = 0;
            for (File child : listFiles) {
                result = zipPath(zipOutputStream, child, prefix + child.getName());
                progress += step;
                SelectionListener selectionListener = this.listener;
                if (selectionListener != null) {
                    selectionListener.onCountChanged(progress);
                }
                // The first non-zero child code stops the walk, including code 1 from a nested
                // unreadable directory.
                if (result != 0) {
                    return result;
                }
                // Cancellation is seen only after the current child is written, and it returns 6.
                if (this.cancelled) {
                    return 6;
                }
            }
            // An empty directory returns 0.
            return result;
        }
        return zipSingleFile(file, zipOutputStream, str);
    }

    private int zipSingleFile(File file, ZipOutputStream zipOutputStream, String str) {
        // Entries that are neither directories nor regular files are skipped with 0.
        if (!file.isFile()) {
            return 0;
        }
        int i = 0;
        byte[] buffer = new byte[524288];
        BufferedInputStream bufferedInputStream = null;
        try {
            bufferedInputStream = new BufferedInputStream(new FileInputStream(file), 524288);
            // The input opens before the entry is added, so an unreadable file gives 3 without
            // writing an entry.
            zipOutputStream.putNextEntry(new ZipEntry(str));
            while (true) {
                int read = bufferedInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                zipOutputStream.write(buffer, 0, read);
            }
        } catch (IOException ignored) {
            // Any open, read or write failure gives code 3.
            i = 3;
        } finally {
            IoUtils.closeQuietly(bufferedInputStream);
            try {
                zipOutputStream.flush();
            } catch (IOException ignored) {
                AppStoreLogger.warn("ExportCompress", "zipFile fail");
            }
            try {
                zipOutputStream.closeEntry();
            } catch (IOException ignored) {
                AppStoreLogger.warn("ExportCompress", "zipFile fail");
            }
        }
        return i;
    }

    private File getZipFile() {
        // The path is the takeout directory string followed directly by fileName.
        return new File(ExportRecordsUtil.getTakeoutDir() + this.fileName);
    }

    private void handleFailure(File file, int i) {
        notifyFailed(i);
        // A failed delete is only logged.
        deleteFile(file, "2 delete zip file false");
        clearCache();
    }

    private void deleteFile(File file, String str) {
        if (!file.delete()) {
            AppStoreLogger.info("ExportCompress", str);
        }
    }

    private int zipFiles(File file) {
        ZipOutputStream zipOutputStream = null;
        int retCode;
        try {
            // An opening failure, or a failed close after success, yields 3; closing the stream in
            // finally completes the archive on every other path.
            zipOutputStream = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(file), 524288));
            // The cache directory itself is the root, with an empty name prefix.
            retCode = zipPath(zipOutputStream, new File(ExportRecordsUtil.getTakeoutCatchDir()), "");
            if (isSuccessCode(retCode)) {
                zipOutputStream.close();
            }
        } catch (IOException e) {
            retCode = 3;
        } finally {
            IoUtils.closeQuietly(zipOutputStream);
        }
        AppStoreLogger.info("ExportCompress", "zipFiles retCode = " + retCode);
        return retCode;
    }

    public void cancel() {
        this.cancelled = true;
    }

    public void start() {
        AppStoreLogger.info("ExportCompress", "start compressComplain");
        // Cancelling before start clears the cache without creating a zip or calling the listener.
        if (this.cancelled) {
            clearCache();
            return;
        }
        File zipFile = getZipFile();
        int zipFiles = zipFiles(zipFile);
        if (!isSuccessCode(zipFiles)) {
            handleFailure(zipFile, zipFiles);
            return;
        }
        // Without a listener, the zip is neither space-checked nor copied; only the cache is
        // cleared.
        if (this.listener != null) {
            AppStoreLogger.info("ExportCompress", "onComplainSuccess");
            String str = null;
            try {
                // If free space at the zip's own path is smaller than the zip, the export fails
                // with code 2.
                if (FileUtils.getFreeSpace(zipFile.getCanonicalPath()) < zipFile.length()) {
                    handleFailure(zipFile, 2);
                    return;
                }
                str = MediaFileUtil.copyFileToDisk(zipFile.getCanonicalPath(), zipFile.getName(), MediaFileUtil.FileType.EXPORT);
            } catch (IOException e) {
                AppStoreLogger.error("ExportCompress", "getCanonicalPath exception. " + e.toString());
            }
            this.listener.onValueSelected(str);
        }
        clearCache();
    }
}
