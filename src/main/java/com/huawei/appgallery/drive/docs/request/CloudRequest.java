/*
 * Provides a lazily created singleton and four static, lazily created fixed-size thread pools, one
 * each for info, thumbnail, big-thumbnail and original-image work. Each execute method creates its
 * pool when it is absent or shut down, submits the runnable and returns it, logging instead of
 * throwing on failure. The instance also holds a Handler and turns a result Bundle's photo and
 * recycle sizes into calls on a TransferListener.
 */
package com.huawei.appgallery.drive.docs.request;

import android.os.Bundle;
import android.os.Handler;

import com.huawei.appgallery.drive.docs.model.cloud.TransferListener;
import com.huawei.appgallery.quicknotekit.AppLog;
import com.huawei.appgallery.quicknotekit.ReservedMarker;
import com.huawei.secure.android.common.intent.SafeBundle;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 请求
 *
 */
public class CloudRequest implements ReservedMarker {

    private static final String TAG = "CloudRequest";

    private static CloudRequest instance = null;

    /**
     * These static pools are shared by every caller and are only touched inside the synchronized
     * static methods, which all lock on the class.
     */
    private static ThreadPoolExecutor mThumbnailThreadPool;
    private static ThreadPoolExecutor mThreadPool;
    private static ThreadPoolExecutor mBigThumbnailThreadPool;
    private static ThreadPoolExecutor mOriginalImageThreadPool;
    private Handler mHandler;

    private TransferListener cloudSpaceResultBean;

    private CloudRequest() {
    }

    /**
     * Synchronized on the class so that concurrent first calls create only one instance.
     */
    synchronized static public CloudRequest getInstance() {
        if(instance==null){
            instance = new CloudRequest();
        }
        return instance;
    }

    /**
     * Core size equals max size and the LinkedBlockingQueue is unbounded, so at most five tasks
     * run at once and the rest wait in the queue. The 10-second keep-alive does not retire these
     * core threads.
     */
    synchronized public static Runnable executeInfoThread(Runnable runnable) {
        try {
            // A pool that has been shut down is replaced, so later submissions still run instead
            // of being rejected.
            if (mThreadPool == null || mThreadPool.isShutdown() == true) {
                mThreadPool = new ThreadPoolExecutor(5, 5, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
            }
            mThreadPool.execute(runnable);
        } catch (Exception e) {
            // Any failure here is logged and swallowed, and the runnable is returned even when it
            // was never queued.
            AppLog.error(TAG, "executeInfoThread error: " + "Exception");
        }

        return runnable;
    }

    /**
     * Same pattern with ten threads. Thumbnail, big-thumbnail and original-image work each get
     * their own pool, so a backlog of one kind does not delay the others.
     */
    synchronized public static Runnable executeThumbnailThread(Runnable runnable) {
        try {
            if (mThumbnailThreadPool == null || mThumbnailThreadPool.isShutdown() == true) {
                mThumbnailThreadPool = new ThreadPoolExecutor(10, 10, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
            }
            mThumbnailThreadPool.execute(runnable);
        } catch (Exception e) {
            AppLog.error(TAG, "executeThumbnailThread error: " + "Exception");
        }
        return runnable;
    }

    synchronized public static Runnable executeBigThumbnailThread(Runnable runnable) {
        try {
            if (mBigThumbnailThreadPool == null || mBigThumbnailThreadPool.isShutdown() == true) {
                mBigThumbnailThreadPool = new ThreadPoolExecutor(10, 10, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
            }
            mBigThumbnailThreadPool.execute(runnable);
        } catch (Exception e) {
            AppLog.error(TAG, "executeThumbnailThread error: " + "Exception");
        }
        return runnable;
    }

    synchronized public static Runnable executeOriginalImageThread(Runnable runnable) {
        try {
            if (mOriginalImageThreadPool == null || mOriginalImageThreadPool.isShutdown() == true) {
                mOriginalImageThreadPool = new ThreadPoolExecutor(10, 10, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
            }
            mOriginalImageThreadPool.execute(runnable);
        } catch (Exception e) {
            AppLog.error(TAG, "executeThumbnailThread error: " + "Exception");
        }
        return runnable;
    }

    public Handler getmHandler() {
        return mHandler;
    }

    public void setmHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    /**
     * Only a retCode of 0 counts as success; any other value just logs a failure.
     */
    public void onResult(Bundle bundle) {
        SafeBundle safeBundle = new SafeBundle(bundle);
        int retCode = safeBundle.getInt("retCode");
        AppLog.info(TAG, "query album onResult retCode=" + retCode);
        if (retCode == 0) {
            long photoTotalSize = safeBundle.getLong("photoTotalSize");
            long galleryDeleteSize = safeBundle.getLong("recycleTotalSize");
            // Negative sizes are clamped before reporting, so a photoTotalSize of -5 is passed on
            // as 0.
            if (photoTotalSize < 0) {
                photoTotalSize = 0;
            }
            if (galleryDeleteSize < 0) {
                galleryDeleteSize = 0;
            }
            // The listener is created on the first successful result and reused for later results.
            if (cloudSpaceResultBean == null) {
                cloudSpaceResultBean = new TransferListener();
            }
            cloudSpaceResultBean.onBytesReceived(photoTotalSize);
            cloudSpaceResultBean.onBytesSent(galleryDeleteSize);
            AppLog.info(TAG, "gallery space=" + photoTotalSize + "galleryDeleteSize = " + galleryDeleteSize);
        } else {
            AppLog.info(TAG, "get gallery space failed");
        }
    }
}
