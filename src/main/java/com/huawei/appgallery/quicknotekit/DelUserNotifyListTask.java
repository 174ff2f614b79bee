/*
 * Deletes a batch of user notifications, first on the server and then, if asked, in local note
 * storage, reporting progress through an optional Handler. execute rejects a null or empty list
 * and otherwise passes a LoginCallback to ServerCallbackDispatcher.logoutServer. On success the
 * callback snapshots the list and hands deleteNotifyUsers to TaskDispatcher, which runs the server
 * delete and, only if that does not throw, the local delete. Results go out as Handler messages
 * 352 for a callback error, 354 for a failed server delete and 594 for a finished local delete.
 * With no Handler, none of these messages are sent.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Handler;

import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.os.exception.SNSException;
import com.huawei.sns.os.usermanager.delusernotify.UserNotify;
import com.huawei.sns.os.usermanager.delusernotify.UserNotifyDeleter;
import com.huawei.sns.os.usermanager.delusernotify.UserNotifySnapshot;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 删除给定列表中的用户通知。
 */
public class DelUserNotifyListTask {
    /**
     * Optional receiver of result messages; left null by the one-argument constructor, and every
     * send checks it first.
     */
    private Handler handler = null;

    /**
     * When false, deleteLocalUsers returns at once, so only the server-side delete happens and
     * message 594 is never sent.
     */
    private boolean removeLocalRecords = false;

    public DelUserNotifyListTask(Handler h, boolean removeLocalRecords) {
        handler = h;
        this.removeLocalRecords = removeLocalRecords;
    }

    /**
     * No Handler is set here, so this instance does its deletions without posting any message.
     */
    public DelUserNotifyListTask(boolean removeLocalRecords) {
        this.removeLocalRecords = removeLocalRecords;
    }

    /**
     * The task is passed in explicitly so the anonymous callback can report errors through the
     * task's sendResult.
     */
    private LoginCallback createLoginCallback(final DelUserNotifyListTask task, final List<UserNotify> notifies) {
        return new LoginCallback() {

            @Override
            public void onSuccess() {
                HwsnsLogger.info("DelUserNotifyListTask", "onLoginSucc.");
                // The snapshot list is built on the callback's thread, before the work is queued;
                // the original notifies list is still passed along for the local delete.
                final ArrayList<UserNotifySnapshot> memberList = UserNotifySnapshot.fromNotifies(notifies);
                // The lambda ignores its argument and returns null; the deletion itself runs
                // wherever TaskDispatcher executes it.
                TaskDispatcher.getInstance().dispatch(arg0 -> deleteNotifyUsers(memberList, notifies));
            }

            @Override
            public void onError(int arg0, int arg1) {
                HwsnsLogger.info("DelUserNotifyListTask", "onLoginError.");
                // A first code of 0 sends no message, so the caller hears nothing in that case;
                // any other value is forwarded as message 352 with both codes as arg1 and arg2.
                if (0 != arg0) {
                    task.sendResult(352, arg0, arg1, null);
                }
            }
        };
    }

    /**
     * The server delete comes first: if it throws SNSException, the local delete is skipped and
     * only message 354 is posted.
     */
    private Object deleteNotifyUsers(ArrayList<UserNotifySnapshot> memberList, List<UserNotify> notifies) {
        try {
            UserNotifyDeleter.deleteFromServer(memberList);
            deleteLocalUsers(notifies);
        } catch (SNSException e) {
            if (null != handler) {
                handler.sendEmptyMessage(354);
            }
        }
        return null;
    }

    private void sendResult(int type, int responseCode, int resultCode, Object obj) {
        HwsnsLogger.info("DelUserNotifyListTask", "handleResult,responseCode:" + responseCode + ",resultCode:" + resultCode);
        if (null != handler) {
            // obtainMessage(what, arg1, arg2, obj) packs the type and both codes into one Message
            // for the Handler's owner.
            handler.sendMessage(handler.obtainMessage(type, responseCode, resultCode, obj));
        }
    }

    private void deleteLocalUsers(List<UserNotify> notifies) {
        if (!removeLocalRecords) {
            return;
        }
        // The set collapses repeated user ids, so notifies from users 5, 5 and 7 lead to just two
        // deleteNotesOf calls, for 5 and 7.
        Set<Long> userIds = new HashSet<>();
        for (UserNotify notify : notifies) {
            userIds.add(notify.getUserId());
        }

        for (Long userId : userIds) {
            NotifyManager.getInstance().deleteNotesOf(userId.longValue());
        }
        if (null != handler) {
            handler.sendEmptyMessage(594);
        }
    }

    /**
     * 开始删除用户的执行接口
     *
     * @param notifies 要删除的用户通知列表
     */
    public void execute(List<UserNotify> notifies) {
        // A null or empty list is only logged: no server call is made and the Handler gets no
        // message.
        if (notifies == null || notifies.size() == 0) {
            HwsnsLogger.info("DelUserNotifyListTask", "member list is null.");
            return;
        }

        ServerCallbackDispatcher.logoutServer(createLoginCallback(this, notifies));
    }

}
