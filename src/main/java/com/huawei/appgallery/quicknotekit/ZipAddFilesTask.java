package com.huawei.appgallery.quicknotekit;

import java.io.File;
import java.io.IOException;
import java.util.List;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.progress.ProgressMonitor;

/**
 * Adds a file or folder, with its contents, to a zip.
 */
public class ZipAddFilesTask extends AbstractZipTask<ZipAddFilesTask.AddFilesParams> {


    public ZipAddFilesTask(net.lingala.zip4j.model.ZipModel zipModel, char[] password, net.lingala.zip4j.headers.HeaderWriter headerWriter,
            BackgroundZipTask.Builder asyncTaskParameters) {
        super(zipModel, password, headerWriter, asyncTaskParameters);
    }

    @Override
    protected void addFiles(AddFilesParams taskParams, ProgressMonitor progressMonitor) throws IOException {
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
     * Lists files recursively using the three filter settings. When p() is true, the folder itself
     * is appended last.
     */
    private List<File> collectFilesToAdd(AddFilesParams taskParams) throws ZipException {
        ZipParameters zipParameters = taskParams.zipParameters;

        List<File> filesToAdd = ZipFileUtils.getFilesInDirectoryRecursive(taskParams.file, zipParameters.isReadHiddenFiles(), zipParameters.isReadHiddenFolders(), zipParameters.getExcludeFileFilter());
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
        List<File> filesToAdd = ZipFileUtils.getFilesInDirectoryRecursive(taskParameters.file, taskParameters.zipParameters.isReadHiddenFiles()
                , taskParameters.zipParameters.isReadHiddenFolders()
                , taskParameters.zipParameters.getExcludeFileFilter());

        if (taskParameters.zipParameters.isIncludeRootFolder()) {
            filesToAdd.add(taskParameters.file);
        }
        return calculateWorkForFiles(filesToAdd, taskParameters.zipParameters);
    }


    public static class AddFilesParams extends AbstractZipHolder {
        private final File file;
        private final ZipParameters zipParameters;

        public AddFilesParams(File file, ZipParameters zipParameters, net.lingala.zip4j.model.ZipModel zipModel) {
            super(zipModel);
            this.file = file;
            this.zipParameters = zipParameters;
        }
    }
}
