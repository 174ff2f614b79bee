/*
 * Loads assistant details from the server and posts results to a Handler. loadAssistantInfo
 * requests directly with needFollow 0. fetchFriendState first logs in to read the user's relation,
 * then requests with that value as needFollow. Each request checks the network (516 when offline),
 * connects through a login callback, and sends the request on a dispatcher task. The response is
 * handled in handleAssistantInfoResponse, which stores the assistant and sends 513 read back from
 * the database. Failures end in 514 with an error code, and a changed nickname adds 517.
 */
package com.huawei.sns.logic.chat.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.NetworkUtils2;
import com.huawei.appgallery.quicknotekit.ServerCallbackDispatcher;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.TaskDispatcher;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.sns.logic.chat.manager.AssistantManager;
import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.model.chat.Assistant;
import com.huawei.sns.model.user.User;
import com.huawei.sns.os.data.UserRemark;
import com.huawei.sns.os.exception.SNSException;
import com.huawei.sns.os.usermanager.getotheruserinfo.OtherUserInfoFetcher;
import com.huawei.sns.server.assistant.GetAssistantInfoRequest;
import com.huawei.sns.server.assistant.GetAssistantInfoResponse;
import com.huawei.sns.util.protocol.snskit.SNSAgent;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

/**
 * assistant task
 *
 */
public class AssistantTask {
    /**
     * Target of every result message; when null, all results are dropped without error.
     */
    private Handler handler = null;

    /**
     * assistant task
     *
     * @param handler handler
     */
    public AssistantTask(Handler handler) {
        setHandler(handler);
    }

    /**
     * The value goes in arg1 and arg2 is always 0.
     */
    private void sendResult(int msgType, int arg) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(msgType, arg, 0));
        }
    }

    /**
     * The request is moved to a dispatcher task so the network check and server connect do not run
     * on the calling thread.
     */
    private void requestAssistantInfoAsync(final long userId, final int needFollow) {
        Transformer<Boolean> task = new Transformer<Boolean>() {
            @Override
            public Boolean transform(final Cancellable cancellable) {
                requestAssistantInfo(userId, needFollow);
                return false;
            }
        };

        TaskDispatcher.getInstance().execute(task);
    }

    private void setHandler(Handler handler) {
        this.handler = handler;
    }

    private void handleAssistantInfoResponse(final ResponseBean response, final long userId,
            final int needFollow) {
        // A null response gives 514 with arg 0, so receivers cannot tell it apart from other
        // zero-code failures.
        if (response == null) {
            sendResult(514, 0);
            HwsnsLogger.warn("AssistantTask", "GetAssistantInfo error! response == null");
            return;
        }

        GetAssistantInfoResponse resp = null;
        if (response instanceof GetAssistantInfoResponse) {
            resp = (GetAssistantInfoResponse) response;
        }
        if (response.responseCode == 0) {
            // A non-zero errcode_ is sent as the 514 argument.
            if (resp == null || resp.errcode_ != 0) {
                String errorMessage;
                if (resp != null) {
                    errorMessage = "GetAssistantInfo error! errcode_ == " + resp
                            .errcode_;
                    sendResult(514, resp.errcode_);
                } else {
                    errorMessage = "GetAssistantInfo error! getAssistantInfoResponse null.";
                }
                HwsnsLogger.error("AssistantTask", errorMessage);
                return;
            }

            AssistantFactory factory = new AssistantFactory();
            Assistant assistant = factory.createAssistant(userId, resp);
            User temp = UserManager2.getInstance().getUserWithDetails(userId);
            // Compared against the stored user before the assistant is written, so old and new
            // names come from different stores; both must be non-empty and differ.
            if (temp != null && !TextUtils.isEmpty(assistant.getNickName())
                    && !TextUtils.isEmpty(temp.getNickName())
                    && !temp.getNickName().equals(assistant.getNickName())) {
                sendNicknameChange(temp.getNickName(), assistant.getNickName());
            }
            AssistantManager.getInstance().insertOrUpdateAssistant(assistant);
            // The assistant is read back from AssistantManager after insertOrUpdate rather than
            // sent directly, so receivers get the stored version.
            sendAssistantInfo(userId, needFollow);

        } else {
            // A non-zero transport code is passed as the 514 argument.
            sendResult(514, response.responseCode);
            HwsnsLogger.error("AssistantTask",
                    "GetAssistantInfo error, response.responseCode != SNSHttpCode.OK errcode_ == "
                            + +response.responseCode);
        }
    }

    private void sendNicknameChange(String oldName, String newName) {
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.what = 517;

            Bundle bundle = new Bundle();
            bundle.putString("bundleKeyOldNickname", oldName);
            bundle.putString("bundleKeyNewNickname", newName);

            message.setData(bundle);
            handler.sendMessage(message);
        }
    }

    /**
     * Static factory taking the task explicitly, so the Transformer works on the given
     * AssistantTask instead of an enclosing instance.
     */
    private static Transformer<Boolean> createRequestTask(final long userId, final AssistantTask task,
            final int needFollow) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(final Cancellable cancellable) {
                GetAssistantInfoRequest assistantInfoRequest = new GetAssistantInfoRequest();
                assistantInfoRequest.account_id_ = userId;

                ResponseBean response = SNSAgent.sendAssistantRequest(assistantInfoRequest);
                task.handleAssistantInfoResponse(response, userId, needFollow);
                return true;
            }
        };
    }

    /**
     * Runs on the dispatcher thread. needFollow is forwarded unchanged, and bundleKeyNeedRefreshUI
     * is always true here.
     */
    private void sendAssistantInfo(final long userId, final int needFollow) {
        Assistant assistant = AssistantManager.getInstance().getAssistant(userId);
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.what = 513;

            Bundle bundle = new Bundle();
            bundle.putParcelable("bundleKeyAssistant", assistant);
            bundle.putInt("bundleKeyNeedFollow", needFollow);
            bundle.putBoolean("bundleKeyNeedRefreshUI", true);

            message.setData(bundle);
            handler.sendMessage(message);
        }
    }

    static private LoginCallback createLoginCallback(final long userId, final AssistantTask task,
            final int needFollow) {
        return new LoginCallback() {
            @Override
            public void onSuccess() {
                Transformer<Boolean> requestTask = createRequestTask(userId, task, needFollow);
                TaskDispatcher.getInstance().execute(requestTask);
            }

            @Override
            public void onError(int rc, int rtc) {
                HwsnsLogger.warn("AssistantTask",
                        "request assistant info failed, login error, rc=" + rc + ", rtc=" + rtc);
                // Prefers rc and falls back to rtc only when rc is 0, e.g. rc=0, rtc=7 gives 7 and
                // rc=3, rtc=7 gives 3.
                int errorCode = rc == 0 ? rtc : rc;
                task.sendResult(514, errorCode);
            }
        };
    }

    private void requestAssistantInfo(long userId, int needFollow) {

        // An offline device is reported as 516 with no login attempt.
        if (!NetworkUtils2.isConnectNet2(AppContext2.getAppContext())) {
            sendResult(516, 0);
            return;
        }
        ServerCallbackDispatcher.connectServer(createLoginCallback(userId, this, needFollow));
    }

    /**
     * fetch friend state
     *
     * @param userId userId
     */
    public void fetchFriendState(final long userId) {
        LoginCallback loginCallback = new LoginCallback() {
            @Override
            public void onSuccess() {
                TaskDispatcher.getInstance().execute((Transformer<Boolean>) cancellable -> {
                    // -1 stands for an unknown relation and is kept when the fetch throws or
                    // returns no user. The request still goes out with it as needFollow.
                    int relation = -1;
                    try {
                        OtherUserInfoFetcher fetcher = new OtherUserInfoFetcher();
                        UserRemark ur = fetcher.fetchSingleUser(userId, 0, 0, "");
                        User user = ur == null ? null : ur.getUser();
                        if (user != null) {
                            relation = user.getRelation();
                        }
                    } catch (SNSException e) {
                        HwsnsLogger.error("AssistantTask", "getOtherUserInfo meet error.");
                    }
                    // Called from inside a dispatcher task, so it queues a further task rather
                    // than running the request here.
                    requestAssistantInfoAsync(userId, relation);
                    return true;
                });
            }

            @Override
            public void onError(int rc, int rtc) {
                HwsnsLogger.error("AssistantTask",
                        "getAssistantFrdState onLoginError , rc=" + rc + ", rtc=" + rtc);
                // Login failure does not stop the request; it proceeds with relation -1.
                requestAssistantInfoAsync(userId, -1);
            }
        };

        ServerCallbackDispatcher.loginWithAccount(null, loginCallback);
    }

    /**
     * load assistant info
     *
     * @param userId userId
     */
    public void loadAssistantInfo(long userId) {
        requestAssistantInfo(userId, 0);
    }
}
