package com.huawei.appgallery.quicknotekit;

import java.io.File;
import java.io.IOException;
import java.util.List;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.progress.ProgressMonitor;
import net.lingala.zip4j.tasks.AsyncZipTask;
import net.lingala.zip4j.util.FileUtils;

/**
 * Adds a file or folder, with its contents, to a zip.
 */
public class ZipAddFilesTask extends AbstractZipTask<ZipAddFilesTask.AddFilesParams> {


    public ZipAddFilesTask(net.lingala.zip4j.model.ZipModel zipModel, char[] password, net.lingala.zip4j.headers.HeaderWriter headerWriter,
            AsyncZipTask.AsyncTaskParameters asyncTaskParameters) {
        super(zipModel, password, headerWriter, asyncTaskParameters);
    }

    @Override
    protected void executeTask(AddFilesParams taskParams, ProgressMonitor progressMonitor) throws IOException {
        List<File> filesToAdd = collectFilesToAdd(taskParams);
        ZipParameters zipParameters = taskParams.zipParameters;
        // Entries are stored relative to the parent folder when the root folder itself is included
        File addedRoot = taskParams.file;
        // When the root folder itself is included, the base moves to its canonical parent so
        // entries keep the folder's name. At a filesystem root there is no parent, and the root
        // stays the base.
        if (zipParameters.isIncludeRootFolder()) {
            File parent = addedRoot.getCanonicalFile().getParentFile();
            if (parent != null) {
                addedRoot = parent;
            }
        }
        zipParameters.setDefaultFolderPath(addedRoot.getCanonicalPath());
        addFilesToZip(filesToAdd, progressMonitor, zipParameters, taskParams.zipModel);
    }

    /**
     * Lists files recursively using the filter settings of the parameters (hidden files, hidden
     * folders, excluded files). When the root folder is included, the folder itself
     * is appended last.
     */
    private List<File> collectFilesToAdd(AddFilesParams taskParams) throws ZipException {
        ZipParameters zipParameters = taskParams.zipParameters;

        List<File> filesToAdd = FileUtils.getFilesInDirectoryRecursive(taskParams.file, zipParameters);
        if (zipParameters.isIncludeRootFolder()) {
            filesToAdd.add(taskParams.file);
        }
        return filesToAdd;
    }

    @Override
    protected long calculateTotalWork(AddFilesParams taskParameters)
            throws ZipException {
        // This must collect the same list as collectFilesToAdd, or progress totals will not match
        // the work done.
        List<File> filesToAdd = FileUtils.getFilesInDirectoryRecursive(taskParameters.file, taskParameters.zipParameters);

        if (taskParameters.zipParameters.isIncludeRootFolder()) {
            filesToAdd.add(taskParameters.file);
        }
        return calculateWorkForFiles(filesToAdd, taskParameters.zipParameters);
    }


    public static class AddFilesParams extends AbstractZipHolder {
        private final File file;
        private final ZipParameters zipParameters;

        public AddFilesParams(File file, ZipParameters zipParameters, net.lingala.zip4j.model.Zip4jConfig zipModel) {
            super(zipModel);
            this.file = file;
            this.zipParameters = zipParameters;
        }
    }
}
