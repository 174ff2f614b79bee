/*
 * Runs team sync as an asynchronous call. requestSync sends a TeamSyncRequestBean carrying the
 * group and template ids and returns a Task that SyncCallback completes in notifyResult. A null
 * response, or one of the wrong type, fails the task with an exception. Any other response
 * completes it with a TeamGroupInfoBean, whether or not the server reported success. prePostResult
 * does nothing.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.teamservice.api.GroupSyncResult;
import com.huawei.appgallery.teamservice.api.TeamSyncApi;
import com.huawei.appgallery.teamservice.bean.TeamGroupInfoBean;
import com.huawei.appgallery.teamservice.bean.TeamSyncRequestBean;
import com.huawei.appgallery.teamservice.bean.TeamSyncResponseBean;

@RuntimeTypeMarker
@ApiBinding(uri = TeamSyncApi.class)
public class SyncTeamImpl implements TeamSyncApi {

    @Override
    public Task<GroupSyncResult> sync(long groupId, long templateId) {
        return requestSync(groupId, templateId);
    }

    /**
     * sync only forwards here. Each call makes its own TaskCompletion, so concurrent syncs
     * complete separate tasks.
     */
    static Task<GroupSyncResult> requestSync(long groupId, long templateId) {
        TaskCompletion<GroupSyncResult> taskCompletion = new TaskCompletion<>();
        TeamSyncRequestBean teamSyncRequestBean = new TeamSyncRequestBean();
        teamSyncRequestBean.groupId = groupId;
        teamSyncRequestBean.templateId = templateId;
        ServerRequestHelper2.getInstance().sendRequest(teamSyncRequestBean, new SyncCallback(taskCompletion));
        return taskCompletion.getTask();
    }

    private static class SyncCallback implements ServerResultListener {
        private final TaskCompletion<GroupSyncResult> completionSource;

        SyncCallback(TaskCompletion<GroupSyncResult> taskCompletionSource) {
            completionSource = taskCompletionSource;
        }

        @Override
        public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
            // requestSync always passes a new TaskCompletion, so this return is reached only by a
            // callback built with null.
            if (completionSource == null) {
                return;
            }
            if (responseBean == null) {
                TeamService.INSTANCE.error("SyncTeamImpl", "response or taskCompletionSrouce is null.");
                completionSource.setException(new Exception("response or taskCompletionSrouce is null"));
                return;
            }
            if (!(responseBean instanceof TeamSyncResponseBean)) {
                TeamService.INSTANCE.error("SyncTeamImpl", "response is not correct bean.");
                completionSource.setException(new Exception("response is not correct bean."));
                return;
            }
            TeamGroupInfoBean groupInfoBean = new TeamGroupInfoBean();
            // Both the transport response code and the server return code must be 0 for the group
            // id and create time to be copied.
            if (responseBean.getResponseCode() == 0 && responseBean.getRtnCode_() == 0) {
                TeamSyncResponseBean response = (TeamSyncResponseBean) responseBean;
                groupInfoBean.setGroupId(response.groupId);
                groupInfoBean.setCreateTime(response.createTime);
                groupInfoBean.setRtnCode(responseBean.getRtnCode_());
                groupInfoBean.setResultDesc(responseBean.getRtnDesc_());
            } else {
                groupInfoBean.setRtnCode(responseBean.getRtnCode_());
                groupInfoBean.setResultDesc(responseBean.getRtnDesc_());
                TeamService.INSTANCE.warn("SyncTeamImpl", "sync: the network is not reachable.");
            }
            completionSource.setResult(groupInfoBean);
        }

        @Override
        public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
        }
    }
}
