/*
 * Zips everything under the export cache directory into one file in the export directory, reports
 * progress and the outcome to a callback, then empties the cache directory. start drives the run:
 * zipFiles opens the stream and walks the tree through zipEntry, which recurses into directories
 * and hands each regular file to zipFile. A non-zero code stops the walk and is returned unchanged
 * up the chain. start sends codes 1, 2, 3 and 6 to handleFailure and treats any other code as
 * success.
 */
package com.huawei.sns.ui.chat.singledetail;

import com.huawei.appgallery.quicknotekit.FileUtil2;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.IoUtils4;
import com.huawei.sns.logic.chat.media.util.MediaFileUtil;
import com.huawei.sns.util.protocol.snskit.ComplainCallback;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs the exported records into a zip file.
 *
 * Return codes: 0 ok, 1 directory not listable, 2 not enough space, 3 I/O error, 6 cancelled.
 */
public class ExportCompressTask {
    private String fileName;

    private ComplainCallback listener;

    /**
     * Set by cancel and read at start and after each child in zipEntry's loop, so a cancel takes
     * effect only before start or once the current child is done.
     */
    private boolean cancelled = false;

    /**
     * Constructor function
     *
     * @param buttonListener receives progress and result
     * @param fileName name of file
     */
    public ExportCompressTask(ComplainCallback buttonListener, String fileName) {
        this.listener = buttonListener;
        this.fileName = fileName;
    }

    /**
     * The root is passed with an empty prefix, so top-level entries carry their bare names. An
     * IOException while opening the output gives 3, and the stream is closed in every case.
     */
    private int zipFiles(File zipFile) {
        ZipOutputStream out = null;
        int retCode;
        try {
            out = new ZipOutputStream(
                    new BufferedOutputStream(new FileOutputStream(zipFile), 524288));
            retCode = zipEntry(out, new File(ExportRecordsUtil.getCatchDir()), "");
        } catch (IOException e) {
            retCode = 3;
        } finally {
            IoUtils4.closeQuietly(out);
        }
        HwsnsLogger.info("ExportCompress", "zipFiles retCode = " + retCode);
        return retCode;
    }

    private int zipEntry(ZipOutputStream out, File file, String subPath) {
        // Free space where the file lives is checked before each entry: a result of -2 maps to 3,
        // and too little space maps to 2. For a directory, File.length is not the total of its
        // contents.
        long free = FileUtil2.getFreeSpaceOfPath(file.getParent());
        if (free == -2L) {
            return 3;
        }
        if (free < file.length()) {
            return 2;
        }
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            // Deeper entries join names with File.separator, e.g. "files" + separator + "a.jpg".
            String subPathPrefix = (subPath.length() == 0) ? "" : subPath + File.separator;
            if (listFiles == null) {
                return 1;
            }
            // The extra slot keeps the divisor positive for an empty directory. Each child adds 70
            // / (n + 1), so with 2 children that is 23, giving 68 and then 91. A nested directory
            // starts its own count from 45 again.
            int len = listFiles.length + 1;
            int result = 0;
            // zipping covers the progress from 45 upwards
            int progress = 45;
            int partProgress = 70 / len;
            for (File subFile : listFiles) {
                result = zipEntry(out, subFile, subPathPrefix + subFile.getName());
                progress = progress + partProgress;
                if (listener != null) {
                    listener.onProgress(progress);
                }
                if (result != 0) {
                    return result;
                }
                if (cancelled) {
                    return 6;
                }
            }
            return result;
        }
        // zipFile writes nothing for a path that is not a regular file and returns 0.
        return zipFile(file, out, subPath);
    }

    /**
     * Reports first, then removes the partial zip (a failed delete is only logged) and empties the
     * cache directory.
     */
    private void handleFailure(File zipFile, int retCode) {
        notifyFailed(retCode);
        File file = zipFile;
        deleteZipFile(file, "2 delete zip file false");
        clearCatchDir();
    }

    private void deleteZipFile(File zipFile, String info) {
        if (!zipFile.delete()) {
            HwsnsLogger.info("ExportCompress", info);
        }
    }

    /**
     * 1, 2, 3 and 6 count as failure.
     */
    private boolean isSuccess(int retCode) {
        return retCode != 3 && retCode != 6
                && retCode != 2 && retCode != 1;
    }

    private void notifyFailed(int retCode) {
        if (listener != null) {
            HwsnsLogger.info("ExportCompress", "onComplainFailed" + retCode);
            listener.onError(retCode);
        }
    }

    private void clearCatchDir() {
        FileUtil2.deleteRecursively(new File(ExportRecordsUtil.getCatchDir()));
    }

    private File getZipFile() {
        String zipFilePath = ExportRecordsUtil.getExportDir() + fileName;
        return new File(zipFilePath);
    }

    /**
     * start complain
     */
    public void start() {
        HwsnsLogger.info("ExportCompress", "start compressComplain");
        if (cancelled) {
            clearCatchDir();
            return;
        }
        File zipFile = getZipFile();
        int retCode = zipFiles(zipFile);
        if (!isSuccess(retCode)) {
            handleFailure(zipFile, retCode);
        } else {
            if (listener != null) {
                HwsnsLogger.info("ExportCompress", "onComplainSuccess");
                try {
                    // Before copying, the free space at the zip's own path is checked against its
                    // size, and too little is handled as code 2. The copy runs only when a
                    // listener is set.
                    long available = FileUtil2.getFreeSpaceOfPath(zipFile.getCanonicalPath());
                    if (available < zipFile.length()) {
                        handleFailure(zipFile, 2);
                        return;
                    }
                    MediaFileUtil.copyFileToDisk(zipFile.getCanonicalPath(), zipFile.getName(), MediaFileUtil.FileType.Export);
                } catch (IOException e) {
                    HwsnsLogger.debug("ExportCompress", "getCanonicalPath exception. " + e.toString());
                }
                listener.onComplete();
            }
            clearCatchDir();
        }
    }

    /**
     * Cancel complain task
     */
    public void cancel() {
        cancelled = true;
    }

    private int zipFile(File file, ZipOutputStream out, String subPath) {
        int retCode = 0;
        if (file.isFile()) {
            BufferedInputStream bis = null;
            byte[] data = new byte[524288];
            try {
                bis = new BufferedInputStream(new FileInputStream(file), 524288);
                ZipEntry entry = new ZipEntry(subPath);
                out.putNextEntry(entry);
                int count;
                while ((count = bis.read(data)) != -1) {
                    out.write(data, 0, count);
                }
            } catch (IOException e) {
                // The finally block still flushes and closes the entry, and logs its own failures
                // instead of raising them.
                retCode = 3;
            } finally {
                IoUtils4.closeQuietly(bis);
                try {
                    out.flush();
                } catch (IOException IOException) {
                    HwsnsLogger.warn("ExportCompress", "zipFile fail");
                }
                try {
                    out.closeEntry();
                } catch (IOException iOException) {
                    HwsnsLogger.warn("ExportCompress", "zipFile fail");
                }
            }
        }
        return retCode;
    }

}
