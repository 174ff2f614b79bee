/*
 * Orders and delivers SnsMessage objects through one singleton and one consumer thread. enqueue
 * sends some message types straight to MessageDispatch on the caller's thread. Other messages go
 * through a short back-off on MsgRecords, are added to a blocking deque, and wake the consumer.
 * run takes messages one by one, finds each message's handler, and computes a lock status from
 * login, offline-message and per-cid sync state. Depending on that status it waits up to 3 s,
 * pushes same-cid messages back to the tail, or dispatches at once. The lock's status field is the
 * shared signal: a waiter sets it non-zero, and notifyLock wakes waiters only while it is
 * non-zero.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hms.imsnssdk.api.message.base.CovSyncStatus;
import com.huawei.hms.imsnssdk.im.himp.connect.MessageComparator;
import com.huawei.hms.imsnssdk.im.server.im.IMStatusListener;
import com.huawei.hms.imsnssdk.im.util.log.LogX;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

public class SnsMessageDispatcher extends SingleAliveRunnable {
    /**
     * Sorts a message together with its queued same-cid messages in delaySameCid.
     */
    private final MessageComparator messageComparator;
    /**
     * Scratch list filled by delaySameCid; waitSameCidLock then compares its size with the queue's
     * to see whether only that cid is queued.
     */
    private List<SnsMessage> delayedMessages;
    /**
     * Handoff between enqueue callers and the run loop, which blocks on take.
     */
    private final LinkedBlockingDeque<SnsMessage> messageQueue;
    /**
     * Its monitor serves wait and notifyAll. Its status is 0 when idle, 1, 3 or 5 from
     * computeLockStatus, or 4 during the same-cid wait.
     */
    private final LockState lock;

    private SnsMessageDispatcher() {
        this.messageQueue = new LinkedBlockingDeque<>();
        this.lock = new LockState();
        this.delayedMessages = new ArrayList<>();
        messageComparator = new MessageComparator();
        keepAlive();
    }

    /**
     * Wakes a consumer that may be waiting on the lock before calling keepAlive.
     */
    public void resume() {
        notifyLock();
        keepAlive();
    }

    private static final class LockState {
        /**
         * Volatile, because notifyLock reads the status set by the consumer thread, and the
         * consumer sets it outside the monitor in run.
         */
        private volatile int status = 0;

        public int getStatus() {
            return this.status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        @Override
        public String toString() {
            return hashCode() + "@lock:" + this.status;
        }
    }

    /**
     * Holder idiom: the JVM builds INSTANCE once, on the first getInstance call, and class
     * initialization makes that thread-safe.
     */
    private static final class InstanceHolder {
        public static final SnsMessageDispatcher INSTANCE = new SnsMessageDispatcher();
    }

    public static SnsMessageDispatcher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void run() {
        LogX.warnFormat("Dispatcher", "Dispatcher--------tid:%s", Long.valueOf(Thread.currentThread().getId()));
        // Never exits. Each failure is logged and the loop goes on to the next message.
        while (true) {
            SnsMessage baseMessage = null;
            try {
                // Blocks until a message arrives. If interrupted, baseMessage stays null and is
                // logged as an error below.
                baseMessage = messageQueue.take();
            } catch (InterruptedException e) {
                logFutureState(e);
            }
            String error;
            if (baseMessage == null) {
                error = "baseMessage should not be null.";
            } else {
                com.huawei.hms.imsnssdk.api.ModuleHandler handler = HandlerManager.getInstance().getHandler(baseMessage.getExtra());
                if (handler != null) {
                    try {
                        this.lock.setStatus(computeLockStatus(baseMessage, handler));
                        switch (this.lock.getStatus()) {
                            // Status 1 (offline messages pending), 3 (pending and cid still
                            // syncing) and 5 (not logged in) all wait before dispatching.
                            case 1:
                            case 3:
                            case 5:
                                // Only a wait that ran its 3 s gives up on the offline messages; one that
                                // an enqueue ended early leaves them still due.
                                if (waitThreeSeconds()) {
                                    handler.getModuleInfo().setOfflineFinished(true);
                                }
                                LogX.infoFormat("Dispatcher",  "QUEUE:out 3s timeout msgId:%s,msgType:%s,domain:%s,isOtherSite:%s,isCrossSiteMsg:%s,isCompleteMsg:%s,total:%s", new Object[]{baseMessage.getName(), baseMessage.getClass().getSimpleName(), baseMessage.getPath(), Boolean.valueOf(baseMessage.isHidden()), Boolean.valueOf(baseMessage.isCrossCountry(handler.getAccountCountryCode())), Boolean.valueOf(baseMessage.isAllowed(handler.getAccountCountryCode())), Integer.valueOf(messageQueue.size())});
                                // Only TextData also has its text logged at trace level.
                                if (!(baseMessage instanceof TextData)) {
                                    break;
                                }
                                LogX.traceFormat("Dispatcher",  "QUEUE:out 3s msgId:%s,msgType:%s,domain:%s,isOtherSite:%s,isCrossSiteMsg:%s,isCompleteMsg:%s,text:%s,total:%s", new Object[]{baseMessage.getName(), baseMessage.getClass().getSimpleName(), baseMessage.getPath(), Boolean.valueOf(baseMessage.isHidden()), Boolean.valueOf(baseMessage.isCrossCountry(handler.getAccountCountryCode())), Boolean.valueOf(baseMessage.isAllowed(handler.getAccountCountryCode())), ((TextData) baseMessage).getText(), Integer.valueOf(messageQueue.size())});
                                break;
                            // Status 2 (offline done, cid still syncing) skips dispatch this
                            // round. The message goes back into the queue with its same-cid peers,
                            // and continue restarts the while loop.
                            case 2:
                                delaySameCidAndWait(baseMessage);
                                continue;
                            // Status 0: nothing blocks, so the message is dispatched right away.
                            default:
                                LogX.infoFormat("Dispatcher", "QUEUE:out msgId:%s,total:%s", baseMessage.getName(), Integer.valueOf(messageQueue.size()));
                                if (!(baseMessage instanceof TextData)) {
                                    break;
                                }
                                LogX.traceFormat("Dispatcher",  "QUEUE:out msgId:%s,msgType:%s,domain:%s,isOtherSite:%s,isCrossSiteMsg:%s,isCompleteMsg:%s,text:%s,total:%s", new Object[]{baseMessage.getName(), baseMessage.getClass().getSimpleName(), baseMessage.getPath(), Boolean.valueOf(baseMessage.isHidden()), Boolean.valueOf(baseMessage.isCrossCountry(handler.getAccountCountryCode())), Boolean.valueOf(baseMessage.isAllowed(handler.getAccountCountryCode())), ((TextData) baseMessage).getText(), Integer.valueOf(messageQueue.size())});
                                break;
                        }
                        // Reached after any wait for statuses other than 2. An exception from
                        // dispatch is logged and does not stop the loop.
                        com.huawei.hms.imsnssdk.im.himp.connect.MessageDispatch.dispatchMsg(baseMessage, handler);
                    } catch (Exception e2) {
                        LogX.errorFormat("Dispatcher", "run catch exc:%s", e2.getClass().getSimpleName());
                        LogX.traceFormat("Dispatcher", "run catch exc:%s", e2.getMessage());
                    }
                    continue;
                }
                // Without a handler the message is dropped after logging.
                error = "handler is null";
            }
            LogX.error("Dispatcher", error);
        }
    }

    private int computeLockStatus(SnsMessage baseMessage, com.huawei.hms.imsnssdk.api.ModuleHandler handler) {
        // Status is 5 when the handler isn't logged in. Otherwise it starts at 1 if
        // the offline messages are not all in and 0 if they are, and an unfinished sync task for the cid adds 2.
        // Example: not ready and syncing gives 1 + 2 = 3.
        String cid = baseMessage.getCid();
        LogX.infoFormat("Dispatcher", "serviceId:%s,msgId:%s,fromSiteId:%s,toSiteId:%s", baseMessage.getServiceId(), baseMessage.getName(), baseMessage.getFromSiteId(), baseMessage.getToSiteId());
        int status;
        if (handler.getLoginStatus() != IMStatusListener.IMStatus.LOGGED) {
            status = 5;
        } else {
            status = !handler.getModuleInfo().isOfflineFinished() ? 1 : 0;
            // No sync task for the cid counts the same as a completed sync.
            CovSyncTask syncTask = CovMsgSyncManager.getInstance().getSyncTask(cid);
            if (syncTask != null && syncTask.getStatus() != CovSyncStatus.SYNC_COMPLETE) {
                status += 2;
            }
        }
        LogX.infoFormat("Dispatcher", "msgId\uff1a%s,lockStatus:%s", baseMessage.getName(), Integer.valueOf(status));
        return status;
    }

    private void logFutureState(Exception exception) {
        String message ;
        if(exception == null ) {
            message = "";
        } else {
            message = exception.getMessage();
        }
        // future is not declared in this class; this line logs whether it is cancelled or done.
        LogX.traceFormat("Dispatcher", "future cancel:%s,done:%s, exc:%s", new Object[]{Boolean.valueOf(future.isCancelled()), Boolean.valueOf(future.isDone()), message});
        LogX.infoFormat("Dispatcher", "total:%s, %s, %s", exception.getClass().getSimpleName(), Integer.valueOf(messageQueue.size()), lock);
    }

    private boolean waitThreeSeconds() {
        // wait needs the monitor of lock. notifyLock can end the 3 s wait early when a new message
        // is enqueued; the result tells whether the whole 3 s ran out.
        long start = System.nanoTime();
        synchronized (lock) {
            try {
                LogX.infoFormat("Dispatcher", "total:%s, %s is wait 3s,", new Object[]{Integer.valueOf(messageQueue.size()), lock});
                lock.wait(3000);
            } catch (IllegalArgumentException e) {
                logFutureState(e);
            } catch (IllegalMonitorStateException e2) {
                logFutureState(e2);
            } catch (InterruptedException e3) {
                logFutureState(e3);
            } finally {
                // Resetting to 0 stops notifyLock from calling notifyAll once no wait is in
                // progress.
                lock.setStatus(0);
            }
        }
        // nanoTime is monotonic, so clock changes do not skew the result. Example: a notify after
        // 1.2 s gives 1.2e9 < 3e9 ns, so false is returned.
        return System.nanoTime() - start >= TimeUnit.SECONDS.toNanos(3);
    }

    private void delaySameCid(SnsMessage baseMessage) {
        // TextUtils.equals treats two null cids as equal, so messages without a cid are grouped
        // together.
        String cid = baseMessage.getCid();
        delayedMessages.clear();
        // The deque's iterator is weakly consistent, so a concurrent enqueue does not throw here;
        // the new message may or may not be included.
        for (SnsMessage queued : messageQueue) {
            if (queued != null && TextUtils.equals(queued.getCid(), cid)) {
                delayedMessages.add(queued);
            }
        }
        // Example: queue [A(c1), B(c2), C(c1)] with current X(c1). A and C are removed, X is put
        // first, and the three are sorted and appended, leaving B at the head.
        messageQueue.removeAll(delayedMessages);
        delayedMessages.add(0, baseMessage);
        Collections.sort(delayedMessages, messageComparator);
        messageQueue.addAll(delayedMessages);
        LogX.infoFormat("Dispatcher", "delaySameCid msgId:%s", baseMessage.getName());
    }

    private void delaySameCidAndWait(SnsMessage baseMessage) {
        delaySameCid(baseMessage);
        waitSameCidLock(baseMessage);
    }

    /**
     * Waits only when every queued message has this cid, meaning the queue holds nothing else to
     * dispatch. Otherwise it returns at once so run can take a message of another cid. Example:
     * all three queued messages have cid c1, so the sizes are 3 and 3 and the loop waits.
     */
    private void waitSameCidLock(SnsMessage baseMessage) {
        if (delayedMessages.size() == messageQueue.size()) {
            delayedMessages.clear();
            synchronized (lock) {
                try {
                    // A non-zero status lets notifyLock cut the 100 ms wait short when a message
                    // is enqueued.
                    lock.setStatus(4);
                    LogX.traceFormat("Dispatcher",  "total:%s, all cid:%s, %s is wait 0.1s,", new Object[]{Integer.valueOf(messageQueue.size()), baseMessage.getCid(), lock});
                    lock.wait(100);
                } catch (IllegalArgumentException e) {
                    logFutureState(e);
                } catch (IllegalMonitorStateException e2) {
                    logFutureState(e2);
                } catch (InterruptedException e3) {
                    logFutureState(e3);
                } finally {
                    lock.setStatus(0);
                }
            }
        }
    }

    /**
     * Never throws. A null message or an unknown handler is logged and dropped, and any other
     * exception is caught and logged.
     */
    public void enqueue(SnsMessage baseMessage) {
        try {
            if (baseMessage == null) {
                LogX.error("Dispatcher", "baseMessage is null");
                return;
            }
            com.huawei.hms.imsnssdk.api.ModuleHandler handler = HandlerManager.getInstance().getHandler(baseMessage.getExtra());
            if (handler == null) {
                LogX.error("Dispatcher", "Unknown handler");
                return;
            }
            String domain = baseMessage.getPath();
            String msgId = baseMessage.getName();
            String simpleName = baseMessage.getClass().getSimpleName();
            String userId = handler.getAccountCountryCode();
            boolean isCrossCountry = baseMessage.isCrossCountry(userId);
            boolean isAllowed = baseMessage.isAllowed(userId);
            boolean isHidden = baseMessage.isHidden();
            LogX.infoFormat("Dispatcher", "enqueue msg serviceId:%s, msgId: %s type:%s, isCrossSiteMsg:%s,isCompleteMsg:%s, isOtherSite:%s", baseMessage.getServiceId(), baseMessage.getName(), baseMessage.getClass().getSimpleName(), Boolean.valueOf(isCrossCountry), Boolean.valueOf(isAllowed), Boolean.valueOf(isHidden));
            LogX.infoFormat("Dispatcher", "QUEUE: try msgId:%s,msgType:%s,domain:%s,isOtherSite:%s,isCrossSiteMsg:%s,isCompleteMsg:%s", msgId, simpleName, domain, Boolean.valueOf(isHidden), Boolean.valueOf(isCrossCountry), Boolean.valueOf(isAllowed));
            // These types skip the queue, ordering and waits, and are dispatched on the caller's
            // thread.
            if ((baseMessage instanceof NotificationMessage) || (baseMessage instanceof MessageWrapper) || (baseMessage instanceof UserStatusChangeMessage)) {
                LogX.infoFormat("Dispatcher", "enqueue msg despatch directrly,no need sort msgId:%s,msgType:%s", baseMessage.getName(), baseMessage.getClass().getSimpleName());
                com.huawei.hms.imsnssdk.im.himp.connect.MessageDispatch.dispatchMsg(baseMessage, handler);
            } else if (isCrossCountry && !isAllowed && !isHidden) {
                LogX.infoFormat("Dispatcher", "QUEUE:in not need msgId:%s,msgType:%s,domain:%s,isOtherSite:%s,isCrossSiteMsg:%s,isCompleteMsg:%s,total:%s", msgId, simpleName, domain, Boolean.valueOf(baseMessage.isHidden()), Boolean.valueOf(baseMessage.isCrossCountry(userId)), Boolean.valueOf(baseMessage.isAllowed(userId)), Integer.valueOf(messageQueue.size()));
                com.huawei.hms.imsnssdk.im.himp.connect.MessageDispatch.dispatchMsg(baseMessage, handler);
            } else {
                long currentTimeMillis = System.currentTimeMillis();
                // Counts the sleeps; it is logged as times.
                int i = 0;
                // Back off while earlier records are pending, for at most about 100 ms.
                do {
                    int indexOfRecord = MsgRecords.getInstance(baseMessage).indexOfRecord(baseMessage);
                    if (indexOfRecord <= 0) {
                        break;
                    }
                    i++;
                    try {
                        // Sleeps 5 ms per index, capped at 50 ms. Example: index 3 sleeps 15 ms,
                        // and index 12 sleeps 50 ms. The loop condition is checked after each
                        // sleep, so the total can pass 100 ms by up to one sleep.
                        Thread.sleep((long) Math.min(indexOfRecord * 5, 50));
                    } catch (InterruptedException e) {
                        LogX.errorFormat("Dispatcher","enqueue catch exc:%s", e.getClass().getSimpleName());
                        LogX.traceFormat("Dispatcher","enqueue catch exc:%s", e.getMessage());
                    }
                } while (Math.abs(System.currentTimeMillis() - currentTimeMillis) <= 100);
                keepAlive();
                messageQueue.add(baseMessage);
                // The record is removed only after the message is queued, so the back-off loop of
                // the next message still sees it while this one is being added.
                MsgRecords.getInstance(baseMessage).removeRecord(baseMessage, true);
                LogX.infoFormat("Dispatcher",  "QUEUE:in msgId:%s,msgType:%s,domain:%s,isOtherSite:%s,isCrossSiteMsg:%s,isCompleteMsg:%s,times:%s,total:%s", new Object[]{msgId, simpleName, domain, Boolean.valueOf(baseMessage.isHidden()), Boolean.valueOf(baseMessage.isCrossCountry(userId)), Boolean.valueOf(baseMessage.isAllowed(userId)), Integer.valueOf(i), Integer.valueOf(messageQueue.size())});
                // Called after add so that a consumer waiting on the lock wakes and finds the new
                // message.
                notifyLock();
            }
        } catch (Exception e) {
            Exception exc = e;
            LogX.error("Dispatcher", "enqueue exc catch " + exc.getClass().getSimpleName());
            LogX.traceFormat("Dispatcher", "enqueue exc:%s", exc.getMessage());
        }
    }

    /**
     * The monitor must be held for notifyAll. The status check means waiters are woken only while
     * a wait is set up.
     */
    private void notifyLock() {
        synchronized (lock) {
            if (lock.getStatus() != 0) {
                LogX.infoFormat("Dispatcher", "notifyLock %s", lock);
                try {
                    lock.notifyAll();
                } catch (IllegalMonitorStateException e) {
                    LogX.error("Dispatcher", "notifyLock exc catch IllegalMonitorStateException");
                    LogX.traceFormat("Dispatcher", "notifyLock exc:%s", e.getMessage());
                }
            }
        }
    }
}
