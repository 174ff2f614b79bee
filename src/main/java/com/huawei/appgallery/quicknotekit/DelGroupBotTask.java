/*
 * Deletes bots from a group on the server and then from local storage. deleteBotsFromGroup stores
 * the callback and passes a LoginCallback to ServerCallbackDispatcher.logoutServer. On success, a
 * job on TaskExecutor2 sends a DelGroupBotListRequest synchronously through SNSAgent. The
 * response's transport and result codes are checked, and the callback receives either the response
 * or null. On success, only bots missing from the server's failure list are deleted through
 * GroupMemberManager. The callback is held in a field, so a second call on the same task replaces
 * the first caller's callback.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.sns.logic.group.GroupMemberManager;
import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.server.bot.DelGroupBotListRequest;
import com.huawei.sns.server.bot.DelGroupBotListResponse;
import com.huawei.sns.util.protocol.snskit.SNSAgent;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;
import com.huawei.sns.welink.bot.api.SampleBotEntry;

import java.util.ArrayList;
import java.util.List;

public class DelGroupBotTask {

    /**
     * Set by deleteBotsFromGroup and read on the executor thread when the response arrives; when
     * it is null the response is only logged and no local deletion happens.
     */
    private DelGroupBotCallback callback;

    public interface DelGroupBotCallback {
        void onResult(DelGroupBotListResponse response);
    }

    /**
     * Deletes locally the bots that the server reported as deleted and keeps those listed in
     * failBotList. For example, a request for bots 11, 12 and 13 with failBotList holding 12
     * deletes 11 and 13. Each botId_ must parse as a long, or Long.parseLong throws
     * NumberFormatException while the list is built, before any local delete.
     */
    private void removeFailedMembers(DelGroupBotListResponse response, DelGroupBotListRequest botListRequest) {
        //本地删除服务端已成功删除的机器人，删除失败的保留
        List<String> failMembers = new ArrayList<>();
        if (response.getDelGroupBotRsp_().failBotList_ != null && response.getDelGroupBotRsp_().failBotList_.size() > 0) {
            List<SampleBotEntry> failBotList = response.getDelGroupBotRsp_().failBotList_;
            for (SampleBotEntry bot : failBotList) {
                failMembers.add(bot.botId_);
            }
        }
        List<GroupMember> gms = new ArrayList<GroupMember>();
        for (SampleBotEntry del : botListRequest.botList_) {
            if (failMembers.contains(del.botId_)) {
                continue;
            }
            GroupMember member = new GroupMember();
            member.setGroupId(botListRequest.grpID_); //借用该变量存群id
            member.setUserId(Long.parseLong(del.botId_)); //借用该变量存机器人id
            member.setAccount(del.avatarUrl_);
            member.setAlias(del.name_);
            member.setMemberLevel(del.type_);
            gms.add(member);
        }

        if (gms.size() > 0) {
            for (GroupMember member : gms) {
                // A failed delete is only logged, and the remaining bots are still processed.
                if (!GroupMemberManager.getInstance().deleteMember(
                        botListRequest.grpID_, member.getUserId())) {
                    HwsnsLogger.warn("BotGroupListDelTask", "delete member failed.");
                }
            }
        }
    }

    /**
     * 对返回成功的数据进行处理
     *
     * @param messageInfo 消息
     */
    private void handleDelGroupBotSuccess(ResponseBean messageInfo,
                                       DelGroupBotListRequest botListRequest) {
        if (callback == null) {
            HwsnsLogger.error("BotGroupListDelTask", "parseData iCallBack is null");
            return;
        }
        if (messageInfo instanceof DelGroupBotListResponse) {
            DelGroupBotListResponse botListRsp =
                    (DelGroupBotListResponse) messageInfo;
            // The callback is notified before the local deletion runs, so it may still see local
            // data that holds the deleted bots.
            callback.onResult(botListRsp);

            removeFailedMembers(botListRsp, botListRequest);

            BiLogSender.getInstance().report(AppContext2.getAppContext(), "", null);
            HwsnsLogger.debug("BotGroupListDelTask", "processGetGroupBotListRequest - success! ");
        }
    }

    private static Transformer<Boolean> createDelGroupBotJob(DelGroupBotTask task, long grpId, List<SampleBotEntry> botList) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                HwsnsLogger.info("BotGroupListDelTask", "entry getBotGroupListJob.");

                DelGroupBotListRequest request = new DelGroupBotListRequest();
                request.grpID_ = grpId;
                // The current user id must be a numeric string; otherwise parsing throws on the
                // executor thread before the request is sent.
                request.userID_ = Long.parseLong(UserSession.getInstance().getUserId());
                request.botList_ = botList;
                // Blocks this executor thread until the server replies; a null result is handled
                // by handleDelGroupBotResponse.
                final ResponseBean response = SNSAgent.runSNSRequestSimple(request);
                task.handleDelGroupBotResponse(response, request);
                return true;
            }
        };
    }

    private void handleDelGroupBotResponse(ResponseBean response, DelGroupBotListRequest bean) {
        HwsnsLogger.info("BotGroupListDelTask", "entry processGetGroupBotListRequest.");
        // A null response returns without calling the callback, so the caller gets no result at
        // all.
        if (response == null) {
            HwsnsLogger.warn("BotGroupListDelTask", "createGroup error! response == null");
            return;
        }

        if (null != callback) {
            int responseCode = response.responseCode;
            // A nonzero transport code, a nonzero result code or an unexpected response type all
            // reach the callback as null.
            if (responseCode != 0) {
                callback.onResult(null);
                HwsnsLogger.error("BotGroupListDelTask", "createGroup error! responseCode: "
                        + responseCode);
                return;
            }
            int resultCode = response.resultCode_;
            if (resultCode != 0 || !(response instanceof DelGroupBotListResponse)) {
                callback.onResult(null);
                HwsnsLogger.error("BotGroupListDelTask", "createGroup error! resultCode_: " + resultCode);
                return;
            }
            handleDelGroupBotSuccess(response, bean);
        } else {
            HwsnsLogger.warn("BotGroupListDelTask", "processDelGroupBotListRequest iCallBack is null");
        }
    }

    private static LoginCallback createLoginCallback(DelGroupBotTask task, long grpId, List<SampleBotEntry> botList) {
        return new LoginCallback() {
            @Override
            public void onError(int error, int failType) {
                // A login failure is only logged, and the callback is never invoked in this case.
                HwsnsLogger.error("BotGroupListDelTask", "requestCreateNormalGroup onLoginError");
            }

            @Override
            public void onSuccess() {
                TaskExecutor2.getInstance().execute(createDelGroupBotJob(task, grpId, botList));
            }
        };
    }

    public void deleteBotsFromGroup(long grpId, DelGroupBotCallback iCallBack, List<SampleBotEntry> botList) {
        this.callback = iCallBack;
        ServerCallbackDispatcher.logoutServer(createLoginCallback(this, grpId, botList));
    }
}
