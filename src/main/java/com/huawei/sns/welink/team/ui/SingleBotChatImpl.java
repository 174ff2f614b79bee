/*
 * Implements the bot-friend service bound to BotFriendApi. addBotFriend sorts the requested bots:
 * bots that cannot chat are dropped, chat-capable bots already friended are saved locally as
 * users, and the rest go to AddFriendBotManager. The manager's callback resolves the returned task
 * and may open a chat through openSingleChat. delBotsFriend forwards to DeleteFriendBotsTask and
 * resolves its task from the delete callback. openSingleChat builds the intent that starts the
 * single-chat screen for a bot.
 */
package com.huawei.sns.welink.team.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AddFriendBotManager;
import com.huawei.appgallery.quicknotekit.ApiBinding;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.BiLogSender;
import com.huawei.appgallery.quicknotekit.DeleteFriendBotsTask;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.RuntimeTypeMarker;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TaskCompletion;
import com.huawei.appgallery.quicknotekit.TaskUtils;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.sns.model.user.User;
import com.huawei.sns.server.user.AddFriendBotResponse;
import com.huawei.sns.server.user.DeleteFriendBotsResponse;
import com.huawei.sns.ui.chat.SingleChatActivity;
import com.huawei.sns.welink.bot.api.AddFriendBotEntry;
import com.huawei.sns.welink.bot.api.SampleBotEntry;
import com.huawei.sns.welink.team.api.BotFriendApi;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

@ApiBinding(uri = BotFriendApi.class)
@RuntimeTypeMarker
public class SingleBotChatImpl implements BotFriendApi {
    private static final String TAG = "hwsns_SingleBotChatImpl";

    public SingleBotChatImpl() {
        new Handler(Looper.getMainLooper());
    }

    @Override
    public Task<AddFriendBotResponse> addBotFriend(
            List<AddFriendBotEntry> botList,
            String openParam,
            boolean isFromTeam) {
        List<AddFriendBotEntry> validBots = new ArrayList<>();
        // Null or empty input returns null rather than a Task, so callers must check the result
        // before chaining on it.
        if (botList == null || botList.size() == 0) {
            HwsnsLogger.error(TAG, "botList can not be empty!");
            return null;
        }

        for (AddFriendBotEntry addFriendBotEntry : botList) {
            // A bot with isCanChatBot 0 is logged and skipped. A friend with isCanChatBot 1 is
            // stored locally and not resent. Every other entry, such as a bot that is not yet a
            // friend, is queued for the server.
            if (addFriendBotEntry.getIsCanChatBot() == 0) {
                HwsnsLogger.info(TAG, "this bot which name is " +
                        addFriendBotEntry.name_ + " can't support chatting,");
            } else if (addFriendBotEntry.getIsFriend() == 1 && addFriendBotEntry.getIsCanChatBot()
                    == 1) {
                HwsnsLogger.info(TAG, "This bot which name is " +
                        addFriendBotEntry.name_ + "has been a friend");
                addBotAsFriend(addFriendBotEntry);
            } else {
                validBots.add(addFriendBotEntry);
            }
        }

        TaskCompletion<AddFriendBotResponse> completion = new TaskCompletion<>();

        // A single bot that is already a friend: open the chat directly.
        if (validBots.size() == 0 && botList.size() == 1 && botList.get(0).getIsCanChatBot() == 1
                && botList.get(0).getIsFriend() == 1) {
            addBotAsFriend(botList.get(0));
            openSingleChat(Long.parseLong(botList.get(0).botId_), isFromTeam, openParam);
            // The task resolves at once with a newly built response, and no server call is made.
            completion.setResult(new AddFriendBotResponse());
            return completion.getTask();
        }

        // This branch is reached whenever the single-friend shortcut does not apply. For example,
        // with two bots that are already friends, validBots is empty, yet the empty list still
        // goes to the manager.
        AddFriendBotManager manager = new AddFriendBotManager();
        // openParam is passed on as the group id, so a chat opened later carries the same group
        // extra as the direct path.
        manager.addFriendBots(validBots, new AddFriendCallback(
                this, completion, validBots, isFromTeam, openParam));
        return completion.getTask();
    }

    @Override
    public Task<DeleteFriendBotsResponse> delBotsFriend(List<SampleBotEntry> botList) {
        // The returned task resolves when DeleteBotsCallback receives a success response.
        TaskCompletion<DeleteFriendBotsResponse> completion = new TaskCompletion<>();
        DeleteBotsCallback callback = new DeleteBotsCallback(completion);
        DeleteFriendBotsTask deleteFriendBotsTask = new DeleteFriendBotsTask();
        deleteFriendBotsTask.deleteFriendBots(botList, callback);
        return completion.getTask();
    }

    /**
     * Builds a User from the bot entry, with the bot id parsed as the user id and the friend flag
     * as the follow flag, and submits it as an add-user job. The bot id must be numeric.
     */
    private void addBotAsFriend(AddFriendBotEntry entry) {
        User user = new User();
        user.setUserId(Long.parseLong(entry.botId_));
        user.setAvatarUrl(entry.avatarUrl_);
        user.setNickName(entry.name_);
        user.setNameType(entry.type_);
        user.setFollowFlag(entry.isFriend);
        new AddFriendBotManager().submitAddUserJob(null, user);
    }

    /**
     * Uses the application context, so FLAG_ACTIVITY_NEW_TASK is required to start an activity
     * outside an activity context. A non-empty openParam must be numeric and is sent as the group
     * id extra; an empty one leaves that extra out. A null context is logged, and the method
     * returns without starting anything.
     */
    final void openSingleChat(long id, boolean isFromTeam, String openParam) {
        Context context = AppContext2.getAppContext();
        if (context == null) {
            HwsnsLogger.error(TAG, "conditionalFiltering context is null");
            return;
        }
        SafeIntent intent = new SafeIntent(new Intent(context, SingleChatActivity.class));
        if (!TextUtils.isEmpty(openParam)) {
            intent.putExtra("bundleKeyGroupId", Long.valueOf(openParam));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("user_from_team", isFromTeam);
        intent.putExtra("user_from_bot", true);
        intent.putExtra("userId", id);
        IntentUtils.safeStartActivity(AppContext2.getAppContext(), intent);
        // The report call follows every launch attempt that got past the null-context check.
        BiLogSender.getInstance().report(AppContext2.getAppContext(), "661400501", null);
    }

    /**
     * Adapts the delete task's callback to the caller's TaskCompletion.
     */
    private static class DeleteBotsCallback implements DeleteFriendBotsTask.DeleteFriendBotsCallback {
        TaskCompletion<DeleteFriendBotsResponse> resultHolder;

        public DeleteBotsCallback(TaskCompletion<DeleteFriendBotsResponse> resultHolder) {
            this.resultHolder = resultHolder;
        }

        @Override
        public void onDeleteSuccess(DeleteFriendBotsResponse response) {
            // As with adding, the result is set inside execute, ignoring the Runnable, when
            // runAsyncOn invokes the executor.
            TaskUtils.runAsyncOn(new Executor() {
                @Override
                public void execute(Runnable r) {
                    resultHolder.setResult(response);
                }
            }, null);
        }
    }
}
