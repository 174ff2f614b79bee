/*
 * Fetches the friend list for the same site, the cross site or both, blocking or not, and lets
 * concurrent requests for one flavor share a running fetch. Every fetching entry point ends in
 * syncGetFrdList or getFrdListInternal. Each picks one of two long-lived FriendListTask objects
 * and asks it, under its lock, whether a fetch may start. The answer decides whether the caller
 * waits on the task's latch, starts a fetch or gives up at once. Results are int codes, and
 * timeouts and interrupts become 86008.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class FriendListSyncManager {
    private static final String TAG = "bb3";
    private static final FriendListSyncManager INSTANCE = new FriendListSyncManager();
    /**
     * One task per flavor; the blocking and async paths pick the same instance, so a caller on one
     * path can wait on a latch installed by the other.
     */
    private final FriendListTask mSameSiteSyncer = new FriendListTask(false);
    private final FriendListTask mCrossSiteSyncer = new FriendListTask(true);

    private FriendListSyncManager() {
    }

    /**
     * Ignores the code and only releases the latch, so the waiter reads the outcome from the
     * returned future.
     */
    private static FriendListTask.FetchFinishedListener countDownListener(final CountDownLatch countDownLatch) {
        return result -> countDownLatch.countDown();
    }

    /**
     * canStartFetch's answer picks the path: 3 returns 56002 at once, 1 and 2 wait on the task's
     * existing latch, and any other value installs a fresh latch and runs doFetch on this thread.
     * Callers pass retry 0; only the single repeat after a state-2 wait passes 1, so recursion
     * goes one level deep at most.
     */
    private int syncGetFrdList(Cancellable context, boolean isForceRefresh, boolean isPersistDB, boolean isCrossSite, int retry) {
        int res;
        FriendListTask syncer = isCrossSite ? this.mCrossSiteSyncer : this.mSameSiteSyncer;
        int state;
        CountDownLatch countDownLatch;
        // Checking the state and swapping the latch under the task's lock keeps them paired, so a
        // waiter here never reads a latch swapped in midway by another caller of these methods.
        synchronized (syncer) {
            state = syncer.canStartFetch(isPersistDB);
            if (state != 1 && state != 2 && state != 3) {
                syncer.setLatch(new CountDownLatch(1));
            }
            countDownLatch = syncer.getLatch();
        }
        if (state == 3) {
            return 56002;
        }
        // Force refresh is pushed for a fresh fetch, for joining a running one (state 1) and on
        // the repeat; a first state-2 wait holds it back because the repeat applies it.
        if (state != 2 || retry > 0) {
            syncer.setForceRefresh(isForceRefresh);
        }
        if (state != 1 && state != 2) {
            return syncer.doFetch(context);
        }
        if (countDownLatch == null) {
            HwsnsLogger.error(TAG, "syncGetFrdList countDownLatch is null! isCrossSite = " + isCrossSite);
            return 56002;
        }
        try {
            // Waits 20 seconds at most; a timeout or an interrupt gives 86008 and leaves the
            // running fetch alone.
            boolean isTimeout = !countDownLatch.await(20L, TimeUnit.SECONDS);
            int res2 = 86008;
            if (isTimeout) {
                HwsnsLogger.error(TAG, "syncGetFrdList await return false, isCrossSite = " + isCrossSite);
                return res2;
            } else if (state == 2 && retry == 0) {
                // the running fetch finished; fetch once more with this caller's settings
                return syncGetFrdList(context, isForceRefresh, isPersistDB, isCrossSite, retry + 1);
            } else {
                // The result is read from the task's stored future if it has one, otherwise from
                // getLastResult.
                TaskFuture<Integer> taskFuture = syncer.getCallback();
                if (taskFuture != null) {
                    res = taskFuture.get().intValue();
                } else {
                    res = syncer.getLastResult();
                }
                return res;
            }
        } catch (InterruptedException e) {
            HwsnsLogger.error(TAG, "syncGetFrdList meet InterruptedException, isCrossSite = " + isCrossSite);
            return 86008;
        }
    }

    /**
     * Returns the fetch's future without blocking, or null for state 3, in which case the listener
     * is neither registered nor called. State 2 calls releaseRequest and runs syncGetFrdList in
     * the background, delivering its code to the listener; state 1 registers the listener and
     * returns the running future; other states register it and submit the task itself.
     */
    private TaskFuture<Integer> getFrdListInternal(FriendListTask.FetchFinishedListener listener, final boolean isForceRefresh, final boolean isPersistDB, final boolean isUseCrossSite) {
        final FriendListTask friendListTask = isUseCrossSite ? this.mCrossSiteSyncer : this.mSameSiteSyncer;
        int state;
        synchronized (friendListTask) {
            state = friendListTask.canStartFetch(isPersistDB);
            if (state != 1 && state != 2 && state != 3) {
                friendListTask.setLatch(new CountDownLatch(1));
            }
        }
        if (state == 3) {
            return null;
        } else if (state == 2) {
            friendListTask.releaseRequest();
            return TaskExecutor2.getInstance().submit(new Transformer<Integer>() {
                @Override
                public Integer transform(Cancellable context) {
                    return Integer.valueOf(FriendListSyncManager.this.syncGetFrdList(context, isForceRefresh, isPersistDB, isUseCrossSite, 0));
                }
            }, toResultListener(listener));
        } else {
            friendListTask.addListener(listener);
            friendListTask.setForceRefresh(isForceRefresh);
            if (state == 1) {
                return friendListTask.getCallback();
            }
            // Listener and force flag are set before submitting, and the future is stored so later
            // state-1 callers and syncGetFrdList read the same result.
            friendListTask.setCallback(TaskExecutor2.getInstance().submit(friendListTask));
            return friendListTask.getCallback();
        }
    }

    public static FriendListSyncManager getInstance() {
        return INSTANCE;
    }

    private static TaskCallback<Integer> toResultListener(final FriendListTask.FetchFinishedListener listener) {
        return new TaskCallback<Integer>() {
            @Override
            public void onResult(TaskFuture<Integer> taskFuture) {
                listener.onFinished(taskFuture.get().intValue());
            }
        };
    }

    /**
     * The cross-site fetch starts first and counts down the local latch when done; the same-site
     * fetch then runs on this thread, so both overlap.
     */
    public int syncGetAllSiteFrdList(Cancellable context, final boolean isForceRefresh, final boolean isPersistDB) {
        final CountDownLatch latch = new CountDownLatch(1);
        TaskFuture<Integer> f = getCrossSiteFrdListAsync(countDownListener(latch), isForceRefresh, isPersistDB);
        final int result = syncGetSameSiteFrdList(context, isForceRefresh, isPersistDB);
        HwsnsLogger.info(TAG, "currSiteResult = " + result);
        int crossSiteResult;
        // Null means the cross-site task declined to start (state 3), so the same-site code alone
        // is returned.
        if (f == null) {
            return result;
        }
        try {
            boolean isTimeout = !latch.await(20, TimeUnit.SECONDS);
            int resultRes = 86008;
            if (isTimeout) {
                // Cancels the cross-site future and discards the same-site result.
                f.cancel();
                HwsnsLogger.error(TAG, "syncGetAllSiteFrdList await return false");
                return resultRes;
            }
            crossSiteResult = f.get().intValue();
        } catch (InterruptedException e) {
            f.cancel();
            HwsnsLogger.error(TAG, "syncGetAllSiteFrdList meet InterruptedException");
            return 86008;
        }
        HwsnsLogger.info(TAG, "crossSiteResult = " + crossSiteResult);
        // A 56001 from either side wins; anything else becomes 56003. Same-site 86008 with
        // cross-site 56001 gives 56001, while 56002 with 86008 gives 56003.
        return (result == 56001 || crossSiteResult == 56001) ? 56001 : 56003;
    }

    public TaskFuture<Integer> getCrossSiteFrdListAsync(FriendListTask.FetchFinishedListener listener, boolean isForceRefresh, boolean isPersistDB) {
        return getFrdListInternal(listener, isForceRefresh, isPersistDB, true);
    }

    public void getAllSiteFrdListAsync(TaskCallback<Integer> callback, boolean isForceRefresh, boolean isPersistDB) {
        TaskExecutor2.getInstance().submit(context -> syncGetAllSiteFrdList(context, isForceRefresh, isPersistDB), callback);
    }

    public void getSameSiteFrdListAsync(FriendListTask.FetchFinishedListener listener, boolean isForceRefresh, boolean isPersistDB) {
        getFrdListInternal(listener, isForceRefresh, isPersistDB, false);
    }

    public void syncGetCrossSiteFrdList(Cancellable context, boolean isForceRefresh, boolean isPersistDB) {
        syncGetFrdList(context, isForceRefresh, isPersistDB, true, 0);
    }

    public int syncGetSameSiteFrdList(Cancellable context, boolean isForceRefresh, boolean isPersistDB) {
        return syncGetFrdList(context, isForceRefresh, isPersistDB, false, 0);
    }
}
