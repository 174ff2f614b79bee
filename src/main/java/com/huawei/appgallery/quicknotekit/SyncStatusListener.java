package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.imsnssdk.api.ModuleHandler;
import com.huawei.hms.imsnssdk.api.message.base.CovSyncStatus;

/**
 * Told when the offline sync of a module has ended.
 */
public interface SyncStatusListener {
    void onSyncStatusChanged(CovSyncStatus status, ModuleHandler handler);
}
