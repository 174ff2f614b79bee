/*
 * Implements the team API by turning each call into a server request or a helper call that returns
 * a Task. Requests sent from here go through ServerRequestHelper2 with a listener that completes a
 * TaskCompletion, and that task is returned at once. The invokeService overloads find a service by
 * querying the team's service list and matching its id. A page URI without a serviceId is instead
 * opened directly through TeamServiceCaller.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.teamservice.api.DismissResult;
import com.huawei.appgallery.teamservice.api.GroupSyncResult;
import com.huawei.appgallery.teamservice.api.TeamApi;
import com.huawei.appgallery.teamservice.api.TeamLabelsResult;
import com.huawei.appgallery.teamservice.api.TeamServiceInfoBean;
import com.huawei.appgallery.teamservice.api.TeamServiceInfoResult;
import com.huawei.appgallery.teamservice.api.bean.GroupBean;
import com.huawei.appgallery.teamservice.api.bean.TeamAddGrpMembersRequestBean;
import com.huawei.appgallery.teamservice.api.bean.TeamAddGrpMembersResponseBean;
import com.huawei.appgallery.teamservice.bean.TeamDismissRequestBean;
import com.huawei.appgallery.teamservice.bean.TeamServiceDisplayInfo;
import com.huawei.appgallery.teamservice.bean.TeamTemplateLabelRequestBean;
import com.huawei.appgallery.teamservice.report.ServiceDisplayInfo;
import com.huawei.appgallery.teamservice.report.TeamBIReportUtil;
import com.huawei.secure.android.common.util.SafeString;

import java.util.List;

/**
 * 通过此类加载团队服务
 */
@RuntimeTypeMarker
@ApiBinding(uri = TeamApi.class)
public class TeamServiceManagerImpl implements TeamApi {

    /**
     * Completes the add-members task when the server answers; prePostResult does nothing, so only
     * notifyResult matters.
     */
    static class AddGroupMembersCallback implements ServerResultListener {
        private final TaskCompletion<TeamAddGrpMembersResponseBean> future;

        public AddGroupMembersCallback(TaskCompletion<TeamAddGrpMembersResponseBean> future) {
            this.future = future;
        }

        @Override
        public void prePostResult(final RequestBean requestBean, final ResponseBean responseBean) {
        }

        @Override
        public void notifyResult(final RequestBean requestBean, final ResponseBean responseBean) {
            if (future == null) {
                return;
            }
            // A response of any other type throws ClassCastException here, so this listener must
            // only be paired with a TeamAddGrpMembersRequestBean.
            future.setResult((TeamAddGrpMembersResponseBean) responseBean);
        }
    }

    @Override
    public Task<TeamAddGrpMembersResponseBean> addGroupMembers(long groupId, String userList,
        String supportCrossSite) {
        TaskCompletion<TeamAddGrpMembersResponseBean> addGroupFuture = new TaskCompletion<>();

        // 创建请求对象
        TeamAddGrpMembersRequestBean teamAddGrpMembersRequestBean = new TeamAddGrpMembersRequestBean();
        teamAddGrpMembersRequestBean.groupId = groupId;
        teamAddGrpMembersRequestBean.userList = userList;
        teamAddGrpMembersRequestBean.supportCrossSite = supportCrossSite;

        // 发送请求
        ServerRequestHelper2.getInstance()
            .sendRequest(teamAddGrpMembersRequestBean, new AddGroupMembersCallback(addGroupFuture));
        // The task is returned right away and completes only when notifyResult sets the response.
        return addGroupFuture.getTask();
    }

    @Override
    public Task<GroupBean> createNormalGroup(String pkgId, long pid, int template) {
        return TeamCreateHelper.createTeam(pkgId, pid, template);
    }

    @Override
    public Task<GroupSyncResult> syncTeam(long groupId, long wednesday) {
        return SyncTeamImpl.requestSync(groupId, wednesday);
    }

    @Override
    public Task<TeamLabelsResult> queryTeamLabels(String language) {
        TaskCompletion<TeamLabelsResult> future = new TaskCompletion<>();
        TeamTemplateLabelRequestBean request = new TeamTemplateLabelRequestBean();
        request.language = language;
        // Completion is left to TeamLabelService.LabelsCallback, which receives the same
        // TaskCompletion.
        ServerRequestHelper2.getInstance().sendRequest(request, new TeamLabelService.LabelsCallback(future));
        return future.getTask();
    }

    @Override
    public Task<DismissResult> dismissTeam(long groupId) {
        // Follows the same request-and-callback pattern, with TeamServiceImpl.DismissCallback
        // completing the task.
        TaskCompletion<DismissResult> dismissFuture = new TaskCompletion<>();
        TeamDismissRequestBean mDismiss = new TeamDismissRequestBean();
        mDismiss.setGroupId(groupId);
        ServerRequestHelper2.getInstance().sendRequest(mDismiss, new TeamServiceImpl.DismissCallback(dismissFuture));
        return dismissFuture.getTask();
    }

    @Override
    public void invokeService(Context customImg, long permListvrTyp, int DeviationF, long accountId,
        int teamState) {
        // The argument order changes here: permListvrTyp becomes the group id used for the query
        // and the report, DeviationF the size argument, teamState the third query argument, and
        // accountId the id of the service to open.
        queryAndInvokeService(customImg, permListvrTyp, DeviationF, teamState, accountId);
    }

    @Override
    public void invokeService(Context task, long dialogtype, int layoutType, String pageUri) {
        // A URI that names serviceId is resolved through the team query; any other URI is opened
        // as given.
        if (pageUri.contains("serviceId")) {
            String serviceId = extractQueryParam(pageUri, "serviceId");
            if (!TextUtils.isEmpty(serviceId)) {
                try {
                    // dialogtype serves as the group id and layoutType as the size argument, and 5
                    // is passed as the third query argument. For example, "page?serviceId=42"
                    // looks up service 42, while "serviceId=abc" is logged and dropped.
                    queryAndInvokeService(task, dialogtype, layoutType, 5, Long.parseLong(serviceId));
                } catch (NumberFormatException e) {
                    AppLogger.warn("TeamServiceManager", "serviceId is not a number");
                }
            } else {
                AppLogger.warn("TeamServiceManager", "serviceId is empty");
            }
        } else {
            // With no query, the URI itself is the target, and -1 stands in the service id
            // position.
            TeamServiceCaller.callService(task, new TeamServiceDisplayInfo(-1L, layoutType, pageUri, 0, ""));
        }
    }

    @Override
    public Task<TeamServiceInfoResult> queryServices(final long groupId, final int sDeviation,
        final int teamSize) {
        return TeamServiceQuery.getInstance().queryTeamInfo(groupId, sDeviation, teamSize);

    }

    public static String extractQueryParam(String pageUri, String serviceQueryParam) {
        String target = "";
        int index = pageUri.indexOf("?");// 找到"?"的位置。
        String tmp = SafeString.substring(pageUri, index + 1); // "?"后面的内容
        String[] params = tmp.split("&");
        for (String param : params) {
            if (param.startsWith(serviceQueryParam + "=")) {
                target = SafeString.replace(param, serviceQueryParam + "=", "");
                break;
            }
        }
        return target;
    }

    private void queryAndInvokeService(Context customImg, long DeviationF, int targetSize, int teamState,
        long accountId) {
        // The service list is fetched asynchronously; all the checks below run in the completion
        // listener, and each failed check logs and stops without opening anything.
        TeamServiceQuery.getInstance().queryTeamInfo(DeviationF, targetSize, teamState).addOnCompleteListener((result -> {
            if (result == null) {
                AppLogger.warn("TeamServiceManager", "task is null");
                return;
            }
            if (!result.isSuccessful()) {
                AppLogger.warn("TeamServiceManager", "query team service failed");
                return;
            }
            // Services are matched by id against accountId, and the first match is kept; no match
            // logs an error and stops.
            List<TeamServiceInfoBean> teamServiceInfoBeans = result.getResult().getTeamServiceInfo();
            TeamServiceInfoBean targetService = null;
            for (TeamServiceInfoBean teamServiceInfoBean : teamServiceInfoBeans) {
                if (teamServiceInfoBean.getId() == accountId) {
                    targetService = teamServiceInfoBean;
                    break;
                }
            }
            if (targetService == null) {
                AppLogger.error("TeamServiceManager", "can not find service");
                return;
            }
            // Both the platform URI and its Android entry are required, because the Android URI
            // becomes the target opened below.
            if (targetService.getPlatformUri() == null || targetService.getPlatformUri().getAndroid() == null) {
                AppLogger.error("TeamServiceManager", "can not find service platformUri or android");
                return;
            }
            // The display is reported before the service is opened, using the group id, displayAt,
            // service id and name.
            ServiceDisplayInfo displayInfo = new ServiceDisplayInfo();
            displayInfo.groupId = DeviationF;
            displayInfo.displayAt = targetService.getDisplayAt();
            displayInfo.serviceId = accountId;
            displayInfo.serviceName = targetService.getName();
            TeamBIReportUtil.reportTeamServiceDisplay(displayInfo);
            // The opened service carries the matched id, the size argument, the Android URI,
            // displayAt, app id, group id, global flag and sites.
            TeamServiceDisplayInfo serviceDisplayInfo =
                new TeamServiceDisplayInfo(targetService.getId(), targetSize,
                    targetService.getPlatformUri().getAndroid().getUri(), targetService.getDisplayAt(),
                    targetService.getAppId(), DeviationF, targetService.getIsGlobal(), targetService.getSites());
            TeamServiceCaller.callService(customImg, serviceDisplayInfo);
        }));

    }

}
