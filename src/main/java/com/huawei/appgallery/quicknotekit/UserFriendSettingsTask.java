/*
 * Handles two server updates for a contact, stick state (pin to top) and set flags, plus a fetch
 * of the contact's settings. Each public update checks the network, then asks
 * ServerCallbackDispatcher to connect. On login success a Transformer runs on TaskDispatcher,
 * takes the bot request for name type 28 with follow flag 1 or the friend-settings path otherwise,
 * writes the answer into the User record and conversation list, and dispatches a result code. The
 * static helpers updateSettingsRemote and updateUserSettings report through a fresh instance
 * without a Handler, so results from those paths reach only HandlerRegistry.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.conversation.manager.ConversationManager;
import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.model.user.User;
import com.huawei.sns.os.exception.ExceptionCodeUtil;
import com.huawei.sns.os.exception.SNSException;
import com.huawei.sns.os.exception.SNSInnerExceptionCode;
import com.huawei.sns.os.usermanager.getusersettings.FrdSettings;
import com.huawei.sns.os.usermanager.getusersettings.FrdSettingsLoader;
import com.huawei.sns.os.usermanager.updateusersettings.UpdateSettingsResult;
import com.huawei.sns.os.usermanager.updateusersettings.UpdateUserFrdSettingsResponse;
import com.huawei.sns.os.usermanager.updateusersettings.UserSettingsUpdater;
import com.huawei.sns.server.user.UpdateBotsSettingsRequest;
import com.huawei.sns.server.user.UpdateBotsSettingsResponse;
import com.huawei.sns.util.TimeUtils;
import com.huawei.sns.util.protocol.snskit.SNSAgent;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

/**
 * Sends friend and bot settings (stick state and set flags) to the server, saves the outcome into
 * the local user record, and reports results through HandlerRegistry and an optional Handler.
 */
public class UserFriendSettingsTask {

    private static final String TAG = "UserFriendSettingsTask";

    /**
     * Stays null with the no-argument constructor, in which case results go only to
     * HandlerRegistry.
     */
    private Handler handler = null;

    public UserFriendSettingsTask() {
    }

    public UserFriendSettingsTask(Handler handler) {
        this.handler = handler;
    }

    /**
     * Sends friend stick settings through UserSettingsUpdater and, on success, stores the returned
     * stick time via handleDeleteConversationResult. An SNSException is reported as exceptionType
     * 2, which toErrorCode maps to 112. frdUid must be a decimal number, because a
     * NumberFormatException from Long.parseLong is not caught here. The return value is always
     * true.
     */
    private static boolean updateSettingsRemote(
            FrdSettings frdSettings, final int type, final boolean isDeleteConversation) {
        UserFriendSettingsTask userFriendSettingsTask = new UserFriendSettingsTask();
        try {
            UpdateSettingsResult result = UserSettingsUpdater.updateSettings(frdSettings);
            userFriendSettingsTask.handleDeleteConversationResult(
                type, isDeleteConversation, Long.parseLong(frdSettings.getFrdUid()), result);
        } catch (SNSException snsException) {
            userFriendSettingsTask.handleException(type, snsException.getErrorCode(), 2);
        }
        return true;
    }

    /**
     * A login failure here is only logged: a failed fetch dispatches no result code.
     */
    private static LoginCallback createFetchLoginListener(
            final UserFriendSettingsTask userFriendSettingsTask, final long userId) {
        return new LoginCallback() {
            @Override
            public void onSuccess() {
                TaskDispatcher.getInstance().execute(createProcessTask(userFriendSettingsTask, userId));
            }

            /**
             * 连接服务器失败
             */
            @Override
            public void onError(int connectStatus, int reason) {
                HwsnsLogger.warn(TAG, "getUserSettingLoginListener onLoginError");
            }
        };
    }

    /**
     * The task ignores the cancellable and returns TRUE whether or not the fetch succeeded.
     */
    private static Transformer<Boolean> createProcessTask(
            final UserFriendSettingsTask userFriendSettingsTask, final long userId) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                fetchUserSettings(userId, userFriendSettingsTask);
                return Boolean.TRUE;
            }
        };
    }

    /**
     * An SNSException is only logged here; no result reaches HandlerRegistry or the Handler.
     */
    private static void fetchUserSettings(long userId, UserFriendSettingsTask userFriendSettingsTask) {
        try {
            // On success applySettings saves the settings and posts the refresh event.
            FrdSettings frdSettings = FrdSettingsLoader.fetchFrdSettings(String.valueOf(userId));
            userFriendSettingsTask.applySettings(frdSettings);
        } catch (SNSException snsException) {
            HwsnsLogger.error(TAG, "processGetFrdSetFlagsReponse exception resultCode = "
                    + snsException.getErrorCode());
        }
    }

    /**
     * Unlike the fetch listener, a login failure here is reported: 107, with the connect status
     * and reason as the two detail codes.
     */
    private static LoginCallback createSetFlagsLoginListener(
            final UserFriendSettingsTask userFriendSettingsTask,
            final int type, final long userId, final String setFlags) {
        return new LoginCallback() {
            @Override
            public void onSuccess() {
                TaskDispatcher.getInstance().execute(
                        createSetFlagsTask(userFriendSettingsTask, type, userId, setFlags));
            }

            /**
             * 连接服务器失败
             */
            @Override
            public void onError(int connectStatus, int reason) {
                userFriendSettingsTask.dispatchResult(type, 107, connectStatus, reason, null);
            }
        };
    }

    /**
     * Both bot requests use one setFlags layout: the first character is the stick state and the
     * rest is the set flags. Here the stick digit comes from the stored extra info and the flags
     * from the caller.
     */
    private static Transformer<Boolean> createSetFlagsTask(
            final UserFriendSettingsTask userFriendSettingsTask, final int type, final long userId,
            final String setFlag) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                User user = UserManager2.getInstance().getUserWithDetails(userId);
                if (user == null) {
                    HwsnsLogger.warn(TAG, "UserFriendSettingsTask  updateUserFrdSetFlagsSettings error, "
                            + "query user from  DB is null");
                    // With no local record nothing is sent, and 107 is reported with both detail
                    // codes zero.
                    userFriendSettingsTask.dispatchResult(type, 107, 0, 0, null);
                } else {
                    // Any other contact, including a type-28 contact with a follow flag other than
                    // 1, goes through updateUserSettings.
                    if ((user.getNameType() == 28) && (user.getFollowFlag() == 1)) {
                        UpdateBotsSettingsRequest request = new UpdateBotsSettingsRequest();
                        request.botId_ = String.valueOf(userId);
                        String extra = user.getExtraInfo();
                        StringBuilder setFlag1 = new StringBuilder();
                        // Extra info is where stick results are saved, so the leading digit is 0
                        // for empty or "0" and 1 otherwise. For example, extra info "5" with
                        // setFlag "1" gives "11", and empty extra info gives "01".
                        if (TextUtils.isEmpty(extra) || extra.equals("0")) {
                            setFlag1.append("0");
                        } else {
                            setFlag1.append("1");
                        }
                        setFlag1.append(setFlag);
                        request.setFlags_ = setFlag1.toString();
                        ResponseBean responseBean = SNSAgent.runSNSRequestSimple(request);
                        userFriendSettingsTask.handleSetFlagsResponse(type, userId, responseBean, setFlag);
                    } else {
                        updateUserSettings(user, setFlag, type);
                    }
                }

                return Boolean.TRUE;
            }
        };
    }

    /**
     * 更新好友设置标志
     *
     * @param userId 用户id
     * @param type 事件类型
     * @param setFlag 设置标志
     */
    public void setFrdFlags(long userId, int type, String setFlag) {
        // When offline, the call fails at once with 108 and 86004 in both detail codes, before any
        // login attempt.
        if (!NetworkUtils2.isConnectNet2(AppContext2.getAppContext())) {
            dispatchResult(type, 108, 86004, 86004, null);
            return;
        }
        // From here on the result comes later, through dispatchResult, from the login listener or
        // the task.
        ServerCallbackDispatcher.connectServer(createSetFlagsLoginListener(this, type, userId, setFlag));
    }

    /**
     * Friend path for set flags. Copies the user into FrdSettings, replaces only the set flags,
     * sends them, then fetches the settings again so the local record matches the server before
     * 105 is reported. A failed fetch is only logged, so 105 is still dispatched. An SNSException
     * is reported as exceptionType 1, which becomes 107.
     */
    private static void updateUserSettings(User user, String setFlag, int type) {
        UserFriendSettingsTask userFriendSettingsTask = new UserFriendSettingsTask();
        FrdSettings frdSettings = new FrdSettings(user);
        frdSettings.setSetFlags(setFlag);
        try {
            UserSettingsUpdater.updateSettings(frdSettings);
            fetchUserSettings(user.getUserId(), userFriendSettingsTask);
            userFriendSettingsTask.dispatchResult(type, 105, 0, 0, null);
        } catch (SNSException snsException) {
            userFriendSettingsTask.handleException(type, snsException.getErrorCode(), 1);
        }
    }

    /**
     * Turns a bot set-flags response into a result. When responseCode and resultCode are both zero
     * and the response is an UpdateBotsSettingsResponse, it saves and posts the refresh event, and
     * dispatches no result code. With zero codes on another response type it fetches again and
     * reports 105. A nonzero resultCode reports 107 with that code as the second detail. A nonzero
     * responseCode reports 107 with that code as the first detail. A null response reports 107
     * with 86001.
     */
    private void handleSetFlagsResponse(int type, long userId, ResponseBean responseBean, String setFlag) {
        int resultType;
        int httpCode;
        int snsCode;
        if (responseBean != null) {
            if (responseBean.responseCode == 0) {
                if (responseBean.resultCode_ == 0 && responseBean instanceof UpdateBotsSettingsResponse) {
                    HwsnsLogger.error(TAG, "UpdateBotsSettings result:"
                            + ((UpdateBotsSettingsResponse) responseBean).UpdateBotsSettingsRsp_.result_);
                    // Writing the current extra info back keeps the stored stick state unchanged,
                    // so only the id number takes setFlag.
                    saveUserSettings(setFlag,
                            UserManager2.getInstance().getUserWithDetails(userId).getExtraInfo(), userId);
                    processFrdSetFlags(userId);
                    return;
                }
                if (responseBean.resultCode_ == 0) {
                    fetchUserSettings(userId, this);
                    resultType = 105;
                    httpCode = responseBean.responseCode;
                } else {
                    HwsnsLogger.error(TAG, "updateUserFrdSetFlagsSettings exception resultCode:"
                            + responseBean.resultCode_);
                    resultType = 107;
                    httpCode = 0;
                }
                snsCode = responseBean.resultCode_;
            } else {
                HwsnsLogger.error(TAG, "updateUserFrdSetFlagsSettings exception responseCode:"
                        + responseBean.responseCode);
                resultType = 107;
                httpCode = responseBean.responseCode;
                snsCode = 0;
            }
        } else {
            HwsnsLogger.error(TAG, "updateUserFrdSetFlagsSettings response is null");
            resultType = 107;
            httpCode = 86001;
            snsCode = 0;
        }
        dispatchResult(type, resultType, httpCode, snsCode, null);
    }

    /**
     * Adds a language-choice message to the chat and stores flag as the contact's page type. flag
     * must parse as an int: 1 picks txtLang and any other number picks otherwise otherLang. The
     * message is posted on HandlerRegistry channel 1 with event 200924 before ChatManager inserts
     * it. LanguageDataLoader.init runs after the contact is updated.
     */
    public void sendFlagMessage(long userId, String flag, String txtLang, String otherLang) {
        User user = UserManager2.getInstance().getUserWithDetails(userId);
        // An unknown contact ends the call quietly: nothing is posted or stored.
        if (null == user) {
            return;
        }
        MessageItem sendRawData = new MessageItem();
        sendRawData.setMessageId(AppContextProvider3.generateMessageId());
        sendRawData.setMessageTimestamp(userId);
        sendRawData.setFlagA(1);
        sendRawData.setExpireTime(System.currentTimeMillis());
        sendRawData.setContentType(18);
        //根据当前用户的语言设置去insert ContentText
        if (Integer.parseInt(flag) == 1) {
            sendRawData.setContentText(txtLang);
        } else {
            sendRawData.setContentText(otherLang);
        }
        HandlerRegistry.sendMessage(1, 200924, sendRawData);
        ChatManager.getInstance().insertMessage(sendRawData);
        user.setPageType(Integer.parseInt(flag));
        UserManager2.getInstance().updateContact(user);
        LanguageDataLoader.init();
    }

    /**
     * type picks the HandlerRegistry channel: 0 goes to 5 with eventData, 1 goes to 6 and 2 goes
     * to 8 without data, and any other value goes to none. The Handler is notified in every case.
     */
    private void dispatchResult(int type, int errorCode, int errorCode0, int errorCode1, Object eventData) {
        switch (type) {
            case 0:
                HandlerRegistry.sendMessage(5, errorCode, eventData);
                break;
            case 1:
                HandlerRegistry.sendEmptyMessage(6, errorCode);
                break;
            case 2:
                HandlerRegistry.sendEmptyMessage(8, errorCode);
                break;
            default:
                break;
        }
        this.sendMessage(errorCode, errorCode0, errorCode1);
    }

    /**
     * obtainMessage(what, arg1, arg2) puts the result code in what and the two detail codes in
     * arg1 and arg2.
     */
    private void sendMessage(int errorCode, int errorCode0, int errorCode1) {
        if (this.handler != null) {
            this.handler.sendMessage(this.handler.obtainMessage(errorCode, errorCode0, errorCode1));
        }
    }

    /**
     * Changes a contact's stick state. editType is the requested state, and isDeleteConversation
     * is returned to the receiver in the result Bundle. When offline it fails at once with 108 and
     * 86004.
     */
    public void updateStick(
            Context context, int type, long userId, int editType, boolean isDeleteConversation) {
        if (!NetworkUtils2.isConnectNet2(context)) {
            dispatchResult(type, 108, 86004, 86004, null);
            return;
        }
        ServerCallbackDispatcher.connectServer(createStickLoginListener(
                this, type, userId, editType, isDeleteConversation));
    }

    /**
     * A login failure reports 106 with both detail codes zero, so, unlike the set-flags listener,
     * the connect status and reason are not passed on.
     */
    private static LoginCallback createStickLoginListener(final UserFriendSettingsTask userFriendSettingsTask,
                                                          final int type, final long userId, final int editType, final boolean isDeleteConversation) {
        return new LoginCallback() {
            @Override
            public void onSuccess() {
                TaskDispatcher.getInstance().execute(
                        createStickTask(userFriendSettingsTask, userId, type, editType, isDeleteConversation));
            }

            @Override
            public void onError(int connectStatus, int reason) {
                userFriendSettingsTask.dispatchResult(type, 106, 0, 0, null);
            }
        };
    }

    private static Transformer<Boolean> createStickTask(
            final UserFriendSettingsTask userFriendSettingsTask, final long userId, final int type,
            final int editType, final boolean isDeleteConversation) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                User user = UserManager2.getInstance().getUserWithDetails(userId);
                if ((user != null) && (user.getNameType() == 28) && (user.getFollowFlag() == 1)) {
                    UpdateBotsSettingsRequest updateBotsSettingsRequest = new UpdateBotsSettingsRequest();
                    updateBotsSettingsRequest.botId_ = String.valueOf(userId);
                    // The stored id number holds the bot's set flags, so editType leads and those
                    // flags follow, with "0" when there are none. For example, editType 1 and id
                    // number "3" give "13".
                    String userFlag = user.getIdNumber();
                    if (TextUtils.isEmpty(userFlag)) {
                        updateBotsSettingsRequest.setFlags_ = editType + "0";
                    } else {
                        updateBotsSettingsRequest.setFlags_ = editType + userFlag;
                    }
                    ResponseBean responseBean = SNSAgent.runSNSRequestSimple(updateBotsSettingsRequest);
                    userFriendSettingsTask.handleStickResponse(
                            userId, type, responseBean, isDeleteConversation, editType);
                    return true;
                } else {
                    // Friend path: it starts from the local record when one exists, or else from a
                    // bare FrdSettings that carries only the uid, and sends editType in the
                    // nick-name field.
                    FrdSettings frdSettings = new FrdSettings();
                    frdSettings.setFrdUid(String.valueOf(userId));
                    if (user != null) {
                        frdSettings = new FrdSettings(user);
                    }
                    frdSettings.setNickName(String.valueOf(editType));
                    return updateSettingsRemote(frdSettings, type, isDeleteConversation);
                }
            }
        };
    }

    /**
     * Sorts an SNSException code into categories. An HTTP-type code is dispatched with its
     * extracted value as the first detail, an SNS-type code as the second, and RESPONSE_NULL_ERROR
     * as 86001. The three checks are independent, so a code that matches more than one is
     * dispatched more than once, and a code that matches none dispatches nothing.
     */
    private void handleException(int type, int errorCode, int exceptionType) {
        int resultCode = ExceptionCodeUtil.extractCode(errorCode);
        int flag = toErrorCode(exceptionType);
        if (ExceptionCodeUtil.matchesType(errorCode, ExceptionCodeUtil.ExceptionType.HTTP)) {
            HwsnsLogger.error(TAG, "updateUserFrdSettings exception. code:" + resultCode + ", type:" + exceptionType);
            dispatchResult(type, flag, resultCode, 0, null);
        }
        if (ExceptionCodeUtil.matchesType(errorCode, ExceptionCodeUtil.ExceptionType.SNS)) {
            HwsnsLogger.error(TAG, "updateUserFrdSettings exception. code:" + resultCode + ", type:" + exceptionType);
            dispatchResult(type, flag, 0, resultCode, null);
        }
        int responseNullError = SNSInnerExceptionCode.RESPONSE_NULL_ERROR.getInnerExceptionCode();
        if (errorCode == responseNullError) {
            HwsnsLogger.error(TAG, "updateUserFrdSettings response is null. type:" + exceptionType);
            dispatchResult(type, flag, 86001, 0, null);
        }
    }

    /**
     * exceptionType 1, from the set-flags path, gives 107. Any other value, including 2 from the
     * stick path, gives 112.
     */
    private int toErrorCode(int exceptionType) {
        return exceptionType == 1 ? 107 : 112;
    }

    /**
     * Only transport failures are settled here. A nonzero responseCode is reported as 112 with
     * that code first, and a null response as 112 with 86001, both without the Bundle. A zero
     * responseCode passes the response to handleStickResult, together with a Bundle holding
     * isDeleteConversation and userId.
     */
    private void handleStickResponse(
            long userId, int type, ResponseBean responseBean, boolean isDeleteConversation, int editType) {
        int contactType = 112;
        int httpType = 0;
        int snsType = 0;
        if (responseBean != null) {
            if (responseBean.responseCode == 0) {
                Bundle data = new Bundle();
                data.putBoolean("isDeleteConversation", isDeleteConversation);
                data.putLong("userId", userId);
                handleStickResult(responseBean, userId, type, editType, data);
                return;
            } else {
                HwsnsLogger.error(TAG, "updateUserFrdStickSettings exception " + "responseCode:" + responseBean.responseCode);
                httpType = responseBean.responseCode;
            }
        } else {
            HwsnsLogger.error(TAG, "updateUserFrdStickSettings exception " + "response == null");
            httpType = 86001;
        }
        dispatchResult(type, contactType, httpType, snsType, null);
    }

    /**
     * With resultCode 0, a friend response stores the server's stick time for the uid the server
     * echoes, and a bot response stores the current time when editType is 1 or "0" otherwise. Both
     * then reorder the conversation and report 104. Any other outcome reports 106 with the
     * resultCode as the second detail.
     */
    private void handleStickResult(
            ResponseBean responseBean, long userId, int type, int editType, Bundle data) {
        int contactType;
        int httpType = 0;
        if (responseBean.resultCode_ == 0
                && responseBean instanceof UpdateUserFrdSettingsResponse) {
            UpdateUserFrdSettingsResponse response = (UpdateUserFrdSettingsResponse) responseBean;
            long frdUid = response.UpdateUserFrdSettingsRsp_.frdUID_;
            String stickTime = response.UpdateUserFrdSettingsRsp_.stickTime_;
            String frdSetFlagName = TextUtils.isEmpty(stickTime)
                    ? "0" : TimeUtils.parseDefaultTime(stickTime);
            // The empty flag leaves the id number as it is, so only the stick time is written.
            saveUserSettings("", frdSetFlagName, frdUid);
            ConversationManager.getInstance().setConversationItemToTop(frdUid, frdSetFlagName);
            contactType = 104;
        } else if (responseBean.resultCode_ == 0
                && responseBean instanceof UpdateBotsSettingsResponse) {
            HwsnsLogger.error(TAG, "UpdateBotsSettings result:" + ((UpdateBotsSettingsResponse) responseBean).UpdateBotsSettingsRsp_.result_);
            String extraInfo = "0";
            if (editType == 1) {
                extraInfo = String.valueOf(System.currentTimeMillis());
            }
            User user = UserManager2.getInstance().getUserWithDetails(userId);
            // Writing the id number back (or "0" when it is empty) keeps the bot's set flags,
            // because for bots the stick state lives only in extra info.
            String idNumber = user.getIdNumber();
            if (TextUtils.isEmpty(idNumber)) {
                idNumber = "0";
            }
            saveUserSettings(idNumber, extraInfo, userId);
            ConversationManager.getInstance().setConversationItemToTop(userId, extraInfo);
            contactType = 104;
        } else {
            // When the request was to unstick, the local record and conversation are cleared even
            // though the server call failed.
            if (editType == 0) {
                saveUserSettings("", "0", userId);
                ConversationManager.getInstance().setConversationItemToTop(userId, "0");
            }
            HwsnsLogger.error(TAG, "updateUserFrdStickSettings exception "
                    + "resultCode:" + responseBean.resultCode_);
            contactType = 106;
            httpType = responseBean.resultCode_;
        }
        dispatchResult(type, contactType, 0, httpType, data);
    }

    /**
     * An empty string means leave the field unchanged: flag goes into the id number and setting
     * into extra info only when they are non-empty. An unknown userId changes nothing. Otherwise
     * the record is written back even when both strings are empty.
     */
    private void saveUserSettings(String flag, String setting, long userId) {
        User user = UserManager2.getInstance().getUserWithDetails(userId);
        if (user == null) {
            return;
        }
        if (!TextUtils.isEmpty(flag)) {
            user.setIdNumber(flag);
        }
        if (!TextUtils.isEmpty(setting)) {
            user.setExtraInfo(setting);
        }
        UserManager2.getInstance().updateUserRecord(user);
    }

    /**
     * Handles a successful friend stick update: it stores the returned stick time, or "0" when
     * none came back, reorders the conversation, and reports 104 with the Bundle so the receiver
     * can act on isDeleteConversation.
     */
    private void handleDeleteConversationResult(int type, boolean isDeleteConversation,
            long userId, UpdateSettingsResult result) {
        Bundle data = new Bundle();
        data.putBoolean("isDeleteConversation", isDeleteConversation);
        data.putLong("userId", userId);
        String setTime = result.getStickTime();
        String frdSetFlagName;
        if (TextUtils.isEmpty(setTime)) {
            frdSetFlagName = "0";
        } else {
            frdSetFlagName = TimeUtils.parseDefaultTime(setTime);
        }
        saveUserSettings("", frdSetFlagName, userId);
        ConversationManager.getInstance().setConversationItemToTop(userId, frdSetFlagName);
        dispatchResult(type, 104, 0, 0, data);
    }

    /**
     * There is no network check before connecting, and no result code is dispatched. The only
     * signal of success is the refresh event from processFrdSetFlags.
     */
    public void fetchSettings(long userId) {
        ServerCallbackDispatcher.connectServer(createFetchLoginListener(this, userId));
    }

    /**
     * The remark-name field carries the set flags and is saved as the id number. The stick time is
     * parsed into extra info, or "0" when it is absent. frdUid must parse as a long.
     */
    public void applySettings(FrdSettings frdSettings) {
        String setFlags = frdSettings.getRemarkName();
        String stickTime = frdSettings.getStickTime();
        long userId = Long.parseLong(frdSettings.getFrdUid());
        if (TextUtils.isEmpty(stickTime)) {
            stickTime = "0";
        } else {
            stickTime = TimeUtils.parseDefaultTime(stickTime);
        }
        saveUserSettings(setFlags, stickTime, userId);
        processFrdSetFlags(userId);
    }

    /**
     * Posts a refresh event chosen by name type. Types 0 and 28 send event 56578 on channel 6, and
     * type 1 sends event 3 on channel 8. Any other type, or a missing user, sends nothing.
     */
    private void processFrdSetFlags(long userId) {
        User user = UserManager2.getInstance().getUserWithDetails(userId);
        if (user != null) {
            int handlerCode;
            int eventCode;
            if (user.getNameType() != 0 && user.getNameType() != 28) {
                if (user.getNameType() != 1) {
                    return;
                }
                handlerCode = 8;
                eventCode = 3;
            } else {
                handlerCode = 6;
                eventCode = 56578;
            }
            HandlerRegistry.sendEmptyMessage(handlerCode, eventCode);
        } else {
            HwsnsLogger.info(TAG, "processGetFrdSetFlagsReponse user is null");
        }
    }
}
