package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.chat.manager.RevokeTimeManager;

/**
 * Work done before a recall request is sent.
 */
public final class RevokeHandler {
    private static final RevokeHandler INSTANCE = new RevokeHandler();

    private RevokeHandler() {
    }

    public static RevokeHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Runs off the UI thread. Before a new revoke record can be stored, records whose re-edit
     * window has closed are dropped, so the revoke table only holds messages that can still be
     * edited again.
     */
    public void onRevoke(MessageItem item) {
        HwsnsLogger.info("RevokeHandler", "revoke message " + item.getMessageId());
        RevokeTimeManager.getInstance().deleteExpiredRevokes(System.currentTimeMillis());
    }
}
