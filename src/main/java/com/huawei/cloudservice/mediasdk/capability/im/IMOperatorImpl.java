/*
 * Wraps an IM service client as one shared instance that drives a single conference group chat.
 * getInstance builds the client once with four listeners, then signs in with account data on every
 * call. The login listener moves state to 2 and notifies the registered IMCallback, and the
 * message listeners forward send reports and received messages tagged TYPE_SINGLE or TYPE_GROUP.
 * setCurRoom must come before sendMessage and queryGroupHistory: it sets the room and the
 * conversation name that covSyncListener matches to fill curCovId and fire onLoadChatRoom. release
 * acts only in state 2, logging out and clearing room, conversation and callback.
 */
package com.huawei.cloudservice.mediasdk.capability.im;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.appgallery.quicknotekit.ConferenceUserManager;
import com.huawei.appgallery.quicknotekit.ImConnectionStatusCallback;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;
import com.huawei.cloudservice.mediasdk.common.util.DeviceUtil;
import com.huawei.hms.imsnssdk.api.IMService;
import com.huawei.hms.imsnssdk.api.IMServiceBuilder;
import com.huawei.hms.imsnssdk.api.message.base.AccountInfo;
import com.huawei.hms.imsnssdk.api.message.base.CovSyncStatus;
import com.huawei.hms.imsnssdk.api.message.base.DeviceCategory;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;
import com.huawei.hms.imsnssdk.api.message.base.SNSTextMessage;
import com.huawei.hms.imsnssdk.api.message.base.SubDeviceCategory;
import com.huawei.hms.imsnssdk.api.message.base.Type;
import com.huawei.hms.imsnssdk.api.message.base.ConversationMsgRequest;
import com.huawei.hms.imsnssdk.api.message.base.LoginResult;
import com.huawei.hms.imsnssdk.api.message.base.MessageReport;
import com.huawei.hms.imsnssdk.api.message.base.SenderInfo;
import com.huawei.hms.imsnssdk.api.message.DataCallback;
import com.huawei.hms.imsnssdk.api.message.LoginCallback;
import com.huawei.hms.imsnssdk.api.message.MessageCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * IM功能实现类
 *
 */
public class IMOperatorImpl implements IMOperator {
    private static final String TAG = "IMOperatorImpl";

    /**
     * Created on the first getInstance call and reused after that, so the moduleName, context and
     * accountId of later calls never rebuild it.
     */
    private static IMOperatorImpl instance;

    // 0：未初始化，1：登录中，2：登录成功
    private final AtomicInteger state = new AtomicInteger(0);

    /**
     * Key for MediaDataWrapper lookups of country code, user id and site id in sendMessage and
     * setCurRoom; it keeps the first getInstance call's value, while sign-in in getInstance reads
     * that call's own accountId.
     */
    private final String accountId;

    private final IMService imService;

    /**
     * Used as both group id and receiver of outgoing text; null until setCurRoom and after
     * release, and sendMessage refuses to send while it is empty.
     */
    private String roomId = null;

    /**
     * Maps packet id to the sent message so a send report, keyed by msgId, can be paired with its
     * message; a report for an id not recorded here passes a null message to the callback.
     */
    private final HashMap<String, SNSMessageBase> sentMessages = new HashMap<>();

    /**
     * Filled by onImServiceId; sendMessage sets it as the message app id only when it is
     * non-empty.
     */
    private String imServiceId = "";

    /**
     * Replaced on each getInstance call and supplies the sender's display name and user id;
     * sendMessage refuses to send while it is null.
     */
    private ConferenceUserManager conferenceUserManage;

    /**
     * Built by setCurRoom as "cov_<conference id>_<user id>", for example conference "123" and
     * user "456" give "cov_123_456".
     */
    private String covId;

    /**
     * Alias of the conversation whose name equals covId, written by covSyncListener and read by
     * queryGroupHistory; volatile makes that write visible to other threads.
     */
    private volatile String curCovId;

    private IMCallback callback;

    /**
     * 登陆回调
     */
    private final LoginCallback loginListener = new ImConnectionStatusCallback() {
        @Override
        public void notifyBeforeLogin() {
            Logger.i(TAG, "notifyBeforeLogin");
        }

        @Override
        public void notifyLogging() {
            Logger.i(TAG, "notifyLogging");
        }

        // State becomes 2 before the callback runs, so a sendMessage call made from
        // notifyLoginSuccess passes its state check.
        @Override
        public void onLoginSuccess() {
            state.set(2);
            Logger.i(TAG, "notifyLoginSuccess");
            if (callback != null) {
                callback.notifyLoginSuccess();
            }
            imService.removeDevice("");
        }

        // Returning state to 0 lets init run again; the callback gets code 0 and an empty message
        // whatever loginResult holds.
        @Override
        public void notifyLogout(LoginResult loginResult) {
            Logger.i(TAG, "notifyLogout");
            state.set(0);
            if (callback != null) {
                callback.notifyLogout(0, "");
            }
        }

        @Override
        public void onImServiceId(String id) {
            imServiceId = id;
        }
    };


    /**
     * 单聊回调
     */
    private final MessageCallback singleChatListener = new MessageCallback() {
        @Override
        public void onCallback(MessageReport messageReport) {
            // Null when the msgId was not recorded by sendMessage.
            SNSMessageBase base = sentMessages.get(messageReport.getMsgId());

            if (callback != null) {
                callback.onCallback(IMOperator.TYPE_SINGLE, base, messageReport);
            }
        }

        @Override
        public void onReceive(SNSMessageBase messageBase) {
            if (callback != null) {
                callback.onReceive(IMOperator.TYPE_SINGLE, messageBase);
            }
        }
    };

    /**
     * 群聊回调
     */
    private final MessageCallback groupChatListener = new MessageCallback() {
        @Override
        public void onCallback(MessageReport report) {
            Logger.w(TAG, " onCallback: " + report.getMsgStatus() + ", " + report.getErrorMsg());
            // Null when the msgId was not recorded by sendMessage.
            SNSMessageBase base = sentMessages.get(report.getMsgId());

            if (callback != null) {
                callback.onCallback(IMOperator.TYPE_GROUP, base, report);
            }
        }

        @Override
        public void onReceive(SNSMessageBase messageBase) {
            Logger.w(TAG, "onReceive: " + messageBase.getPacketId());

            if (callback != null) {
                callback.onReceive(IMOperator.TYPE_GROUP, messageBase);
            }
        }
    };

    /**
     * 群消息同步监听
     */
    private final DataCallback covSyncListener = new DataCallback() {
        @Override
        public void onCallbackResult(MessageReport result) {
        }

        // Stops at the first entry whose name equals covId; while covId is null, an entry with a
        // null name also matches. curCovId is updated in any state, but onLoadChatRoom fires only
        // after login (state 2) with a room set.
        @Override
        public void onDataList(List<SenderInfo> serverList) {
            for (SenderInfo cov : serverList) {
                Logger.i(TAG, "find before cur cov: " + cov.getName());
                if (TextUtils.equals(cov.getName(), covId)) {
                    curCovId = cov.getAlias();
                    Logger.i(TAG, "find cur cov: " + cov.getName() + ", " + curCovId);
                    if (callback != null && state.get() == 2 && roomId != null) {
                        callback.onLoadChatRoom();
                    }
                    break;
                }
            }
        }
    };

    /**
     * Builds the client on the application context with the first account's country code;
     * single-chat events come in through the receive listener and group events through the
     * callback listener.
     */
    private IMOperatorImpl(String moduleName, Context context, String accountId) {
        this.accountId = accountId;
        IMServiceBuilder builder = new IMServiceBuilder(moduleName, context.getApplicationContext());
        builder.setCountryCode(MediaDataWrapper.getInstance().getCountryCode(this.accountId));
        builder.setLoginCallback(loginListener);
        builder.setReceiveListener(singleChatListener);
        builder.setCallbackListener(groupChatListener);
        builder.setDataCallback(covSyncListener);
        imService = builder.build();
    }

    /**
     * 获取实例
     *
     * @param moduleName  应用标识
     * @param context     上下文
     * @param accountId   华为帐号
     * @param manageUser  ccaas与端侧数据封装类
     * @return IMOperatorImpl实例
     */
    public static IMOperatorImpl getInstance(String moduleName, Context context, String accountId,
        ConferenceUserManager manageUser) {
        // Double-checked locking, so concurrent first calls construct only one instance.
        if (instance == null) {
            synchronized (IMOperatorImpl.class) {
                if (instance == null) {
                    instance = new IMOperatorImpl(moduleName, context, accountId);
                }
            }
        }
        // A mismatch is only logged; the existing instance is still used.
        if (!TextUtils.equals(moduleName, instance.imService.getUserId())) {
            Logger.e(TAG, "unSupport diff moduleName");
        }
        instance.conferenceUserManage = manageUser;
        AccountInfo.AccountInfoBuilder builder = new AccountInfo.AccountInfoBuilder();
        // The slots that the IM sign-in reads, as the SNS module's sign-in fills them.
        builder.setTokenInfo("");
        builder.setAccountType(0);
        // Long.parseLong throws NumberFormatException when the stored user id is null or not a
        // decimal number, so getInstance fails before login.
        builder.setUserId(Long.parseLong(MediaDataWrapper.getInstance().getUserId(accountId)));
        builder.setDeviceId(MediaDataWrapper.getInstance().getAuthToken());
        builder.setExtraInfo("");
        builder.setToken(MediaDataWrapper.getInstance().getUserToken());
        builder.setAppId(MediaDataWrapper.getInstance().getEffectiveAppId());
        builder.setCountryCode(MediaDataWrapper.getInstance().getCountryCode(accountId));
        builder.setDeviceCategory(DeviceCategory.MOBILE);
        builder.setSubDeviceCategory(DeviceUtil.isPad(context) ? SubDeviceCategory.PAD : SubDeviceCategory.PHONE);
        // Runs on every getInstance call, including calls that reuse an existing instance.
        instance.imService.login(builder.build());
        return instance;
    }

    /**
     * Runs only from state 0. The boolean from setDebug(true) decides whether state stays at 1 or
     * falls back to 0; state reaches 2 only through onLoginSuccess.
     */
    @Override
    public void init() {
        if (state.get() != 0) {
            Logger.w(TAG, "init failed, current state = " + state);
            return;
        }
        Logger.i(TAG, "init");
        state.set(1);
        boolean loggedIn = imService.setDebug(true);
        if (!loggedIn) {
            state.set(0);
        }

        Logger.i(TAG, "init login " + loggedIn);
    }

    @Override
    public void queryGroupHistory(final int type) {
        // covId comes only from setCurRoom, so history cannot be fetched before it.
        if (TextUtils.isEmpty(covId)) {
            Logger.e(TAG, "queryGroupHistory covId is null");
            return;
        }
        Logger.e(TAG, "queryGroupHistory: " + covId + ", " + curCovId);
        // curCovId is still null if onDataList has not yet matched covId.
        ConversationMsgRequest request = new ConversationMsgRequest(covId, curCovId, null, false);
        imService.syncData(request, (covSyncResult, covSyncReqId) -> logQueryResult(covSyncResult, covSyncReqId));

    }

    /**
     * The sync result is only logged as JSON; nothing is passed to the callback.
     */
    private static void logQueryResult(CovSyncStatus covSyncResult, String covSyncReqId) {
        Logger.e(TAG, "queryGroupHistory res:: " + new Gson().toJson(covSyncResult) + ", " + covSyncReqId);
    }

    @Override
    public void register(IMCallback callback) {
        this.callback = callback;
    }

    /**
     * Does nothing unless logged in. State is not reset here; it returns to 0 when notifyLogout
     * arrives. With callback null, later sendMessage failures are reported to no one until
     * register is called again.
     */
    @Override
    public void release() {
        if (state.get() != 2) {
            Logger.w(TAG, "init failed, current state = " + state);
            return;
        }
        Logger.i(TAG, "release");
        imService.logout();
        callback = null;
        roomId = null;
        covId = null;
        curCovId = null;
        conferenceUserManage = null;
    }

    // 当前不支持文本外消息发送
    @Override
    public void sendMessage(SNSMessageBase messageBase) {
        // Only logs; nothing is sent, recorded in sentMessages or reported to the callback.
        Logger.e(TAG, " sendMessage unSupport.");
    }

    @Override
    public void sendMessage(String content) {
        Logger.i(TAG, "sendMessage imOperator: " + hashCode());
        // The checks run in this order: manager, then room, then login state. Each failure reports
        // through onCallback as TYPE_GROUP with a null message, an empty msg id and
        // SEND_STATS_ERROR_CHECK; for example, with a room set but state 1, the report text is
        // "sendMessage state error = 1".
        if (conferenceUserManage == null) {
            Logger.w(TAG, "sendMessage failed: conferenceUserManage is null");
            if (callback != null) {
                callback.onCallback(IMOperator.TYPE_GROUP, null,
                        new MessageReport("", IMOperator.SEND_STATS_ERROR_CHECK,
                                "sendMessage failed: conferenceUserManage is null"));
            }
            return;
        }
        if (TextUtils.isEmpty(roomId)) {
            Logger.w(TAG, "sendMessage failed: roomID is null");
            if (callback != null) {
                callback.onCallback(IMOperator.TYPE_GROUP, null,
                        new MessageReport("", IMOperator.SEND_STATS_ERROR_CHECK,
                                "sendMessage failed: roomID is null"));
            }
            return;
        }
        if (state.get() != 2) {
            Logger.w(TAG, "sendMessage state error = " + state.get());
            if (callback != null) {
                callback.onCallback(IMOperator.TYPE_GROUP, null,
                        new MessageReport("", IMOperator.SEND_STATS_ERROR_CHECK,
                                "sendMessage state error = " + state.get()));
            }
            return;
        }

        SNSTextMessage snsTextMessage = new SNSTextMessage();
        snsTextMessage.setText(content);
        snsTextMessage.setNickName(conferenceUserManage.getSelfInfo().getDisplayName());
        snsTextMessage.setGroupId(roomId);
        snsTextMessage.setType(Type.groupchat);
        snsTextMessage.setFromUser(conferenceUserManage.getSelfInfo().getUserId());
        snsTextMessage.setReceiverId(roomId);
        snsTextMessage.setFromCountryCode(MediaDataWrapper.getInstance().getCountryCode(accountId));
        snsTextMessage.setFromSiteId(MediaDataWrapper.getInstance().getSiteId(accountId));
        snsTextMessage.setExtraInfo(MediaDataWrapper.getInstance().getUserId(accountId));
        if (!TextUtils.isEmpty(imServiceId)) {
            snsTextMessage.setAppId(imServiceId);
        }
        imService.sendMessage(snsTextMessage);
        // Recorded under its packet id, which the listeners match against a report's msgId.
        sentMessages.put(snsTextMessage.getPacketId(), snsTextMessage);
        Logger.w(TAG, "sendMessage success");
    }

    @Override
    public void setCurRoom(String conferenceIdCCaaS) {
        roomId = conferenceIdCCaaS;
        // No null check: a null conference id yields "cov_null_<user id>" and a null roomId.
        covId = String.format(Locale.ENGLISH, "cov_%s_%s", conferenceIdCCaaS,
              MediaDataWrapper.getInstance().getUserId(accountId));
        Logger.i(TAG, "setCurRoom");
    }
}
