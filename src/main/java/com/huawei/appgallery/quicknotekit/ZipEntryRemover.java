package com.huawei.appgallery.quicknotekit;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.headers.HeaderUtil;
import net.lingala.zip4j.headers.HeaderWriter;
import net.lingala.zip4j.model.EndOfCentralDirectoryRecord;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipModel;
import net.lingala.zip4j.model.ZipModel;
import net.lingala.zip4j.model.enums.RandomAccessFileMode;
import net.lingala.zip4j.progress.ProgressMonitor;

public class ZipEntryRemover extends ModifyZipTask<ZipEntryRemover.RemoveArgs> {
    private final ZipModel zipModel;
    private final HeaderWriter headerWriter;

    public ZipEntryRemover(ZipModel zipModel, HeaderWriter headerWriter, AsyncZipTask.Parameters taskParams) {
        super(taskParams);
        this.zipModel = zipModel;
        this.headerWriter = headerWriter;
    }

    private long negate(long number) {
        if (number == Long.MIN_VALUE) {
            throw new ArithmeticException("long overflow");
        }
        return -number;
    }

    private void adjustHeaders(List<i> headers, FileHeader header, long offset) throws ZipException {
        updateOffsets(headers, zipModel, header, negate(offset));

        EndOfCentralDirectoryRecord endOfCentralDir = zipModel.e();
        endOfCentralDir.b(endOfCentralDir.f() - offset);
        endOfCentralDir.d(endOfCentralDir.g() - 1);

        if (endOfCentralDir.h() > 0) {
            endOfCentralDir.e(endOfCentralDir.h() - 1);
        }

        if (zipModel.m()) {
            zipModel.i().a(zipModel.i().d() - offset);
            zipModel.i().e(zipModel.i().g() - 1L);
            zipModel.h().a(zipModel.h().c() - offset);
        }
    }

    private boolean matchesEntry(FileHeader header, List<String> paths) {
        for (String path : paths) {
            if (path.endsWith("/") && header.i().startsWith(path)) {
                return true;
            }
            if (header.i().equals(path)) {
                return true;
            }
        }
        return false;
    }

    private List<String> filterExistingEntries(List<String> entryPaths) throws ZipException {
        List<String> existingPaths = new ArrayList<>();
        for (String path : entryPaths) {
            if (HeaderUtil.a(zipModel, path) != null) {
                existingPaths.add(path);
            }
        }
        return existingPaths;
    }

    @Override
    protected long calculateWork(RemoveArgs removeArgs) {
        return zipModel.j().length();
    }

    @Override
    protected ProgressMonitor.Task getTask() {
        return ProgressMonitor.Task.REMOVE_ENTRY;
    }

    @Override
    protected void doRemove(RemoveArgs removeArgs, ProgressMonitor progressMonitor) throws IOException {
        if (zipModel.l()) {
            throw new ZipException("This is a split archive. Zip file format does not allow updating split/spanned files");
        }

        List<String> paths = filterExistingEntries(removeArgs.entryNames);
        if (paths.isEmpty()) {
            return;
        }

        boolean success = false;
        File tempFile = getTemporaryFile(zipModel.j().getPath());

        try (ZipOutputFile outputStream = new ZipOutputFile(tempFile);
             RandomAccessFile inputFile = new RandomAccessFile(zipModel.j(), RandomAccessFileMode.READ.getValue())) {

            List<i> headers = cloneAndSortByOffset(zipModel.d().a());
            long copiedBytes = 0;

            for (FileHeader header : headers) {
                long entryLength = getOffsetOfNextEntry(headers, header, zipModel) - outputStream.getFilePointer();

                if (matchesEntry(header, paths)) {
                    adjustHeaders(headers, header, entryLength);
                    if (!zipModel.d().a().remove(header)) {
                        throw new ZipException("Could not remove entry from list of central directory headers");
                    }
                    // skip the removed entry's bytes in the source file
                    copiedBytes += entryLength;
                } else {
                    super.copyFile(inputFile, outputStream, copiedBytes, entryLength, progressMonitor, removeArgs.zipModel.a());
                    copiedBytes += entryLength;
                }

                verifyNotCancelled();
            }

            this.headerWriter.a(zipModel, outputStream, removeArgs.zipModel.b());
            success = true;
        } finally {
            cleanupFile(success, zipModel.j(), tempFile);
        }
    }

    public static class RemoveArgs extends AbstractZipHolder {
        private final List<String> entryNames;

        public RemoveArgs(List<String> entryNames, ZipModel zipModel) {
            super(zipModel);
            this.entryNames = entryNames;
        }
    }
}
