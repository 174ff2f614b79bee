/*
 * Releases the Releasable stored under the current key; once tryRelease succeeds it clears the
 * key, so a repeat call does nothing, and notifies the registered listeners.
 */
package com.huawei.quickcard.utils;

import android.text.TextUtils;

import com.huawei.quickcard.Releasable;

import java.util.HashMap;
import java.util.Map;

public class ResourceReleaser {
    private String key;
    private final Map<String, Releasable> releasers = new HashMap();

    public void release() {
        if (!TextUtils.isEmpty(this.key)) {
            Releasable releaser = this.releasers.get(this.key);
            if (releaser != null && releaser.tryRelease()) {
                this.key = null;
                CallbackRegistry.registerWeakly(null);
                CallbackRegistry.notifyListeners();
            }
        }
    }
}
