package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.hms.imsnssdk.api.message.base.CovSyncStatus;

import java.util.Iterator;
import java.util.List;

/**
 * Hands each event to the callback registered for moduleName. It handles the conversation list
 * itself only when no callback is registered.
 */
public class ImCovListCallback implements com.huawei.hms.imsnssdk.api.message.e {
    private final String moduleName;

    public ImCovListCallback(String moduleName) {
        this.moduleName = moduleName;
    }

    @Override
    public void a(final com.huawei.hms.imsnssdk.api.message.base.j reporter) {
        // The callback is looked up on every call, so one registered after construction is still
        // used.
        com.huawei.hms.imsnssdk.api.message.e callback =
            ApiClientManager.getInstance().getModule(this.moduleName).getCovListCallback();
        if (callback != null) {
            callback.a(reporter);
        } else {
            HwsnsLogger.info("IMCovListCallbackImpl",
                "onReceiveCovList onFinished. moduleName = " + this.moduleName);
        }

    }

    @Override
    public void a(List<com.huawei.hms.imsnssdk.api.message.base.c> conversations) {
        HwsnsLogger.info("IMCovListCallbackImpl",
            "onReceiveCovList. conversations size = " + conversations.size() + " moduleName : " + this.moduleName);
        com.huawei.hms.imsnssdk.api.message.e callback =
            ApiClientManager.getInstance().getModule(this.moduleName).getCovListCallback();
        if (callback != null) {
            callback.a(conversations);
        } else if (conversations.isEmpty()) {
            HwsnsLogger.debug("IMCovListCallbackImpl", "list is empty. ");
        } else {
            com.huawei.hms.imsnssdk.api.g imService =
                ApiClientManager.getInstance().getService(this.moduleName, (Context) null);
            Iterator<com.huawei.hms.imsnssdk.api.message.base.c> it = conversations.iterator();

            // The outer loop runs exactly once. The method returns as soon as the iterator is
            // exhausted.
            while (true) {
                while (it.hasNext()) {
                    com.huawei.hms.imsnssdk.api.message.base.c coverInfo = it.next();
                    String log;
                    // A sync is requested only when d() and c() are both non-null and differ. Null
                    // entries and equal values are just logged.
                    if (coverInfo != null && coverInfo.c() != null && coverInfo.d() != null && !coverInfo
                        .d().equals(coverInfo.c())) {
                        com.huawei.hms.imsnssdk.api.message.base.e request =
                            new com.huawei.hms.imsnssdk.api.message.base.e(coverInfo.b(),
                                coverInfo.d(), coverInfo.c(), true);
                        imService.a(request, new CovMsgSyncCallback());
                        log = "onReceiveCovList. seq = " + coverInfo.d() + " readSeq = " + coverInfo.c();
                    } else {
                        log = "onReceiveCovList. No offline message.";
                    }

                    HwsnsLogger.info("IMCovListCallbackImpl", log);
                }

                return;
            }
        }
    }

    private class CovMsgSyncCallback implements com.huawei.hms.imsnssdk.api.message.f {
        private CovMsgSyncCallback() {
        }

        @Override
        public void a(CovSyncStatus status, String conversationId) {
            // Only a timeout is logged. Every other status is ignored.
            if (status.equals(CovSyncStatus.SYNC_TIME_OUT)) {
                HwsnsLogger.warn("IMCovListCallbackImpl",
                    "onReceiveCovMsg timeout. moduleName : " + ImCovListCallback.this.moduleName);
            }

        }

    }
}
