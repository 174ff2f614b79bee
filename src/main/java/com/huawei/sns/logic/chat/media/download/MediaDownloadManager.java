/*
 * Coordinates media downloads keyed by request url. loadFile validates input, then reuses or
 * creates a MediaDownloadTask and stores it in downloadTasks. It either submits the task to a
 * single-thread executor or parks it in waitingTasks until an mcode is available. A waiter thread
 * started by startMCodeWait blocks on lock until mCodeCallback fires or 30 seconds pass, then
 * executeAllWaitTasks submits or fails the parked tasks. A finished task's callback removes its
 * entry, and cancelTask flags the task's DownloadTaskInfo and drops the entry.
 */
package com.huawei.sns.logic.chat.media.download;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.MCodeCallbackManager;
import com.huawei.appgallery.quicknotekit.NamedThreadFactory2;
import com.huawei.appgallery.quicknotekit.ParamManager;
import com.huawei.appgallery.quicknotekit.StringCache;
import com.huawei.appgallery.quicknotekit.TaskCallback;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.TaskFuture;
import com.huawei.hms.imsnssdk.api.message.UserIdCallback;
import com.huawei.sns.util.protocol.http.utils.IDownloadListener;
import com.huawei.sns.util.protocol.snskit.SNSDownloadEntity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 媒体文件下载管理类
 */
public final class MediaDownloadManager
{
    private static final String MODULE_SNS = "ModuleSNS";

    /**
     * op values getPrefix accepts as given; index 4 is the fallback for any other non-empty op.
     */
    private static final String[] PREFIX_CHARS = { "0", "1", "i", "s", "m", "b", "l", "z" };

    private static final String TAG = "MediaDownloadManager";

    private static MediaDownloadManager instance = null;

    /**
     * Keyed by request url; it is a plain HashMap, so every access synchronizes on it.
     */
    private Map<String, MediaDownloadTask> downloadTasks = new HashMap<String, MediaDownloadTask>();

    /**
     * Tasks still waiting for an mcode. Guarded by downloadTasks.
     */
    private final Set<MediaDownloadTask> waitingTasks = new HashSet<MediaDownloadTask>();

    /**
     * Created once and reused. Each startMCodeWait that finds it idle runs it on a new Thread.
     */
    private McodeWaiter waiter;

    /**
     * Guards waiter.running and mCodeNotified, and is the monitor the waiter waits on.
     */
    private final Object lock = new Object();

    /**
     * Set by mCodeCallback, reset when a waiter is started. Guarded by lock.
     */
    private boolean mCodeNotified = false;

    /**
     * Only records the arrival and wakes the waiter thread. The mCode argument is not kept; executeAllWaitTasks reads the
     * value from StringCache.
     */
    private final UserIdCallback mCodeCallback = new UserIdCallback()
    {
        @Override
        public void onUserId(String mCode)
        {
            synchronized (lock)
            {
                HwsnsLogger.debug(TAG, "MCode Callback notify. MCode isEmpty:" + TextUtils.isEmpty(mCode));
                mCodeNotified = true;
                lock.notifyAll();
            }
        }
    };

    private MediaDownloadManager()
    {
    }

    private void submitTask(MediaDownloadTask task)
    {
        // A null task is ignored.
        if (task == null)
        {
            return;
        }
        // Runs when the task's future completes. The task returns the entity's file path, which
        // loadFile set to the map key, so this removes that task's own entry.
        TaskCallback<String> callback = new TaskCallback<String>()
        {
            @Override
            public void onResult(TaskFuture<String> future)
            {
                HwsnsLogger.debug(TAG, "onFutureDone");
                String url = future.get();
                removeTask(url);
            }
        };
        TaskExecutor2.getInstance().submit(executor, task, callback);
    }

    /**
     * Replaces any entry under the same key. This is how loadFile swaps in a new task for a url
     * whose old task did not match.
     */
    private void putTask(String key, MediaDownloadTask task)
    {
        synchronized (downloadTasks)
        {
            downloadTasks.put(key, task);
        }
    }
    
    /**
     * One core thread, one maximum thread and an unbounded queue, so submitted tasks run one at a
     * time in submit order.
     */
    private final Executor executor = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory2("Sns-MediaDownloadManager", 10));

    /**
     * Handles one batch of waiting tasks per start. Both the normal path and the interrupt path
     * clear running, so the loop body runs once.
     */
    private class McodeWaiter implements Runnable
    {
        private boolean running = false;

        @Override
        public void run()
        {
            synchronized (lock)
            {

                while (running)
                {
                    try
                    {
                        // Checking the flag first covers a callback that arrived before this
                        // thread took lock, for example when fetchMCode answers at once. Without
                        // the check, the thread would sleep the full 30 seconds. The wait ends on
                        // notify, on timeout or spuriously, and in each case the tasks are then
                        // handled with whatever mcode the cache holds.
                        if (!mCodeNotified)
                        {
                            lock.wait(30 * 1000L);
                        }
                        executeAllWaitTasks();

                        running = false;
                    }
                    catch (InterruptedException e)
                    {
                        // On interrupt, executeAllWaitTasks is skipped, so parked tasks stay in
                        // waitingTasks until a later start runs a new pass.
                        running = false;
                    }

                }
            }
        }
    }

    /**
     * Checks uId, then msgId, then url. The first empty one calls listener.onFailed(reason, -1)
     * and returns false, so listener must be non-null. loadFile passes the local path as url and
     * the request url as msgId.
     */
    private boolean checkParams(String url, String uId, String msgId, IDownloadListener listener)
    {
        if (TextUtils.isEmpty(uId))
        {
            String failReason = "uId is null.";
            HwsnsLogger.warn(TAG, "loadThumbImage uId is invalidate!");
            // 立即通知回调
            listener.onFailed(failReason, -1);
            return false;
        }
        else if (TextUtils.isEmpty(msgId))
        {
            String failReason = "msgId is null.";
            HwsnsLogger.warn(TAG, "loadThumbImage msgId is invalidate!");
            // 立即通知回调
            listener.onFailed(failReason, -1);
            return false;
        }

        if (TextUtils.isEmpty(url))
        {
            String failReason = "url is null.";
            HwsnsLogger.warn(TAG, "loadThumbImage url is empty");

            listener.onFailed(failReason, -1);
            return false;
        }
        return true;
    }

    /**
     * Runs while the waiter holds lock, then takes downloadTasks. Never take lock while holding
     * downloadTasks, or the two threads can deadlock. Only tasks still waiting for an mcode are
     * handled. With an mcode, each gets it and is submitted. Without one, each listener gets
     * onFailed and the task is removed from the map.
     */
    private void executeAllWaitTasks()
    {
        synchronized (downloadTasks)
        {
            HwsnsLogger.debug(TAG, "executeAllWaitDownloadTask downloadTaskList.size:" + downloadTasks.size());
            Iterator<Map.Entry<String, MediaDownloadTask>> iterator = downloadTasks.entrySet().iterator();
            StringCache strCache = StringCache.getInstance();
            // Read once, so every waiting task in this pass gets the same mcode or the same
            // failure.
            String mCode = strCache.getValueById(AccountManager.getInstance().getUserId());
            boolean mCodeIsNull = TextUtils.isEmpty(mCode);
            if (mCodeIsNull)
            {
                HwsnsLogger.debug(TAG, "executeAllWaitDownloadTask mCode is null.");
            }
            while (iterator.hasNext())
            {
                Map.Entry<String, MediaDownloadTask> entry = iterator.next();
                MediaDownloadTask waitTask = entry.getValue();
                // Tasks outside waitingTasks were already submitted or are running. Skipping them
                // keeps any task from being submitted twice.
                if (!waitingTasks.contains(waitTask))
                {
                    continue;
                }
                SNSDownloadEntity waitCallback = waitTask.getCallback();
                if (mCodeIsNull)
                {
                    waitCallback.getListener().onFailed("mCode is null.", -1);
                    // Removes through the iterator, since a direct map removal during iteration
                    // would throw ConcurrentModificationException.
                    iterator.remove();
                }
                else
                {
                    waitTask.setMcode(mCode);
                    // Submitted tasks stay in the map. Their completion callback calls removeTask,
                    // which blocks on downloadTasks until this block exits.
                    submitTask(waitTask);
                }
            }
            // Every parked task has now been submitted or failed, so none is handled again by a
            // later pass.
            waitingTasks.clear();
        }
    }

    /**
     * 获得一个MediaDownloadManager
     * 
     * @return 单例MediaDownloadManager
     */
    public static synchronized MediaDownloadManager getInstance()
    {
        if (instance == null)
        {
            instance = new MediaDownloadManager();
        }

        return instance;
    }

    /**
     * Examples: null or empty gives an empty string, "z" gives "pz", "1" gives "p1", and "q" gives
     * the default "pm". A non-empty op therefore always produces a non-empty prefix.
     */
    private String getPrefix(String op)
    {
        int index = 4; 
        String defaultPref = "p" + PREFIX_CHARS[index]; 

        if (TextUtils.isEmpty(op))
        {
            return ""; 
        }

        index = -1; 
        for (int i = 0; i < PREFIX_CHARS.length; i++)
        {
            if (PREFIX_CHARS[i].equals(op))
            {
                index = i;
                break;
            }
        }

        if (index < 0)
        {
            return defaultPref;
        }

        return "p" + PREFIX_CHARS[index];
    }

    /**
     * Returns null when the url has no entry. The lookup runs under the map's monitor because
     * other threads remove entries.
     */
    private MediaDownloadTask getTask(String url)
    {
        MediaDownloadTask existTask = null;
        synchronized (downloadTasks)
        {
            if (downloadTasks.containsKey(url))
            {
                existTask = downloadTasks.get(url);
            }
        }
        return existTask;
    }

    /**
     * 开启mcode等待
     */
    public void startMCodeWait()
    {
        
        // Only the caller that moves running from false to true starts a pass. Callers arriving
        // while a pass is waiting rely on that pass, because their tasks are already in
        // waitingTasks when it runs executeAllWaitTasks. A caller arriving while the pass is
        // handling tasks blocks on lock until it finishes, then starts a new pass.
        boolean isThdRunning;
        synchronized (lock)
        {
            if (waiter == null)
            {
                waiter = new McodeWaiter();
            }
            isThdRunning = waiter.running;
            if (!isThdRunning)
            {
                waiter.running = true;
                // Clears any notification left from an earlier pass, so a stale flag cannot skip
                // the wait.
                mCodeNotified = false;
            }
        }
        HwsnsLogger.debug(TAG, "downloadMediaFile mcode is null. isThdRunning is " + isThdRunning);
        if (!isThdRunning)
        {
            // The fetch and the thread start happen outside lock, so a callback that answers at
            // once can take lock without blocking.
            MCodeCallbackManager.getInstance().fetchMCode(MODULE_SNS,
                    String.valueOf(AccountManager.getInstance().getUserId()), mCodeCallback);
            
            new Thread(waiter).start();
        }
    }

    /**
     * The request url is the map key and the entity's file path, and the local path becomes the
     * params' source url. The size is used as uId, the tag as op, the extra as file name and the
     * priority as media kind. listener must be non-null: onStarted always runs for a new task.
     */
    public void loadFile(MediaFileRequest req, boolean forceDown, IDownloadListener listener)
    {
        HwsnsLogger.info("MediaDownloadManager", "loadFile ");

        String url = req.getUrl();
        String filePath = req.getLocalPath();
        // uId is the decimal text of the size, for example 0 becomes "0".
        String uId = String.valueOf(req.getSize());

        if (!checkParams(filePath, uId, url, listener))
        {
            return;
        }
        MediaDownloadTask existTask = getTask(url);
        String op = req.getTag();
        MediaDownloadParams downloadParams = new MediaDownloadParams(filePath);

        // An existing task is reused only when its paused state equals whether the new op starts
        // with "z". The raw op is tested because getPrefix later adds a "p" in front.
        if ((existTask != null) && (existTask.getParams().isPaused() == downloadParams.hasZPrefix(op)))
        {
            HwsnsLogger.debug(TAG, "downloadMediaFile task is not null");
            SNSDownloadEntity existCallback = existTask.getCallback();
            int progress = existCallback.getDownloadProgress();
            // The new listener replaces the old one and gets the current progress at once, so a
            // caller re-attaching to a running download sees its state straight away.
            existCallback.setListener(listener);
            listener.onProgressChanged(progress);
        }
        else
        {
            downloadParams.setPaused(downloadParams.hasZPrefix(op));

            if (!TextUtils.isEmpty(op))
            {
                // When an op is given, quality and media size both take the bar height; otherwise
                // they stay -1.
                int screenBar = ParamManager.getInstance().getBarHeight();
                downloadParams.setQuality(screenBar);
                downloadParams.setMediaSize(screenBar);
            }

            downloadParams.setFileName(req.getExtra());
            downloadParams.setMediaKind(req.getPriority());
            // Must follow setMediaKind, because the base directory is chosen by media kind.
            downloadParams.resolveBasePath(uId);
            downloadParams.setHasRange(!TextUtils.isEmpty(req.getRange()));

            op = getPrefix(op);
            if (!forceDown)
            {
                // A group id makes buildRequest choose GrpDownloadUrlRequest, so forceDown decides
                // between the group and the direct download-url request.
                downloadParams.setGroupId(uId);
            }

            // An empty prefix is stored as null, so buildKey and the query string leave op out
            // entirely.
            if (TextUtils.isEmpty(op))
            {
                op = null;
            }
            downloadParams.setOp(op);
            HwsnsLogger.info("MediaDownloadManager", "Download parameters OP is " + op);

            // An empty or missing mcode here sends the task to the wait path below instead of the
            // executor.
            StringCache strCache = StringCache.getInstance();
            String mCode = strCache.getValueById(AccountManager.getInstance().getUserId());
            downloadParams.setMcode(mCode);

            downloadParams.ignoreCode(req.getRange());

            SNSDownloadEntity downloadEntity = new SNSDownloadEntity();
            downloadEntity.setProgressStep(0);
            downloadEntity.setListener(listener);
            downloadEntity.setFilePath(url);

            MediaDownloadTask task = new MediaDownloadTask(downloadEntity, downloadParams);
            // The entry is stored before either path, so a later loadFile for the same url finds
            // this task and cancelTask can flag it.
            putTask(url, task);

            listener.onStarted();
            if (TextUtils.isEmpty(mCode))
            {
                // Added under the map's monitor, which also guards waitingTasks, then
                // startMCodeWait takes lock only after that monitor is released.
                synchronized (downloadTasks)
                {
                    waitingTasks.add(task);
                }
                startMCodeWait();
            }
            else
            {
                // 有直接提交
                submitTask(task);
            }
        }
    }

    /**
     * 取消下载
     * 
     * @param url
     *            字符串
     */
    public void cancelTask(String url)
    {
        cancelTask(url, false);
    }

    /**
     * 取消下载任务
     * 
     * @param url
     *            下载地址
     * @param keepParital
     *            是否保存断点下载文件
     */
    public void cancelTask(String url, boolean keepParital)
    {
        // Unknown urls are ignored.
        MediaDownloadTask task = getTask(url);
        if (task == null)
        {
            return;
        }

        SNSDownloadEntity entity = task.getCallback();
        if (entity == null)
        {
            removeTask(url);
            return;
        }
        // transform attaches taskInfo when it starts. If it is null, only the map entry is
        // dropped. The task itself is not taken off the executor queue or out of waitingTasks.
        DownloadTaskInfo taskInfo = entity.getDownloadParams();
        if (taskInfo != null)
        {
            taskInfo.setCancelled(true);
            taskInfo.setKeepPartial(keepParital);
        }
        removeTask(url);
    }

    /**
     * Removing a key that is not present changes nothing.
     */
    public void removeTask(String key)
    {
        synchronized (downloadTasks)
        {
            downloadTasks.remove(key);
        }
    }
}
