/*
 * Runs two friend-request flows against the SNS server and handles their replies. addFriend needs
 * an Activity: it logs in with ServerCallbackDispatcher.loginWithAccount, has the caller's
 * AddFriendFlowCallback build the request, sends it through SNSAgent and routes the reply through
 * handleAddFriendResponse and onAddFriendSuccess. addFriendByCard does the same after
 * ServerCallbackDispatcher.logoutServer succeeds, and its replies go through
 * processReplyAddFrdResponse. Dialogs, dismiss callbacks, message items and strings come from the
 * callbacks held by CallbackRegistry, and many steps are skipped when no task callback is
 * registered. Database work is queued as Transformer tasks on TaskExecutor2.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.callback.DismissCallback;
import com.huawei.sns.logic.callback.StringEnum;
import com.huawei.sns.logic.callback.UIStringCallBack;
import com.huawei.sns.logic.chat.manager.CallbackRegistry;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.model.user.User;
import com.huawei.sns.os.usermanager.delusernotify.UserNotify;
import com.huawei.sns.server.user.AddFriendRequest;
import com.huawei.sns.server.user.AddFriendResponse;
import com.huawei.sns.server.user.AddFriendV1Request;
import com.huawei.sns.server.user.AddFriendV2Request;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.util.LocaleTextUtil;
import com.huawei.sns.util.protocol.snskit.SNSAgent;
import com.huawei.sns.util.protocol.snskit.bean.ISNSCallBack;
import com.huawei.sns.util.protocol.snskit.bean.RequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;
import com.huawei.sns.util.protocol.snskit.bean.SNSHttpCode;

public class AddFriendHelper {
    private static final String TAG = "";

    /**
     * Set only by showVerifyDialog and null until then. The response handlers pass this dialog,
     * whatever it currently holds, to the task callback's showDialog and handleResponseDialog.
     */
    private AlertDialog verifyDialog;

    /**
     * When non-null, refreshUser calls its reset instead of queuing updateUser. It is null until
     * setListener is called.
     */
    protected OriginSource listener;

    /**
     * Contract for the card flow in addFriendByCard. A null from buildRequest ends the flow with
     * onRequestError. onReplyResult receives result_ and sendTime_ from whichever response body is
     * present.
     */
    public interface AddFriendCallback {
        AddFriendRequest buildRequest(FunctionBaseCardBean cardBean, String str);

        void onReplyResult(AddFriendRequest addFriendRequest, int result, String sendTime);

        void onRequestError();
    }

    /**
     * Contract for addFriend. A null from buildRequest dismisses loading and calls
     * onAddFriendError. onFriendAdded gets the id from resolveFriendId, which may be -1, together
     * with the response's result_.
     */
    public interface AddFriendFlowCallback {
        AddFriendRequest buildRequest(FunctionBaseCardBean cardBean, String str);

        void onAddFriendError();

        void onFriendAdded(long uid, int result);
    }

    /**
     * Chooses the note in three steps. A note saved earlier under "addFriendVerifyNote" (see
     * onAddFriendSuccess) wins. Otherwise the account id, run through
     * LocaleTextUtil.translateString, is formatted into the given string resource. With neither,
     * it returns an empty string, never null.
     */
    public static String getVerifyNote(Context context, int verificationResId) {
        String verifyNote = SettingManager.getInstance().getSetting("addFriendVerifyNote");
        if (!TextUtils.isEmpty(verifyNote))
            return verifyNote;
        String acid = SettingManager.getInstance().getAccountId();
        if (!TextUtils.isEmpty(acid))
            return context.getString(verificationResId, LocaleTextUtil.translateString(acid));
        HwsnsLogger.info(TAG, "getVerifyNote, verify note is empty.");
        return "";
    }

    /**
     * Only result code 1005 queues createUserNotifyTask for the uid, and every other code does
     * nothing. handleSensitiveWordError calls this only after the uid has resolved to something
     * other than -1.
     */
    public static void notifyFriendResult(long uid, int resultCode) {
        if (resultCode == 1005)
            TaskExecutor2.getInstance().execute(createUserNotifyTask(uid));
    }

    /**
     * Runs refreshUser first, which either resets the listener or queues updateUser. It then
     * queues the add-friend chat message task on TaskExecutor2.
     */
    private void refreshAfterAdd(Activity activity, long uid) {
        refreshUser(uid);
        sendAddFriendMessage(activity, uid);
    }

    /**
     * A non-zero transport responseCode re-shows the verify dialog, toasts the mapped error, logs,
     * reports a BI event and stops. Otherwise the request and response must be AddFriendRequest
     * and AddFriendResponse. A resultCode_ of 0 goes to onAddFriendSuccess. Any other resultCode_
     * goes to the task callback's handleResponseDialog with the resolved uid, and is dropped
     * without feedback if no task callback is registered.
     */
    private void handleAddFriendResponse(Context activity, AddFriendFlowCallback callback, RequestBean requestBean, ResponseBean responseBean, boolean isCheck) {
        if (responseBean.responseCode != 0) {
            if (CallbackRegistry.getInstance().getTaskCallback() != null)
                CallbackRegistry.getInstance().getTaskCallback().showDialog(this.verifyDialog);
            ToastUtils2.showToastRes(activity, SNSHttpCode.getErrResId(responseBean.responseCode, responseBean.resultCode_));
            HwsnsLogger.error(TAG, "responseCode:" + responseBean.responseCode);
            OperationBiReporter.getInstance().reportEvent("", TAG + "_" + responseBean.responseCode, "responseCode:" + responseBean.responseCode);
            return;
        }
        if (!(requestBean instanceof AddFriendRequest) || !(responseBean instanceof AddFriendResponse)) {
            HwsnsLogger.error(TAG, "responseCode:" + responseBean.responseCode);
            return;
        }
        AddFriendRequest request = (AddFriendRequest)requestBean;
        long uid = resolveFriendId(request);
        // A null verify note becomes "", so the isEmpty check in onAddFriendSuccess skips saving
        // it.
        String note = (request.getVerifyNote() == null) ? "" : request.getVerifyNote();
        if (responseBean.resultCode_ == 0) {
            onAddFriendSuccess(activity, callback, responseBean, uid, note, isCheck);
        } else if (CallbackRegistry.getInstance().getTaskCallback() != null) {
            CallbackRegistry.getInstance().getTaskCallback().handleResponseDialog(activity, responseBean, uid, this.verifyDialog);
        }
    }

    /**
     * Reads result_ from AddFriendRsp_ first and then from AddFriendV2Rsp_. If both are null it
     * toasts sns_reply_friend_error and onFriendAdded is not called. The note is saved
     * asynchronously after onFriendAdded, and only when it is non-empty and isCheck is true, so a
     * later getVerifyNote returns it.
     */
    private void onAddFriendSuccess(Context context, AddFriendFlowCallback callback, ResponseBean responseBean, long uid, String note, boolean isCheck) {
        if (CallbackRegistry.getInstance().getTaskCallback() != null)
            CallbackRegistry.getInstance().getTaskCallback().showDialog(this.verifyDialog);
        UIStringCallBack uiStringCallBack = CallbackRegistry.getInstance().getStringCallback();
        if (!(responseBean instanceof AddFriendResponse)) {
            ToastUtils2.showToast(context, uiStringCallBack.getString4(StringEnum.sns_add_friend_error, new Object[0]));
            HwsnsLogger.error(TAG, "wrong response.");
            return;
        }
        AddFriendResponse response = (AddFriendResponse)responseBean;
        int result;
        if (response.AddFriendRsp_ != null) {
            result = response.AddFriendRsp_.result_;
        } else if (response.AddFriendV2Rsp_ != null) {
            result = response.AddFriendV2Rsp_.result_;
        } else {
            HwsnsLogger.error(TAG, "AddFriendRsp or AddFriendV2Rsp_ is null");
            ToastUtils2.showToast(context, uiStringCallBack.getString4(StringEnum.sns_reply_friend_error, new Object[0]));
            return;
        }
        HwsnsLogger.info(TAG, "Add friend success, result:" + result);
        callback.onFriendAdded(uid, result);
        if (!TextUtils.isEmpty(note) && isCheck)
            SettingManager.getInstance().saveSettingAsync("addFriendVerifyNote", note);
    }

    /**
     * A V1 request carries the id directly, and a null getFrdUID gives -1. A V2 request is looked
     * up locally by its account digest through getUserByName, giving -1 when no user is found. Any
     * other request type gives -1. handleSensitiveWordError and updateUser treat -1 as unresolved
     * and skip their work.
     */
    private static long resolveFriendId(AddFriendRequest request) {
        long uid;
        if (request instanceof AddFriendV1Request) {
            HwsnsLogger.info(TAG, "using id in AddFriendV1Request");
            uid = (((AddFriendV1Request)request).getFrdUID() == null) ? -1L : ((AddFriendV1Request)request).getFrdUID().longValue();
        } else if (request instanceof AddFriendV2Request) {
            HwsnsLogger.info(TAG, "using id in local by phoneDigest in AddFriendV2Request");
            User user = UserManager2.getInstance().getUserByName(((AddFriendV2Request)request).getAccountDigest());
            uid = (user == null) ? -1L : user.getUserId();
        } else {
            HwsnsLogger.error(TAG, "param error, return -1");
            uid = -1L;
        }
        return uid;
    }

    /**
     * Background task that sets the user's state to 1 and local flag to 0, then clears that user's
     * cache entry, in this order.
     */
    private static Transformer<Void> createUpdateUserTask(final long uid) {
        return new Transformer<Void>() {
            @Override
            public Void transform(Cancellable cancellable) {
                UserManager2.getInstance().setUserState(uid, 1);
                UserManager2.getInstance().setLocalFlag(uid, 0);
                UserManager2.getInstance().clearUserCache(uid);
                return null;
            }
        };
    }

    /**
     * Lets the anonymous callbacks below log under the same TAG.
     */
    static String getTag() {
        return TAG;
    }

    /**
     * Uses the sns_no_nickname string when the user is not found locally, otherwise the user's
     * display name. It builds the message item through the task callback, which gives null when no
     * task callback is registered. It then inserts the item through ChatManager, posts it with
     * HandlerRegistry.sendMessage, and always returns true.
     */
    private static Transformer<Boolean> createSendMessageTask(final Context context, final long uid) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                User user = UserManager2.getInstance().getUserWithDetails(uid);
                String name = CallbackRegistry.getInstance().getStringCallback().getString4(StringEnum.sns_no_nickname, new Object[0]);
                if (user != null)
                    name = user.getDisplayName();
                MessageItem item = (CallbackRegistry.getInstance().getTaskCallback() != null) ? CallbackRegistry.getInstance().getTaskCallback().buildMessageItem(context, user, uid, name) : null;
                ChatManager.getInstance().insertMessage(item);
                HandlerRegistry.sendMessage(1, 200924, item);
                return true;
            }
        };
    }

    /**
     * Uses the same order as onAddFriendSuccess: AddFriendRsp_ first, then AddFriendV2Rsp_,
     * passing result_ and sendTime_ to onReplyResult. When both bodies are null, or the response
     * is not an AddFriendResponse, it only shows the sns_reply_friend_error toast.
     */
    private static void handleAddFriendOk(Context activity, AddFriendCallback callback, AddFriendRequest addFriendRequest, ResponseBean responseBean) {
        HwsnsLogger.info(TAG, "resultCode is ok");
        UIStringCallBack stringCallBack = CallbackRegistry.getInstance().getStringCallback();
        if (responseBean instanceof AddFriendResponse) {
            AddFriendResponse addFriendResponse = (AddFriendResponse)responseBean;
            if (addFriendResponse.AddFriendRsp_ != null) {
                AddFriendResponse.AddFriendRsp addFriendRsp = addFriendResponse.AddFriendRsp_;
                int result = addFriendRsp.result_;
                String sendTime = addFriendRsp.sendTime_;
                callback.onReplyResult(addFriendRequest, result, sendTime);
            } else if (addFriendResponse.AddFriendV2Rsp_ != null) {
                AddFriendResponse.AddFriendV2Rsp addFriendV2Rsp = addFriendResponse.AddFriendV2Rsp_;
                int result = addFriendV2Rsp.result_;
                String sendTime = addFriendV2Rsp.sendTime_;
                callback.onReplyResult(addFriendRequest, result, sendTime);
            } else {
                HwsnsLogger.error(TAG, "AddFriendRsp or AddFriendV2Rsp_ is null");
                ToastUtils2.showToast(activity, stringCallBack.getString4(StringEnum.sns_reply_friend_error, new Object[0]));
            }
        } else {
            HwsnsLogger.error(TAG, "type error.");
            ToastUtils2.showToast(activity, stringCallBack.getString4(StringEnum.sns_reply_friend_error, new Object[0]));
        }
    }

    /**
     * Receives every non-zero resultCode_ in the card flow. It logs and reports the code, and runs
     * notifyFriendResult when the friend id resolves, though only 1005 acts there. Only 1026 is
     * then handed to the task callback's handleAddFriendResponse, and every other code toasts its
     * mapped error. Example: with code 1026 and no task callback registered, the user sees
     * nothing.
     */
    private static void handleSensitiveWordError(Context activity, AddFriendCallback callback, AddFriendRequest addFriendRequest, ResponseBean responseBean) {
        HwsnsLogger.error(TAG, "resultCode:" + responseBean.resultCode_);
        OperationBiReporter.getInstance().reportEvent("", TAG + "_" + responseBean.resultCode_, "resultCode_:" + responseBean.resultCode_);
        long uid = resolveFriendId(addFriendRequest);
        if (uid != -1L)
            notifyFriendResult(uid, responseBean.resultCode_);
        if (1026 != responseBean.resultCode_) {
            HwsnsLogger.info(TAG, "is not sensitive word error.");
            ToastUtils2.showToastRes(activity, SNSHttpCode.getErrResId(responseBean.responseCode, responseBean.resultCode_));
            return;
        }
        if (CallbackRegistry.getInstance().getTaskCallback() != null)
            CallbackRegistry.getInstance().getTaskCallback().handleAddFriendResponse(activity, callback, addFriendRequest, responseBean);
    }

    /**
     * Entry point for card-flow replies. A transport failure (responseCode != 0) toasts and
     * reports before resultCode_ is read. Otherwise resultCode_ 0 goes to handleAddFriendOk and
     * any other value goes to handleSensitiveWordError.
     */
    private static void processReplyAddFrdResponse(Context activity, AddFriendCallback callback, AddFriendRequest addFriendRequest, ResponseBean responseBean) {
        HwsnsLogger.info(TAG, "enter processReplyAddFrdResponse ");
        if (responseBean.responseCode != 0) {
            HwsnsLogger.error(TAG, "responseCode:" + responseBean.responseCode);
            ToastUtils2.showToastRes(activity, SNSHttpCode.getErrResId(responseBean.responseCode, responseBean.resultCode_));
            OperationBiReporter.getInstance().reportEvent("", TAG + "_" + responseBean.responseCode, "responseCode:" + responseBean.responseCode);
            return;
        }
        if (responseBean.resultCode_ != 0) {
            handleSensitiveWordError(activity, callback, addFriendRequest, responseBean);
        } else {
            handleAddFriendOk(activity, callback, addFriendRequest, responseBean);
        }
    }

    /**
     * Replaces verifyDialog with a card dialog from the task callback. With no task callback
     * registered, the field is left as it was and the previous dialog (or null) is returned.
     */
    public AlertDialog showVerifyDialog(Context context, AddFriendFlowCallback callback, ActionCallback3 actionCallback, FunctionBaseCardBean customerInfo, String message, String name) {
        if (CallbackRegistry.getInstance().getTaskCallback() != null)
            this.verifyDialog = CallbackRegistry.getInstance().getTaskCallback().createCardDialog(context, callback, actionCallback, customerInfo, message, name);
        return this.verifyDialog;
    }

    /**
     * Maps the result code to one listener call, and returns early if the activity is null or
     * finishing. Result 0 refreshes the user and queues the add-friend message before calling
     * onBlock. Result 5 refreshes before onUpdateUser, and 7 and 11 both call onMute. Only 8, 9
     * and 10 fall out of the switch to onDismiss; for example, 9 breaks and then calls onDismiss.
     * Any value not listed returns with no call.
     */
    public void dispatchAction(Activity activity, long uid, int result, AddFriendActionListener actionListener) {
        if (activity == null || activity.isFinishing()) {
            HwsnsLogger.error(TAG, "activity is null or finishing");
            return;
        }
        switch (result) {
            default:
                return;
            case 0:
                refreshAfterAdd(activity, uid);
                actionListener.onBlock(uid);
                return;
            case 2:
                actionListener.onReport();
                return;
            case 3:
                actionListener.onDelete(uid);
                return;
            case 4:
                actionListener.onSkip();
                return;
            case 5:
                refreshUser(uid);
                actionListener.onUpdateUser(uid);
                return;
            case 6:
                actionListener.onSetRemark(uid);
                return;
            case 11:
            case 7:
                actionListener.onMute();
                return;
            case 1:
                actionListener.onUnmute(uid);
                return;
            case 8:
            case 9:
            case 10:
                break;
        }
        actionListener.onDismiss();
    }

    /**
     * Does nothing when the callback is null or the context is not an Activity. The login
     * callback, with its dismiss callback, is created before loginWithAccount starts, and the
     * nonce is passed on unchanged.
     */
    public void addFriend(final Context context, final FunctionBaseCardBean itemBean, final AddFriendFlowCallback callback, final String name, final boolean isCheck, String nonce) {
        if (callback == null)
            return;
        if (!(context instanceof Activity)) {
            HwsnsLogger.debug(TAG, "addFriend context not instanceof Activity");
            return;
        }
        ServerCallbackDispatcher.loginWithAccount(nonce, createLoginCallback((Activity)context, itemBean, callback, name, isCheck));
    }

    private void sendAddFriendMessage(Activity context, long uid) {
        TaskExecutor2.getInstance().execute(createSendMessageTask((Context)context, uid));
    }

    /**
     * With a listener set, only reset runs and the user record is not updated. Otherwise
     * updateUser is queued, and it ignores uid -1.
     */
    private void refreshUser(long uid) {
        if (this.listener != null) {
            this.listener.reset();
        } else {
            updateUser(uid);
        }
    }

    /**
     * The dismiss callback is created before logoutServer is called. It is dismissed on a logout
     * error, or when the SNS reply arrives.
     */
    public void addFriendByCard(final Context context, final FunctionBaseCardBean itemBean, final AddFriendCallback callback, final String nick) {
        if (callback == null)
            return;
        DismissCallback dismissCallback = null;
        if (CallbackRegistry.getInstance().getTaskCallback() != null)
            dismissCallback = CallbackRegistry.getInstance().getTaskCallback().createDismissCallback(context);
        final DismissCallback dismissCallback1 = dismissCallback;
        // The request is built and sent only after logoutServer reports success. On error,
        // errorCode and errMsgId are mapped to a toast resource.
        ServerCallbackDispatcher.logoutServer(new LoginCallback() {
            @Override
            public void onError(int errorCode, int errMsgId) {
                if (dismissCallback1 != null)
                    dismissCallback1.onDismiss();
                ToastUtils2.showToastRes(context, SNSHttpCode.getErrResId(errorCode, errMsgId));
            }

            @Override
            public void onSuccess() {
                final AddFriendRequest request = callback.buildRequest(itemBean, nick);
                if (request == null) {
                    HwsnsLogger.error(AddFriendHelper.getTag(), "request is null, param error");
                    callback.onRequestError();
                    return;
                }
                SNSAgent.startSNSTask(request, new ISNSCallBack() {
                    @Override
                    public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
                        // Loading is dismissed before the reply is processed, which is the reverse
                        // of the order in createSnsCallback.
                        if (dismissCallback1 != null)
                            dismissCallback1.onDismiss();
                        processReplyAddFrdResponse(context, callback, request, responseBean);
                    }
                });
            }
        });
    }

    /**
     * If the user is stored locally, it blanks the email, birthday and mobile, re-parses the name
     * parts and saves the user with updateContact. It returns the result of deleteNotifyWithNotes
     * for a UserNotify that carries only the uid. The deletion runs even when no user is found.
     */
    private static Transformer<Boolean> createUserNotifyTask(final long uid) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                UserNotify notify = new UserNotify();
                notify.setUserId(uid);
                User user = UserManager2.getInstance().getUserWithDetails(uid);
                if (user != null) {
                    user.setEmail("");
                    user.setBirthday("");
                    user.setMobile("");
                    user.parseNameParts();
                    UserManager2.getInstance().updateContact(user);
                }
                return Boolean.valueOf(NotifyManager.getInstance().deleteNotifyWithNotes(notify));
            }
        };
    }

    /**
     * -1 is the unresolved-id marker from resolveFriendId, so this logs the case and queues
     * nothing.
     */
    protected void updateUser(long uid) {
        if (uid == -1L) {
            HwsnsLogger.error(TAG, "updateUser, uid is invalid.");
            return;
        }
        TaskExecutor2.getInstance().execute(createUpdateUserTask(uid));
    }

    /**
     * Deletes the user's record, sets its local flag to 0, then sends empty message 777 to the
     * handler. The handler delivers that message on its own looper, not on the executor thread.
     * The user must be non-null because getUserId is called on it.
     */
    private static Transformer<Boolean> createAcceptTask(final Handler handler, final User user) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                UserManager2.getInstance().deleteUserRecord(user);
                UserManager2.getInstance().setLocalFlag(user.getUserId(), 0);
                handler.sendEmptyMessage(777);
                return Boolean.valueOf(true);
            }
        };
    }

    /**
     * Handles the response first, then dismisses the loading indicator if there is one.
     */
    private ISNSCallBack createSnsCallback(final Context context, final AddFriendFlowCallback callback, final DismissCallback dismissCallback, final boolean isCheck) {
        return new ISNSCallBack() {
            @Override
            public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
                handleAddFriendResponse(context, callback, requestBean, responseBean, isCheck);
                if (dismissCallback != null)
                    dismissCallback.onDismiss();
            }
        };
    }

    /**
     * Queues createAcceptTask. The handler receives message 777 once the record has been deleted
     * and the flag reset.
     */
    public void acceptFriend(Handler handler, User user) {
        TaskExecutor2.getInstance().execute(createAcceptTask(handler, user));
    }

    /**
     * The dismiss callback is built up front from the Activity. onError dismisses it and toasts.
     * onSuccess builds the request: a null request dismisses and calls onAddFriendError, otherwise
     * the request goes to SNSAgent with createSnsCallback, which dismisses after handling the
     * reply.
     */
    private LoginCallback createLoginCallback(Activity activity, FunctionBaseCardBean itemBean, AddFriendFlowCallback callback, String name, boolean isCheck) {
        DismissCallback dismissCallback = null;
        if (CallbackRegistry.getInstance().getTaskCallback() != null)
            dismissCallback = CallbackRegistry.getInstance().getTaskCallback().createDismissCallback((Context)activity);
        final DismissCallback loadingCallback = dismissCallback;
        return new LoginCallback() {
            @Override
            public void onError(int errorCode, int errMsgId) {
                HwsnsLogger.info(AddFriendHelper.getTag(), "onLoginError");
                if (loadingCallback != null)
                    loadingCallback.onDismiss();
                ToastUtils2.showToastRes(activity, SNSHttpCode.getErrResId(errorCode, errMsgId));
            }

            @Override
            public void onSuccess() {
                HwsnsLogger.info(AddFriendHelper.getTag(), "onLoginSucc");
                AddFriendRequest request = callback.buildRequest(itemBean, name);
                if (request == null) {
                    HwsnsLogger.error(AddFriendHelper.getTag(), "request is null, param error");
                    if (loadingCallback != null)
                        loadingCallback.onDismiss();
                    callback.onAddFriendError();
                    return;
                }
                ISNSCallBack ilink = createSnsCallback((Context)activity, callback, loadingCallback, isCheck);
                SNSAgent.startSNSTask(request, ilink);
            }
        };
    }

    /**
     * Passing null brings back the updateUser path in refreshUser.
     */
    public void setListener(OriginSource listener) {
        this.listener = listener;
    }

    /**
     * Targets of dispatchAction. Only onBlock, onDelete, onSetRemark, onUnmute and onUpdateUser
     * receive the uid.
     */
    public static interface AddFriendActionListener {
        void onBlock(long uid);

        void onDelete(long uid);

        void onDismiss();

        void onMute();

        void onReport();

        void onSetRemark(long uid);

        void onSkip();

        void onUnmute(long uid);

        void onUpdateUser(long uid);
    }
}
