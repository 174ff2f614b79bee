/*
 * Runnable that asks the shared split storage to delete data kept for other app versions, and logs
 * any IOException instead of throwing it.
 */
package com.huawei.hms.feature.dynamicinstall;

import com.huawei.hms.feature.utils.Logger;

import java.io.IOException;

final class CleanOldVersionsTask implements Runnable {
    @Override // java.lang.Runnable
    public void run() {
        try {
            DynamicInstallManager.splitStorage.cleanOldVersions();
        } catch (IOException e) {
            Logger.w(DynamicInstallManager.TAG, "failed to clean old version", e);
        }
    }
}
