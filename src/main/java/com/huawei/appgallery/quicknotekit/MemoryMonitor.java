/*
 * Measures the current process's memory on a worker queue and reports it through a dispatcher.
 * measureProcessMemory queues work on the concurrent global queue, finds this process's pid, asks
 * ActivityManager for its memory info, copies the totals into a MemoryUsage, and hands the
 * callback to mainDispatcher.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import com.huawei.appmarket.sdk.foundation.gcd.DispatchBlock;
import com.huawei.appmarket.sdk.foundation.gcd.DispatchQoS;
import com.huawei.appmarket.sdk.foundation.gcd.GlobalDispatch;

public class MemoryMonitor {
    public static void measureProcessMemory(final Context context, final MemoryInfoCallback callback) {
        GlobalDispatch.globalQueue.asyncWithQos(DispatchQoS.CONCURRENT, new DispatchBlock() {
            @Override
            public void run() {
                ActivityManager acMgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // getMyMemoryState fills this record for the calling process, which is how the pid
                // of the current process is obtained here.
                ActivityManager.RunningAppProcessInfo runningProcess = new ActivityManager.RunningAppProcessInfo();
                ActivityManager.getMyMemoryState(runningProcess);
                int[] pids = new int[] {runningProcess.pid};
                Debug.MemoryInfo[] memoryInfoArray = acMgr.getProcessMemoryInfo(pids);
                // With no memory info or no callback nothing is reported, so the callback may
                // never fire.
                if (!ArrayCheckUtil.isEmpty(memoryInfoArray) && callback != null) {
                    final MemoryUsage usage = new MemoryUsage();
                    long privateDirty = memoryInfoArray[0].getTotalPrivateDirty();
                    usage.setTotalPrivateDirty(privateDirty);
                    usage.setTotalPss(memoryInfoArray[0].getTotalPss());
                    // The result is built on the worker thread but delivered through
                    // mainDispatcher rather than on the worker thread.
                    GlobalDispatch.mainDispatcher.dispatch(new DispatchBlock() {
                        @Override
                        public void run() {
                            callback.onMemoryInfo(usage);
                        }
                    });
                }
            }
        });
    }

    public interface MemoryInfoCallback {
        public void onMemoryInfo(MemoryUsage memoryUsage);
    }

    public static class MemoryUsage {
        private long totalPrivateDirty;

        public long getTotalPrivateDirty2() {
            return totalPrivateDirty;
        }

        public void setTotalPrivateDirty(long totalPrivateDirty) {
            this.totalPrivateDirty = totalPrivateDirty;
        }

        public void setTotalPss(long totalPss) {
        }

        /**
         * The stored value is already in kilobytes, as reported by the platform.
         */
        public long getTotalPrivateDirtyKb() {
            return getTotalPrivateDirty2();
        }
    }
}
