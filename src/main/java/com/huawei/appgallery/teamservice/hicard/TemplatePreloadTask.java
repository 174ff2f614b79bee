/*
 * Runs on an IO thread once the template URL is known. It downloads the template through the
 * manager's repository and loads it with the card loader. It then settles the manager's queued
 * callers for the content type through completePending or failPending. The return value is always
 * null, so results travel only through the manager.
 */
package com.huawei.appgallery.teamservice.hicard;

import android.util.Pair;

import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TeamService;
import com.huawei.appgallery.teamservice.report.TeamBIReportUtil;

import java.util.concurrent.Callable;

class TemplatePreloadTask implements Callable<Object> {
    final UrlFetchCallback owner;
    final Task urlTask;

    TemplatePreloadTask(UrlFetchCallback urlFetchCallback, Task task) {
        this.owner = urlFetchCallback;
        this.urlTask = task;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        TeamService.INSTANCE.info("HiCardTemplateManager", "download card start");
        String cardUrl = (String) this.urlTask.getResult();
        // A nonzero first value means the download failed; it and the message in second both go
        // into the failure report and the callers' exception.
        Pair<Integer, String> downloadResult = this.owner.manager.cardRepository.download(cardUrl);
        if (downloadResult.first.intValue() != 0) {
            String errorMsg = "download template from server fail. code = " + downloadResult.first + "; msg = " + downloadResult.second;
            TeamBIReportUtil.reportHiCardDownLoadFail(this.owner.contentType, errorMsg);
            TeamService.INSTANCE.error("HiCardTemplateManager", errorMsg);
            this.owner.manager.failPending(this.owner.contentType, errorMsg);
            return null;
        }
        try {
            // The URL is cached through completePending only after load returns true. An exception
            // thrown by load is caught and fails the waiting callers, so they are not left
            // pending.
            if (this.owner.manager.cardLoader.load(cardUrl)) {
                this.owner.manager.completePending(this.owner.contentType, cardUrl);
                TeamService.INSTANCE.info("HiCardTemplateManager", "preload template(" + this.owner.contentType + ") success.");
            } else {
                String errorMsg2 = "preload template(" + this.owner.contentType + ") failed";
                TeamService.INSTANCE.error("HiCardTemplateManager", errorMsg2);
                this.owner.manager.failPending(this.owner.contentType, errorMsg2);
            }
        } catch (Exception e2) {
            TeamService.INSTANCE.error("HiCardTemplateManager", "load template exception");
            this.owner.manager.failPending(this.owner.contentType, "load template exception");
        }
        return null;
    }
}
