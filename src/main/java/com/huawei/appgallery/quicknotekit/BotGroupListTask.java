/*
 * Fetches the bot list of one group and stores those bots as group members. start records the
 * callback and passes ServerCallbackDispatcher.logoutServer a login callback. When that callback
 * succeeds, a background task sends a GetGroupBotListRequest of type 28. processResponse checks
 * the response codes, and dispatchResponse notifies the callback before syncBots asks
 * GroupBotHelper for the bots' details. BotMembersCompleteListener then turns those details into
 * GroupMember records saved under the same group id. The callback field is read only when a
 * response arrives, so a later start call replaces it for any request still in flight.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.teamservice.api.BotsListResult;
import com.huawei.sns.logic.group.GroupMemberManager;
import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.server.bot.GetGroupBotListRequest;
import com.huawei.sns.server.bot.GetGroupBotListResponse;
import com.huawei.sns.util.protocol.snskit.SNSAgent;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;
import com.huawei.sns.welink.bot.api.SampleBotEntry;

import java.util.ArrayList;
import java.util.List;

public class BotGroupListTask {
    private static final String TAG = "BotGroupListTask";
    /**
     * Set by start and never null after it, because EmptyBotListCallback stands in when the caller
     * passes null.
     */
    private BotListCallback callback;

    /**
     * Completion handler for the team bot query; the group id is captured at construction because
     * the query result carries only bot data.
     */
    public static class BotMembersCompleteListener implements CompleteCallback<BotsListResult> {
        long groupId;

        public BotMembersCompleteListener(long groupId) {
            this.groupId = groupId;
        }

        @Override
        public void onComplete(Task<BotsListResult> queryBotsListTask) {
            if (queryBotsListTask.isSuccessful()) {
                List<GroupMember> members = new ArrayList<>();
                List<SampleBotEntry> botEntries = GroupBotHelper.toSampleBotEntries(queryBotsListTask.getResult().getBotsList());
                for (SampleBotEntry sampleBotEntry : botEntries) {
                    GroupMember groupMember = new GroupMember();
                    groupMember.setGroupId(this.groupId);
                    // parseLong throws NumberFormatException if a bot id is not a decimal number,
                    // which stops the whole batch before anything is saved.
                    groupMember.setUserId(Long.parseLong(sampleBotEntry.botId_));
                    groupMember.setAccount(sampleBotEntry.avatarUrl_);
                    groupMember.setCompany(sampleBotEntry.avatarUrl_);
                    groupMember.setAlias(sampleBotEntry.name_);
                    groupMember.setMemberLevel(28);
                    // parseInt throws in the same way if the current region code is not numeric.
                    groupMember.setRole(Integer.parseInt(RegionUtils.getCurrentRegionCode()));
                    groupMember.setRemark(RegionUtils.getCountryCode());
                    // Each member's phone field holds the current time in milliseconds as text.
                    groupMember.setPhone(String.valueOf(System.currentTimeMillis()));
                    members.add(groupMember);
                }
                // No save happens when the query returned no bots.
                if (members.size() > 0) {
                    GroupMemberManager.getInstance().saveUsersAndMembers(this.groupId, members);
                }
            } else {
                HwsnsLogger.error(BotGroupListTask.TAG, "QueryBotsListOnCompleteListener task failed");
            }
        }
    }

    /**
     * Used when start gets no listener; it only logs a null response or one without a create-group
     * part.
     */
    private static class EmptyBotListCallback implements BotListCallback {
        @Override // com.huawei.appgallery.quicknotekit.BotGroupListTask.BotListCallback
        public void onResponse(GetGroupBotListResponse response) {
            if (response == null || response.getCreateGroupRsp_() == null) {
                HwsnsLogger.error(BotGroupListTask.TAG, "requestCreateNormalGroup error");
            }
        }
    }

    public interface BotListCallback {
        void onResponse(GetGroupBotListResponse getGroupBotListResponse);
    }

    /**
     * Builds the job that runs after login; it sends the request synchronously through SNSAgent on
     * the executor thread and always returns true, whatever the response.
     */
    private static Transformer<Boolean> createQueryTask(BotGroupListTask botGroupListTask, long groupId) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancelHandle) {
                HwsnsLogger.info(BotGroupListTask.TAG, "entry getBotGroupListJob.");
                GetGroupBotListRequest request = new GetGroupBotListRequest();
                request.grpID_ = groupId;
                request.type_ = 28;
                botGroupListTask.processResponse(SNSAgent.runSNSRequestSimple(request), request);
                return true;
            }
        };
    }

    private static LoginCallback createLoginCallback(BotGroupListTask botGroupListTask, long groupId) {
        return new LoginCallback() {
            @Override // com.huawei.sns.logic.login.server.LoginCallback
            public void onSuccess() {
                TaskExecutor2.getInstance().execute(BotGroupListTask.createQueryTask(botGroupListTask, groupId));
            }

            @Override // com.huawei.sns.logic.login.server.LoginCallback
            public void onError(int errCode, int netErrCode) {
                HwsnsLogger.error(BotGroupListTask.TAG, "requestCreateNormalGroup onLoginError");
            }
        };
    }

    private void processResponse(ResponseBean responseBean, GetGroupBotListRequest request) {
        HwsnsLogger.info(TAG, "entry processGetGroupBotListRequest.");
        // A null response returns here without calling the callback at all.
        if (responseBean == null) {
            HwsnsLogger.warn(TAG, "createGroup error! response == null");
            return;
        }
        BotListCallback iCallBack = this.callback;
        if (iCallBack == null) {
            HwsnsLogger.error(TAG, "processGetGroupBotListRequest iCallBack is null");
            return;
        }
        int code = responseBean.responseCode;
        // responseCode is checked first, and only when it is 0 is resultCode_ read into code, so
        // the log names the failing value: responseCode 0 with resultCode_ 5 logs "resultCode_:
        // 5", while responseCode 404 logs "responseCode: 404" and resultCode_ is never read.
        // Either failure gives the callback null.
        if (code == 0 && (code = responseBean.resultCode_) == 0) {
            dispatchResponse(responseBean, request);
        } else {
            iCallBack.onResponse(null);
            HwsnsLogger.error(TAG, (responseBean.responseCode == 0 ? "resultCode_: " : "responseCode: ") + code);
        }
    }

    private void dispatchResponse(ResponseBean response, GetGroupBotListRequest request) {
        BotListCallback iCallBack = this.callback;
        if (iCallBack == null) {
            HwsnsLogger.error(TAG, "parseData iCallBack is null");
            return;
        }
        // A successful response of any other type reaches neither the callback nor syncBots.
        if (response instanceof GetGroupBotListResponse) {
            GetGroupBotListResponse response2 = (GetGroupBotListResponse) response;
            iCallBack.onResponse(response2);
            // Runs after the callback, so the listener receives the list before bot details are
            // queried.
            syncBots(response2, request);
        }
    }

    /**
     * Expects getCreateGroupRsp_() to be non-null; only a non-empty botList_ starts the team
     * query, whose result arrives later in BotMembersCompleteListener.
     */
    public static void syncBots(GetGroupBotListResponse response, GetGroupBotListRequest request) {
        if (response.getCreateGroupRsp_().botList_ != null && response.getCreateGroupRsp_().botList_.size() > 0) {
            GroupBotHelper.queryBotsFromTeam(GroupBotHelper.getBotIds(response.getCreateGroupRsp_().botList_), new BotMembersCompleteListener(request.grpID_));
        }
    }

    public void start(long groupId, BotListCallback listener) {
        this.callback = listener;
        if (listener == null) {
            this.callback = new EmptyBotListCallback();
        }
        // Nothing is sent here; the query starts only from the login callback's onSuccess, and
        // onError just logs, leaving the callback uncalled.
        ServerCallbackDispatcher.logoutServer(createLoginCallback(this, groupId));
    }
}
