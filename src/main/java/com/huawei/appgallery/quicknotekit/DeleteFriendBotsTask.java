/*
 * Deletes a list of friend bots on the server, then cleans up local data for them.
 * deleteFriendBots stores the callback and hands a LoginCallback to
 * ServerCallbackDispatcher.logoutServer. On success, a job submitted to TaskDispatcher sends the
 * request and passes the reply to handleResponse. A good reply removes each bot's conversation,
 * image cache and chat record before the callback gets the response. Every failure that reaches
 * the callback arrives as onDeleteSuccess(null).
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.chat.media.util.MediaImageManager;
import com.huawei.sns.logic.conversation.manager.ConversationManager;
import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.server.user.DeleteFriendBotsRequest;
import com.huawei.sns.server.user.DeleteFriendBotsResponse;
import com.huawei.sns.util.protocol.snskit.SNSAgent;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;
import com.huawei.sns.welink.bot.api.SampleBotEntry;

import java.util.List;

public class DeleteFriendBotsTask {
    private static final String TAG = "DelFriendBotsTask";

    /**
     * Shared by all calls on one instance: a second deleteFriendBots call replaces it for any job
     * still pending. When it is null, reply handling only logs.
     */
    private DeleteFriendBotsCallback callback;

    /**
     * Completion handler for one chat-record clear; it logs the result code, then queries whether
     * messages remain for that chat and discards the answer.
     */
    private static class ClearChatRecordCallback implements ChatManager.ResultCallback<Long> {
        long chatId = 0;

        public ClearChatRecordCallback(long chatId) {
            this.chatId = chatId;
        }

        @Override
        public void onResult(Integer integer) {
            // Compares by unboxing, so a null code would throw here; 0 counts as success, anything
            // else as failure, both logged at warn level.
            if (integer == 0) {
                HwsnsLogger.warn(TAG, "clearChatRecordAndSyncServer Success ErrCode:" + integer);
            } else {
                HwsnsLogger.warn(TAG, "clearChatRecordAndSyncServer Failure ErrCode:" + integer);
            }

            ChatManager.getInstance().hasMessagesFor(this.chatId);
        }
    }

    public interface DeleteFriendBotsCallback {
        void onDeleteSuccess(DeleteFriendBotsResponse response);
    }

    public void deleteFriendBots(List<SampleBotEntry> sampleBotEntries, DeleteFriendBotsCallback callback) {
        this.callback = callback;
        ServerCallbackDispatcher.logoutServer(createLoginCallback(this, sampleBotEntries));
    }

    private static LoginCallback createLoginCallback(final DeleteFriendBotsTask task,
                                                     final List<SampleBotEntry> entries) {
        return new LoginCallback() {
            @Override
            public void onError(int errorCode, int arg1) {
                // A login error is logged and reported to the callback as null.
                HwsnsLogger.error(TAG, "requestCreateNormalGroup onLoginError");
                if (task.callback != null) {
                    task.callback.onDeleteSuccess(null);
                }
            }

            @Override
            public void onSuccess() {
                TaskDispatcher.getInstance().submit(createDeleteJob(task, entries));
            }
        };
    }

    private static Transformer<Boolean> createDeleteJob(final DeleteFriendBotsTask task,
                                                 final List<SampleBotEntry> entries) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable arg4) {
                HwsnsLogger.info(TAG, "entry delFriendBotsListJob.");
                DeleteFriendBotsRequest deleteFriendBotRequest = new DeleteFriendBotsRequest();
                // The request holds the caller's list itself, and handleDeleteResponse walks this
                // same list for local cleanup.
                deleteFriendBotRequest.botList_ = entries;

                ResponseBean respBt = SNSAgent.runSNSRequestSimple(deleteFriendBotRequest);
                task.handleResponse(respBt, deleteFriendBotRequest);
                // Returns true whatever the outcome; results travel only through the callback.
                return true;
            }
        };
    }

    private void handleResponse(ResponseBean response, DeleteFriendBotsRequest request) {
        HwsnsLogger.info(TAG, "entry processGetGroupBotListRequest.");

        // A null reply is only logged, so the callback is never called in this case.
        if (response == null) {
            HwsnsLogger.warn(TAG, "createGroup error! response == null");
            return;
        }
        if (this.callback != null) {
            // For example, responseCode 0 with resultCode_ 3 still ends in onDeleteSuccess(null).
            if (response.responseCode != 0) {
                this.callback.onDeleteSuccess(null);
                HwsnsLogger.error(TAG, "createGroup error! responseCode: " + response.responseCode);
            } else if (response.resultCode_ != 0 || !(response instanceof DeleteFriendBotsResponse)) {
                this.callback.onDeleteSuccess(null);
                HwsnsLogger.error(TAG, "createGroup error! resultCode_: " + response.resultCode_);
            } else {
                this.handleDeleteResponse(response, request);
            }
        } else {
            HwsnsLogger.warn(TAG, "processDeleteFriendBotsRequest iCallBack is null");
        }
    }

    private void clearChatRecord(long groupId) {
        // The image cache is keyed by the id as a decimal string.
        MediaImageManager.deleteCache(String.valueOf(groupId));
        ChatManager.getInstance().clearChatRecord(groupId,
                true, new DeleteFriendBotsTask.ClearChatRecordCallback(groupId));
    }

    private void handleDeleteResponse(ResponseBean rsb, DeleteFriendBotsRequest deleteFriendBotsRequest) {
        if (this.callback == null) {
            HwsnsLogger.warn(TAG, "parseData iCallBack is null");
            return;
        }
        if (rsb instanceof DeleteFriendBotsResponse) {

            DeleteFriendBotsResponse deleteFriendBotsResp = (DeleteFriendBotsResponse) rsb;
            // Every entry drives local cleanup. Each botId_ must parse as a decimal long,
            // otherwise this throws on the worker.
            for (SampleBotEntry entry : deleteFriendBotsRequest.botList_) {
                long botId = Long.parseLong(entry.botId_);
                UserManager2.getInstance().hasUser(botId);
                ConversationManager.getInstance().deleteConversationItemByUserId(botId);
                // If a later id fails to parse, ids already handled stay cleaned up and the
                // callback below is never reached.
                clearChatRecord(botId);
            }

            // The callback runs only after the loop over all entries; the analytics report follows
            // it.
            this.callback.onDeleteSuccess(deleteFriendBotsResp);
            BiLogSender.getInstance().report(AppContext2.getAppContext(), "661600502", null);

            HwsnsLogger.debug(TAG, "processGetGroupBotListRequest - success! ");
        }
    }
}
