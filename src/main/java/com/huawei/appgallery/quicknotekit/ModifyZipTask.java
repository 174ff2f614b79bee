package com.huawei.appgallery.quicknotekit;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.headers.HeaderUtil;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipModel;
import net.lingala.zip4j.progress.ProgressMonitor;
import net.lingala.zip4j.tasks.AsyncZipTask;
import net.lingala.zip4j.util.FileUtils;

/**
 * Base of the tasks that rewrite an existing zip: the entries are copied into a temporary file beside the
 * zip, which then takes the zip's place.
 */
public abstract class ModifyZipTask<T> extends AsyncZipTask<T> {
    protected ModifyZipTask(AsyncTaskParameters asyncTaskParameters) {
        super(asyncTaskParameters);
    }

    /**
     * A file beside the zip, named after it plus a random number, that does not exist yet.
     */
    protected File getTemporaryFile(String zipPath) {
        SecureRandom random = new SecureRandom();
        File tempFile;
        do {
            tempFile = new File(zipPath + random.nextInt(10000));
        } while (tempFile.exists());
        return tempFile;
    }

    /**
     * Moves the local header offsets of every entry after the given one by the given amount.
     */
    protected void updateOffsets(List<FileHeader> sortedHeaders, ZipModel zipModel, FileHeader header,
        long offsetToAdd) throws ZipException {
        int index = indexOf(sortedHeaders, header);
        for (int i = index + 1; i < sortedHeaders.size(); i++) {
            FileHeader next = sortedHeaders.get(i);
            next.setOffsetLocalHeader(next.getOffsetLocalHeader() + offsetToAdd);
            if (zipModel.isZip64Format() && next.getZip64ExtendedInfo() != null
                && next.getZip64ExtendedInfo().getOffsetLocalHeader() != -1) {
                next.getZip64ExtendedInfo().setOffsetLocalHeader(
                    next.getZip64ExtendedInfo().getOffsetLocalHeader() + offsetToAdd);
            }
        }
    }

    /**
     * On success the temporary file replaces the zip; otherwise the temporary file is deleted.
     */
    protected void cleanupFile(boolean success, File zipFile, File tempFile) throws ZipException {
        if (success) {
            if (!zipFile.delete()) {
                throw new ZipException("Could not delete zip file " + zipFile);
            }
            if (!tempFile.renameTo(zipFile)) {
                throw new ZipException("Could not rename temporary file to " + zipFile);
            }
        } else if (!tempFile.delete()) {
            throw new ZipException("Could not delete temporary file " + tempFile);
        }
    }

    /**
     * Copies length bytes from start of the source to the output and returns the length.
     */
    protected long copyFile(RandomAccessFile source, OutputStream output, long start, long length,
        ProgressMonitor progressMonitor, int bufferSize) throws IOException {
        FileUtils.copyFile(source, output, start, start + length, progressMonitor, bufferSize);
        return length;
    }

    protected List<FileHeader> cloneAndSortByOffset(List<FileHeader> headers) {
        List<FileHeader> sorted = new ArrayList<>(headers);
        sorted.sort(Comparator.comparingLong(FileHeader::getOffsetLocalHeader));
        return sorted;
    }

    /**
     * Where the entry after the given one starts: the next local header, or the central directory for the
     * last entry.
     */
    protected long getOffsetOfNextEntry(List<FileHeader> sortedHeaders, FileHeader header, ZipModel zipModel)
        throws ZipException {
        int index = indexOf(sortedHeaders, header);
        if (index == sortedHeaders.size() - 1) {
            return HeaderUtil.getOffsetStartOfCentralDirectory(zipModel);
        }
        return sortedHeaders.get(index + 1).getOffsetLocalHeader();
    }

    private int indexOf(List<FileHeader> headers, FileHeader header) throws ZipException {
        int index = headers.indexOf(header);
        if (index < 0) {
            throw new ZipException("Could not find file header in list of central directory file headers");
        }
        return index;
    }
}
