/*
 * Packs the regular files in the complaint directory into one zip at the complaint zip path and
 * returns a status code. The codes are 0 for success and 1 for an empty or unreadable directory.
 * Code 2 means free space under a file's directory is smaller than that file, and 3 is an I/O
 * failure or a failed free-space query. Code 4 is an archive over the size limit, and 6 means the
 * zip file could not be created. Progress goes to the listener after each file, and the partial
 * zip is deleted on codes 2, 3 and 4.
 */
package com.huawei.sns.logic.complain;

import com.huawei.appgallery.quicknotekit.FileUtil2;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.IoUtils4;
import com.huawei.sns.storage.cache.ImageDirectoryManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ComplainZipper {
    private com.huawei.sns.util.protocol.snskit.ComplainCallback progressListener = null;

    public ComplainZipper(com.huawei.sns.util.protocol.snskit.ComplainCallback progressListener2) {
        this.progressListener = progressListener2;
    }

    /**
     * Entries that are not regular files return 0, so subdirectories are skipped without stopping
     * the loop. The default result 3 stays unless the whole copy finishes.
     */
    private int zipFile(File sourceFile, ZipOutputStream zipOutPutStream) {
        int mExtractFail = 3;
        BufferedInputStream bufferedInputStream = null;
        if (!sourceFile.isFile()) {
            return 0;
        }

        String strSrc = sourceFile.getName();

        long availableSpace = FileUtil2.getFreeSpaceOfPath(sourceFile.getParent());
        if (availableSpace == -2) {
            return 3;
        }
        if (availableSpace < sourceFile.length()) {
            return 2;
        }

        // Copies in 512 KiB chunks (524288 bytes).
        byte[] bComplainBuffer = new byte[524288];
        try {
            bufferedInputStream = new BufferedInputStream(new FileInputStream(sourceFile),
                    524288);

            zipOutPutStream.putNextEntry(new ZipEntry(strSrc));
            int length;
            while ((length = bufferedInputStream.read(bComplainBuffer)) != -1) {
                zipOutPutStream.write(bComplainBuffer, 0, length);
            }
            mExtractFail = 0;

        } catch (IOException e) {
        } finally {
            // Runs even after a failed copy: the input stream closes, and the stream is flushed
            // and the entry closed so the archive stays writable for the caller.
            IoUtils4.closeQuietly(bufferedInputStream);

            try {
                zipOutPutStream.flush();
            } catch (IOException e2) {
                HwsnsLogger.warn("ComplainCompress", "zipFile fail");
            }

            try {
                zipOutPutStream.closeEntry();
            } catch (IOException e3) {
                HwsnsLogger.warn("ComplainCompress", "zipFile fail");
            }
        }
        return mExtractFail;
    }

    /**
     * The caller must pass a non-empty array, since the progress step is 10 divided by the file
     * count. Three files give a step of 3 and progress 3, 6, 9. More than ten files give a step of
     * 0, so progress stays 0. The loop stops at the first non-zero result.
     */
    private int zipFiles(File[] ziplistfiles, File strZipFile) {
        int i = 0;
        int result = 0;
        int p = 10 / ziplistfiles.length;
        ZipOutputStream zipOutputStream = null;
        try {
            zipOutputStream = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(
                    strZipFile), 524288));
            File[] files = ziplistfiles;
            int count = files.length;
            for (int index = 0; index < count; index++) {
                File sourceFile = files[index];
                result = zipFile(sourceFile, zipOutputStream);
                i += p;
                if (this.progressListener != null) {
                    this.progressListener.onProgress(i);
                }
                if (result != 0) {
                    break;
                }
            }
        } catch (IOException e) {
            result = 3;
        } finally {
            IoUtils4.closeQuietly(zipOutputStream);
        }
        // the finished archive must not exceed 25 MB
        if (strZipFile.length() > 26214400) {
            return 4;
        }
        return result;
    }

    /**
     * Codes other than 2, 3 and 4 count as success here, so those three alone trigger deleting the
     * zip.
     */
    private boolean isSuccessCode(int code) {
        if (code == 3 || code == 4 || code == 2) {
            return false;
        }
        return true;
    }

    private boolean createZipFile(File zip) {
        try {
            return zip.createNewFile();
        } catch (IOException e) {
            HwsnsLogger.error("ComplainCompress", "createZipFile error.");
            return false;
        }
    }

    private File getZipFile() {
        return new File(ImageDirectoryManager.getInstance().getComplainZipPath());
    }

    public int compressComplainFiles() {
        File cnmpainDIr = new File(ImageDirectoryManager.getInstance().getComplainDirPath());
        File zipFile = getZipFile();
        // Clears any zip left from an earlier run first. A failed delete is only logged, and
        // createNewFile then returns false, which yields code 6.
        if (zipFile.exists() && !zipFile.delete()) {
            HwsnsLogger.debug("ComplainCompress", "1 delete zip file false");
        }
        File[] complainFiles = cnmpainDIr.listFiles();
        if (complainFiles == null || complainFiles.length == 0) {
            return 1;
        }
        File zipFile2 = getZipFile();
        if (!createZipFile(zipFile2)) {
            return 6;
        }
        int result = zipFiles(complainFiles, zipFile2);
        if (!isSuccessCode(result) && !zipFile2.delete()) {
            HwsnsLogger.debug("ComplainCompress", "2 delete zip file false");
        }
        return result;
    }
}
