/*
 * Preloads head images for queued UserImageRequest objects on a background worker run by
 * TaskExecutor2. addJob queues a request and submits a worker only when it flips running from
 * false to true. The worker feeds each request to HeadImageManager.preloadImage until the queue
 * has stayed empty for 2 seconds. The running flag, shared by addJob and the worker, keeps one
 * worker draining the shared queue at a time.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.sns.storage.cache.HeadImageManager;
import com.huawei.sns.storage.cache.UserImageRequest;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class HeadImgDownloadManager {

    private LinkedBlockingQueue<UserImageRequest> jobQueue;

    /**
     * True from the moment addJob schedules a worker until that worker decides to stop.
     */
    private final AtomicBoolean running;

    /**
     * Created eagerly when the class loads, and getInstance returns this single object.
     */
    private static HeadImgDownloadManager instance = new HeadImgDownloadManager();

    private HeadImgDownloadManager() {
        running = new AtomicBoolean(false);
        jobQueue = new LinkedBlockingQueue<>();
    }

    public static HeadImgDownloadManager getInstance() {
        return instance;
    }

    /**
     * The worker drains the queue, waiting up to 2 seconds for each next job. It ends when the
     * queue stays empty that long and is still empty once running is cleared, or on cancel or
     * interrupt. Every exit clears running so that a later addJob can start a new worker.
     */
    private Transformer<Boolean> createJobTask() {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                String errorLog = "getJob() IllegalArgumentException";
                UserImageRequest job;
                try {
                    do {
                        job = jobQueue.poll(2, TimeUnit.SECONDS);
                        while (job != null) {
                            if (cancellable.isCancelled()) {
                                HwsnsLogger.info("HeadImgDwnldManager", "getJob() cancelled.");
                                break;
                            }
                            HeadImageManager.preloadImage(job);
                            job = jobQueue.poll(2, TimeUnit.SECONDS);
                        }
                        // Clearing running before re-checking the queue closes a gap. A job added
                        // at this point either sees false and starts its own worker, which makes
                        // the compareAndSet below fail so this one stops, or this worker takes the
                        // flag back and keeps draining.
                        running.set(false);
                    } while (!cancellable.isCancelled() && !jobQueue.isEmpty()
                        && running.compareAndSet(false, true));
                    return true;
                } catch (InterruptedException e) {
                    errorLog = "getJob() InterruptedException";
                } catch (IllegalArgumentException e) {
                    // errorLog already describes this case
                }
                HwsnsLogger.warn("HeadImgDwnldManager", errorLog);
                running.set(false);
                return true;
            }
        };
    }

    /**
     * On any caught failure this returns false, so addJob starts no worker for a request that was
     * not queued.
     */
    private boolean offerJob(UserImageRequest request) {
        String errorLog = "addQueue IllegalArgumentException.";
        try {
            return jobQueue.add(request);
        } catch (IllegalStateException e) {
            errorLog = "addQueue IllegalStateException.";
        } catch (ClassCastException e) {
            errorLog = "addQueue ClassCastException.";
        } catch (IllegalArgumentException e) {
            // errorLog already describes this case
        }
        HwsnsLogger.warn("HeadImgDwnldManager", errorLog);
        return false;
    }

    public void addJob(UserImageRequest request) {
        // Otherwise the running worker picks the request up with its next 2-second poll.
        if (offerJob(request) && !running.getAndSet(true)) {
            TaskExecutor2.getInstance().execute(createJobTask());
        }
    }
}
