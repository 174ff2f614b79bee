/*
 * Deletes a friend in two phases and reports progress to the Handler held by HandlerMessenger.
 * deleteFriend first calls ServerCallbackDispatcher.logoutServer. On error it shows a toast; on
 * success deleteFriendRemote sends the delete request through TaskExecutor2, and the callback
 * passes the response to handleDeleteResponse. Success, or result code 1007, leads to
 * removeFriendLocally, which clears local data and then sends message 36. Other failures send
 * message 35 or 2730.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.os.Handler;

import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.chat.media.util.MediaImageManager;
import com.huawei.sns.logic.conversation.manager.ConversationManager;
import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.model.user.User;
import com.huawei.sns.os.usermanager.delfriend.DeleteFriendService;
import com.huawei.sns.os.usermanager.delusernotify.UserNotify;
import com.huawei.sns.storage.cache.HeadImageManager;
import com.huawei.sns.storage.cache.ImageDirectoryManager;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;
import com.huawei.sns.util.protocol.snskit.bean.SNSHttpCode;

import java.util.ArrayList;

public class DeleteFriendTask extends HandlerMessenger {
    private final Activity activity;

    public DeleteFriendTask(Activity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    private void removeFriendLocally(User user) {
        UserManager2.getInstance().hasUser(user.getUserId());
        ConversationManager.getInstance().deleteConversationItemByUserId(user.getUserId());
        clearChatRecord(user.getUserId());
        // The user record is kept but saved with follow flag 0 and no remark name, so the stored
        // copy no longer carries these friend fields.
        user.setFollowFlag(0);
        user.setRemarkName(null);
        UserManager2.getInstance().insertUser(user);
        clearFriendRelation(user.getUserId());
        HeadImageManager.cleanHeadBitmap(ImageDirectoryManager.getInstance().getHeadImageDirPath(), user.getPhone(), true);
        HwsnsLogger.info("DeleteFriendTask", "Delete Friend.");
        ArrayList<UserNotify> notifyList = new ArrayList<>();
        UserNotify findNotify = NotifyManager.getInstance().getNotify(user.getUserId());
        // Only this user's notify is deleted; when none is found, no task is started.
        if (findNotify != null) {
            notifyList.add(findNotify);
            new DelUserNotifyListTask(false).execute(notifyList);
            HwsnsLogger.info("DeleteFriendTask", "delete notify");
        }
        UserPreferences.getInstance().putBooleanForUser("hasAddEncryptionTip", user.getUserId(), false);
        Handler handler = this.handler;
        if (handler != null) {
            handler.sendEmptyMessage(36);
        }
    }

    private void handleDeleteResponse(ResponseBean response, User friendToDelete) {
        // A non-zero responseCode sends 2730 with that code as the second argument to sendMessage.
        // With responseCode 0, a result of 0 or 1007 removes the friend locally, and any other
        // result sends 35 with the result as the third argument.
        if (response.responseCode == 0) {
            if (response.resultCode_ == 0) {
                removeFriendLocally(friendToDelete);
            } else {
                HwsnsLogger.error("DeleteFriendTask", "deleteFriend exception resultCode:" + response.resultCode_);
                int resultCode_ = response.resultCode_;
                // 1007 is handled like success: the friend is removed locally and no failure
                // message is sent.
                if (resultCode_ == 1007) {
                    removeFriendLocally(friendToDelete);
                    return;
                }
                sendMessage(35, 0, resultCode_);
            }
        } else {
            HwsnsLogger.error("DeleteFriendTask", "deleteFriend exception responseCode:" + response.responseCode);
            sendMessage(2730, response.responseCode, 0);
        }
    }

    private TaskCallback<ResponseBean> createDeleteCallback(User friendToDelete) {
        return task -> {
            ResponseBean response = task.get();
            // A null response ends the flow with no local cleanup and no message to the handler.
            if(response == null) {
                return;
            }
            handleDeleteResponse(response, friendToDelete);
        };
    }

    private void clearChatRecord(long userId) {
        MediaImageManager.deleteCache(String.valueOf(userId));
        ChatManager.getInstance().clearChatRecord(userId, true, new ClearChatRecordCallback(userId));
    }

    private void clearFriendRelation(long userId) {
        TaskExecutor2.getInstance().execute(createNotifyRemovalTask(userId));
    }

    private void deleteFriendRemote(long userId) {
        User user = UserManager2.getInstance().getUserWithDetails(userId);
        // An unknown user stops the deletion before any request is sent.
        if (user == null) {
            return;
        }
        TaskExecutor2.getInstance().execute(DeleteFriendService.deleteFriend(userId), createDeleteCallback(user));
    }

    /**
     * Static, so the lambda captures only userId and not this task.
     */
    private static Transformer<Boolean> createNotifyRemovalTask(long userId) {
        return input -> NotifyManager.getInstance().deleteNotesOf(userId);
    }

    public void deleteFriend(long userId) {
        // The remote delete starts only from onSuccess; on error only a toast is shown, and the
        // handler gets no message.
        ServerCallbackDispatcher.logoutServer(new LoginCallback() {
            @Override
            public void onError(int arg0, int arg1) {
                ToastUtils2.showActivityToastRes(DeleteFriendTask.this.activity, SNSHttpCode.getErrResId(arg0, arg1));
            }

            @Override
            public void onSuccess() {
                DeleteFriendTask.this.deleteFriendRemote(userId);
            }
        });
    }

    private static class ClearChatRecordCallback implements ChatManager.ResultCallback<Long> {
        long userId;

        public ClearChatRecordCallback(long userId) {
            this.userId = userId;
        }

        @Override
        public void onResult(Integer result) {
            HwsnsLogger.warn("DeleteFriendTask", "clearChatRecordAndSyncServer onDeleteMsgFinish : " + result);
            ChatManager.getInstance().hasMessagesFor(this.userId);
        }
    }
}
