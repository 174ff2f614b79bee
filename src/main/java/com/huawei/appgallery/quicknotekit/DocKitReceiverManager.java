/*
 * Process-wide singleton that keeps at most one DocKitReceiver registered on the app context for
 * connectivity-change broadcasts. register and unregister are synchronized and guarded by the
 * receiver field, so repeated calls are no-ops. Each registration starts its own HandlerThread,
 * which unregister quits.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.HandlerThread;

import com.huawei.appgallery.drive.docs.receiver.DocKitReceiver;

public class DocKitReceiverManager {
    private DocKitReceiver docKitReceiver;
    private HandlerThread handlerThread;

    private DocKitReceiverManager(){}
    public static DocKitReceiverManager getInstance() {
        return Holder.INSTANCE;
    }
    private static class Holder {
        private static DocKitReceiverManager INSTANCE = new DocKitReceiverManager();
    }
    /**
     * 监测网络的变化
     */
    public synchronized void register() {
        if (docKitReceiver == null) {
            DriveDocsLogger.info("DocKitReceiverManager", "registerReceiver");
            docKitReceiver = new DocKitReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Passing a Handler on this thread's looper to registerReceiver makes the receiver's
            // onReceive run on this thread instead of the main thread.
            HandlerThread ht = new HandlerThread("docs_network_change");
            ht.start();
            handlerThread = ht;
            Handler handler = new Handler(ht.getLooper());
            AppContext.getAppContext().registerReceiver(docKitReceiver, intentFilter, null, handler);
        }
    }

    /**
     * 取消监测网络的变化
     */
    public synchronized void unregister() {
        if (docKitReceiver != null) {
            DriveDocsLogger.info("DocKitReceiverManager", "unregisterReceiver");
            AppContext.getAppContext().unregisterReceiver(docKitReceiver);
            docKitReceiver = null;
            if (handlerThread != null) {
                // The thread is quit only after the receiver is unregistered, so no broadcast is
                // posted to a looper that has already stopped.
                handlerThread.quit();
                handlerThread = null;
            }
        }
    }
}
