/*
 * Adapts the okhttp download callbacks into a blocking call. Progress goes to an optional
 * MLModelDownloadListener, and success or failure releases a one-shot latch so that a waiting
 * thread can collect the downloaded file.
 */
package com.huawei.hms.mlsdk.model.download.impl;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlsdk.model.download.MLModelDownloadListener;
import com.huawei.hms.mlsdk.model.download.okhttp.DownloadListener;

import java.io.File;
import java.util.concurrent.CountDownLatch;

public class HttpDownloadListener implements DownloadListener {

    private static final String TAG = "MLSDK_MODEL_HttpDownloadListener";

    private final CountDownLatch latch = new CountDownLatch(1);

    private final MLModelDownloadListener listener;

    private File modelFile = null;

    public HttpDownloadListener(MLModelDownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Blocks until onDownloadSuccess or onDownloadFailure has run. After a failure the result is
     * null, because modelFile is only set on success. If the wait is interrupted, it returns
     * whatever modelFile holds at that moment.
     */
    public File getModelFile () {
        try {
            latch.await();
        } catch (InterruptedException e) {
            SmartLog.e(TAG, "getModelFile InterruptedException: " + e.getMessage());
        }
        return this.modelFile;
    }

    @Override
    public void onDownloadProgress(long process, long total) {
        if (listener != null) {
            listener.onProcess(process, total);
        }
    }

    @Override
    public void onDownloadSuccess(String modelName, File modelFile) {
        SmartLog.i(TAG, "HttpDownloadListener onComplete: modelName" + modelName);
        this.modelFile = modelFile;
        latch.countDown();
    }

    @Override
    public void onDownloadFailure(String modelName, Exception e) {
        SmartLog.e(TAG, "HttpDownloadListener onFailure: " + e.getMessage());
        latch.countDown();
    }
}
