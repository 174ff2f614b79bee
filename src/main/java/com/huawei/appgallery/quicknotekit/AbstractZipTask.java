/*
 * Adds a list of files to the zip that zipModel describes, using zip4j. Subclasses check
 * parameters with verifyZipParameters and size progress with calculateWorkForFiles. addFilesToZip
 * first settles name clashes with entries already in the zip, removing the old entry or dropping
 * the new file, and only then opens a split output stream at the old central directory. Each file
 * gets its own copy of the parameters and is written as a link entry, a content entry or both, and
 * every closed entry has its attributes set and its local header rewritten through headerWriter.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.headers.HeaderUtil;
import net.lingala.zip4j.headers.HeaderWriter;
import net.lingala.zip4j.io.outputstream.SplitOutputStream;
import net.lingala.zip4j.io.outputstream.ZipOutputStream;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.Zip4jConfig;
import net.lingala.zip4j.model.ZipModel;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.model.enums.EncryptionMethod;
import net.lingala.zip4j.progress.ProgressMonitor;
import net.lingala.zip4j.tasks.AsyncZipTask;
import net.lingala.zip4j.tasks.RemoveFilesFromZipTask;
import net.lingala.zip4j.util.BitUtils;
import net.lingala.zip4j.util.CrcUtil;
import net.lingala.zip4j.util.FileUtils;

/**
 * Base of the tasks that add files to a zip: each file becomes one entry, written after the entries the zip
 * already holds. A file whose entry already exists replaces it when the parameters say to override, and is
 * skipped otherwise.
 */
public abstract class AbstractZipTask<T> extends AsyncZipTask<T> {
    /**
     * The target zip; read for its file, split length and central directory offset, and shared
     * with the removal task and the output stream.
     */
    private final ZipModel zipModel;

    /**
     * Used only for encrypted entries; verifyZipParameters rejects a null or empty one when
     * encryption is on.
     */
    private final char[] password;

    /**
     * Rewrites the local header of each entry after it closes, and is handed to the removal task.
     */
    private final HeaderWriter headerWriter;

    protected AbstractZipTask(ZipModel zipModel, char[] password, HeaderWriter headerWriter,
        AsyncTaskParameters asyncTaskParameters) {
        super(asyncTaskParameters);
        this.zipModel = zipModel;
        this.password = password;
        this.headerWriter = headerWriter;
    }

    protected void addFilesToZip(List<File> files, ProgressMonitor progressMonitor, ZipParameters zipParameters,
        Zip4jConfig zip4jConfig) throws IOException {
        FileUtils.assertFilesExist(files, zipParameters.getSymbolicLinkAction());
        // Removal rewrites the zip, so it has to finish before the stream below is opened and
        // seeks to the central directory offset.
        List<File> filesToAdd = removeExistingEntries(files, zipParameters, progressMonitor, zip4jConfig);
        byte[] buffer = new byte[zip4jConfig.getBufferSize()];
        try (SplitOutputStream splitOutputStream = new SplitOutputStream(zipModel.getZipFile(),
            zipModel.getSplitLength());
            ZipOutputStream zipOutputStream = initializeOutputStream(splitOutputStream, zip4jConfig)) {
            for (File file : filesToAdd) {
                verifyIfTaskIsCancelled();
                ZipParameters entryParameters = entryParameters(zipParameters, file, progressMonitor);
                progressMonitor.setFileName(file.getAbsolutePath());
                ZipParameters.SymbolicLinkAction linkAction = zipParameters.getSymbolicLinkAction();
                // A file that is not a link goes straight to addFileEntry. For a link,
                // INCLUDE_LINKED_FILE_ONLY writes only the target's content, INCLUDE_LINK_ONLY
                // only the link entry, and any other action writes the link entry and then the
                // content entry.
                if (FileUtils.isSymbolicLink(file)
                    && linkAction != ZipParameters.SymbolicLinkAction.INCLUDE_LINKED_FILE_ONLY) {
                    addLinkEntry(file, zipOutputStream, entryParameters, splitOutputStream);
                    if (linkAction == ZipParameters.SymbolicLinkAction.INCLUDE_LINK_ONLY) {
                        continue;
                    }
                }
                addFileEntry(file, zipOutputStream, entryParameters, splitOutputStream, progressMonitor, buffer);
            }
        }
    }

    /**
     * The bytes to process: each file's length (twice for standard zip encryption, which reads the file once
     * more for its CRC), plus the rewrite of the zip for each entry that gets replaced.
     */
    protected long calculateWorkForFiles(List<File> files, ZipParameters zipParameters) throws ZipException {
        long totalWork = 0;
        for (File file : files) {
            if (!file.exists()) {
                continue;
            }
            boolean standardEncryption = zipParameters.isEncryptFiles()
                && zipParameters.getEncryptionMethod() == EncryptionMethod.ZIP_STANDARD;
            // Example: a 100-byte file under ZIP_STANDARD counts 200; if the zip is 1000 bytes and
            // already holds an entry of that name compressed to 40 bytes, 960 more are added, 1160
            // in all. A file that does not exist counts nothing.
            totalWork += standardEncryption ? file.length() * 2 : file.length();
            FileHeader existing = HeaderUtil.getFileHeader(zipModel,
                FileUtils.getRelativeFileName(file, zipParameters));
            if (existing != null) {
                totalWork += zipModel.getZipFile().length() - existing.getCompressedSize();
            }
        }
        return totalWork;
    }

    /**
     * Throws for null parameters or a compression other than STORE or DEFLATE. When encryption is
     * off it sets the method to NONE on the caller's own object, so later code can test the method
     * alone; when on, the method must not be NONE and a password must be given.
     */
    protected void verifyZipParameters(ZipParameters zipParameters) throws ZipException {
        if (zipParameters == null) {
            throw new ZipException("cannot validate zip parameters");
        }
        if (zipParameters.getCompressionMethod() != CompressionMethod.STORE
            && zipParameters.getCompressionMethod() != CompressionMethod.DEFLATE) {
            throw new ZipException("unsupported compression type");
        }
        if (!zipParameters.isEncryptFiles()) {
            zipParameters.setEncryptionMethod(EncryptionMethod.NONE);
            return;
        }
        if (zipParameters.getEncryptionMethod() == EncryptionMethod.NONE) {
            throw new ZipException("Encryption method has to be set, when encrypt files flag is set");
        }
        if (password == null || password.length == 0) {
            throw new ZipException("input password is empty or null");
        }
    }

    @Override
    protected ProgressMonitor.Task getTask() {
        return ProgressMonitor.Task.ADD_ENTRY;
    }

    private ZipOutputStream initializeOutputStream(SplitOutputStream splitOutputStream, Zip4jConfig zip4jConfig)
        throws IOException {
        // A new zip file starts writing at offset 0, so only an existing one needs the seek.
        if (zipModel.getZipFile().exists()) {
            // new entries overwrite the central directory, which the stream writes anew on close
            splitOutputStream.seek(HeaderUtil.getOffsetStartOfCentralDirectory(zipModel));
        }
        return new ZipOutputStream(splitOutputStream, password, zip4jConfig, zipModel);
    }

    /**
     * Returns a new list and leaves the caller's list unchanged. A file whose relative name
     * matches an entry either gets that entry removed, when overriding, or is taken out of the
     * list; with no zip file yet every file is kept.
     */
    private List<File> removeExistingEntries(List<File> files, ZipParameters zipParameters,
        ProgressMonitor progressMonitor, Zip4jConfig zip4jConfig) throws ZipException {
        List<File> filesToAdd = new ArrayList<>(files);
        if (!zipModel.getZipFile().exists()) {
            return filesToAdd;
        }
        for (File file : files) {
            FileHeader existing = HeaderUtil.getFileHeader(zipModel,
                FileUtils.getRelativeFileName(file, zipParameters));
            if (existing == null) {
                continue;
            }
            if (zipParameters.isOverrideExistingFilesInZip()) {
                progressMonitor.setCurrentTask(ProgressMonitor.Task.REMOVE_ENTRY);
                // With no executor and no separate thread the removal finishes before the loop
                // goes on; the monitor shows REMOVE_ENTRY meanwhile and is switched back after.
                new RemoveFilesFromZipTask(zipModel, headerWriter,
                    new AsyncTaskParameters(null, false, progressMonitor)).execute(
                    new RemoveFilesFromZipTask.RemoveFilesFromZipTaskParameters(
                        Collections.singletonList(existing.getFileName()), zip4jConfig));
                verifyIfTaskIsCancelled();
                progressMonitor.setCurrentTask(ProgressMonitor.Task.ADD_ENTRY);
            } else {
                filesToAdd.remove(file);
            }
        }
        return filesToAdd;
    }

    private ZipParameters entryParameters(ZipParameters zipParameters, File file, ProgressMonitor progressMonitor)
        throws IOException {
        // A copy per file, so the size, time, name and CRC set here never carry over to the next
        // file or back to the caller.
        ZipParameters parameters = new ZipParameters(zipParameters);
        parameters.setEntrySize(file.isDirectory() ? 0 : file.length());
        // A time of zero or less means the file's own modification time is used.
        if (zipParameters.getLastModifiedFileTime() <= 0) {
            parameters.setLastModifiedFileTime(file.lastModified());
        }
        // Sizes and CRC go into the local header, which closeEntry rewrites once the entry is
        // done, rather than into a data descriptor after the data.
        parameters.setWriteExtendedLocalFileHeader(false);
        // Without a fixed entry name, the name comes from the file's path relative to the
        // parameters; a fixed name is used as is for every file.
        if (zipParameters.getFileNameInZip() == null || zipParameters.getFileNameInZip().isEmpty()) {
            parameters.setFileNameInZip(FileUtils.getRelativeFileName(file, zipParameters));
        }
        // A directory carries no data, so it is stored uncompressed and unencrypted whatever the
        // parameters asked.
        if (file.isDirectory()) {
            parameters.setCompressionMethod(CompressionMethod.STORE);
            parameters.setEncryptionMethod(EncryptionMethod.NONE);
            parameters.setEncryptFiles(false);
            return parameters;
        }
        if (parameters.isEncryptFiles() && parameters.getEncryptionMethod() == EncryptionMethod.ZIP_STANDARD) {
            // standard zip encryption needs the CRC before the data
            progressMonitor.setCurrentTask(ProgressMonitor.Task.CALCULATE_CRC);
            // This read of the whole file is the second pass that calculateWorkForFiles counts.
            parameters.setEntryCRC(CrcUtil.computeFileCrc(file, progressMonitor));
            progressMonitor.setCurrentTask(ProgressMonitor.Task.ADD_ENTRY);
        }
        // An empty file is stored rather than deflated.
        if (file.length() == 0) {
            parameters.setCompressionMethod(CompressionMethod.STORE);
        }
        return parameters;
    }

    /**
     * Keeps the directory part of the entry name and appends the link's own name: "docs/a.txt" for
     * a link named "b" becomes "docs/b", and with no "/" lastIndexOf gives -1, so the name is just
     * "b". The data is the link target as UTF-8 text, stored and never encrypted.
     */
    private void addLinkEntry(File file, ZipOutputStream zipOutputStream, ZipParameters entryParameters,
        SplitOutputStream splitOutputStream) throws IOException {
        ZipParameters linkParameters = new ZipParameters(entryParameters);
        String entryName = linkParameters.getFileNameInZip();
        int separator = entryName.lastIndexOf('/');
        linkParameters.setFileNameInZip(entryName.substring(0, separator + 1) + file.getName());
        linkParameters.setEncryptFiles(false);
        linkParameters.setCompressionMethod(CompressionMethod.STORE);
        zipOutputStream.putNextEntry(linkParameters);
        zipOutputStream.write(FileUtils.readSymbolicLink(file).getBytes(StandardCharsets.UTF_8));
        closeEntry(zipOutputStream, splitOutputStream, file, true);
    }

    /**
     * The entry header is written even for a directory or a file that no longer exists; only an
     * existing regular file gets data, copied a buffer at a time, with progress and cancellation
     * handled after every chunk.
     */
    private void addFileEntry(File file, ZipOutputStream zipOutputStream, ZipParameters entryParameters,
        SplitOutputStream splitOutputStream, ProgressMonitor progressMonitor, byte[] buffer) throws IOException {
        zipOutputStream.putNextEntry(entryParameters);
        if (file.exists() && !file.isDirectory()) {
            try (InputStream inputStream = new FileInputStream(file)) {
                int count;
                while ((count = inputStream.read(buffer)) != -1) {
                    zipOutputStream.write(buffer, 0, count);
                    progressMonitor.updateWorkCompleted(count);
                    verifyIfTaskIsCancelled();
                }
            }
        }
        closeEntry(zipOutputStream, splitOutputStream, file, false);
    }

    private void closeEntry(ZipOutputStream zipOutputStream, SplitOutputStream splitOutputStream, File file,
        boolean isLink) throws IOException {
        FileHeader fileHeader = zipOutputStream.closeEntry();
        byte[] attributes = FileUtils.getFileAttributes(file);
        if (!isLink) {
            // the link bit of the unix mode belongs only to the link entry
            attributes[3] = BitUtils.unsetBit(attributes[3], 5);
        }
        fileHeader.setExternalFileAttributes(attributes);
        // Seeks back and rewrites this entry's local header in the zip with its final sizes, CRC
        // and attributes.
        headerWriter.updateLocalFileHeader(fileHeader, zipModel, splitOutputStream);
    }
}
