/*
 * Runs Runnables on a Handler's thread, tagging each posted one with an optional queue token so a
 * group can be cancelled later. post forwards to postDelayed with no token and no delay, and
 * removeCallbacks drops whatever is still pending under a token. A null handler makes every call
 * do nothing.
 */
package com.huawei.cloudservice.mediasdk.common.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Description: Handler封装<br>
 */
public class HandlerPoster {
    
    private Handler handler;
    
    public HandlerPoster(Handler handler) {
        this.handler = handler;
    }
    
    /**
     * 判断是否是Handler所在线程
     * @return 当前线程是否为handler所在线程
     */
    private boolean isOnHandlerThread() {
        if (handler == null) {
            return false;
        }
        // 获取当前handler所在的线程
        Looper looper = handler.getLooper();
        if (looper == null) {
            return false;
        }
        Thread looperThread = looper.getThread();
        // 判断当前线程是否处于handler所在的线程
        return Thread.currentThread() == looperThread;
    }
    
    public void post(Runnable runnable) {
        postDelayed(runnable, null, 0L);
    }
    
    /**
     * A zero delay from the handler's own thread runs the task before this returns. From any other
     * thread it is queued at the current uptime.
     */
    public void postDelayed(Runnable runnable, String queue, long delay) {
        if (handler == null) {
            return;
        }
        if (runnable == null) {
            return;
        }
        // 负数delay按0处理
        if (delay < 0L) {
            delay = 0L;
        }
        TaskWrapper task = new TaskWrapper(runnable);
        // 已经处在handler所在线程，直接执行
        if (delay == 0 && isOnHandlerThread()) {
            task.run();
        }
        else {
            // 发送到handler线程execution
            handler.postAtTime(task, queue, SystemClock.uptimeMillis() + delay);
        }
    }
    
    public void removeCallbacks(String queue) {
        if (handler == null) {
            return;
        }
        // 清除发送到handler线程execution
        if (queue == null) {
            return;
        }
        handler.removeCallbacksAndMessages(queue);
    }
}
