/*
 * Task callback whose onResult does nothing, so task results are discarded.
 */
package com.huawei.sns.welink;

import com.huawei.appgallery.quicknotekit.TaskCallback;
import com.huawei.appgallery.quicknotekit.TaskFuture;

public class NoopCallback implements TaskCallback {
    @Override
    public void onResult(TaskFuture taskFuture) {
    }
}
