/*
 * Links the template URL request to the download step. A failed or empty URL result fails the
 * manager's waiting callers for its content type, and a usable URL starts a TemplatePreloadTask on
 * an IO thread.
 */
package com.huawei.appgallery.teamservice.hicard;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.CompleteCallback;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TaskUtils;
import com.huawei.appgallery.quicknotekit.TeamService;

class UrlFetchCallback implements CompleteCallback<String> {
    final HiCardTemplateManager manager;
    final String contentType;

    UrlFetchCallback(HiCardTemplateManager hiCardTemplateManager, String str) {
        this.manager = hiCardTemplateManager;
        this.contentType = str;
    }

    @Override // com.huawei.appgallery.quicknotekit.CompleteCallback
    public void onComplete(Task<String> task) {
        if (!task.isSuccessful() || TextUtils.isEmpty(task.getResult())) {
            TeamService.INSTANCE.error("HiCardTemplateManager", "request card url failed");
            this.manager.failPending(this.contentType, "request card url failed");
            return;
        }
        // The download and load run off this callback's thread, so this method returns before they
        // finish.
        TaskUtils.runIoAsync(new TemplatePreloadTask(this, task));
    }
}
