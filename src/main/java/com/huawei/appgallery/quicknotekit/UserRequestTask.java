/*
 * Fetches user data asynchronously for another user's profile, an organization member's details
 * and the user's own SNS info. Results go to caller callbacks or out as messages through the
 * HandlerMessenger base. requestOtherUserInfo first goes through
 * ServerCallbackDispatcher.logoutServer, then fetches the single user on TaskExecutor2. A fetch
 * failure is routed to handleRequestError, which turns the error code into a message and, for code
 * 1005, removes that user's local data.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.conversation.manager.ConversationManager;
import com.huawei.sns.logic.chat.media.util.MediaImageManager;
import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.model.user.OrganizationUser;
import com.huawei.sns.model.user.User;
import com.huawei.sns.os.data.UserRemark;
import com.huawei.sns.os.exception.SNSException;
import com.huawei.sns.os.usermanager.getotheruserinfo.OtherUserInfoFetcher;

/**
 * 异步请求用户数据
 */
public class UserRequestTask extends HandlerMessenger {
    public UserRequestTask() {
        super(null);
    }

    /**
     * 具体请求某一userId的用户信息
     *
     * @param userId   用户Id
     * @param callback 回调接口
     */
    public void requestOtherUserInfo(long userId, int level, long id, String metaData, final UserInfoCallback callback) {
        // The fetch only starts from this callback's onSuccess; onError passes both codes straight
        // to callback.onFailure and nothing is fetched.
        ServerCallbackDispatcher.logoutServer(new LoginCallback() {
            @Override
            public void onError(int errorCode, int detailCode) {
                UserInfoCallback userInfoCallback = callback;
                if (userInfoCallback != null) {
                    userInfoCallback.onFailure(errorCode, detailCode);
                }
            }

            @Override
            public void onSuccess() {
                // The fetch is submitted to TaskExecutor2 instead of running inside the login
                // callback, so callback.onSuccess runs wherever that executor runs it.
                TaskExecutor2.getInstance().submit(ignored -> {

                    OtherUserInfoFetcher otherUserInfoFetcher = new OtherUserInfoFetcher();
                    try {
                        UserRemark userRemark = otherUserInfoFetcher.fetchSingleUser(userId, level, id, metaData);
                        // Success is reported only when the fetcher returns a non-null UserRemark,
                        // and a null result ends the task with no callback at all. The bundle
                        // comes from the callback's own createBundle with -1 for all three ints
                        // and an empty message.
                        if (callback != null && userRemark != null) {
                            callback.onSuccess(userRemark.getUser(), userRemark.getRemark(), callback.createBundle(-1, -1, -1, ""));
                        }
                    } catch (SNSException e) {
                        HwsnsLogger.error("UserRequestTask", "getOtherUserInfo meet error, errorCode: " + e.getErrorCode());
                        // On SNSException the caller's callback is not invoked; the error is
                        // reported only as a handler message via handleRequestError.
                        handleRequestError(e, userId);
                    }
                    return true;
                });
            }
        });
    }

    /**
     * 请求组织用户信息
     *
     * @param callBack 回调接口
     */
    public void requestOrgMemberDetail(long userId, final MemberDetailCallback callBack) {
        // The Organization service is looked up on each call; the detail query is asynchronous, so
        // this method returns before the listener fires.
        IMemberOrgService iMemberOrgService = ServiceManager.getManager().lookup("Organization").create(IMemberOrgService.class);
        iMemberOrgService.getMemberDetail(userId).addOnCompleteListener(new CompleteCallback<ContactItem>() {
            @Override
            public void onComplete(Task<ContactItem> task) {
                if (task.isSuccessful()) {
                    ContactItem memberDetail = task.getResult();
                    // A successful task with a null result is only logged; neither callback method
                    // is called, so the caller gets no answer in that case.
                    if (memberDetail == null) {
                        HwsnsLogger.error("UserRequestTask", "get orgMemberDetail error,result is null or type is error.");
                        return;
                    }
                    MemberDetailCallback memberDetailCallback = callBack;
                    if (memberDetailCallback != null) {
                        memberDetailCallback.onSuccess(toOrganizationUser(memberDetail), "");
                    }
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append("get orgMemberDetail error:");
                    sb.append(task.getException() != null ? task.getException().getMessage() : "org Service exception");
                    HwsnsLogger.error("UserRequestTask", sb.toString());
                    if (callBack != null) {
                        // Every failure reaches the caller as error 1001 with detail -1, whatever
                        // the underlying exception was; the message text only goes to the log.
                        callBack.onFailure(1001, -1);
                    }

                }
            }
        });
    }

    /**
     * 请求自己SNS信息
     *
     * @param callback 回调接口
     */
    public void requestSelfSnsInfo(final UserInfoCallback callback) {
        // The callback is registered with UserManager2 rather than run directly, so results arrive
        // whenever UserManager2 reports an update or error.
        UserManager2.getInstance().addCallback(new UserManager2.UserCallback() {
            @Override
            public void onError(int errorCode) {
                HwsnsLogger.info("UserRequestTask", "requestSelfSNSInfo errorCallback error:" + errorCode);
                // Errors do not reach the caller's callback; they go out as handler message 2730
                // with the error code as the first argument.
                sendMessage(2730, errorCode, 0);
            }

            @Override
            public void onUserUpdated(User user) {
                // A null user is ignored; otherwise the user is pushed back into UserManager2
                // before the caller is told, and the remark passed is null.
                if (user != null) {
                    HwsnsLogger.info("UserRequestTask", "requestSelfSNSInfo infoCallback info:");
                    UserManager2.getInstance().updateUserAndNotify(user);
                    UserInfoCallback userInfoCallback = callback;
                    if (userInfoCallback != null) {
                        userInfoCallback.onSuccess(user, null, userInfoCallback.createBundle(-1, -1, -1, ""));
                    }
                }
            }
        });
    }

    /**
     * 处理请求发生的错误
     *
     * @param exception 异常
     * @param userId    用户Id
     */
    private void handleRequestError(SNSException exception, long userId) {
        // Error code -2 carries a numeric code in its message: a message of "17" sends 2730 with
        // 17, while a non-numeric message falls back to 2730 with -2. Either way the method
        // returns before the cleanup below.
        if (exception.getErrorCode() == -2) {
            try {
                sendMessage(2730, Integer.parseInt(exception.getErrorMsg()), 0);
                return;
            } catch (NumberFormatException ignored) {
                sendMessage(2730, exception.getErrorCode(), 0);
                return;
            }
        }
        // Every other code sends message 35 with the code as the second argument; only 1005 also
        // deletes the user, clears the conversation and removes notes for that user id.
        sendMessage(35, 0, exception.getErrorCode());
        if (exception.getErrorCode() == 1005) {
            UserManager2.getInstance().deleteUserById(userId);
            clearConversation(userId);
            NotifyManager.getInstance().deleteNotesOf(userId);
        }
    }

    /**
     * 清除会话管理器的会话纪录
     */
    private void clearConversation(long userId) {
        // The conversation entry and cached media images for the user are removed before the chat
        // records are cleared; the chat clear reports back through ClearChatCallback.
        ConversationManager.getInstance().deleteConversationItemByUserId(userId);
        MediaImageManager.deleteCache(String.valueOf(userId));
        ChatManager.getInstance().clearChatRecord(userId, true, new ClearChatCallback(userId));
    }

    /**
     * Logs the outcome of the chat clear and then calls hasMessagesFor with the stored user id;
     * err 0 is logged as success and any other value as failure.
     */
    private static class ClearChatCallback implements ChatManager.ResultCallback<Long> {
        long chatId;

        public ClearChatCallback(long ChatId) {
            chatId = ChatId;
        }

        @Override // com.huawei.sns.logic.chat.manager.ChatManager.ResultCallback
        public void onResult(Integer err) {
            StringBuilder sb = new StringBuilder();
            if (err.intValue() == 0) {
                sb.append("clearChatRecordAndSyncServer Success ErrCode:");
            } else {
                sb.append("clearChatRecordAndSyncServer Failure ErrCode:");
            }
            sb.append(err);
            HwsnsLogger.warn("UserRequestTask", sb.toString());
            ChatManager.getInstance().hasMessagesFor(chatId);
        }
    }

    /**
     * 转换组织用户对象
     *
     * @param memberDetail 组织联系人对象
     * @return 组织用户对象
     */
    private OrganizationUser toOrganizationUser(ContactItem memberDetail) {
        if (memberDetail == null) {
            HwsnsLogger.error("UserRequestTask", "getOrgMemberUserInfo error,memberDetail is null.");
            return null;
        }
        // Only user id, email, nickname and department are copied, and the department field takes
        // the organization id.
        OrganizationUser organizationUser = new OrganizationUser();
        organizationUser.setUserId(memberDetail.getMemberUserId());
        organizationUser.setEmail(memberDetail.getOrganDomainEmail());
        organizationUser.setNickName(buildFullName(memberDetail));
        organizationUser.setDepartment(memberDetail.getOrganizationId());
        return organizationUser;
    }

    /**
     * 得到全名
     *
     * @param memberDetail 联系人对象
     * @return 全名
     */
    private String buildFullName(ContactItem memberDetail) {
        StringBuilder sb = new StringBuilder();
        // The first name is trimmed and appended if non-null, and the last name only if non-empty,
        // with a space only when both add text. For example, " Ann " and "Lee" give "Ann Lee",
        // while a null first name gives just "Lee".
        if (memberDetail.getFirstName() != null) {
            sb.append(memberDetail.getFirstName().trim());
        }
        if (!TextUtils.isEmpty(memberDetail.getLastName())) {
            if (sb.length() > 0) {
                sb.append(" ");
            }
            sb.append(memberDetail.getLastName().trim());
        }
        return sb.toString();
    }


    /**
     * 用户信息回调接口
     */
    public interface UserInfoCallback {
        void onFailure(int errorCode, int detailCode);

        void onSuccess(User user, String remark, Bundle bundle);

        /**
         * Both success paths in this class call it to build the bundle for onSuccess, each with
         * -1, -1, -1 and an empty message.
         */
        Bundle createBundle(int what, int arg1, int arg2, String message);
    }


    /**
     * 组织用户信息回调接口
     */
    public interface MemberDetailCallback {
        void onFailure(int errorCode, int detailCode);

        void onSuccess(User user, String remark);
    }
}
