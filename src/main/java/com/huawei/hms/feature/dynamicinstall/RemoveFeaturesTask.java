/*
 * Runnable that deletes the verified split APK from the shared split storage for each feature name
 * in the given set.
 */
package com.huawei.hms.feature.dynamicinstall;

import com.huawei.hms.feature.utils.Logger;

import java.util.HashSet;
import java.util.Iterator;

final class RemoveFeaturesTask implements Runnable {

    final HashSet featureNames;

    RemoveFeaturesTask(HashSet hashSet) {
        this.featureNames = hashSet;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Any exception, including an element that fails the String cast, stops the remaining
        // deletions and is only logged.
        try {
            Iterator it = this.featureNames.iterator();
            while (it.hasNext()) {
                DynamicInstallManager.splitStorage.deleteVerifiedSplit((String) it.next());
            }
        } catch (Exception e) {
            Logger.e(DynamicInstallManager.TAG, "Failed to remove from feature storage", e);
        }
    }
}
