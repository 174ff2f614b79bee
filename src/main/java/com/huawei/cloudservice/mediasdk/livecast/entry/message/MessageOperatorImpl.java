/*
 * Carries a live cast's chat over one of two transports: an IM session, built in the constructor
 * when the cast info configures IM, or a danmu long connection, set up from the extension map of a
 * successful join-room response. handleJoinLiveRoomRsp picks the path, and the danmu settings it
 * stores are reused by every later danmu send. Both anonymous listeners forward incoming messages,
 * actions, login results and send reports to the live cast's media listener or back into
 * LiveCastImpl. sendMessage uses danmu while it is connected and otherwise falls back to IM.
 * tryUnsubscribeChannel tears both transports down.
 */
package com.huawei.cloudservice.mediasdk.livecast.entry.message;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.DanmuListener;
import com.huawei.appgallery.quicknotekit.ImSessionImpl;
import com.huawei.appgallery.quicknotekit.ImSessionListener;
import com.huawei.appgallery.quicknotekit.LiveCastHelper;
import com.huawei.appgallery.quicknotekit.LiveCastUtils;
import com.huawei.appgallery.quicknotekit.MessageOperator;
import com.huawei.appgallery.quicknotekit.RecordStore;
import com.huawei.appgallery.quicknotekit.UserListCallback;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;
import com.huawei.cloudservice.mediasdk.common.bean.WebSocketRsp;
import com.huawei.cloudservice.mediasdk.common.bireport.LiveCastBiReport;
import com.huawei.cloudservice.mediasdk.common.util.StringUtils2;
import com.huawei.cloudservice.mediasdk.livecast.DanmuImpl;
import com.huawei.cloudservice.mediasdk.livecast.LiveCastImpl;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.ChatRoom;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgReport;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgWrapper;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastUserInfo;
import com.huawei.hms.danmusdk.danmu.model.CreateLiveDanmu;
import com.huawei.hms.danmusdk.danmu.model.CreateLiveDanmuAck;
import com.huawei.hms.danmusdk.danmu.model.LiveDanmu;
import com.huawei.hms.danmusdk.danmu.netty.LongConnect;
import com.huawei.hms.imsnssdk.api.message.base.Type;

import java.util.List;
import java.util.Map;

/**
 * Handles live-cast chat messages over the IM session or the danmu channel.
 */
public class MessageOperatorImpl implements MessageOperator {
    private static final String TAG = MessageOperatorImpl.class.getSimpleName();

    /**
     * Created only when the cast info configures IM, and set to null after a flush in
     * tryUnsubscribeChannel, so every use checks for null.
     */
    private RecordStore mImSession;

    /**
     * Stays null until a join response carries a danmu token; sendMessage routes through it only
     * while it reports connected.
     */
    private DanmuImpl mDanmuImpl;

    private LiveCastImpl mLiveCast;

    /**
     * Danmu app id from the join response extensions, set on every outgoing danmu.
     */
    private String mDanmuAppId;

    /**
     * Parsed from the join response extensions with parseIntSafely; stays 0 until then.
     */
    private int auditMode;

    private int storeType;

    /**
     * Starts at 3, but any join response with a danmu token overwrites it with the parsed
     * "danmuLevel" entry, even when that key is absent.
     */
    private int danmuLevel = 3;

    /**
     * Callback and filter type from the latest queryGroupMember call; a second query before the
     * reply replaces both. They are not cleared afterwards, so later member callbacks also reach
     * this callback.
     */
    private UserListCallback queryMemberCallback;

    private int queryMemberType;

    private DanmuListener mDanmuListener = new DanmuListener() {
        // The list goes only to the media listener; with no listener set it is dropped.
        public void danmuOnRecvMessage(List<LiveDanmu> danmuList, LongConnect.SOURCE source) {
            if (mLiveCast.getMediaListener() != null) {
                mLiveCast.getMediaListener().onDanmuList(danmuList);
            }
        }

        public void danmuOnSendMsgCallback(CreateLiveDanmuAck ack) {
            // danmu ack uses 0 for success, the send report uses 1 for success
            if (ack.getCode() == 0) {
                // The ack object is changed in place, so the report below reads the mapped code;
                // for example, an ack with code 7 is reported with code 0.
                ack.setCode(1);
            } else {
                ack.setCode(0);
            }
            if (mLiveCast.getMediaListener() != null) {
                ImMsgReport report = new ImMsgReport(ack.getDanmuID(), ack.getCode(), ack.getMessage(), 0);
                mLiveCast.getMediaListener().onMsgReport(report);
            }
        }

        public void danmuHandleAction(WebSocketRsp action) {
            mLiveCast.handleWsAction(action);
        }

        // Only the result reaches the media listener; errorMsg is dropped.
        public void danmuNotifyLoginResult(int result, String errorMsg) {
            if (mLiveCast.getMediaListener() != null) {
                mLiveCast.getMediaListener().onLoginResult(result);
            }
        }

        public void danmuRejoinLiveRoom() {
            mLiveCast.startJoinLiveRoom();
        }
    };

    /**
     * Wall-clock millis of the last IM logout with code 1 for a role-five user; a nonzero value
     * means a room rejoin is owed on the next IM login, which resets it to 0.
     */
    private long imLogoutNoNetwork = 0;

    private ImSessionListener mImSessionListener = new ImSessionListener() {
        @Override
        public void onSessionLogin() {
            if (mLiveCast != null && mLiveCast.getMediaListener() != null) {
                // Every IM login is reported to the media listener as result 0.
                mLiveCast.getMediaListener().onLoginResult(0);
            }
            // User attributes are pushed only once the cast info and live session both exist.
            if (mLiveCast != null && mLiveCast.getLiveCastInfo() != null && mLiveCast.getLiveSession() != null) {
                mLiveCast.updateUserAttributes();
            }
            // Role 5 (CDN audience) joins the room without a WebSocket, so no WebSocket reconnect
            // rejoins it: the IM reconnect does.
            if (LiveCastUtils.isTypeFive(mLiveCast.getStateInfo().getBusinessRole())
                    && imLogoutNoNetwork > 0) {
                mLiveCast.onNetworkStateChanged(1, 0);
                Logger.i(TAG, "re join liveRoom");
                mLiveCast.startJoinLiveRoom();
                imLogoutNoNetwork = 0;
            }
        }

        @Override
        public void onSessionLogout(int code, String reason) {
            if (mLiveCast.getMediaListener() != null) {
                mLiveCast.getMediaListener().onLoginResult(code);
            }
            // Only a role-five logout with code 1 arms the rejoin: it reports network state 2 and
            // records the time, and the matching login reports state 1.
            if (LiveCastUtils.isTypeFive(mLiveCast.getStateInfo().getBusinessRole())
                    && code == 1) {
                mLiveCast.onNetworkStateChanged(2, 0);
                imLogoutNoNetwork = System.currentTimeMillis();
            }
        }

        @Override
        public void onReceiveMsg(ImMsgWrapper wrapper) {
            // While chat is disabled, incoming messages are dropped before the media listener sees
            // them.
            if (!mLiveCast.getStateInfo().isEnableChat()) {
                Logger.i(TAG, "onReceiveMsg,is mute all chat, discard msg");
                return;
            }
            if (mLiveCast.getMediaListener() != null) {
                mLiveCast.getMediaListener().onMsgWrapper(wrapper);
            }

        }

        @Override
        public void onReceiveAction(WebSocketRsp action) {
            mLiveCast.handleWsAction(action);
        }

        @Override
        public void onSubscribeStatusChange(int state, int reason) {
            // The states, 20 subscribe and 21 unsubscribe, are live cast event types.
            mLiveCast.onLiveCastEvent(state, reason, "");
        }

        @Override
        public void onSendCallback(ImMsgReport report) {
            if (mLiveCast.getMediaListener() != null) {
                mLiveCast.getMediaListener().onMsgReport(report);
            }
        }

        @Override
        public void groupMemStatusCb(List<ImGpMember> memberList) {
            if (mLiveCast.getMediaListener() != null) {
                mLiveCast.getMediaListener().onGroupMembers(memberList);
            }
            // Members are filtered by the queried type against the current online participants; an
            // empty result is reported as failure -1, so an empty group and an empty filter result
            // look the same to the caller.
            List<LiveCastUserInfo> infoList = LiveCastHelper.filterParticipants(memberList,
                    queryMemberType, mLiveCast.getUserListManager().getOnlineParticipants());
            if (queryMemberCallback != null) {
                if (!infoList.isEmpty()) {
                    queryMemberCallback.onSuccess(infoList);
                } else {
                    queryMemberCallback.onFailure(-1, "query error");
                }
            }
        }
    };

    /**
     * Creates the message operator and, if configured, the IM session.
     *
     * @param liveCast - implement of livecast
     * @param defaultAppId - default imsession appId
     * @param info - livecast params
     */
    public MessageOperatorImpl(LiveCastImpl liveCast, String defaultAppId, LiveCastInfo info) {
        mLiveCast = liveCast;
        Logger.i(TAG, "init im session begin");
        // The room id is stored globally; tryUnsubscribeChannel later compares it with the state's
        // live room id to decide whether to skip teardown.
        MediaDataWrapper.getInstance().setMediaServerAddress(info.getLiveRoomId());
        // An empty or null IM app id from the cast info falls back to defaultAppId.
        String appId = TextUtils.isEmpty(info.getImAppId()) ? defaultAppId
                : info.getImAppId();
        if (info.isConfigIM()) {
            mImSession = new ImSessionImpl(
                    MediaDataWrapper.getInstance().getAppContext(), info, appId,
                    liveCast.getInLiveParams().chatRoomId,
                    info.getModuleName(), mImSessionListener);
        }
        ImHandler.getInstance().cancelDelay();
    }

    /**
     * Role two may always send; any other role needs chat enabled and not self-muted.
     */
    private boolean canSendMsg() {
        if (LiveCastUtils.isRoleTwo(mLiveCast.getStateInfo().getBusinessRole())) {
            return true;
        }
        return mLiveCast.getStateInfo().isEnableChat() && !mLiveCast.getStateInfo().isMuteSelf();
    }

    private void initDanmu() {
        // A new DanmuImpl is created on each call and replaces any earlier one; connect must come
        // after this.
        mDanmuImpl = new DanmuImpl(MediaDataWrapper.getInstance().getAppContext());
        mDanmuImpl.setDanmuListener(mDanmuListener);
        mDanmuImpl.createDanmu(mLiveCast.getUserProvider());
    }

    /**
     * Login state is only logged here; the subscription call goes ahead either way.
     */
    private void trySubscribeChannel() {
        boolean login = ImHandler.getInstance().isLogin();
        Logger.d(TAG, "trySubscribeChannel with LiveCast:" + hashCode()
                + " im isLogin="
                + login + " chatRoomType="
                + mLiveCast.getInLiveParams().chatRoomType);
        // The initialized flag is one of the conditions tryUnsubscribeChannel checks before it
        // skips teardown.
        MediaDataWrapper.getInstance().setInitialized(true);
        if (mImSession != null) {
            mImSession.indexOf(mLiveCast.getInLiveParams().chatRoomType,
                    mLiveCast.getInLiveParams().chatRoomId);
        }
    }

    /**
     * Clears the IM session.
     */
    public void clear() {
        if (mImSession != null) {
            mImSession.clear();
        }
    }

    /**
     * im room rsp callback
     *
     * @param chatRoom - chatroom data which is return
     * @param success - true to set up danmu from the room extensions, false to subscribe the IM channel
     */
    public void handleJoinLiveRoomRsp(ChatRoom chatRoom, boolean success) {
        if (success) {
            // A null chat room is handled the same as a response without extensions.
            Map<String, String> mapData = chatRoom == null ? null : chatRoom.getExtensions();

            if (mapData == null) {
                Logger.d(TAG, "mapData is null");
            } else {
                String danmuJwt = mapData.get("danmuToken");
                if (TextUtils.isEmpty(danmuJwt)) {
                    Logger.d(TAG, "danmu jwt is null");
                } else {
                    String cdnAppId = mapData.get("cdnLink");
                    mDanmuAppId = mapData.get("danmuAppId");
                    auditMode = StringUtils2
                            .parseIntSafely(mapData.get("auditMode"));
                    storeType = StringUtils2
                            .parseIntSafely(mapData.get("storeType"));
                    danmuLevel = StringUtils2
                            .parseIntSafely(mapData.get("danmuLevel"));
                    initDanmu();
                    // The "cdnLink" value is passed as the second connect argument, beside the
                    // token and danmu app id.
                    mDanmuImpl.connect(danmuJwt, cdnAppId, mDanmuAppId);
                    return;
                }
            }
            // A successful join without extensions or a danmu token ends here with neither danmu
            // nor an IM subscription.
            return;
        }

        // Only an unsuccessful join response reaches the IM subscription.
        trySubscribeChannel();
    }

    /**
     * The reply arrives later through groupMemStatusCb, which uses the callback and type stored
     * here.
     */
    public void queryGroupMember(String groupId, int type, UserListCallback callback) {
        queryMemberCallback = callback;
        queryMemberType = type;
        ImHandler.getInstance().queryGroupMember(groupId);
    }

    /**
     * With no danmu connection this is a no-op, because the IM path has no history query here.
     */
    public void queryHistoryMessage(long start) {
        if (mDanmuImpl != null) {
            mDanmuImpl.onTimeUpdate(start);
        }
    }

    /**
     * Returns -1 for a null wrapper, empty content or an empty chat room id, and otherwise returns
     * what sendDanmu returns. It relies on mDanmuImpl being set, which sendMessage checks before
     * calling it.
     */
    public int sendDanmuMsg(ImMsgWrapper wrapper) {
        if ((wrapper == null) || TextUtils.isEmpty(wrapper.content)) {
            Logger.d(TAG, "danmu content is empty");
            return -1;
        }
        if (TextUtils.isEmpty(mLiveCast.getInLiveParams().chatRoomId)) {
            Logger.d(TAG, "danmu roomId is empty");
            return -1;
        }
        CreateLiveDanmu danmu = new CreateLiveDanmu();
        danmu.setAppID(mDanmuAppId);
        danmu.setRoomID(mLiveCast.getInLiveParams().chatRoomId);
        danmu.setMessageType(101);
        danmu.setUid(mLiveCast.getUserProvider().getUserId());
        danmu.setHc(mLiveCast.getUserProvider().getCountryCode());
        danmu.setProjectID("default");
        danmu.setScene("danmus");
        danmu.setDanmu(wrapper.content);
        // Audit mode, store type and level come from the last join response, so a send before any
        // join uses 0, 0 and 3.
        danmu.setAuditMode(auditMode);
        danmu.setStoreType(storeType);
        danmu.setDanmuLevel(danmuLevel);
        danmu.setNickName(wrapper.fromNickName);
        danmu.setExtensions(ImMsgWrapper.getExtensions(wrapper));
        return mDanmuImpl.sendDanmu(danmu);
    }

    @Override
    public int sendMessage(ImMsgWrapper wrapper) {
        // 2 is returned when danmu is not connected and IM is not logged in or may not send, or
        // when the chat room id is empty. For example, a logged-in role that is not role two but
        // is self-muted gets 2.
        int ret = 2;
        if (mDanmuImpl != null && mDanmuImpl.isConnected()) {
            ret = sendDanmuMsg(wrapper);
        } else if (ImHandler.getInstance().isLoginSucc() && canSendMsg()) {
            if (TextUtils.isEmpty(mLiveCast.getInLiveParams().chatRoomId)) {
                Logger.e(TAG, "has room but no chatroomid, you cannot send msg!");
            } else {
                // The sender is always overwritten with the current user; the receiver and chat
                // type are only filled in when the caller left them empty.
                wrapper.sender = mLiveCast.getUserProvider().getUserId();
                wrapper.receiver = TextUtils.isEmpty(wrapper.receiver) ? mLiveCast.getInLiveParams().chatRoomId
                        : wrapper.receiver;
                if (wrapper.chatType == null) {
                    wrapper.chatType = Type.groupchat;
                }
                wrapper.fromCountryCode = mLiveCast.getUserProvider().getCountryCode();
                // The site id is null when the user provider has none, instead of failing on
                // getValue.
                wrapper.fromSiteId =
                        null != mLiveCast.getUserProvider().getSiteId() ? mLiveCast.getUserProvider()
                                .getSiteId().getValue() : null;
                wrapper.toCountryCode = mLiveCast.getLiveCastInfo().getCountryCode();
                wrapper.toSiteId = mLiveCast.getLiveCastInfo().getSiteId();
                ret = ImHandler.getInstance().sendMessage(wrapper);
            }
        }
        // Every call is reported with its result, whichever path was taken.
        LiveCastBiReport.getInstance().reportOtherEvent("methodCalled", ret, "sendMessage ret:" + ret);
        return ret;
    }

    /**
     * Unsubscribes the IM channel and disconnects danmu, unless this instance still owns the subscribed room.
     */
    public void tryUnsubscribeChannel() {
        Logger.d(TAG, "tryUnsubscribeChannel with LiveCast:" + hashCode());
        String roomId = MediaDataWrapper.getInstance().getMediaServerAddress();
        // The stored value is compared with this instance's hashCode as a string, which links the
        // global state to a single operator.
        String hash = MediaDataWrapper.getInstance().getServerAddress();
        // Teardown is skipped only when all four hold; if any one differs, for example an empty
        // stored room id, teardown goes ahead.
        if (TextUtils.equals(roomId, mLiveCast.getStateInfo().getLiveRoomId())
                && !TextUtils.isEmpty(roomId)
                && TextUtils.equals(hash, String.valueOf(hashCode()))
                && MediaDataWrapper.getInstance().isInitialized()) {
            Logger.d(TAG, "tryUnsubscribeChannel but return");
            return;
        }

        // The live session's room heartbeat stops regardless of whether a chat room id exists.
        mLiveCast.getLiveSession().cancelHeartTask();

        // With an empty chat room id the IM session is neither flushed nor released.
        if (!TextUtils.isEmpty(mLiveCast.getInLiveParams().chatRoomId)) {
            if (mImSession != null) {
                mImSession.flush();
                mImSession = null;
            }
        }
        if (mDanmuImpl != null) {
            // mDanmuImpl is not nulled after disconnect, so sendMessage falls back to IM only
            // because isConnected is checked.
            mDanmuImpl.disconnect();
        }
    }
}
