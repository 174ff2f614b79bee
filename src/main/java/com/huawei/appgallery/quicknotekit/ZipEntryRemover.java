/*
 * Removes named entries from a non-split zip archive by rewriting it into a temporary file.
 * Entries are visited in offset order: kept entries are copied byte for byte, removed ones are
 * skipped while later header offsets and the end-of-central-directory records shrink by the
 * removed length. The HeaderWriter then writes the updated central directory, and cleanupFile
 * receives the archive, the temporary file and whether the rewrite finished.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.headers.HeaderUtil;
import net.lingala.zip4j.headers.HeaderWriter;
import net.lingala.zip4j.io.outputstream.SplitOutputStream;
import net.lingala.zip4j.model.EndOfCentralDirectoryRecord;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.Zip4jConfig;
import net.lingala.zip4j.model.ZipModel;
import net.lingala.zip4j.model.enums.RandomAccessFileMode;
import net.lingala.zip4j.progress.ProgressMonitor;
import net.lingala.zip4j.tasks.AsyncZipTask;

public class ZipEntryRemover extends ModifyZipTask<ZipEntryRemover.RemoveArgs> {
    private final ZipModel zipModel;
    private final HeaderWriter headerWriter;

    public ZipEntryRemover(ZipModel zipModel, HeaderWriter headerWriter, AsyncZipTask.AsyncTaskParameters taskParams) {
        super(taskParams);
        this.zipModel = zipModel;
        this.headerWriter = headerWriter;
    }

    /**
     * Negating Long.MIN_VALUE would overflow back to itself, so that single value raises
     * ArithmeticException.
     */
    private long negate(long number) {
        if (number == Long.MIN_VALUE) {
            throw new ArithmeticException("long overflow");
        }
        return -number;
    }

    /**
     * Passes the negated length to updateOffsets, then lowers the central directory start by that
     * length and the entry counts by one, keeping the per-disk count from dropping below zero.
     * Zip64 archives get the same changes in their own record and locator.
     */
    private void adjustHeaders(List<FileHeader> headers, FileHeader header, long offset) throws ZipException {
        updateOffsets(headers, zipModel, header, negate(offset));

        EndOfCentralDirectoryRecord endOfCentralDir = zipModel.getEndOfCentralDirectoryRecord();
        endOfCentralDir.setOffsetOfStartOfCentralDirectory(endOfCentralDir.getOffsetOfStartOfCentralDirectory() - offset);
        endOfCentralDir.setTotalNumberOfEntriesInCentralDirectory(endOfCentralDir.getTotalNumberOfEntriesInCentralDirectory() - 1);

        if (endOfCentralDir.getTotalNumberOfEntriesInCentralDirectoryOnThisDisk() > 0) {
            endOfCentralDir.setTotalNumberOfEntriesInCentralDirectoryOnThisDisk(endOfCentralDir.getTotalNumberOfEntriesInCentralDirectoryOnThisDisk() - 1);
        }

        if (zipModel.isZip64Format()) {
            zipModel.getZip64EndOfCentralDirectoryRecord().setOffsetStartCentralDirectoryWRTStartDiskNumber(zipModel.getZip64EndOfCentralDirectoryRecord().getOffsetStartCentralDirectoryWRTStartDiskNumber() - offset);
            zipModel.getZip64EndOfCentralDirectoryRecord().setTotalNumberOfEntriesInCentralDirectory(zipModel.getZip64EndOfCentralDirectoryRecord().getTotalNumberOfEntriesInCentralDirectory() - 1L);
            zipModel.getZip64EndOfCentralDirectoryLocator().setOffsetZip64EndOfCentralDirectoryRecord(zipModel.getZip64EndOfCentralDirectoryLocator().getOffsetZip64EndOfCentralDirectoryRecord() - offset);
        }
    }

    /**
     * A name ending in a slash matches the directory and every entry under it; other names need an
     * exact match, so "docs/" matches "docs/a.txt" while "docs" matches only "docs".
     */
    private boolean matchesEntry(FileHeader header, List<String> paths) {
        for (String path : paths) {
            if (path.endsWith("/") && header.getFileName().startsWith(path)) {
                return true;
            }
            if (header.getFileName().equals(path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A directory prefix survives only when the directory entry itself has a header.
     */
    private List<String> filterExistingEntries(List<String> entryPaths) throws ZipException {
        List<String> existingPaths = new ArrayList<>();
        for (String path : entryPaths) {
            if (HeaderUtil.getFileHeader(zipModel, path) != null) {
                existingPaths.add(path);
            }
        }
        return existingPaths;
    }

    @Override
    protected long calculateTotalWork(RemoveArgs removeArgs) {
        // Progress is measured against the archive's size in bytes.
        return zipModel.getZipFile().length();
    }

    @Override
    protected ProgressMonitor.Task getTask() {
        return ProgressMonitor.Task.REMOVE_ENTRY;
    }

    @Override
    protected void executeTask(RemoveArgs removeArgs, ProgressMonitor progressMonitor) throws IOException {
        if (zipModel.isSplitArchive()) {
            throw new ZipException("This is a split archive. Zip file format does not allow updating split/spanned files");
        }

        List<String> paths = filterExistingEntries(removeArgs.entryNames);
        // No existing names leaves the archive untouched and creates no temporary file.
        if (paths.isEmpty()) {
            return;
        }

        boolean success = false;
        File tempFile = getTemporaryFile(zipModel.getZipFile().getPath());

        try (SplitOutputStream outputStream = new SplitOutputStream(tempFile);
             RandomAccessFile inputFile = new RandomAccessFile(zipModel.getZipFile(), RandomAccessFileMode.READ.getValue())) {

            List<FileHeader> headers = cloneAndSortByOffset(zipModel.getCentralDirectory().getFileHeaders());
            long copiedBytes = 0;

            for (FileHeader header : headers) {
                // Earlier removals already shifted later offsets down, so with the next entry at
                // 150 and 100 bytes written, this entry is 50 bytes long.
                long entryLength = getOffsetOfNextEntry(headers, header, zipModel) - outputStream.getFilePointer();

                if (matchesEntry(header, paths)) {
                    adjustHeaders(headers, header, entryLength);
                    // Dropping it from the model's central directory keeps finalizeZipFile from
                    // writing it back.
                    if (!zipModel.getCentralDirectory().getFileHeaders().remove(header)) {
                        throw new ZipException("Could not remove entry from list of central directory headers");
                    }
                    // skip the removed entry's bytes in the source file
                    copiedBytes += entryLength;
                } else {
                    // copiedBytes is where the current entry starts in the source and grows for
                    // kept and removed entries alike; with entries of 100, 50 (removed) and 30
                    // bytes, the last is read from 150 and written at 100.
                    super.copyFile(inputFile, outputStream, copiedBytes, entryLength, progressMonitor, removeArgs.zipModel.getBufferSize());
                    copiedBytes += entryLength;
                }

                // Checked after each entry; an exception here leaves success false for the
                // cleanup.
                verifyIfTaskIsCancelled();
            }

            this.headerWriter.finalizeZipFile(zipModel, outputStream, removeArgs.zipModel.getCharset());
            success = true;
        } finally {
            cleanupFile(success, zipModel.getZipFile(), tempFile);
        }
    }

    /**
     * Carries the names to remove and the Zip4jConfig whose buffer size and charset the copy and
     * final write use.
     */
    public static class RemoveArgs extends AbstractZipHolder {
        private final List<String> entryNames;

        public RemoveArgs(List<String> entryNames, Zip4jConfig zipModel) {
            super(zipModel);
            this.entryNames = entryNames;
        }
    }
}
