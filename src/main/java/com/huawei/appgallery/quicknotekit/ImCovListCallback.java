/*
 * Receives conversation-list results from the IM SDK for one module and either hands them on or
 * acts on them itself. Both callbacks first look up the module's session event listener through
 * ImModuleManager and forward to it when it is present. Without a listener, onDataList requests an
 * offline message sync for each conversation whose alias and path differ, and the inner
 * CovMsgSyncCallback logs sync timeouts.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.hms.imsnssdk.api.IMService;
import com.huawei.hms.imsnssdk.api.message.CovSyncCallback;
import com.huawei.hms.imsnssdk.api.message.DataCallback;
import com.huawei.hms.imsnssdk.api.message.base.ConversationMsgRequest;
import com.huawei.hms.imsnssdk.api.message.base.CovSyncStatus;
import com.huawei.hms.imsnssdk.api.message.base.MessageReport;
import com.huawei.hms.imsnssdk.api.message.base.SenderInfo;

import java.util.Iterator;
import java.util.List;

public class ImCovListCallback implements DataCallback {
    /**
     * Key used on every callback to fetch this module's session and service from ImModuleManager.
     */
    private final String moduleName;

    public ImCovListCallback(String moduleName) {
        this.moduleName = moduleName;
    }

    @Override
    public void onCallbackResult(final MessageReport reporter) {
        // The listener is looked up on each call rather than stored, so a listener set on the
        // session later is picked up by the next callback.
        DataCallback callback = ImModuleManager.getInstance().getSession(this.moduleName).getEventListener();
        if (callback != null) {
            callback.onCallbackResult(reporter);
        } else {
            HwsnsLogger.info("IMCovListCallbackImpl",
                "onReceiveCovList onFinished. moduleName = " + this.moduleName);
        }

    }

    @Override
    public void onDataList(List<SenderInfo> conversations) {
        HwsnsLogger.info("IMCovListCallbackImpl",
            "onReceiveCovList. conversations size = " + conversations.size() + " moduleName : " + this.moduleName);
        DataCallback callback = ImModuleManager.getInstance().getSession(this.moduleName).getEventListener();
        if (callback != null) {
            callback.onDataList(conversations);
        } else if (conversations.isEmpty()) {
            HwsnsLogger.debug("IMCovListCallbackImpl", "list is empty. ");
        } else {
            // The service is fetched once per list with a null Context, before iterating, and
            // every sync request in this list shares it.
            IMService imService = ImModuleManager.getInstance().getService(this.moduleName, (Context) null);
            Iterator<SenderInfo> it = conversations.iterator();

            // The outer loop runs only once: the inner loop drains the iterator and the return
            // follows.
            while (true) {
                while (it.hasNext()) {
                    SenderInfo coverInfo = it.next();
                    String log;
                    // A sync is requested only when alias (seq) and path (readSeq) are both non-null
                    // and differ. Null entries and equal values are just logged.
                    if (coverInfo != null && coverInfo.getPath() != null && coverInfo.getAlias() != null && !coverInfo
                        .getAlias().equals(coverInfo.getPath())) {
                        ConversationMsgRequest request = new ConversationMsgRequest(coverInfo.getName(),
                            coverInfo.getAlias(), coverInfo.getPath(), true);
                        // Each sync gets a new CovMsgSyncCallback, which checks the result only
                        // for a timeout.
                        imService.syncData(request, new CovMsgSyncCallback());
                        log = "onReceiveCovList. seq = " + coverInfo.getAlias() + " readSeq = " + coverInfo.getPath();
                    } else {
                        log = "onReceiveCovList. No offline message.";
                    }

                    HwsnsLogger.info("IMCovListCallbackImpl", log);
                }

                return;
            }
        }
    }

    private class CovMsgSyncCallback implements CovSyncCallback {
        private CovMsgSyncCallback() {
        }

        @Override
        public void onCovSync(CovSyncStatus status, String conversationId) {
            // Only SYNC_TIME_OUT produces a log line, tagged with the outer instance's module
            // name; every other status is ignored.
            if (status.equals(CovSyncStatus.SYNC_TIME_OUT)) {
                HwsnsLogger.warn("IMCovListCallbackImpl",
                    "onReceiveCovMsg timeout. moduleName : " + ImCovListCallback.this.moduleName);
            }

        }

    }
}
