/*
 * Singleton that runs media uploads, keyed by message id, one at a time on a single-thread
 * executor. uploadMediaFile validates the input and then does one of three things. It reuses a
 * pending task with the same key, submits a new task at once when an mcode is cached, or marks the
 * task waiting and calls startUploadThread. startUploadThread asks MCodeCallbackManager for an
 * mcode and starts an UploadWorker. The worker waits up to 30000 ms for the callback, then
 * executeWaitingTasks fails or submits every waiting task. When a task finishes, the executor
 * callback removes its map entry using the key the task returns.
 */
package com.huawei.sns.logic.chat.media.upload;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.FileUtil2;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.MCodeCallbackManager;
import com.huawei.appgallery.quicknotekit.NamedThreadFactory2;
import com.huawei.appgallery.quicknotekit.StringCache;
import com.huawei.appgallery.quicknotekit.TaskCallback;
import com.huawei.appgallery.quicknotekit.TaskDispatcher;
import com.huawei.appgallery.quicknotekit.TaskFuture;
import com.huawei.hms.imsnssdk.api.message.UserIdCallback;
import com.huawei.sns.util.protocol.http.utils.ISNSHttpListener;
import com.huawei.sns.util.protocol.snskit.SNSUploadEntity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class MediaUploadManager {
    /**
     * Guards mCodeNotified and the worker's running flag, and is the monitor the worker waits on.
     * Locks are taken in the order waitLock then uploadTasks (the worker calls executeWaitingTasks
     * inside waitLock). uploadMediaFile releases uploadTasks before calling startUploadThread,
     * keeping that order.
     */
    private final Object waitLock = new Object();
    /**
     * Maps message id to task and is also the lock for itself and waitingTasks. An entry present
     * here makes a repeat uploadMediaFile call reuse the task.
     */
    private final Map<String, MediaUploadTask> uploadTasks = new HashMap<String, MediaUploadTask>();
    /**
     * Tasks still waiting for an mcode. Guarded by uploadTasks.
     */
    private final Set<MediaUploadTask> waitingTasks = new HashSet<MediaUploadTask>();
    /**
     * Set by mCodeCallback, reset when a worker is started. Guarded by waitLock.
     */
    private boolean mCodeNotified = false;
    /**
     * Only records the arrival and wakes the worker. The value passed in is logged as empty or
     * not, but it is not stored; the worker re-reads the mcode from StringCache.
     */
    private final UserIdCallback mCodeCallback = new UserIdCallback() {
        @Override
        public void onUserId(String appId) {
            synchronized (waitLock) {
                HwsnsLogger.debug("MediaDownloadManager", "MCode Callback notify. MCode isEmpty:" + TextUtils.isEmpty(appId));
                mCodeNotified = true;
                waitLock.notifyAll();
            }
        }
    };
    /**
     * One core and one maximum thread with an unbounded queue, so submitted tasks run one at a
     * time in submission order and are never rejected.
     */
    private final Executor uploadExecutor = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>(),
            new NamedThreadFactory2("Sns-MediaUploadManager", 10));

    private static MediaUploadManager instance;

    /**
     * Created once on first use and reused. Its running flag decides whether startUploadThread may
     * start a new thread.
     */
    private UploadWorker uploadWorker;

    /**
     * 构造函数
     */
    private MediaUploadManager() {

    }

    private void submitTask(MediaUploadTask task) {
        if(task == null){
            return;
        }
        // onResult receives the string returned by MediaUploadTask.transform, which is the message
        // id set on the entity. An empty result leaves the map entry in place.
        TaskDispatcher.getInstance().execute(uploadExecutor, task, new TaskCallback<String>() {
            @Override
            public void onResult(TaskFuture<String> task) {
                String filePath = task.get();
                if (!TextUtils.isEmpty(filePath)) {
                    removeTask(filePath);
                }
            }
        });
    }

    private void putTask(String filePath, MediaUploadTask task){
        synchronized (uploadTasks){
            uploadTasks.put(filePath, task);
        }
    }

    /**
     * Returns null for an absent key, which uploadMediaFile treats as "no task yet".
     */
    private MediaUploadTask getTask(String filePath){
        synchronized (uploadTasks){
            MediaUploadTask task = null;
            if(uploadTasks.containsKey(filePath)){
                task = uploadTasks.get(filePath);
            }
            return task;
        }
    }

    /**
     * Runs under the uploadTasks lock. With no mcode, every waiting task's listener gets onFailed
     * and the tasks are removed from the map. Otherwise each task gets the mcode and is submitted.
     */
    private void executeWaitingTasks(){
        synchronized (uploadTasks){
            HwsnsLogger.debug("MediaDownloadManager","executeAllWaitUploadTask uploadTaskList.size:" + uploadTasks.size());
            Iterator<Map.Entry<String, MediaUploadTask>> it = uploadTasks.entrySet().iterator();
            // The mcode is read once and used for every waiting task in this pass.
            String mCode = StringCache.getInstance().getValueById(AccountManager.getInstance().getUserId());
            boolean invalidate = false;// invalidate if mCode is empty.
            if (TextUtils.isEmpty(mCode)) {
                invalidate = true;
                HwsnsLogger.debug("MediaDownloadManager","executeAllWaitUploadTask mCode is null.");
            }

            while (it.hasNext()) {
                MediaUploadTask task = it.next().getValue();
                // Tasks that were submitted directly are skipped here.
                if (!waitingTasks.contains(task)) {
                    continue;
                }
                // Removal goes through the iterator because the map is being iterated. The
                // listener is called while the uploadTasks lock is held. Example: waiting A and B
                // plus a running C with an empty mcode leaves only C in the map and sends onFailed
                // to A and B.
                if (invalidate) {
                    it.remove();
                    task.getCallback().getListener().onFailed("executeAllWaitUploadTask mCode is null. invalidate!");
                    continue;
                }
                task.setMCode(mCode);
                //if mcode valid, execute all waiting tasks.
                submitTask(task);
            }
            waitingTasks.clear();
            //remove all tasks once mcode has been fetched
            if(!invalidate) {
                // With a valid mcode every entry is cleared, including directly submitted tasks
                // still running. A later call with one of those ids therefore builds a new task.
                uploadTasks.clear();
            }
        }
    }

    /**
     * Lazily creates the single instance; the method is synchronized on the class, so concurrent
     * first calls create only one.
     */
    public static synchronized MediaUploadManager getInstance() {
        if (instance == null) {
            instance = new MediaUploadManager();
        }
        return instance;
    }

    /**
     * 获取MCode并启动等待上传的线程
     */
    public void startUploadThread() {
        // At most one worker runs at a time; a second call returns while one is running.
        synchronized (waitLock) {
            if(uploadWorker == null){
                uploadWorker = new UploadWorker();
            }
            boolean isThdRuning = uploadWorker.isRunning();
            HwsnsLogger.debug("MediaDownloadManager", "uploadMediaFile mcode is null. isThdRuning is " + isThdRuning);
            if (isThdRuning) {
                return;
            }
            // Set before the thread starts, under waitLock, so a concurrent call sees a worker as
            // running and returns. A task added while the worker waits is handled in the same
            // round.
            uploadWorker.setRunning(true);
            // Cleared before fetchMCode so that a flag left from an earlier round cannot skip the
            // wait. The callback takes waitLock too: if it fires during fetchMCode it sets the
            // flag here, and otherwise it blocks until this block ends.
            mCodeNotified = false;
            MCodeCallbackManager.getInstance().fetchMCode("ModuleSNS", String.valueOf(AccountManager.getInstance().getUserId()), mCodeCallback);
            // The worker runs on its own plain thread, not on uploadExecutor.
            Thread upLoadThd = new Thread(uploadWorker);
            upLoadThd.start();
        }
    }

    /**
     * 上传文件
     * @param requestInfo 上传请求信息
     * @param listener 回调
     */
    public void uploadMediaFile(UploadRequestInfo requestInfo, ISNSHttpListener listener) {
        // Checks run in order: message id, non-empty file, then uId. The first failure calls
        // onFailed once and returns without creating a task.
        if (TextUtils.isEmpty(requestInfo.msgId)) {
            HwsnsLogger.warn("MediaDownloadManager","uploadMediaFile msgId is null.");
            listener.onFailed("msgId is invalidate!");
            return;
        }
        if (!FileUtil2.isFileNonEmpty(requestInfo.filePath)) {
            HwsnsLogger.warn("MediaDownloadManager", "uploadMediaFile file is null.");
            listener.onFailed("file is not exists!");
            return;
        }
        if (TextUtils.isEmpty(requestInfo.uId)) {
            HwsnsLogger.warn("MediaDownloadManager", "uploadMediaFile uId is null.");
            listener.onFailed("uId or groupId is invalidate!");
            return;
        }
        // For a repeat message id, only the listener is handed to the existing entity. The new
        // request's other fields are not used.
        MediaUploadTask task = getTask(requestInfo.msgId);
        if (task != null) {
            HwsnsLogger.debug("MediaDownloadManager", "uploadMediaFile task is not null");
            task.getCallback().setListener(listener);
            return;
        }

        // An empty cached mcode for the current user sends the task to the waiting path below.
        String mCode = StringCache.getInstance().getValueById(AccountManager.getInstance().getUserId());
        MediaUploadParams params = new MediaUploadParams();
        params.setTargetId(requestInfo.uId);
        params.setMid(requestInfo.mid);
        params.setFilePath(requestInfo.filePath);
        params.setMCode(mCode);
        params.setSingleUpload(requestInfo.singleUpload);
        params.setEncrypt(requestInfo.encrypt);
        params.setNeedZip(requestInfo.needZip);
        params.setZipSize(requestInfo.zipSize);

        SNSUploadEntity entity = new SNSUploadEntity();
        entity.setListener(listener);
        // The entity's file path holds the message id, not the file, because transform returns it
        // and submitTask's callback passes it to removeTask as the map key.
        entity.setFilePath(requestInfo.msgId);
        task = new MediaUploadTask(entity, params);
        // Stored before branching so a repeat call finds the task whether it is waiting or
        // submitted.
        putTask(requestInfo.msgId, task);
        // waitingTasks is changed under the uploadTasks lock. startUploadThread is called after
        // that lock is released, to keep the waitLock-then-uploadTasks order.
        if (TextUtils.isEmpty(mCode)) {
            synchronized (uploadTasks) {
                waitingTasks.add(task);
            }
            startUploadThread();
        } else {
            submitTask(task);
        }
    }

    /**
     * 删除任务
     * @param filePath 任务的键
     */
    public void removeTask(String filePath){
        synchronized (uploadTasks){
            uploadTasks.remove(filePath);
        }
    }

    private class UploadWorker implements Runnable {
        /**
         * Read and written only while waitLock is held, by startUploadThread and run.
         */
        private boolean running = false;

        private UploadWorker(){
        }

        public void setRunning(boolean running){
            this.running = running;
        }

        public boolean isRunning(){
            return running;
        }

        @Override
        public void run() {
            synchronized (waitLock){
                // In practice one pass. The wait releases waitLock so the callback can set the
                // flag; a timeout or an early wakeup also proceeds. Example: no callback within
                // 30000 ms and an empty cache send onFailed to every waiting task.
                while (running){
                    try {
                        if (!mCodeNotified) {
                            waitLock.wait(30 * 1000);
                        }
                        executeWaitingTasks();
                        setRunning(false);
                    } catch (InterruptedException e) {
                        setRunning(false);
                    }
                }
            }
        }
    }
}
