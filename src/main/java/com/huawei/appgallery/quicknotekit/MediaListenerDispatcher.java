/*
 * Fans live room callbacks out to every registered listener, re-posting each callback to the main
 * thread through a Handler, so listeners always run there. onMsgReport and onBgSetStateChange log
 * their arguments first; onMsgWrapper does not.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Handler;
import android.os.Looper;

import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgReport;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgWrapper;

import java.util.ArrayList;
import java.util.List;

public class MediaListenerDispatcher extends LiveRoomCallbackAdapter {
    /**
     * Read inside the posted runnables, so a listener added or removed before a posted event runs
     * is included in or left out of that event.
     */
    private List<LiveRoomCallbackAdapter> listeners = new ArrayList();
    private Handler handler = new Handler(Looper.getMainLooper());

    public void removeListener(LiveRoomCallbackAdapter liveRoomCallbackAdapter) {
        this.listeners.remove(liveRoomCallbackAdapter);
    }

    @Override
    public void onMsgReport(ImMsgReport imMsgReport) {
        LiveServiceLogger.INSTANCE.info("MediaListenerImpl", "onSendMsgCallback code:" + imMsgReport.errorMsg + " mesgId:" + imMsgReport.msgId + "  msgStatus:" + imMsgReport.msgStatus);
        this.handler.post(() -> {
            for (LiveRoomCallbackAdapter liveRoomCallbackAdapter : this.listeners) {
                liveRoomCallbackAdapter.onMsgReport(imMsgReport);
            }
        });
    }

    @Override
    public void onMsgWrapper(ImMsgWrapper imMsgWrapper) {
        this.handler.post(() -> {
            for (LiveRoomCallbackAdapter liveRoomCallbackAdapter : this.listeners) {
                liveRoomCallbackAdapter.onMsgWrapper(imMsgWrapper);
            }
        });
    }

    /**
     * A listener already present by equals is ignored, so each listener gets one call per event.
     */
    public void addListener(LiveRoomCallbackAdapter liveRoomCallbackAdapter) {
        if (!this.listeners.contains(liveRoomCallbackAdapter)) {
            this.listeners.add(liveRoomCallbackAdapter);
        }
    }

    public void clearListeners() {
        this.listeners.clear();
    }

    @Override
    public void onBgSetStateChange(int i, int i2) {
        LiveServiceLogger liveServiceInstance = LiveServiceLogger.INSTANCE;
        liveServiceInstance.info("MediaListenerImpl", "onBgSetStateChange type:" + i + " error:" + i2);
        this.handler.post(() -> {
            for (LiveRoomCallbackAdapter liveRoomCallbackAdapter : this.listeners) {
                liveRoomCallbackAdapter.onBgSetStateChange(i, i2);
            }
        });
    }
}
