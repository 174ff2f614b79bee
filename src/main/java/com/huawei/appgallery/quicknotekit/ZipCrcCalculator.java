/*
 * Computes the CRC32 of a whole file by reading it in 16 KiB chunks. It reports each chunk's byte
 * count to an optional zip4j ProgressMonitor, which can also cancel the work partway.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.progress.ProgressMonitor;

/**
* 计算文件的crc校验值
*
*/
public class ZipCrcCalculator {
    public static long calculateCrc(File file, ProgressMonitor progressMonitor) throws IOException {
        // A null, missing or unreadable file throws ZipException before any stream is opened.
        if (file == null || !file.exists() || !file.canRead()) {
            throw new ZipException("input file is null or does not exist or cannot read. Cannot calculate CRC for the file");
        } else {
            int readLength = 0;
            byte[] buff = new byte[16384];
            CRC32 crc32 = new CRC32();

            // try-with-resources closes the stream on every path, including the early return on
            // cancel.
            try (InputStream inputStream = new FileInputStream(file)) {
                while ((readLength = inputStream.read(buff)) != -1) {
                    // Only the first readLength bytes are fed in, since the last read usually
                    // fills just part of the buffer.
                    crc32.update(buff, 0, readLength);
                    if (progressMonitor != null) {
                        progressMonitor.updateWorkCompleted(readLength);
                        // Cancellation is checked after each chunk. The monitor is marked
                        // cancelled and ready, and 0 is returned instead of a CRC.
                        if (progressMonitor.isCancelAllTasks()) {
                            progressMonitor.setResult(ProgressMonitor.Result.CANCELLED);
                            progressMonitor.setState(ProgressMonitor.State.READY);
                            return 0L;
                        }
                    }
                }

                return crc32.getValue();
            }
        }
    }
}
