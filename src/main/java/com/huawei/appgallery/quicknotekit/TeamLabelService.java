/*
 * Fetches team template labels for a language by sending a server request and returning a task
 * that completes when the callback runs. LabelsCallback turns every response into a
 * TeamTemplateLabelsBean with a code and a description. It fills the label list only when both the
 * response code and the server return code are 0. Failures complete the task with a result rather
 * than an exception, so callers must read the code to tell success from failure.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.teamservice.api.TeamLabelApi;
import com.huawei.appgallery.teamservice.api.TeamLabelsResult;
import com.huawei.appgallery.teamservice.bean.TeamTemplateLabelRequestBean;
import com.huawei.appgallery.teamservice.bean.TeamTemplateLabelResponseBean;
import com.huawei.appgallery.teamservice.bean.TeamTemplateLabelsBean;

/**
 * 团队服务标签获取服务的接口实现类
 *
 */
@RuntimeTypeMarker
@ApiBinding(uri = TeamLabelApi.class)
public class TeamLabelService implements TeamLabelApi {
    @Override
    public Task<TeamLabelsResult> getTeamLabels(String language) {
        // The task is returned at once and completes only when LabelsCallback.notifyResult sets a
        // result.
        TaskCompletion<TeamLabelsResult> taskSource = new TaskCompletion<>();
        TeamTemplateLabelRequestBean requestBean = new TeamTemplateLabelRequestBean();
        requestBean.language = language;
        ServerRequestHelper2.getInstance().sendRequest(requestBean, new LabelsCallback(taskSource));
        return taskSource.getTask();
    }

    static class LabelsCallback implements ServerResultListener {
        private final TaskCompletion<TeamLabelsResult> future;

        public LabelsCallback(TaskCompletion<TeamLabelsResult> source) {
            this.future = source;
        }

        @Override
        public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
            // With no completion source there is nothing to complete, so the response is ignored.
            if (future == null) {
                return;
            }
            TeamTemplateLabelsBean labelsBean = new TeamTemplateLabelsBean();
            // Requires the expected response type and response code 0. If the server return code
            // is then non-zero, the list stays unset but the return code and description are still
            // copied.
            if (isOk(responseBean)) {
                TeamTemplateLabelResponseBean resBean = (TeamTemplateLabelResponseBean) responseBean;
                if (isOk(resBean)) {
                    labelsBean.setTemplateLabels(resBean.getList());
                } else {
                    TeamService.INSTANCE.error("GetTemplateLabels", "getTeamLabels failed.");
                }
                labelsBean.setRtnCode(resBean.getRtnCode_());
                labelsBean.setResultDesc(resBean.getRtnDesc_());
                future.setResult(labelsBean);
            } else {
                TeamService.INSTANCE.warn("GetTemplateLabels", "getTeamLabels: the network is not reachable.");
                labelsBean.setRtnCode(responseBean.getResponseCode());
                labelsBean.setResultDesc(responseBean.getRtnDesc_());
                logError(responseBean);
                future.setResult(labelsBean);
            }
        }

        /**
         * Does nothing before the result is posted; all handling is in notifyResult.
         */
        @Override
        public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
        }

        private boolean isOk(ResponseBean responseBean) {
            // The instanceof test guards the cast in notifyResult, so only a
            // TeamTemplateLabelResponseBean reaches it.
            return (responseBean instanceof TeamTemplateLabelResponseBean)
                    && (responseBean.getResponseCode() == 0);
        }

        private boolean isOk(TeamTemplateLabelResponseBean resBean) {
            return (resBean.getRtnCode_() == 0);
        }

        /**
         * Puts the response code, return code and description together in one warning line.
         */
        private void logError(ResponseBean responseBean) {
            int responseCode = responseBean.getResponseCode();
            int rtnCode = responseBean.getRtnCode_();
            String rtnDesc = responseBean.getRtnDesc_();
            TeamService.INSTANCE.warn("GetTemplateLabels",
                    "getTeamLabels: the result is error: response code =" + responseCode
                            + ", return code =" + rtnCode + ", return description: " + rtnDesc);
        }
    }
}
