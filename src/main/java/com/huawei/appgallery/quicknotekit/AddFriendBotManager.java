/*
 * Adds bot contacts for the user in the background. addFriendBots stores the result callback and
 * hands a login callback to the server dispatcher. On login success, a job sends an
 * AddFriendBotRequest, and processResponse checks the transport and result codes before
 * parseResponse reports the response and submits a contact job for each added bot. The callback
 * field is instance state written by addFriendBots and read from the background job, so a second
 * call before the first finishes replaces the callback that both results go to.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Handler;

import com.huawei.sns.model.user.User;
import com.huawei.sns.server.user.AddFriendBotRequest;
import com.huawei.sns.server.user.AddFriendBotResponse;
import com.huawei.sns.util.protocol.snskit.SNSAgent;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;
import com.huawei.sns.util.protocol.snskit.bean.SNSHttpCode;
import com.huawei.sns.welink.bot.api.AddFriendBotEntry;

import java.util.ArrayList;
import java.util.List;

public class AddFriendBotManager {
    /**
     * Null until addFriendBots sets it; the null check there lets processResponse and
     * parseResponse call it without checking.
     */
    private AddBotsResultCallback callback;

    private static final String LOG_TAG = "ua3";

    /**
     * Gives the static job factory and the nested login callback, which have no manager instance
     * of their own, access to the log tag.
     */
    static String getTag() {
        return LOG_TAG;
    }

    public interface AddBotsResultCallback {
        /**
         * 机器人添加回复处理
         *
         * @param response 添加机器人回复内容
         */
        void onResult(AddFriendBotResponse response);
    }

    /**
     * Background job that removes the user from UserManager2 and then posts message 777 to the
     * handler when one is given. It always returns true.
     */
    private static Transformer<Boolean> createAddUserJob(final Handler handler, final User user) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                UserManager2.getInstance().deleteUser(user);
                if (handler != null) {
                    handler.sendEmptyMessage(777);
                }
                return true;
            }
        };
    }

    /**
     * Runs on TaskExecutor2 and sends the request synchronously inside the job; the response,
     * possibly null, goes to the manager's processResponse, and the job returns true whatever the
     * outcome.
     */
    private static Transformer<Boolean> createAddFriendBotsJob(final AddFriendBotManager manager, final List<AddFriendBotEntry> botList) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                HwsnsLogger.info(AddFriendBotManager.getTag(), "entry addFriendBotsListJob.");
                AddFriendBotRequest request = new AddFriendBotRequest();
                request.botList_ = botList;

                ResponseBean response = SNSAgent.runSNSRequestSimple(request);
                manager.processResponse(response, request);

                return true;
            }
        };
    }

    private static class BotLoginCallback implements com.huawei.sns.logic.login.server.LoginCallback {
        private AddFriendBotManager manager;
        private List<AddFriendBotEntry> botList;

        public BotLoginCallback(AddFriendBotManager manager, List<AddFriendBotEntry> botList) {
            this.manager = manager;
            this.botList = botList;
        }

        @Override
        public void onSuccess() {
            HwsnsLogger.info(getTag(), "onLoginSucc");
            TaskExecutor2.getInstance().execute(AddFriendBotManager.createAddFriendBotsJob(manager, botList));
        }

        @Override
        public void onError(int errorStatus, int innerCode) {
            HwsnsLogger.info(getTag(), "onLoginError");
            ToastUtils2.showToastRes(AppStateUtils.getContext(), SNSHttpCode.getErrResId(errorStatus, innerCode));
        }
    }

    private com.huawei.sns.logic.login.server.LoginCallback createLoginCallback(final AddFriendBotManager manager,
        final List<AddFriendBotEntry> botList) {
        return new BotLoginCallback(manager, botList);
    }

    public void submitAddUserJob(final Handler handler, final User user) {
        TaskExecutor2.getInstance().execute(AddFriendBotManager.createAddUserJob(handler, user));
    }

    /**
     * Handles a response whose codes were both 0. The callback receives the whole response first,
     * and contacts are then built from the request's list, not from the response. If the response
     * is not an AddFriendBotResponse or the request list is null, the callback is never invoked.
     */
    private void parseResponse(ResponseBean response, AddFriendBotRequest request) {
        if (request.botList_ == null) {
            HwsnsLogger.error(LOG_TAG, "parseData botList is null");
            return;
        }
        if (response instanceof AddFriendBotResponse) {
            AddFriendBotResponse rsp = (AddFriendBotResponse) response;
            List<AddFriendBotEntry> failedList = rsp.getFailBotList();
            callback.onResult(rsp);

            // Example: a request for bots 101, 102 and 103 with failed list [102] submits jobs for
            // 101 and 103; matching compares the botId_ strings.
            if ((failedList != null) && (failedList.size() > 0)) {
                // 如果请求添加的所有机器人中有添加失败的，那么就把失败列表中没有的机器人添加到自己的联系人列表，用联系人操作
                List<String> errBotName = new ArrayList<>();
                for (AddFriendBotEntry item : failedList) {
                    errBotName.add(item.botId_);
                }
                for (AddFriendBotEntry item : request.botList_) {
                    if (!errBotName.contains(item.botId_)) {
                        User user = new User();
                        // Long.parseLong throws NumberFormatException for a non-numeric botId_,
                        // which ends this loop inside the background job.
                        user.setUserId(Long.parseLong(item.botId_));
                        user.setAvatarUrl(item.avatarUrl_);
                        user.setNickName(item.name_);
                        user.setNameType(item.type_);
                        user.setFollowFlag(1);
                        submitAddUserJob(null, user);
                    }
                }
            }
            else {
                // With no failures, only a single-bot request produces a contact; a multi-bot
                // request with an empty or null failed list only logs.
                if (request.botList_.size() == 1) {
                    AddFriendBotEntry item = request.botList_.get(0);
                    User user = new User();
                    user.setUserId(Long.parseLong(item.botId_));
                    user.setAvatarUrl(item.avatarUrl_);
                    user.setNickName(item.name_);
                    user.setNameType(item.type_);
                    user.setFollowFlag(1);
                    submitAddUserJob(null, user);
                }
                else {
                    HwsnsLogger.info(LOG_TAG, "AddFriendBots failed");
                }
            }

            BiLogSender.getInstance().report(AppContext2.getAppContext(), "661600501", null);
            HwsnsLogger.info(LOG_TAG, "processAddFriendBotRequest - success! ");
        }
    }

    /**
     * A null response returns without calling the callback; otherwise responseCode and resultCode_
     * must both be 0 to parse, and any other value sends null to the callback.
     */
    private void processResponse(ResponseBean response, AddFriendBotRequest request) {
        HwsnsLogger.info(LOG_TAG, "entry processAddFriendBotRequest.");

        if (response == null) {
            HwsnsLogger.warn(LOG_TAG, "AddFriendBotsRequest error! response == null");
            return;
        }

        if (0 == response.responseCode) {
            if (0 == response.resultCode_) {
                parseResponse(response, request);
            }
            else {
                callback.onResult(null);
                HwsnsLogger.error(LOG_TAG, "AddFriendBotsRequest error! resultCode_: " + response.resultCode_);
            }
        }
        else {
            callback.onResult(null);
            HwsnsLogger.error(LOG_TAG, "AddFriendBotsRequest error! responseCode: " + response.responseCode);
        }
    }

    /**
     * A null callback makes the call a no-op, so no login or request happens.
     */
    public void addFriendBots(List<AddFriendBotEntry> botList, AddBotsResultCallback callback) {
        if (callback == null) {
            return;
        }

        this.callback = callback;

        ServerCallbackDispatcher.logoutServer(createLoginCallback(this, botList));
    }
}
