/*
 * Drains the delegate's shared log list from the front, ending each record in turn, and discards
 * the rest without logging them once the delegate's executor is shut down.
 */
package com.huawei.hms.mlkit.imgseg;

import com.huawei.hms.mlkit.common.ha.HianalyticsLog;
import com.huawei.hms.mlkit.common.ha.HianalyticsLogProvider;

class LogEndRunnable implements Runnable {
    final ImageSegmentationDelegate owner;

    LogEndRunnable(ImageSegmentationDelegate owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Each run empties the whole list, so later queued runs often find it empty and return at
        // once.
        while (owner.logs.size() > 0) {
            if (owner.executor.isShutdown()) {
                owner.logs.clear();
                break;
            }
            HianalyticsLog hianalyticsLog = owner.logs.get(0);
            HianalyticsLogProvider.getInstance().logEnd(hianalyticsLog);
            owner.logs.remove(hianalyticsLog);
        }
    }
}
