/*
 * Fetches the anonymous application ID from HMS and stores it in PushSettings, reporting the
 * outcome through an integer task: 0 when the ID was stored, and 1 when there is no context, the
 * task was canceled or the HMS call failed. The task is completed later by one of the two
 * listeners, so callers must wait on it rather than expect a result at return.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.appgallery.pushservice.impl.PushManagerImpl;
import com.huawei.appgallery.pushservice.impl.PushSettings;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.aaid.entity.AAIDResult;

public class AaidTask extends TokenTask {

    @Override
    public Task<Integer> execute(TokenRequest request) {
        PushServiceLogger.INSTANCE.info("GetAAIDTask", "get AAID");
        TaskCompletion<Integer> taskCompletion = new TaskCompletion<>();

        Context context = PushManagerImpl.getContext();
        // Without a context no HmsInstanceId can be obtained, so the task is completed at once
        // with 1.
        if (context == null) {
            PushServiceLogger.INSTANCE.error("GetAAIDTask", "context is null, get AAID fail");
            taskCompletion.setResult(1);
            return taskCompletion.getTask();
        }

        SuccessCallback<AAIDResult> onSuccessListener =
                result -> {
                    int resultCode = 0;
                    // canceled is checked only when the result arrives, so a cancel during the HMS
                    // call discards the ID instead of storing it.
                    if (canceled) {
                        resultCode = 1;
                        PushServiceLogger.INSTANCE.info("GetAAIDTask", "task canceled");
                    } else {
                        // 获取aaid
                        String aaid = result.getId();
                        PushSettings.getInstance().setAaid(aaid);
                        PushServiceLogger.INSTANCE.info("GetAAIDTask", "get AAID success.");
                    }
                    taskCompletion.setResult(resultCode);
                };

        FailureCallback onFailureListener =
                e -> {
                    PushServiceLogger.INSTANCE.error("GetAAIDTask", "get AAID fail");
                    taskCompletion.setResult(1);
                };

        HmsInstanceId.getInstance(context)
                .getAAID()
                .addOnSuccessListener(onSuccessListener)
                .addOnFailureListener(onFailureListener);

        return taskCompletion.getTask();
    }
}
