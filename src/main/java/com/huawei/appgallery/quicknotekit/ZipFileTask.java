/*
 * zip4j task that adds a list of files to a zip model. It checks the zip parameters first, and its
 * total work is measured over those same files.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.File;
import java.io.IOException;
import java.util.List;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.progress.ProgressMonitor;
import net.lingala.zip4j.tasks.AsyncZipTask;

public class ZipFileTask extends AbstractZipTask<ZipFileTask.ZipTaskParams> {

    public ZipFileTask(net.lingala.zip4j.model.ZipModel zipModel,
        char[] password,
        net.lingala.zip4j.headers.HeaderWriter headerWriter,
        AsyncZipTask.AsyncTaskParameters asyncTaskParameters) {
        super(zipModel, password, headerWriter, asyncTaskParameters);
    }

    @Override
    protected void executeTask(ZipTaskParams zipTaskParams, ProgressMonitor progressMonitor) throws IOException {
        List<File> files = zipTaskParams.files;
        ZipParameters parameters = zipTaskParams.parameters;
        // Parameters are checked before any file is written, so a rejected setup adds nothing.
        verifyZipParameters(parameters);
        addFilesToZip(files, progressMonitor, parameters, zipTaskParams.zipModel);
    }

    @Override
    protected long calculateTotalWork(ZipTaskParams zipTaskParams) throws ZipException {
        // Progress totals come from the same file list and parameters that executeTask uses.
        return calculateWorkForFiles(zipTaskParams.files, zipTaskParams.parameters);
    }

    @Override
    protected ProgressMonitor.Task getTask() {
        // Only delegates, so the task type reported is the base class's.
        return super.getTask();
    }

    /**
     * Carries the file list and zip parameters into the task, plus the config object handed to
     * AbstractZipHolder.
     */
    public static class ZipTaskParams extends AbstractZipHolder {
        private final List<File> files;
        private final ZipParameters parameters;

        /**
         * Despite its name, zipModel is a Zip4jConfig and is passed to the superclass.
         */
        public ZipTaskParams(List<File> files, ZipParameters parameters, net.lingala.zip4j.model.Zip4jConfig zipModel) {
            super(zipModel);
            this.files = files;
            this.parameters = parameters;
        }
    }
}
