/*
 * Adds a list of bots to a group on the server and reports the outcome to one callback.
 * addBotsToGroup stores the callback and passes a login callback to
 * ServerCallbackDispatcher.logoutServer. On onSuccess, a TaskExecutor2 job builds the request,
 * sends it synchronously through SNSAgent and passes the response to dispatchResponse. Failures
 * reach the callback as null. On success, the added bots' team data is queried first, and
 * resultCode_ may be rewritten before the callback gets the response.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.sns.logic.group.GroupMemberManager;
import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.server.bot.AddGroupBotListRequest;
import com.huawei.sns.server.bot.AddGroupBotListResponse;
import com.huawei.sns.util.protocol.snskit.SNSAgent;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;
import com.huawei.sns.welink.bot.api.SampleBotEntry;

import java.util.List;

public class BotGroupListAddTask {
    public static final String TAG = "BotGroupListAddTask";

    /**
     * Shared by all calls on this instance. A later addBotsToGroup replaces it, and any job still
     * pending then reports to the newer callback.
     */
    private AddBotsCallback listener;
    public interface AddBotsCallback {
        void onResult(AddGroupBotListResponse addGroupBotListResponse);
    }

    private static Transformer<Boolean> createAddBotsJob(final BotGroupListAddTask task, final long groupId,
                                                         final List<SampleBotEntry> botList) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                HwsnsLogger.info(BotGroupListAddTask.TAG, "entry getBotGroupListJob.");
                AddGroupBotListRequest addGroupBotListReq = new AddGroupBotListRequest();
                addGroupBotListReq.grpID_ = groupId;
                // The session user id is parsed as a long, so a non-numeric id throws
                // NumberFormatException inside the job.
                addGroupBotListReq.userID_ = Long.parseLong(UserSession.getInstance().getUserId());
                addGroupBotListReq.botList_ = botList;
                task.dispatchResponse(SNSAgent.runSNSRequestSimple(addGroupBotListReq), addGroupBotListReq);
                // Returns true once the request has been sent, whatever the outcome; results go
                // only through the callback.
                return true;
            }
        };
    }

    private void dispatchResponse(ResponseBean response, AddGroupBotListRequest request) {
        HwsnsLogger.info(TAG, "entry processGetGroupBotListRequest.");
        // A null response is only logged, and the callback is not called.
        if (response == null) {
            HwsnsLogger.warn(TAG, "error! response == null");
            return;
        }
        int responseCode = response.responseCode;
        if (responseCode != 0) {
            this.listener.onResult(null);
            HwsnsLogger.error(TAG, "error! responseCode: " + responseCode);
            return;
        }
        int resultCode = response.resultCode_;
        // Both a zero result code and the AddGroupBotListResponse type are required, since
        // processAddBotsResponse casts to that type.
        if (resultCode != 0 || !(response instanceof AddGroupBotListResponse)) {
            this.listener.onResult(null);
            HwsnsLogger.error(TAG, "error! resultCode_: " + resultCode);
            return;
        }
        processAddBotsResponse(response, request);
    }

    private void processAddBotsResponse(ResponseBean responseBean, AddGroupBotListRequest request) {
        if (responseBean instanceof AddGroupBotListResponse) {
            handleAddBotsResponse((AddGroupBotListResponse)responseBean, request);
            BiLogSender.getInstance().report(AppContext2.getAppContext(), "661600503", null);
            HwsnsLogger.debug(TAG, "processAddGroupBotListRequest - success! ");
        }
    }

    private void handleAddBotsResponse(AddGroupBotListResponse addGroupBotListResponse, AddGroupBotListRequest addGroupBotListReq) {
        GroupBotHelper.queryBotsFromTeam(GroupBotHelper.getBotIds(addGroupBotListReq.botList_),
                new BotGroupListTask.BotMembersCompleteListener(addGroupBotListReq.grpID_));
        // Applies when one bot was requested and exactly one failed. If that bot is already in the
        // group's member list, the response passes unchanged; otherwise resultCode_ becomes 3001.
        // For example, a failed bot "42" that is already a member keeps the server's code.
        if (addGroupBotListReq.botList_.size() == 1
                && addGroupBotListResponse.AddGrpBotsRsp_().failBotList_ != null
                && addGroupBotListResponse.AddGrpBotsRsp_().failBotList_.size() == 1) {
            if (GroupMemberManager.getInstance().getMember(addGroupBotListReq.grpID_, Long.parseLong(addGroupBotListReq.botList_.get(0).botId_)) != null) {
                listener.onResult(addGroupBotListResponse);
                return;
            } else {
               addGroupBotListResponse.resultCode_ = 3001;
            }
        }
        listener.onResult(addGroupBotListResponse);
    }

    private static LoginCallback createLoginCallback(final BotGroupListAddTask task, final long groupId, final List<SampleBotEntry> botList) {
        return new LoginCallback() {
            @Override
            public void onSuccess() {
                TaskExecutor2.getInstance().execute(BotGroupListAddTask.createAddBotsJob(task, groupId, botList));
            }

            @Override
            public void onError(int i, int i2) {
                HwsnsLogger.error(BotGroupListAddTask.TAG, "requestCreateNormalGroup onLoginError");
            }
        };
    }

    public void addBotsToGroup(final long groupId, final List<SampleBotEntry> botList, final AddBotsCallback callback) {
        listener = callback;
        ServerCallbackDispatcher.logoutServer(createLoginCallback(this, groupId, botList));
    }
}
