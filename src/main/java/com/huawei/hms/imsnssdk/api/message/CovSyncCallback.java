/*
 * Receives a sync status and text; passed to queryConversationMsgs and syncData.
 */
package com.huawei.hms.imsnssdk.api.message;

import com.huawei.hms.imsnssdk.api.message.base.CovSyncStatus;

public interface CovSyncCallback {
    void onCovSync(CovSyncStatus covSyncStatus, String description);
}
