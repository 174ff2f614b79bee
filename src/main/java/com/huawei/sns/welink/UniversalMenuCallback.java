/*
 * Completion callback that logs an info line only when the task succeeded; failed tasks are
 * ignored.
 */
package com.huawei.sns.welink;

import com.huawei.appgallery.quicknotekit.KeyValueGetter;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.CompleteCallback;
import com.huawei.appgallery.quicknotekit.Task;

public class UniversalMenuCallback implements CompleteCallback<KeyValueGetter> {
    @Override
    public void onComplete(Task<KeyValueGetter> result) {
        if (result.isSuccessful()) {
            // Logged with an empty tag, and the message always ends in true because this line runs
            // only on success.
            HwsnsLogger.info("", "UniversalMenuAction is " + result.isSuccessful());
        }
    }
}
