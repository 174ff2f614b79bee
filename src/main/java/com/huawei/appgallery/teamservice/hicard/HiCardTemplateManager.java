/*
 * Resolves each card content type to a template URL and makes sure that template is downloaded and
 * loaded before handing the URL out. preloadTemplate serves cached URLs at once, queues callers
 * while a fetch for the same type is running, and otherwise starts one. In a fetch,
 * fetchTemplateUrl asks the server, then UrlFetchCallback and TemplatePreloadTask download and
 * load the template. completePending or failPending then settles every queued caller. Both maps
 * are shared across threads and touched only under lock.
 */
package com.huawei.appgallery.teamservice.hicard;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.QuickCardPlatform;
import com.huawei.appgallery.quicknotekit.ServerResultListener;
import com.huawei.appgallery.quicknotekit.ServerRequestHelper2;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TaskCompletion;
import com.huawei.appgallery.quicknotekit.TeamService;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.teamservice.hicard.bean.HiCardTemplateListReqBean;
import com.huawei.appgallery.teamservice.hicard.bean.HiCardTemplateListRspBean;
import com.huawei.appgallery.teamservice.report.TeamBIReportUtil;
import com.huawei.quickcard.cardmanager.CardRepository;
import com.huawei.quickcard.framework.CardLoader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HiCardTemplateManager {
    /**
     * Both are built once, when the singleton is first created, from the application context.
     */
    final CardLoader cardLoader = new CardLoader(com.huawei.hmf.services.internal.b.b().getApplicationContext());
    final CardRepository cardRepository = new CardRepository.Builder(com.huawei.hmf.services.internal.b.b().getApplicationContext()).build();
    private final Object lock = new Object();
    /**
     * Maps each content type to its waiting callers. An entry exists only while a fetch for that
     * type is in flight, and it is removed before its callers are completed.
     */
    private final Map<String, List<TaskCompletion<String>>> pendingCallbacks = new LinkedHashMap<>();
    /**
     * Maps content types whose template has been downloaded and loaded to the template URL.
     * Entries are added only by completePending and removed only by failPending.
     */
    private final Map<String, String> preloadedTemplates = new ArrayMap<>();

    private HiCardTemplateManager() {
    }

    private static class ManagerHolder {
        private static final HiCardTemplateManager instance = new HiCardTemplateManager();
    }

    public static HiCardTemplateManager getInstance() {
        return ManagerHolder.instance;
    }

    /**
     * Caches the URL and completes every waiting caller with it. All of this happens under the
     * lock, so a caller arriving at the same time either finds the cache or waits.
     */
    final void completePending(String contentType, String templateUrl) {
        synchronized (this.lock) {
            this.preloadedTemplates.put(contentType, templateUrl);
            List<TaskCompletion<String>> callbacks = this.pendingCallbacks.get(contentType);
            if (!ListUtils.isListEmpty(callbacks)) {
                this.pendingCallbacks.remove(contentType);
                for (final TaskCompletion<String> call : callbacks) {
                    call.setResult(templateUrl);
                }
            }
        }
    }

    /**
     * Drops any cached URL and fails every waiting caller with an exception carrying hint, so the
     * next preloadTemplate call for the type starts a new fetch.
     */
    final void failPending(String contentType, String hint) {
        synchronized (this.lock) {
            this.preloadedTemplates.remove(contentType);
            List<TaskCompletion<String>> callbacks = this.pendingCallbacks.get(contentType);
            if (!ListUtils.isListEmpty(callbacks)) {
                this.pendingCallbacks.remove(contentType);
                for (final TaskCompletion<String> call : callbacks) {
                    call.setException(new Exception(hint));
                }
            }
        }
    }

    private static class TemplateRequestCallback implements ServerResultListener {
        private final TaskCompletion<String> callback;
        private final String contentType;

        TemplateRequestCallback(TaskCompletion<String> callback2, String contentType2) {
            this.callback = callback2;
            this.contentType = contentType2;
        }

        @Override
        public void prePostResult(RequestBean request, ResponseBean response) {
        }

        /**
         * Completes the URL task with the first case's quickCard value. It fails when the response
         * code or rtnCode_ is nonzero, the response is not a template list, the case list is
         * empty, or the first URL is empty. Each failure is also reported.
         */
        @Override
        public void notifyResult(RequestBean request, ResponseBean response) {
            if (response.getResponseCode() != 0 || response.getRtnCode_() != 0 || !(response instanceof HiCardTemplateListRspBean)) {
                TeamService.INSTANCE.error("HiCardTemplateManager", "request quickCard url from server err");
                TeamBIReportUtil.reportHiCardDownLoadFail(this.contentType, "request quickCard url from server err");
                this.callback.setException(new Exception("request quickCard url from server err"));
                return;
            }
            HiCardTemplateListRspBean rsp = (HiCardTemplateListRspBean) response;
            if (ListUtils.isListEmpty(rsp.quickCardCases)) {
                TeamService.INSTANCE.error("HiCardTemplateManager", "quickCardCases is empty");
                TeamBIReportUtil.reportHiCardDownLoadFail(this.contentType, "quickCardCases is empty");
                this.callback.setException(new Exception("quickCardCases is empty"));
                return;
            }
            // Only the first case is used; any further cases are ignored.
            String templateUrl = rsp.quickCardCases.get(0).getQuickCard();
            if (TextUtils.isEmpty(templateUrl)) {
                TeamService.INSTANCE.error("HiCardTemplateManager", "quickCard url is empty");
                TeamBIReportUtil.reportHiCardDownLoadFail(this.contentType, "quickCard url is empty");
                this.callback.setException(new Exception("quickCard url is empty"));
                return;
            }
            this.callback.setResult(templateUrl);
        }
    }

    /**
     * Sends a template list request with this content type as cardId and the platform's version as
     * minPlatformVer; TemplateRequestCallback settles the returned task.
     */
    private Task<String> fetchTemplateUrl(String contentType) {
        final TaskCompletion<String> taskCompletion = new TaskCompletion<>();
        HiCardTemplateListReqBean req = new HiCardTemplateListReqBean();
        req.cardId = contentType;
        req.minPlatformVer = QuickCardPlatform.getVersion();
        ServerRequestHelper2.getInstance().sendRequest(req, new TemplateRequestCallback(taskCompletion, contentType));
        return taskCompletion.getTask();
    }

    /**
     * Returns a task that fails when the SDK isn't ready (this also starts initSdk) or the type is
     * empty. Otherwise it resolves at once from the cache, joins a running fetch, or starts a new
     * one. Example: two calls for type A in quick succession send one request; the second call is
     * queued and both get the same URL.
     */
    public Task<String> preloadTemplate(String contentType) {
        final TaskCompletion<String> call = new TaskCompletion<>();
        if (!HiCardImpl.isReady()) {
            call.setException(new Exception("Quick Card SDK init failed"));
            TeamService.INSTANCE.error("HiCardTemplateManager", "Quick Card SDK init failed");
            HiCardImpl.initSdk();
        } else if (TextUtils.isEmpty(contentType)) {
            call.setException(new Exception("contentType is empty"));
            TeamService.INSTANCE.error("HiCardTemplateManager", "contentType is empty");
        } else {
            synchronized (this.lock) {
                String templateUrl = this.preloadedTemplates.get(contentType);
                if (!TextUtils.isEmpty(templateUrl)) {
                    TeamService.INSTANCE.info("HiCardTemplateManager", "contentType(" + contentType + ") have preload.");
                    call.setResult(templateUrl);
                    return call.getTask();
                }
                List<TaskCompletion<String>> callbacks = this.pendingCallbacks.get(contentType);
                if (!ListUtils.isListEmpty(callbacks)) {
                    TeamService.INSTANCE.info("HiCardTemplateManager", "contentType(" + contentType + ") is loading.");
                    callbacks.add(call);
                    return call.getTask();
                }
                List<TaskCompletion<String>> callList = new ArrayList<>();
                callList.add(call);
                this.pendingCallbacks.put(contentType, callList);
            }
            // The request is sent outside the lock. The pending entry put above is what makes
            // later callers queue instead of sending again.
            fetchTemplateUrl(contentType).addOnCompleteListener(new UrlFetchCallback(this, contentType));
        }
        return call.getTask();
    }
}
