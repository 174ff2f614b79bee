package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.imsnssdk.api.message.base.MessageReport;

/**
 * Told by the IM client when the server reports the send status of a message.
 */
public interface MessageSyncListener {
    void onSync(MessageReport messageReport);
}
