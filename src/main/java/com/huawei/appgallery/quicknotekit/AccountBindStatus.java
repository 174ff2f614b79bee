/*
 * Keeps a single process-wide bind status as an int, where 0 means unknown. Every change goes
 * through a Handler on the main looper: message 1 starts an initial query, message 2 stores arg1
 * as the status, and message 3 resets it to 0. The query runs on a TaskExecutor2 worker, which
 * checks login and posts status 1 back as message 2. checkBindStatusIfNeeded queries again when
 * the status is unknown or the last check is more than a day old.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class AccountBindStatus {
    private static AccountBindStatus INSTANCE = new AccountBindStatus();
    private static boolean bindDialogShown = false;
    /**
     * Bound to the main looper, so initBindStatus, updateStatus and resetStatus run on the main
     * thread whichever thread sent the message.
     */
    private Handler handler = new BindStatusHandler(Looper.getMainLooper());
    private long lastCheckTime = 0;
    /**
     * Volatile so a read from any thread sees the latest value the handler stored.
     */
    private volatile int status = 0;
    /**
     * Set by initBindStatus and cleared on both paths of queryBindStatusFromHwid. While it is set,
     * a second initial query is refused.
     */
    private boolean requesting = false;

    private AccountBindStatus() {
    }

    /**
     * Runs on the worker thread. When logged in, it reports status 1 through the handler instead
     * of writing status directly.
     */
    private void queryBindStatusFromHwid() {
        HwsnsLogger.debug("HwAccountBindStatus", "get bind status from hwid");
        if (!AccountManager.getInstance().isLoggedIn()) {
            HwsnsLogger.warn("HwAccountBindStatus", "account not login.");
            this.requesting = false;
            return;
        }
        this.requesting = false;
        sendStatusMessage(1);
    }

    public static AccountBindStatus getInstance() {
        return INSTANCE;
    }

    public static boolean isBindDialogShown() {
        return bindDialogShown;
    }

    public static void showBindDialog() {
        HwsnsLogger.info("HwAccountBindStatus", "_sns_ show bind info.");
        BroadcastManager.sendLocalBroadcast(new Intent("action_show_bind_phone_dlg"));
        bindDialogShown = true;
    }

    private void sendStatusMessage(int message) {
        // Message 2 carries the status in arg1. For example, sendStatusMessage(1) leads to
        // updateStatus(1) on the main thread.
        Message msg = this.handler.obtainMessage(2, message, 0);
        this.handler.sendMessage(msg);
    }

    private void resetStatus() {
        HwsnsLogger.info("HwAccountBindStatus", "reset bind status to unKnow.");
        this.status = 0;
    }

    private void initBindStatus() {
        HwsnsLogger.debug("HwAccountBindStatus", "init get bind status=" + this.status);
        // Only an unknown status with no query running starts a request. A known status or a
        // running request just logs.
        if (this.status != 0) {
            HwsnsLogger.debug("HwAccountBindStatus", "status already initialized, ignore.");
        } else if (this.requesting) {
            HwsnsLogger.warn("HwAccountBindStatus", "request is running.");
        } else {
            this.requesting = true;
            requestBindStatus();
        }
    }

    private void updateStatus(int newStatus) {
        if (HwsnsLogger.isDebugEnabled()) {
            HwsnsLogger.debug("HwAccountBindStatus", "change status, old=" + this.status + ", new=" + newStatus);
        }
        // A 0 or an unchanged value is ignored, so message 2 can never set the status back to
        // unknown; only resetStatus does that.
        if (newStatus != this.status && newStatus != 0) {
            this.status = newStatus;
        }
    }

    private class BindStatusHandler extends Handler {
        public BindStatusHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int message = msg.what;
            if (message != 1) {
                if (message != 2) {
                    if (message == 3) {
                        AccountBindStatus.this.resetStatus();
                    }
                } else {
                    AccountBindStatus.this.updateStatus(msg.arg1);
                }
            } else {
                AccountBindStatus.this.initBindStatus();
            }
        }
    }

    public void requestInitStatus() {
        this.handler.sendEmptyMessage(1);
    }

    /**
     * Returns true for status 0 or 1 and false for 2 or any other value. For example, 1 gives true
     * and 2 gives false.
     */
    public boolean isBound() {
        HwsnsLogger.debug("HwAccountBindStatus", "check hwid bind staus " + this.status);
        int i = this.status;
        boolean unBind = i == 0 || i == 1;
        if (this.status == 2) {
            return false;
        }
        return unBind;
    }

    public void refreshStatus() {
        sendStatusMessage(1);
    }

    /**
     * Does not set requesting, so a call here can overlap with a query started by initBindStatus.
     */
    public void requestBindStatus() {
        HwsnsLogger.debug("HwAccountBindStatus", "get bind status");
        TaskExecutor2.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AccountBindStatus.this.queryBindStatusFromHwid();
            }
        });
    }

    public void checkBindStatusIfNeeded() {
        if (HwsnsLogger.isDebugEnabled()) {
            HwsnsLogger.debug("HwAccountBindStatus", "check if need request, status=" + this.status + ", time=" + this.lastCheckTime);
        }
        if (this.status == 0) {
            HwsnsLogger.warn("HwAccountBindStatus", "last status is unKnow, need check again, status=" + this.status);
            requestBindStatus();
            return;
        }
        long diffTime = System.currentTimeMillis() - this.lastCheckTime;
        HwsnsLogger.debug("HwAccountBindStatus", "check account bind diff time:" + diffTime);
        // 86,400,000 ms is 24 hours. A last check at time T triggers a new request when this runs
        // 25 hours later, but not 23 hours later.
        long timeInterval = 86400000;
        if (diffTime > timeInterval) {
            HwsnsLogger.warn("HwAccountBindStatus", "last check time was too early, need check again");
            requestBindStatus();
        }
    }
}
