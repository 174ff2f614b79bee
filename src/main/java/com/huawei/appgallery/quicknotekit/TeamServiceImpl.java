/*
 * Sends a team dismissal request for a group id and returns a task. A DismissCallback holding the
 * matching TaskCompletion completes that task once the server answers. The callback copies the
 * codes into a TeamServiceResultResponseBean and sets it as the task result.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.teamservice.api.DismissResult;
import com.huawei.appgallery.teamservice.api.TeamDismissApi;
import com.huawei.appgallery.teamservice.bean.TeamDismissRequestBean;
import com.huawei.appgallery.teamservice.bean.TeamServiceResultBean;
import com.huawei.appgallery.teamservice.bean.TeamServiceResultResponseBean;

@RuntimeTypeMarker
@ApiBinding(uri = TeamDismissApi.class)
public class TeamServiceImpl implements TeamDismissApi {

    @Override
    public Task<DismissResult> dismiss(long groupId) {
        TaskCompletion<DismissResult> completion = new TaskCompletion<>();
        TeamDismissRequestBean request = new TeamDismissRequestBean();
        request.setGroupId(groupId);
        ServerRequestHelper2.getInstance().sendRequest(request,
                new DismissCallback(completion));
        return completion.getTask();
    }

    static class DismissCallback implements ServerResultListener {
        private final TaskCompletion<DismissResult> future;

        public DismissCallback(TaskCompletion<DismissResult> future) {
            this.future = future;
        }

        @Override
        public void notifyResult(RequestBean request, ResponseBean responseBean) {
            // With no completion or a null response, it returns without setting a result.
            if (future == null) {
                return;
            }
            if (null == responseBean) {
                return;
            }
            TeamServiceResultBean resultResponse = new TeamServiceResultResponseBean();
            // A non-zero response code stands for a failed exchange: its result carries the
            // response code as rtnCode. Otherwise the server's own return code is passed through.
            if (responseBean.getResponseCode() != 0) {
                AppLogger.error("DismissTeam", "dismiss: the network is not reachable.");
                resultResponse.setRtnCode(responseBean.getResponseCode());
                resultResponse.setResultDesc(responseBean.getRtnDesc_());
                AppLogger.error("DismissTeam", "dismiss: the result is error: response code =" + responseBean.getResponseCode()
                        + ", return code =" + responseBean.getRtnCode_()
                        + ", return description: " + responseBean.getRtnDesc_());
            } else {
                resultResponse.setRtnCode(responseBean.getRtnCode_());
                resultResponse.setResultDesc(responseBean.getRtnDesc_());
            }
            ((TaskCompletion) future).setResult(resultResponse);
        }

        /**
         * Does nothing; all handling happens in notifyResult.
         */
        @Override
        public void prePostResult(RequestBean request, ResponseBean responseBean) {

        }
    }
}
