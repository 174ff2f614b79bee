/*
 * Turns live-room push messages into state changes and listener callbacks. dispatchRsp moves each
 * WebSocketRsp onto the main thread. handleRsp then drops empty or repeated messages using
 * actionCache, which is keyed by response id plus action id, and an if-else chain on the action id
 * picks a handler that parses the JSON data with Gson. Handlers update the shared user manager,
 * the LiveCastImpl state info and the link-mic, PK, share and whiteboard helpers, then report to
 * the LiveCastCallback2 listener and often to the BI reporter. unregisterListener nulls the
 * listener, which stops all later dispatch, and end of live may first wait on a worker thread for
 * a player event.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.AnnotationDoc;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.StartScreenShareAnnotationNotice;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.bean.ParticipantDevice;
import com.huawei.cloudservice.mediasdk.common.bean.WebSocketRsp;
import com.huawei.cloudservice.mediasdk.common.bireport.LiveCastBiReport;
import com.huawei.cloudservice.mediasdk.common.internal.AnnotationNotifyFilter;
import com.huawei.cloudservice.mediasdk.common.util.AsyncExec;
import com.huawei.cloudservice.mediasdk.common.util.CombinedIdUtil;
import com.huawei.cloudservice.mediasdk.common.util.StringUtils2;
import com.huawei.cloudservice.mediasdk.livecast.LiveCastController;
import com.huawei.cloudservice.mediasdk.livecast.LiveCastImpl;
import com.huawei.cloudservice.mediasdk.livecast.LiveCastUserManager;
import com.huawei.cloudservice.mediasdk.livecast.bean.LiveCastPlayEvent;
import com.huawei.cloudservice.mediasdk.livecast.bean.LruMap;
import com.huawei.cloudservice.mediasdk.livecast.bean.global.LiveLocalUserInfo;
import com.huawei.cloudservice.mediasdk.livecast.bean.global.LiveQueryUserInfoRequest;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.AbortDeskShareNotice;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.AbortLinkMicNotice;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.ApplyLinkMicResultNotice;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.BaseParticipant;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.BusinessStatesChangedReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.CancelApplyLinkMicNotice;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.CdnLiveConverter;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.ControlLiveRoomChatReq;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.DstLiveRtcMedia;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.DstLiveRtcMediaNotice;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.EndLiveNotice;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.EndPkNotice;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.ExitLiveNotice;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.ExitLiveRoomNotice;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.ExitPkNotice;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.InviteLinkMicNotice;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.InviteLinkMicResultNotice;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.InvitePKNotice;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.InvitePKResultNotice;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.JoinLiveNotice;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.JoinLiveRoomNotice;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.JoinLiveRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.JoinPkResultNotice;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.KickOffNotice;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.LiveMuteAllRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.LiveParticipant;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.LiveParticipantMicRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.MediaProviderChangedNotice;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.MuteChatNotice;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.MutePKParticipantNotice;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.NotifyAppDataNotice;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.PKParticipant;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.PKParticipantStatusNotice;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.PauseLiveNotice;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.PauseLiveRoomNotice;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.RemoveBlockListNotice;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.ReportLinkMicStatusNotice;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.ReportStatusNotice;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.RtcMedia;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.StartCdnLiveNotice;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.StartDeskShareNotice;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.StopCdnLiveNotice;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.UpdateLiveRoomParticipantNotice;
import com.huawei.cloudservice.mediasdk.livecast.entry.ApplyLinkMicNotice;
import com.huawei.cloudservice.mediasdk.livecast.entry.Live;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastStateInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastUserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One instance serves one LiveCastImpl. Most handlers dereference liveCast, userManager and
 * listener without a null check, and the constructor itself calls
 * liveCastImpl.getUserListManager(), so building it with a null LiveCastImpl throws at once.
 */
public class LiveActionProcessor {

    private static final String TAG = "LiveActionProcessor";

    /**
     * BI reporter captured at construction. The PK, invite and kick handlers write their "other
     * event" records through this field, while the end-live and pause handlers call
     * LiveCastBiReport.getInstance() directly.
     */
    private LiveCastBiReport biReport = LiveCastBiReport.getInstance();

    /**
     * Bound to the main looper in the constructor. dispatchRsp and all three end-live notification
     * paths post through it, so listener calls made on those paths run on the main thread.
     */
    private Handler mainHandler;

    /**
     * Keys are the response id concatenated with the action id, and values are the action id.
     * isDuplicateAction fills and trims it, the kick-off branch of handleRsp writes it again, and
     * clearActionCache empties it. It is built with the argument 300.
     */
    private LruMap actionCache = new LruMap(300);

    /**
     * Receives every callback. It becomes null after unregisterListener. handleRsp checks it
     * first, and notifyEndLiveOnce checks it again because that code can run seconds after the
     * message arrived.
     */
    private LiveCastCallback2 listener;

    private LiveCastImpl liveCast;

    /**
     * Used only for the anchor-or-manager check in handleMuteAll and for reading and setting the
     * current Live in handleUserJoinLive.
     */
    private LiveCastController controller;

    /**
     * Shared participant store that most handlers read from and write to. Name and image lookups
     * elsewhere in this class go through getAnyParticipant, and kick or exit handling goes through
     * getOnlineParticipant.
     */
    private LiveCastUserManager userManager;

    public LiveActionProcessor(
            LiveCastCallback2 liveCastCallback2, LiveCastImpl liveCastImpl, LiveCastController liveCastController) {
        // Created with Looper.getMainLooper() explicitly, so posts land on the main thread
        // whichever thread builds the processor.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.listener = liveCastCallback2;
        this.liveCast = liveCastImpl;
        this.controller = liveCastController;
        // The user manager reference is taken once here and reused by all handlers for the life of
        // this processor.
        this.userManager = liveCastImpl.getUserListManager();
    }

    /**
     * After clearing, every id/action pair counts as new, so a message that arrives again
     * afterwards is handled again rather than treated as a duplicate.
     */
    public void clearActionCache() {
        this.actionCache.clear();
    }

    /**
     * Calls from a worker thread are posted to the main queue. Messages posted from one thread
     * keep their order there because the Handler queue runs them one after another. A caller
     * already on the main thread gets synchronous handling before this method returns.
     */
    public void dispatchRsp(WebSocketRsp rsp) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            this.mainHandler.post(() -> handleRspOnMain(rsp));
        } else {
            handleRsp(rsp);
        }
    }

    private void handleRspOnMain(WebSocketRsp rsp) {
        handleRsp(rsp);
    }

    /**
     * Only the abort participant id reaches the listener, through onNotice. When Gson yields null,
     * nothing is reported.
     */
    private void handleAbortDeskShare(String str) {
        AbortDeskShareNotice notice = new Gson().fromJson(str, AbortDeskShareNotice.class);
        if (notice == null) {
            return;
        }
        this.listener.onNotice(notice.getAbortParticipantId());
    }

    /**
     * Builds one LiveCastUserInfo per participant and returns them in input order. When
     * userManager exists, each one is also copied into a fresh LiveParticipant holding device id,
     * user id, media uid, pk id and attributes. That copy is added and updated in the store, its
     * attributes are saved under the combined id, and liveCast is told about it. Callers such as
     * handleJoinPkResult append the returned list to the other-PKer list.
     */
    public List<LiveCastUserInfo> addPkParticipants(List<LiveParticipant> list) {
        if (list == null) {
            // A null list returns an empty list without any BI record. An empty list still records
            // "pker:" with nothing after it.
            return new ArrayList<>();
        }
        List<LiveCastUserInfo> arrayList = new ArrayList<>();
        StringBuilder sb2 = new StringBuilder();
        for (LiveParticipant liveParticipant : list) {
            LiveCastUserInfo liveCastUserInfo = new LiveCastUserInfo(liveParticipant);
            if (this.userManager != null) {
                LiveParticipant pkerParticipant = new LiveParticipant();
                sb2.append(liveCastUserInfo.getMediaUid());
                sb2.append("@");
                sb2.append(liveCastUserInfo.getLiveRoomId());
                pkerParticipant.setDeviceId(liveCastUserInfo.getDeviceId());
                pkerParticipant.setParticipantId(liveCastUserInfo.getUserId());
                pkerParticipant.setMediaUid(liveCastUserInfo.getMediaUid());
                pkerParticipant.setPkId(liveCastUserInfo.getPkId());
                pkerParticipant.setUserAttributes(liveParticipant.getUserAttributes());
                // Both addParticipant and updateParticipant are called with the same object, one
                // right after the other.
                this.userManager.addParticipant(pkerParticipant);
                this.userManager.updateParticipant(pkerParticipant);
                this.userManager.updateUserAttributes(CombinedIdUtil.combineIds(liveParticipant.getParticipantId(),
                        liveParticipant.getDeviceId()), liveParticipant.getUserAttributes());
                this.liveCast.notifyUpdateUser(pkerParticipant);
                Logger.i(TAG, "addPKer:" + pkerParticipant.getMediaUid());
            }
            arrayList.add(liveCastUserInfo);
            // The comma is appended even when userManager is null and the "uid@room" part was
            // skipped. Two participants give "u1@r1,u2@r2," with a manager and ",," without one.
            sb2.append(",");
        }
        // One BI record covers the whole batch, using the string built above.
        this.biReport.reportOtherEvent("addPKer", 0, StringUtils2.formatSafely("pker:%s", sb2.toString()));
        return arrayList;
    }

    /**
     * Splits the invite answers into declined and accepted invitees. A null destination list or a
     * null source media returns with no callbacks, and entries whose participant is null are
     * skipped. For accepted invitees it also starts PK media through the user join handler.
     */
    public void handleInvitePkResult(InvitePKResultNotice invitePKResultNotice) {
        List<DstLiveRtcMediaNotice> dstLiveRtcMedias = invitePKResultNotice.getDstLiveRtcMedias();
        if (dstLiveRtcMedias == null) {
            return;
        }
        List<LiveCastUserInfo> acceptedUsers = new ArrayList<>();
        List<DstLiveRtcMedia> acceptedMedias = new ArrayList<>();
        RtcMedia srcRtcMedia = invitePKResultNotice.getSrcRtcMedia();
        if (srcRtcMedia == null) {
            return;
        }
        // These four values build up across all entries, and pkId ends as that of the last entry
        // not skipped. Example with A declined (room r1, channel c1, uid u1) then B accepted (r2,
        // c2, u2): A's report shows dstCid " c1" and dstUid " u1". The final accepted report shows
        // dstRid " r1 r2", dstCid " c1 c2" and dstUid " u1 u2".
        String pkId = "";
        String dstRoomIds = "";
        String dstChannelIds = "";
        String dstMediaUids = "";
        for (DstLiveRtcMediaNotice next : dstLiveRtcMedias) {
            if (next.getParticipant() == null) {
                continue;
            }
            int inviteResult = next.getInviteResult();
            pkId = next.getParticipant().getPkId();
            // Each declining invitee gets a separate onUsersWithCount with a one-user list and its own
            // result code. All accepting invitees are reported together in a single call with
            // result 0 after the loop.
            if (inviteResult != 0) {
                Logger.d(TAG, "no agree,result = " + inviteResult);
                LiveCastUserInfo liveCastUserInfo = new LiveCastUserInfo(next.getParticipant());
                List<LiveCastUserInfo> rejectedUsers = new ArrayList<>();
                if (next.getDstLiveRtcMedia() != null && next.getDstLiveRtcMedia().getDstLive() != null) {
                    liveCastUserInfo.setLiveRoomId(next.getDstLiveRtcMedia().getDstLive().getLiveRoomId());
                }
                if (next.getDstLiveRtcMedia() != null && next.getDstLiveRtcMedia().getDstLive() != null) {
                    dstRoomIds = dstRoomIds + " " + next.getDstLiveRtcMedia().getDstLive().getLiveRoomId();
                }
                if (next.getDstLiveRtcMedia() != null && next.getDstLiveRtcMedia().getDstRtcMedia() != null) {
                    dstChannelIds = dstChannelIds + " " + next.getDstLiveRtcMedia().getDstRtcMedia().getChannelId();
                    dstMediaUids = dstMediaUids + " " + next.getDstLiveRtcMedia().getDstRtcMedia().getMediaUid();
                }
                rejectedUsers.add(liveCastUserInfo);
                this.listener.onUsersWithCount(pkId, rejectedUsers, Integer.valueOf(inviteResult));
                // The declined record has no dstRid field, unlike the accepted record written
                // after the loop, even though dstRoomIds has been updated above.
                this.biReport.reportOtherEvent("onAnswerPKNotify", 0,
                        StringUtils2.formatSafely("pkId:%s srcCid:%s dstCid:%s dstUid:%s result:%s",
                                pkId, srcRtcMedia.getChannelId(), dstChannelIds, dstMediaUids, Integer.valueOf(inviteResult)));
            } else {
                // The room id is overridden from the destination live only when that object is
                // present. Otherwise it keeps whatever LiveCastUserInfo took from the participant.
                LiveCastUserInfo liveCastUserInfo2 = new LiveCastUserInfo(next.getParticipant());
                if (next.getDstLiveRtcMedia() != null && next.getDstLiveRtcMedia().getDstLive() != null) {
                    liveCastUserInfo2.setLiveRoomId(next.getDstLiveRtcMedia().getDstLive().getLiveRoomId());
                }
                acceptedUsers.add(liveCastUserInfo2);
                // A fresh DstLiveRtcMedia holds only the rtc media and live from the notice. It is
                // added even when the notice has none, so acceptedMedias lines up index by index
                // with acceptedUsers.
                DstLiveRtcMedia dstLiveRtcMedia = new DstLiveRtcMedia();
                if (next.getDstLiveRtcMedia() != null) {
                    dstLiveRtcMedia.setDstRtcMedia(next.getDstLiveRtcMedia().getDstRtcMedia());
                    dstLiveRtcMedia.setDstLive(next.getDstLiveRtcMedia().getDstLive());
                }
                if (next.getDstLiveRtcMedia() != null && next.getDstLiveRtcMedia().getDstLive() != null) {
                    dstRoomIds = dstRoomIds + " " + next.getDstLiveRtcMedia().getDstLive().getLiveRoomId();
                }
                if (next.getDstLiveRtcMedia() != null && next.getDstLiveRtcMedia().getDstRtcMedia() != null) {
                    dstChannelIds = dstChannelIds + " " + next.getDstLiveRtcMedia().getDstRtcMedia().getChannelId();
                    dstMediaUids = dstMediaUids + " " + next.getDstLiveRtcMedia().getDstRtcMedia().getMediaUid();
                }
                acceptedMedias.add(dstLiveRtcMedia);
            }
        }
        // The batched callback fires only if at least one entry accepted. It uses the pkId of the
        // last entry processed, whether that entry accepted or declined.
        if (acceptedUsers.size() > 0) {
            this.listener.onUsersWithCount(pkId, acceptedUsers, Integer.valueOf(0));
            this.biReport.reportOtherEvent("onAnswerPKNotify", 0,
                    StringUtils2.formatSafely("pkId:%s srcCid:%s dstRid:%s dstCid:%s dstUid:%s result:%s",
                            pkId, srcRtcMedia.getChannelId(), dstRoomIds, dstChannelIds, dstMediaUids, Integer.valueOf(0)));
            // Order matters here: startPkMedia gets all accepted media and users, then the PK
            // channel is set, and onPkStarted comes last. With a null liveCast only the listener
            // and BI are told.
            if (this.liveCast != null) {
                this.liveCast.getUserJoinHandler().startPkMedia(srcRtcMedia, acceptedMedias, acceptedUsers);
                if (acceptedMedias.size() > 0) {
                    // Only the first accepted media and first accepted user feed setPkChannel.
                    // Further accepted invitees reach startPkMedia but not this call.
                    RtcMedia dstRtcMedia = acceptedMedias.get(0).getDstRtcMedia();
                    LiveCastUserInfo participant = acceptedUsers.get(0);
                    if (dstRtcMedia != null && participant != null) {
                        this.liveCast.getUserJoinHandler().setPkChannel(participant.getPkId(), dstRtcMedia.getChannelId());
                    }
                }
                this.liveCast.getUserJoinHandler().onPkStarted();
            }
        }
    }

    /**
     * Public entry also reached through handleJoinPk, which has already null-checked the notice.
     * It registers the PK participants, refreshes CDN conversion when the access passes
     * LiveCastUtils.isRoleThree, and passes the pk id, pk state and new users to onUsersByType. A
     * BI record follows.
     */
    public void handleJoinPkResult(JoinPkResultNotice joinPkResultNotice) {
        List<LiveParticipant> pkParticipants = joinPkResultNotice.getPkParticipants();
        if (pkParticipants == null) {
            Logger.e(TAG, "JoinPKNotify because notice:" + (joinPkResultNotice == null));
            return;
        }
        List<LiveParticipant> currentPkParticipants = joinPkResultNotice.getPkParticipants();
        if (currentPkParticipants == null) {
            return;
        }
        // The PK participants are registered, and appended to the other-PKer list when that list
        // exists, before onUsersByType fires.
        List<LiveCastUserInfo> pkers = addPkParticipants(currentPkParticipants);
        if (this.liveCast != null && this.liveCast.getInLiveParams() != null
                && this.liveCast.getInLiveParams().otherPKer != null) {
            this.liveCast.getInLiveParams().otherPKer.addAll(pkers);
        }
        // With CDN access, the stream is converted again with a null converter. The result is only
        // logged and does not hold back onUsersByType.
        if (this.liveCast != null && this.liveCast.getStreamOperator() != null
                && LiveCastUtils.isRoleThree(this.liveCast.getLiveAccess())) {
            this.liveCast.getStreamOperator().startConvert((CdnLiveConverter) null, new ResultCallback() {
                @Override
                public void onFailure(int i, String str) {
                    Logger.i(TAG, "handleJoinPKNotify updateCdnLive onFailure:" + i);
                }

                @Override
                public void onSuccess(int i, String str) {
                    Logger.i(TAG, "handleJoinPKNotify updateCdnLive onSuccess:" + i);
                }
            });
        }
        // The pk id and state come straight from the notice, not from the participants that were
        // added.
        this.listener.onUsersByType(joinPkResultNotice.getPkId(), joinPkResultNotice.getPkState(), pkers);
        this.biReport.reportOtherEvent("onJoinLivePKNotify", 0, StringUtils2.formatSafely("pkId:%s pkState:%s",
                joinPkResultNotice.getPkId(), Integer.valueOf(joinPkResultNotice.getPkState())));
    }

    /**
     * Handles a kick notice. onUserUpdated fires first with the single kick participant id and the
     * device lists. The per-device list then decides whether this client leaves the room or only
     * resets share state.
     */
    private void handleKickOff(String str) {
        KickOffNotice kickOffNotice = new Gson().fromJson(str, KickOffNotice.class);
        // Stays 0 when the notice is null. checkUsers then receives the string "0".
        Integer kickOffCode = 0;
        if (kickOffNotice != null) {
            LiveCastUserInfo liveCastUserInfo = new LiveCastUserInfo();
            liveCastUserInfo.setUserId(kickOffNotice.getKickParticipantId());
            liveCastUserInfo.setFromUserDevice(kickOffNotice.getFromUserDevice());
            liveCastUserInfo.setKickParticipantDevices(kickOffNotice.getKickParticipantDevices());
            this.listener.onUserUpdated(liveCastUserInfo);
            kickOffCode = kickOffNotice.getKickOffCode();
        }
        List<LiveCastUserInfo> arrayList = new ArrayList<>();
        boolean isSelfKicked = false;
        boolean isPublisherKicked = false;
        // The per-device list is built only when both the id list and the device list are present.
        // Otherwise checkUsers gets an empty list, and isSelfKicked stays false, so no leave can
        // follow.
        if (kickOffNotice != null && kickOffNotice.getKickParticipantIds() != null
                && kickOffNotice.getKickParticipantDevices() != null) {
            for (ParticipantDevice participantDevice : kickOffNotice.getKickParticipantDevices()) {
                LiveCastUserInfo liveCastUserInfo2 = new LiveCastUserInfo();
                liveCastUserInfo2.setUserId(participantDevice.getParticipantId());
                liveCastUserInfo2.setDeviceId(participantDevice.getDeviceId());
                // The role comes from the online participant under the combined id. Users not
                // found keep whatever role LiveCastUserInfo starts with.
                LiveParticipant kickedParticipant = this.userManager.getOnlineParticipant(
                        CombinedIdUtil.combineIds(participantDevice.getParticipantId(), participantDevice.getDeviceId()));
                if (kickedParticipant != null) {
                    liveCastUserInfo2.setRole(kickedParticipant.getMediaRole());
                }
                // The match is on user id alone, so a kick aimed at another device of the same
                // user also sets isSelfKicked.
                if (TextUtils.equals(participantDevice.getParticipantId(), this.liveCast.getUserProvider().getUserId())) {
                    isSelfKicked = true;
                }
                // Any kicked user whose role is 1 sets this flag.
                if (liveCastUserInfo2.getRole() == 1) {
                    isPublisherKicked = true;
                }
                arrayList.add(liveCastUserInfo2);
            }
        }
        // checkUsers always runs first. Leaving happens only when it returns true and this user
        // was kicked. If not, and a role-1 user was kicked while the audio operator is a
        // LiveCastShareOperatorImpl, share state is reset with zeros and empty strings.
        if (this.listener.checkUsers(arrayList, this.liveCast.getStateInfo().getLiveRoomId(),
                String.valueOf(kickOffCode)) && isSelfKicked) {
            Logger.d(TAG, "leaveLiveRoom from onKickOff");
            this.liveCast.leaveLiveRoom();
        } else if (isPublisherKicked && (this.liveCast.getAudioOperator() instanceof LiveCastShareOperatorImpl)) {
            ((LiveCastShareOperatorImpl) this.liveCast.getAudioOperator()).applyShareState(0, "", 0, "");
        }
    }

    /**
     * Reports a PK invite to the listener only when this user is among the invitees. The user id
     * from the user provider is compared with each invitee's participant id.
     */
    private void handleInvitePk(String str) {
        InvitePKNotice invitePKNotice = new Gson().fromJson(str, InvitePKNotice.class);
        if (invitePKNotice == null) {
            Logger.e(TAG, "InvitePK Notice is null!!!");
            return;
        }
        Logger.i(TAG, "InvitePKNotify");
        String userId = this.liveCast.getUserProvider().getUserId();
        int expiredTime = invitePKNotice.getExpiredTime();
        List<PKParticipant> inviteeParticipants = invitePKNotice.getInviteeParticipants();
        List<LiveCastUserInfo> arrayList = new ArrayList<>();
        if (inviteeParticipants != null) {
            StringBuilder sb = new StringBuilder();
            boolean isSelfInvited = false;
            for (PKParticipant next : inviteeParticipants) {
                LiveCastUserInfo liveCastUserInfo = new LiveCastUserInfo(next);
                sb.append(liveCastUserInfo.getMediaUid());
                sb.append("@");
                sb.append(liveCastUserInfo.getLiveRoomId());
                sb.append("@");
                sb.append(liveCastUserInfo.getDeviceId());
                // This user is left out of the list passed to the listener, and the log string
                // gets a "self" marker. Invitees u1@r1@d1 (this user) and u2@r2@d2 give
                // "u1@r1@d1self,u2@r2@d2," while the listener receives only u2.
                if (TextUtils.equals(userId, next.getParticipantId())) {
                    sb.append("self");
                    isSelfInvited = true;
                } else {
                    arrayList.add(liveCastUserInfo);
                }
                sb.append(",");
            }
            // When this user is not invited, neither the listener nor the BI reporter hears of the
            // notice.
            if (isSelfInvited) {
                LiveCastUserInfo liveCastUserInfo2 = new LiveCastUserInfo(invitePKNotice.getInviterParticipant());
                String inviter = liveCastUserInfo2.getMediaUid() + "@" + liveCastUserInfo2.getLiveRoomId() + "@"
                        + liveCastUserInfo2.getDeviceId();
                this.listener.onUserListChanged(arrayList, liveCastUserInfo2, expiredTime);
                this.biReport.reportOtherEvent("onInvitePKNotify", 0,
                        StringUtils2.formatSafely("inviter:%s invitees:%s exp:%s", inviter, sb.toString(),
                                Integer.valueOf(expiredTime)));
            }
        } else {
            Logger.i(TAG, "getInviteeParticipants is null");
        }
    }

    /**
     * Ends a PK. A CDN reconversion with a null converter runs first when access passes
     * isRoleThree, and its result is only logged. Then the listener's onPkEnded and the BI record
     * run, and the user join handler's onPkEnded runs last if liveCast exists.
     */
    private void handleEndPk(String str) {
        EndPkNotice notice = new Gson().fromJson(str, EndPkNotice.class);
        if (notice == null) {
            Logger.e(TAG, "error Endnotify because notice==null");
            return;
        }
        if (this.liveCast != null && this.liveCast.getStreamOperator() != null
                && LiveCastUtils.isRoleThree(this.liveCast.getLiveAccess())) {
            this.liveCast.getStreamOperator().startConvert((CdnLiveConverter) null, new ResultCallback() {
                @Override
                public void onFailure(int i, String str) {
                    Logger.i(TAG, "handleEndPKNotify updateCdnLive onFailure:" + i);
                }

                @Override
                public void onSuccess(int i, String str) {
                    Logger.i(TAG, "handleEndPKNotify updateCdnLive onSuccess:" + i);
                }
            });
        }
        this.listener.onPkEnded(notice.getPkId(), notice.getEndPKReason());
        this.biReport.reportOtherEvent("onEndPKNotify", 0,
                StringUtils2.formatSafely("pkId:%s endPKReason:%s", notice.getPkId(), notice.getEndPKReason()));
        if (this.liveCast != null) {
            this.liveCast.getUserJoinHandler().onPkEnded();
        }
    }

    /**
     * Reports one participant leaving a PK. A known online participant, looked up by the combined
     * id, supplies full info. Otherwise a minimal info is built from the notice's pk id,
     * participant id and pk room id. The listener always gets the pk id and pk room id taken from
     * the notice.
     */
    private void handleExitPk(String str) {
        ExitPkNotice notice = new Gson().fromJson(str, ExitPkNotice.class);
        if (notice == null || notice.getPkParticipant() == null) {
            Logger.e(TAG, "error Endnotify because notice==null");
            return;
        }
        PKParticipant pkParticipant = notice.getPkParticipant();
        if (pkParticipant == null) {
            return;
        }
        LiveParticipant participant = this.userManager.getOnlineParticipant(
                CombinedIdUtil.combineIds(pkParticipant.getParticipantId(), pkParticipant.getDeviceId()));
        LiveCastUserInfo liveCastUserInfo = participant != null ? new LiveCastUserInfo(participant) : new LiveCastUserInfo();
        if (participant == null) {
            liveCastUserInfo.setPkId(pkParticipant.getPkId());
            liveCastUserInfo.setUserId(pkParticipant.getParticipantId());
            liveCastUserInfo.setPkLiveRoomId(pkParticipant.getPkLiveRoomId());
        }
        String str2 = liveCastUserInfo.getMediaUid() + "@" + liveCastUserInfo.getLiveRoomId();
        this.listener.onUserEvent(pkParticipant.getPkId(), pkParticipant.getPkLiveRoomId(), liveCastUserInfo);
        this.biReport.reportOtherEvent("onExitPKNotify", 0, StringUtils2.formatSafely("pkId:%s pkLiveRoomId:%s pker:%s",
                pkParticipant.getPkId(), pkParticipant.getPkLiveRoomId(), str2));
    }

    /**
     * Forwards the audio and video enable flags for one PK participant to onUserMediaState as they
     * arrive. Nothing in the user manager changes.
     */
    private void handleMutePk(String str) {
        MutePKParticipantNotice notice = new Gson().fromJson(str, MutePKParticipantNotice.class);
        if (notice == null || notice.getPkParticipant() == null) {
            Logger.e(TAG, "mutenotify because notice:" + (notice == null));
            return;
        }
        PKParticipant pkParticipant = notice.getPkParticipant();
        if (pkParticipant == null) {
            return;
        }
        LiveCastUserInfo liveCastUserInfo = new LiveCastUserInfo(pkParticipant);
        String str2 = liveCastUserInfo.getMediaUid() + "@" + liveCastUserInfo.getLiveRoomId();
        boolean isEnableAudio = notice.isEnableAudio();
        boolean isEnableVideo = notice.isEnableVideo();
        this.listener.onUserMediaState(liveCastUserInfo, isEnableAudio, isEnableVideo);
        this.biReport.reportOtherEvent("onMutePKNotify", 0, StringUtils2.formatSafely("pker:%s enableAudio:%s enableVideo:%s",
                str2, Boolean.valueOf(isEnableAudio), Boolean.valueOf(isEnableVideo)));
    }

    /**
     * Rebuilds the full PK participant list from the notice and passes it to onUsers. No user
     * manager state is touched.
     */
    private void handlePkStatus(String str) {
        PKParticipantStatusNotice notice = new Gson().fromJson(str, PKParticipantStatusNotice.class);
        if (notice == null || notice.getParticipants() == null) {
            Logger.e(TAG, "PKStateChangeNotify because notice:" + (notice == null));
            return;
        }
        List<PKParticipant> participants = notice.getParticipants();
        if (participants == null) {
            return;
        }
        List<LiveCastUserInfo> pkers = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        // pkId comes from the last participant. An empty list still calls onUsers with
        // an empty pkId and an empty list.
        String pkId = "";
        // pkId is overwritten on each pass. With participants from pk "a" then pk "b", onUsers
        // gets "b".
        for (PKParticipant participant : participants) {
            pkId = participant.getPkId();
            LiveCastUserInfo liveCastUserInfo = new LiveCastUserInfo(participant);
            pkers.add(liveCastUserInfo);
            sb.append(liveCastUserInfo.getMediaUid());
            sb.append("@");
            sb.append(liveCastUserInfo.getLiveRoomId());
            sb.append(",");
        }
        this.listener.onUsers(pkId, pkers);
        this.biReport.reportOtherEvent("onPKStatusNotify", 0,
                StringUtils2.formatSafely("pkId:%s pker:%s", pkId, sb.toString()));
    }

    /**
     * Handles a participant leaving the room. Notices for another room id are dropped. The
     * participant is removed from the user manager before onUserDisconnected receives its info.
     */
    private void handleExitLiveRoom(String str) {
        ExitLiveRoomNotice notice = new Gson().fromJson(str, ExitLiveRoomNotice.class);
        if (notice == null
                || !notice.getLiveRoomId().equals(String.valueOf(this.liveCast.getStateInfo().getLiveRoomId()))) {
            Logger.e(TAG, "getLiveRoomId is not current id !!!");
            return;
        }
        BaseParticipant participant = notice.getParticipant();
        if (participant != null) {
            Map<String, String> extensions = participant.getExtensions();
            String combineIds = CombinedIdUtil.combineIds(participant.getParticipantId(), participant.getDeviceId());
            // The media role comes from the notice and the business role from the participant.
            LiveCastUserInfo liveCastUserInfo = new LiveCastUserInfo(participant.getParticipantId(), notice.getMediaRole(), participant.getBusinessRole());
            liveCastUserInfo.setExtensions(extensions);
            liveCastUserInfo.setDeviceId(participant.getDeviceId());
            liveCastUserInfo.setUserAttributes(participant.getUserAttributes());
            liveCastUserInfo.setState(notice.getState());
            // Name and image are read through getAnyParticipant before removeParticipant runs on
            // the same combined id.
            if (this.userManager.getAnyParticipant(combineIds) != null) {
                liveCastUserInfo.setName(this.userManager.getAnyParticipant(combineIds).getUserName());
                liveCastUserInfo.setImageUrl(this.userManager.getAnyParticipant(combineIds).getUserHeaderImg());
            }
            this.userManager.removeParticipant(combineIds);
            // The own-user and own-device flags are only logged. Own exits still reach
            // onUserDisconnected.
            boolean equals = TextUtils.equals(participant.getParticipantId(), this.liveCast.getUserProvider().getUserId());
            boolean equals2 = TextUtils.equals(participant.getDeviceId(), this.liveCast.getStateInfo().getDeviceId());
            Logger.i(TAG, "exit room notify ismyuid=%s, ismydeviceid=%s", Boolean.valueOf(equals), Boolean.valueOf(equals2));
            this.listener.onUserDisconnected(liveCastUserInfo);
        }
    }

    /**
     * Forwards a participant update. onEventResult fires only when the notice carries a business
     * role. Attributes are stored under the combined id only when present, so a notice without
     * attributes leaves the stored ones as they are.
     */
    private void handleUpdateRoomParticipant(String str) {
        UpdateLiveRoomParticipantNotice notice = new Gson().fromJson(str, UpdateLiveRoomParticipantNotice.class);
        if (notice != null) {
            String participantId = notice.getParticipantId();
            String combineIds = CombinedIdUtil.combineIds(participantId, notice.getDeviceId());
            if (notice.getBusinessRole() != null) {
                this.listener.onEventResult(participantId, notice.getUserAttributes(), notice.getBusinessRole().intValue());
            }
            if (notice.getUserAttributes() != null) {
                Logger.d(TAG, "update on PctStatusChangedNotify");
                this.userManager.updateUserAttributes(combineIds, notice.getUserAttributes());
            }
        }
    }

    /**
     * Handles a participant leaving the live, with notices for other rooms dropped. Only the media
     * entry is removed (removeMediaParticipant), unlike handleExitLiveRoom. Attributes come from
     * the notice rather than the participant, and the name lookup uses the user id alone.
     * onUserLive receives the info plus a Live built from the notice ids.
     */
    private void handleExitLive(String str) {
        ExitLiveNotice notice = new Gson().fromJson(str, ExitLiveNotice.class);
        if (notice == null
                || !notice.getLiveRoomId().equals(String.valueOf(this.liveCast.getStateInfo().getLiveRoomId()))) {
            Logger.e(TAG, "getLiveRoomId is not current id !!!");
            return;
        }
        BaseParticipant participant = notice.getParticipant();
        if (participant != null) {
            this.userManager.removeMediaParticipant(CombinedIdUtil.combineIds(participant.getParticipantId(), participant.getDeviceId()));
            LiveCastUserInfo liveCastUserInfo = new LiveCastUserInfo(participant.getParticipantId(), notice.getMediaRole(), notice.getBusinessRole());
            liveCastUserInfo.setDeviceId(participant.getDeviceId());
            liveCastUserInfo.setUserAttributes(notice.getUserAttributes());
            liveCastUserInfo.setExtensions(participant.getExtensions());
            if (this.userManager.getAnyParticipant(liveCastUserInfo.getUserId()) != null) {
                liveCastUserInfo.setName(this.userManager.getAnyParticipant(liveCastUserInfo.getUserId()).getUserName());
                liveCastUserInfo.setImageUrl(this.userManager.getAnyParticipant(liveCastUserInfo.getUserId()).getUserHeaderImg());
            }
            liveCastUserInfo.setTerminalType(notice.getTerminalType());
            liveCastUserInfo.setState(notice.getState());
            Live live = new Live();
            live.setLiveId(notice.getLiveId());
            live.setLiveRoomId(notice.getLiveRoomId());
            boolean equals = TextUtils.equals(participant.getParticipantId(), this.liveCast.getUserProvider().getUserId());
            boolean equals2 = TextUtils.equals(participant.getDeviceId(), this.liveCast.getStateInfo().getDeviceId());
            Logger.i(TAG, "exit live notify ismyuid=%s, ismydeviceid=%s", Boolean.valueOf(equals), Boolean.valueOf(equals2));
            this.listener.onUserLive(liveCastUserInfo, live);
        }
    }

    /**
     * Ends the live. Link mic is stopped first if active, and live state is set to 2. The listener
     * then gets onError followed by onEndLive, either at once or after awaitEndLiveNotice.
     */
    private void handleEndLive(String str) {
        EndLiveNotice notice = new Gson().fromJson(str, EndLiveNotice.class);
        if (notice != null) {
            int endReason = notice.getEndReason();
            boolean isEndLiveRoom = notice.isEndLiveRoom();
            LiveCastBiReport.getInstance().reportOtherEvent("handleLiveEndNotify", 0,
                    "actionId:10003 reason:" + endReason + " endRoom:" + isEndLiveRoom);
            Logger.e(TAG, "end live notify reason=%s, endRoom=%s", Integer.valueOf(endReason), Boolean.valueOf(isEndLiveRoom));
            // handleStopLinkMic runs before isAsyncEndRequired reads isLinkMic, so that check sees
            // the state after the stop.
            if (this.liveCast.getLinkMicHelper().isLinkMic()) {
                this.liveCast.getLinkMicHelper().handleStopLinkMic();
            }
            this.liveCast.getStateInfo().setLiveState(2);
            // The async path can block for up to 6 seconds, so it runs through AsyncExec rather
            // than on the calling thread. The direct path calls the listener on the calling
            // thread.
            if (isAsyncEndRequired()) {
                AsyncExec.executeCalculation(() -> awaitEndLiveNotice(notice));
            } else {
                this.listener.onError(notice.getEndReason(), notice.getEndMessage());
                this.listener.onEndLive(notice.isEndLiveRoom(), notice.getEndReason(), notice.getEndMessage());
            }
        }
    }

    /**
     * True only when the business role passes LiveCastUtils.isTypeFive and link mic is not active.
     */
    private boolean isAsyncEndRequired() {
        return LiveCastUtils.isTypeFive(this.liveCast.getStateInfo().getBusinessRole())
                && !this.liveCast.getLinkMicHelper().isLinkMic();
    }

    // Waits up to 6 seconds for the player to report an ended state before notifying the listener.
    private void awaitEndLiveNotice(EndLiveNotice endLiveNotice) {
        // Count 1. Only notifyEndLiveOnce, running on the main thread, counts it down, so it acts
        // both as the wake-up and as the once-only flag.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        Object subscriber = new Object() {
            private void finishEndLive(CountDownLatch latch, EndLiveNotice notice) {
                Logger.e(TAG, "end live notify finally");
                LiveActionProcessor.this.notifyEndLiveOnce(latch, notice);
            }

            @Subscribe(threadMode = ThreadMode.ASYNC)
            public void handleMessage(LiveCastPlayEvent liveCastPlayEvent) {
                // The subscriber unregisters on the first play event of any state. If that first
                // event is not an ended state, for example state 3, nothing is posted and only the
                // timeout path remains.
                EventBus.getDefault().unregister(this);
                if (isEndedLiveState(liveCastPlayEvent.getPlayState())) {
                    LiveActionProcessor.this.mainHandler.post(() -> finishEndLive(countDownLatch, endLiveNotice));
                }
            }
        };
        EventBus.getDefault().register(subscriber);
        try {
            // If the latch is not released within 6 seconds, the subscriber is removed and the
            // notification posted. Should the event path's post already be queued, the count check
            // in notifyEndLiveOnce lets only the first of the two reach the listener.
            if (!countDownLatch.await(6L, TimeUnit.SECONDS)) {
                Logger.e(TAG, "handle end live notify await countdown timeout");
                EventBus.getDefault().unregister(subscriber);
                this.mainHandler.post(() -> notifyEndLiveOnce(countDownLatch, endLiveNotice));
            }
        } catch (InterruptedException e2) {
            // An interrupt takes the same fallback as a timeout: unregister, then post the
            // notification.
            Logger.e(TAG, "handle end live notify await countdown error=%s", e2.toString());
            EventBus.getDefault().unregister(subscriber);
            this.mainHandler.post(() -> notifyEndLiveOnce(countDownLatch, endLiveNotice));
        }
    }

    /**
     * Every caller runs on the main thread, so the check and the countDown cannot interleave
     * between the event post and the timeout post. With a null listener the latch is still counted
     * down and nothing is reported.
     */
    private void notifyEndLiveOnce(CountDownLatch latch, EndLiveNotice notice) {
        if (latch.getCount() == 0) {
            return;
        }
        latch.countDown();
        if (this.listener != null) {
            this.listener.onError(notice.getEndReason(), notice.getEndMessage());
            this.listener.onEndLive(notice.isEndLiveRoom(), notice.getEndReason(), notice.getEndMessage());
        }
    }

    /**
     * True for play states 0, 5 and 6.
     */
    private boolean isEndedLiveState(int i2) {
        return i2 == 6 || i2 == 5 || i2 == 0;
    }

    /**
     * Reports a room pause. The room id goes to onMessage, then the room id and pause code go to
     * onMessageCode.
     */
    private void handlePauseLiveRoom(String str) {
        PauseLiveRoomNotice notice = new Gson().fromJson(str, PauseLiveRoomNotice.class);
        if (notice != null) {
            LiveCastBiReport.getInstance().reportOtherEvent("handleLivePauseResumeNotify", 0,
                    "actionId:10026 pauseCode:" + notice.getPauseCode());
            this.listener.onMessage(notice.getLiveRoomId());
            this.listener.onMessageCode(notice.getLiveRoomId(), notice.getPauseCode());
        }
    }

    /**
     * The BI record is written even when the notice is null, with an empty pause value. Pause 0
     * resumes link mic and sets live state 3. Any other value sets state 1. The listener gets the
     * raw pause value.
     */
    private void handlePauseLive(String str) {
        PauseLiveNotice notice = new Gson().fromJson(str, PauseLiveNotice.class);
        LiveCastBiReport.getInstance().reportOtherEvent("handleLivePauseResumeNotify", 0,
                "actionId:10026 pause:" + (notice != null ? (Object) Integer.valueOf(notice.getPause()) : ""));
        if (notice != null) {
            LiveCastStateInfo stateInfo;
            int liveState;
            if (notice.getPause() == 0) {
                this.liveCast.getLinkMicHelper().resumeLinkMic();
                stateInfo = this.liveCast.getStateInfo();
                liveState = 3;
            } else {
                stateInfo = this.liveCast.getStateInfo();
                liveState = 1;
            }
            stateInfo.setLiveState(liveState);
            this.listener.onPauseResume(notice.getPause());
        }
    }

    /**
     * Has its own try/catch, so a parse failure is logged here and never reaches handleRsp's
     * catch. The live info is updated with the current in-live params only when the response
     * carries a Live.
     */
    private void handleJoinLive(String str) {
        try {
            if (this.liveCast != null && !TextUtils.isEmpty(str)) {
                JoinLiveRsp joinLiveRsp = new Gson().fromJson(str, JoinLiveRsp.class);
                if (joinLiveRsp != null && joinLiveRsp.getLive() != null) {
                    this.liveCast.updateLiveInfo(this.liveCast.getInLiveParams(), joinLiveRsp.getLive());
                }
            }
        } catch (Exception e2) {
            Logger.e(TAG, "parseAction，json to object error " + e2.toString());
        }
    }

    private void handleJoinLiveRoom(String str) {
        JoinLiveRoomNotice notice = new Gson().fromJson(str, JoinLiveRoomNotice.class);
        if (notice != null) {
            // The business role arrives as a string and is converted with parseIntSafely.
            LiveCastUserInfo liveCastUserInfo = new LiveCastUserInfo(notice.getParticipantId(), notice.getSiteId());
            liveCastUserInfo.setBusinessRole(StringUtils2.parseIntSafely(notice.getBusinessRole()));
            liveCastUserInfo.setDeviceId(notice.getDeviceId());
            liveCastUserInfo.setTerminalType(notice.getTerminalType());
            liveCastUserInfo.setUserAttributes(notice.getUserAttributes());
            Map<String, String> extensions = notice.getExtensions();
            liveCastUserInfo.setExtensions(extensions);
            String combineIds = CombinedIdUtil.combineIds(notice.getParticipantId(), notice.getDeviceId());
            // When neither the nickname key nor the image key is present, the user is looked up on
            // the server and this method returns. onUserJoined then fires once per user
            // returned. If the query fails, it never fires for this join.
            if (extensions == null || (extensions.get("_nickname_media_service_") == null && extensions.get("_imageUrl_media_service_") == null)) {
                LiveQueryUserInfoRequest liveQueryUserInfoRequest = new LiveQueryUserInfoRequest();
                List<String> arrayList = new ArrayList<>();
                arrayList.add(liveCastUserInfo.getUserId());
                liveQueryUserInfoRequest.setAuthInfo(this.liveCast.getStateInfo().getAuthInfo());
                liveQueryUserInfoRequest.setSiteId(liveCastUserInfo.getSiteId());
                liveQueryUserInfoRequest.setQueryUserIds(arrayList);
                this.userManager.queryUserInfo(this.liveCast.getStateInfo().getLiveRoomId(), liveCastUserInfo.getSiteId(), liveQueryUserInfoRequest, new LiveUserInfoCallback() {
                    @Override
                    public void onFailure(int i, String str) {
                        Logger.e(TAG, "query join user fail,code = " + i);
                    }

                    @Override
                    public void onSuccess(List<LiveLocalUserInfo> list) {
                        Logger.i(TAG, "query join user success  size=" + list.size());
                        // The same liveCastUserInfo object is reused for every returned user, and
                        // each one overwrites name and image. An empty result list means
                        // onUserJoined never fires. Every entry is added or updated under the
                        // joining user's combined id from the notice.
                        for (LiveLocalUserInfo liveLocalUserInfo : list) {
                            liveCastUserInfo.setName(liveLocalUserInfo.getUserName());
                            liveCastUserInfo.setImageUrl(liveLocalUserInfo.getUserHeaderImg());
                            if (LiveActionProcessor.this.userManager.getAnyParticipant(combineIds) == null) {
                                LiveParticipant liveParticipant = new LiveParticipant(liveCastUserInfo);
                                LiveActionProcessor.this.userManager.addParticipant(liveParticipant);
                            }
                            LiveActionProcessor.this.userManager.updateUserAttributes(combineIds, liveCastUserInfo.getUserAttributes());
                            LiveActionProcessor.this.listener.onUserJoined(liveCastUserInfo);
                        }
                    }
                });
                return;
            }
            // Reached when at least one of the two keys is present. The missing one leaves name or
            // image null.
            liveCastUserInfo.setName(extensions.get("_nickname_media_service_"));
            liveCastUserInfo.setImageUrl(extensions.get("_imageUrl_media_service_"));
            liveCastUserInfo.setExtensions(extensions);
            // The participant is added only when userManager exists and has no entry for the
            // combined id. Attributes are then saved, and onUserJoined fires synchronously.
            if (!(this.userManager == null || this.userManager.getAnyParticipant(combineIds) != null)) {
                this.userManager.addParticipant(new LiveParticipant(liveCastUserInfo));
            }
            LiveCastUserManager liveCastUserManager = this.userManager;
            if (liveCastUserManager != null) {
                liveCastUserManager.updateUserAttributes(combineIds, liveCastUserInfo.getUserAttributes());
            }
            this.listener.onUserJoined(liveCastUserInfo);
        }
    }

    /**
     * A null participant or an empty participant id is only logged. Otherwise liveCast is told
     * about the update.
     */
    private void updateParticipant(LiveParticipant liveParticipant) {
        if (liveParticipant == null || TextUtils.isEmpty(liveParticipant.getParticipantId())) {
            Logger.e(TAG, "notify user update by action processor error user id null");
        } else {
            this.liveCast.notifyUpdateUser(liveParticipant);
        }
    }

    /**
     * Handles a user joining the live. Notices for other rooms are only logged. A LiveParticipant
     * is built from the notice fields, stored in the user manager and pushed to liveCast before
     * the listener is called.
     */
    private void handleUserJoinLive(String str) {
        JoinLiveNotice notice = new Gson().fromJson(str, JoinLiveNotice.class);
        if (notice != null
                && notice.getLiveRoomId().equals(String.valueOf(this.liveCast.getStateInfo().getLiveRoomId()))) {
            LiveParticipant liveParticipant = new LiveParticipant();
            liveParticipant.setBusinessRole(notice.getBusinessRole());
            liveParticipant.setDeviceId(notice.getDeviceId());
            liveParticipant.setExtensions(notice.getExtensions());
            liveParticipant.setMediaRole(notice.getMediaRole());
            liveParticipant.setMediaUid(notice.getMediaUid());
            liveParticipant.setParticipantId(notice.getParticipantId());
            liveParticipant.setUserAttributes(notice.getUserAttributes());
            liveParticipant.setTerminalType(notice.getTerminalType());
            this.userManager.updateParticipant(liveParticipant);
            updateParticipant(liveParticipant);
            LiveCastUserInfo liveCastUserInfo = new LiveCastUserInfo(notice.getParticipantId(), notice.getMediaRole(), notice.getBusinessRole());
            liveCastUserInfo.setExtensions(notice.getExtensions());
            // Presence is checked with the participant's id and the values are read with the
            // notice's id. Both come from notice.getParticipantId().
            if (this.userManager.getAnyParticipant(liveParticipant.getParticipantId()) != null) {
                liveCastUserInfo.setName(this.userManager.getAnyParticipant(notice.getParticipantId()).getUserName());
                liveCastUserInfo.setImageUrl(this.userManager.getAnyParticipant(notice.getParticipantId()).getUserHeaderImg());
            }
            String combineIds = CombinedIdUtil.combineIds(liveParticipant.getParticipantId(), liveParticipant.getDeviceId());
            if (liveParticipant.getUserAttributes() != null) {
                Logger.d(TAG, "update onUserJoinLiveNotify");
                this.userManager.updateUserAttributes(combineIds, liveParticipant.getUserAttributes());
            }
            liveCastUserInfo.setDeviceId(notice.getDeviceId());
            // Only the first notice with business role at most 2 sets the controller's Live. Later
            // ones see a non-null Live and leave it alone. updateLiveInfo gets null params with
            // the new Live.
            if (notice.getBusinessRole() <= 2 && this.controller.getLive() == null) {
                Live live = new Live();
                live.setLiveId(notice.getLiveId());
                live.setLiveRoomId(notice.getLiveRoomId());
                this.controller.setLive(live);
                this.liveCast.updateLiveInfo(null, live);
            }
            // The assembled info is passed to onUserLeft.
            this.listener.onUserLeft(liveCastUserInfo);
        } else {
            Logger.e(TAG, "getLiveRoomId is not current id !!!");
        }
    }

    /**
     * Forwards a participant status report to onQueryUserKick. Name, image and attribute updates
     * happen only when the user manager already knows the user id.
     */
    private void handleReportStatus(String str) {
        ReportStatusNotice notice = new Gson().fromJson(str, ReportStatusNotice.class);
        if (notice != null) {
            LiveParticipant participant = notice.getParticipant();
            if (participant != null) {
                LiveCastUserInfo liveCastUserInfo = new LiveCastUserInfo();
                liveCastUserInfo.setUserId(participant.getParticipantId());
                liveCastUserInfo.setDeviceId(participant.getDeviceId());
                liveCastUserInfo.setBusinessRole(participant.getBusinessRole());
                liveCastUserInfo.setRole(participant.getMediaRole());
                liveCastUserInfo.setTerminalType(participant.getTerminalType());
                liveCastUserInfo.setExtensions(participant.getExtensions());
                if (this.userManager.getAnyParticipant(liveCastUserInfo.getUserId()) != null) {
                    liveCastUserInfo.setName(this.userManager.getAnyParticipant(liveCastUserInfo.getUserId()).getUserName());
                    liveCastUserInfo.setImageUrl(this.userManager.getAnyParticipant(liveCastUserInfo.getUserId()).getUserHeaderImg());
                    this.userManager.updateUserAttributes(CombinedIdUtil.combineIds(liveCastUserInfo.getUserId(), liveCastUserInfo.getDeviceId()), participant.getUserAttributes());
                }
                // Each flag is true only when the raw value is 1. Any other value, including 0 or
                // 2, gives false.
                liveCastUserInfo.setMicState(notice.getParticipant().getMicState() == 1);
                liveCastUserInfo.setCameraState(notice.getParticipant().getCameraState() == 1);
                this.listener.onQueryUserKick(liveCastUserInfo);
            }
        }
    }

    /**
     * Passes the business states from the notice to onExtras unchanged, after logging them.
     */
    private void handleBusinessStatesChanged(String str) {
        BusinessStatesChangedReq notice = new Gson().fromJson(str, BusinessStatesChangedReq.class);
        if (notice != null) {
            Logger.i(TAG, "handleLiveRoomStateChangeNotify, %s", notice.getBusinessStates().toString());
            this.listener.onExtras(notice.getBusinessStates());
        }
    }

    /**
     * Delivers app data from another participant. When sendFrom is present, the sender info is
     * filled from it and from the user manager. Otherwise an empty info is still delivered.
     */
    private void handleAppData(String str) {
        NotifyAppDataNotice notice = new Gson().fromJson(str, NotifyAppDataNotice.class);
        if (notice != null) {
            BaseParticipant sendFrom = notice.getSendFrom();
            LiveCastUserInfo liveCastUserInfo = new LiveCastUserInfo();
            if (sendFrom != null) {
                liveCastUserInfo.setUserId(sendFrom.getParticipantId());
                liveCastUserInfo.setDeviceId(sendFrom.getDeviceId());
                Map<String, String> extensions = sendFrom.getExtensions();
                liveCastUserInfo.setUserAttributes(sendFrom.getUserAttributes());
                liveCastUserInfo.setExtensions(extensions);
                if (this.userManager.getAnyParticipant(liveCastUserInfo.getUserId()) != null) {
                    liveCastUserInfo.setName(this.userManager.getAnyParticipant(liveCastUserInfo.getUserId()).getUserName());
                    liveCastUserInfo.setImageUrl(this.userManager.getAnyParticipant(liveCastUserInfo.getUserId()).getUserHeaderImg());
                }
            }
            Logger.d(TAG, "getSenderIgnore:" + notice.getSenderIgnore() + " SendFrom is null :" + (notice.getSendFrom() == null));
            // With senderIgnore set, a message from the own user id is dropped. Otherwise every
            // delivered message reaches onAppData and onUserInfo first.
            if (notice.getSenderIgnore() && notice.getSendFrom() != null && this.liveCast != null) {
                // the sender does not receive its own message
                if (TextUtils.equals(notice.getSendFrom().getParticipantId(), this.liveCast.getUserProvider().getUserId())) {
                    return;
                }
                this.listener.onAppData(liveCastUserInfo, notice.getData());
                this.listener.onUserInfo(liveCastUserInfo, notice.getData(), notice.getMsgId(), this.liveCast.getStateInfo().getLiveRoomId());
                // sendType 0 goes to onUserDetails. Any other value falls through to
                // onUserProfile below.
                if (notice.getSendType() == 0) {
                    this.listener.onUserDetails(liveCastUserInfo, notice.getData(), notice.getMsgId(), this.liveCast.getStateInfo().getLiveRoomId());
                    return;
                }
            } else {
                // Without liveCast nothing is delivered, not even onAppData, because the later
                // callbacks need its room id.
                if (this.liveCast == null) {
                    return;
                }
                this.listener.onAppData(liveCastUserInfo, notice.getData());
                this.listener.onUserInfo(liveCastUserInfo, notice.getData(), notice.getMsgId(), this.liveCast.getStateInfo().getLiveRoomId());
                if (notice.getSendType() == 0) {
                    this.listener.onUserDetails(liveCastUserInfo, notice.getData(), notice.getMsgId(), this.liveCast.getStateInfo().getLiveRoomId());
                    return;
                }
            }
            // Reached only for a sendType other than 0, on either branch.
            this.listener.onUserProfile(liveCastUserInfo, notice.getData(), notice.getMsgId(), this.liveCast.getStateInfo().getLiveRoomId());
        }
    }

    /**
     * Handles a link-mic invite in two forms, with action id 50002 and the other id routed here by
     * handleRsp. Both the inviter and the invitee must be present. The inviter gets a full info
     * object, while only the invitee's id is passed on.
     */
    private void handleInviteNotice(String str, String actionId) {
        InviteLinkMicNotice notice = new Gson().fromJson(str, InviteLinkMicNotice.class);
        if (notice != null) {
            BaseParticipant inviterParticipant = notice.getInviterParticipant();
            BaseParticipant inviteeParticipant = notice.getInviteeParticipant();
            if (inviteeParticipant != null && inviterParticipant != null) {
                LiveCastUserInfo liveCastUserInfo = new LiveCastUserInfo(inviterParticipant.getParticipantId());
                liveCastUserInfo.setDeviceId(inviterParticipant.getDeviceId());
                liveCastUserInfo.setExtensions(inviterParticipant.getExtensions());
                if (this.userManager.getAnyParticipant(liveCastUserInfo.getUserId()) != null) {
                    liveCastUserInfo.setName(this.userManager.getAnyParticipant(liveCastUserInfo.getUserId()).getUserName());
                    liveCastUserInfo.setImageUrl(this.userManager.getAnyParticipant(liveCastUserInfo.getUserId()).getUserHeaderImg());
                }
                // 50002 goes to onUserRequest. Every other id, including 30003 from handleRsp,
                // goes to onUserResult.
                if ("50002".equals(actionId)) {
                    this.listener.onUserRequest(liveCastUserInfo, inviteeParticipant.getParticipantId(), notice.getExpiredTime());
                } else {
                    this.listener.onUserResult(liveCastUserInfo, inviteeParticipant.getParticipantId(), notice.getExpiredTime());
                }
            }
        } else {
            Logger.e(TAG, "oooops!!!!   handleInviteLinkMicNotify rsp = null");
        }
    }

    /**
     * Passes the answering participant's id and device with the boolean invite result to
     * onUserState.
     */
    private void handleInviteLinkMicResult(String str) {
        InviteLinkMicResultNotice notice = new Gson().fromJson(str, InviteLinkMicResultNotice.class);
        if (notice != null) {
            LiveCastUserInfo liveCastUserInfo = new LiveCastUserInfo();
            liveCastUserInfo.setUserId(notice.getParticipantId());
            liveCastUserInfo.setDeviceId(notice.getDeviceId());
            this.listener.onUserState(liveCastUserInfo, notice.isInviteLinkMicResult());
        }
    }

    /**
     * Null-checks the parsed notice, since handleJoinPkResult reads it before its own checks.
     */
    private void handleJoinPk(String str) {
        JoinPkResultNotice notice = new Gson().fromJson(str, JoinPkResultNotice.class);
        if (notice == null) {
            Logger.e(TAG, "JoinPK Notice is null!!!");
            return;
        }
        handleJoinPkResult(notice);
    }

    /**
     * Null-checks the parsed answer, since handleInvitePkResult dereferences it at once.
     */
    private void onAnswerPK(String str) {
        InvitePKResultNotice notice = new Gson().fromJson(str, InvitePKResultNotice.class);
        if (notice == null) {
            Logger.e(TAG, "AnswerPK Notice is null!!!");
            return;
        }
        handleInvitePkResult(notice);
    }

    /**
     * Reports a link-mic application to onUserRoleChanged with the applicant's info and the
     * notice's expired time. A notice without an applicant is ignored.
     */
    private void handleApplyLinkMic(String str) {
        ApplyLinkMicNotice notice = new Gson().fromJson(str, ApplyLinkMicNotice.class);
        if (notice != null) {
            BaseParticipant applyParticipant = notice.getApplyParticipant();
            if (applyParticipant != null) {
                LiveCastUserInfo liveCastUserInfo = new LiveCastUserInfo(applyParticipant.getParticipantId());
                liveCastUserInfo.setDeviceId(applyParticipant.getDeviceId());
                liveCastUserInfo.setExtensions(applyParticipant.getExtensions());
                if (this.userManager.getAnyParticipant(liveCastUserInfo.getUserId()) != null) {
                    liveCastUserInfo.setName(this.userManager.getAnyParticipant(liveCastUserInfo.getUserId()).getUserName());
                    liveCastUserInfo.setImageUrl(this.userManager.getAnyParticipant(liveCastUserInfo.getUserId()).getUserHeaderImg());
                }
                this.listener.onUserRoleChanged(liveCastUserInfo, notice.getExpiredTime());
            }
        }
    }

    /**
     * Passes only the boolean application result to onApplyLinkMicResult.
     */
    private void handleApplyLinkMicResult(String str) {
        ApplyLinkMicResultNotice notice = new Gson().fromJson(str, ApplyLinkMicResultNotice.class);
        if (notice != null) {
            this.listener.onApplyLinkMicResult(notice.isApplyLinkMicResult());
        }
    }

    /**
     * Applies a link-mic status report. The state info's link-mic state is set from the result. A
     * LiveParticipant is built from the notice, the user manager and the link-mic user list are
     * updated, and onUserStatus receives the result.
     */
    private void handleLinkMicStatus(String str) {
        ReportLinkMicStatusNotice notice = new Gson().fromJson(str, ReportLinkMicStatusNotice.class);
        if (notice != null) {
            this.liveCast.getStateInfo().setLinkMicState(notice.getLinkMicResult());
            LiveParticipant liveParticipant = new LiveParticipant();
            liveParticipant.setMediaUid(String.valueOf(notice.getMediaUid()));
            liveParticipant.setParticipantId(notice.getLinkMicParticipantId());
            liveParticipant.setDeviceId(notice.getLinkMicParticipantDeviceId());
            liveParticipant.setCameraState(notice.getCameraState());
            liveParticipant.setMicState(notice.getMicState());
            String combineIds = CombinedIdUtil.combineIds(liveParticipant.getParticipantId(), liveParticipant.getDeviceId());
            // Attributes already stored under the combined id are copied onto the new object only
            // when non-empty, so an update does not erase them.
            if (!TextUtils.isEmpty(this.userManager.getUserAttributes(combineIds))) {
                liveParticipant.setUserAttributes(this.userManager.getUserAttributes(combineIds));
            }
            // Result 1 gives media role 1 and updates the store and liveCast. Any other result
            // removes only the media entry under the combined id.
            if (notice.getLinkMicResult() == 1) {
                liveParticipant.setMediaRole(1);
                this.userManager.updateParticipant(liveParticipant);
                updateParticipant(liveParticipant);
            } else {
                String combineIds2 = CombinedIdUtil.combineIds(liveParticipant.getParticipantId(), liveParticipant.getDeviceId());
                this.userManager.removeMediaParticipant(combineIds2);
            }
            LiveCastUserInfo liveCastUserInfo = new LiveCastUserInfo(liveParticipant);
            if (notice.getMediaPosition() != null) {
                liveCastUserInfo.setMediaPosition(notice.getMediaPosition());
            }
            // The link-mic user list is updated before the listener is called, so the listener
            // sees the new list.
            updateLinkMicUsers(liveCastUserInfo, notice.getLinkMicResult());
            this.listener.onUserStatus(liveCastUserInfo, notice.getLinkMicResult());
        }
    }

    /**
     * The abort reason goes to onErrorCode first. The stream operator is released only when
     * handleCode returns true for the same reason.
     */
    private void handleAbortLinkMic(String str) {
        AbortLinkMicNotice notice = new Gson().fromJson(str, AbortLinkMicNotice.class);
        if (notice != null) {
            this.listener.onErrorCode(notice.getAbortReason());
            if (this.listener.handleCode(notice.getAbortReason())) {
                this.liveCast.getStreamOperator().release();
            }
        }
    }

    /**
     * Builds the applicant's info, with name and image when the user manager knows the user id,
     * and passes it to onCancelApplyLinkMic.
     */
    private void onCancelApplyLinkMic(String str) {
        CancelApplyLinkMicNotice notice = new Gson().fromJson(str, CancelApplyLinkMicNotice.class);
        if (notice != null) {
            BaseParticipant applyParticipant = notice.getApplyParticipant();
            if (applyParticipant != null) {
                LiveCastUserInfo liveCastUserInfo = new LiveCastUserInfo();
                liveCastUserInfo.setUserId(applyParticipant.getParticipantId());
                liveCastUserInfo.setDeviceId(applyParticipant.getDeviceId());
                liveCastUserInfo.setExtensions(applyParticipant.getExtensions());
                if (this.userManager.getAnyParticipant(liveCastUserInfo.getUserId()) != null) {
                    liveCastUserInfo.setName(this.userManager.getAnyParticipant(liveCastUserInfo.getUserId()).getUserName());
                    liveCastUserInfo.setImageUrl(this.userManager.getAnyParticipant(liveCastUserInfo.getUserId()).getUserHeaderImg());
                }
                this.listener.onCancelApplyLinkMic(liveCastUserInfo);
            }
        }
    }

    /**
     * Keeps the state info's link-mic list in step with a result, matching on combined id. Result
     * 0 removes the match, result 1 adds the user if absent, and other values change nothing.
     * Example: list [A, B] with B at 0 gives [A], and C at 1 gives [A, B, C]. The list is always
     * written back, so a null list with result 0 stays null.
     */
    private void updateLinkMicUsers(LiveCastUserInfo liveCastUserInfo, int i2) {
        List<LiveCastUserInfo> linkMicUsers = this.liveCast.getStateInfo().getLinkMicUsers();
        boolean found = false;
        if (linkMicUsers != null && linkMicUsers.size() > 0) {
            Iterator<LiveCastUserInfo> it = linkMicUsers.iterator();
            while (it.hasNext()) {
                LiveCastUserInfo next = it.next();
                if (TextUtils.equals(liveCastUserInfo.getCombinedId(), next.getCombinedId())) {
                    if (i2 == 0) {
                        it.remove();
                    }
                    found = true;
                    // Only the first match is handled, so a duplicate entry for the same combined
                    // id would survive a removal.
                    break;
                }
            }
        }
        if (i2 == 1 && !found) {
            if (linkMicUsers == null) {
                linkMicUsers = new ArrayList<>();
            }
            linkMicUsers.add(liveCastUserInfo);
        }
        this.liveCast.getStateInfo().setLinkMicUsers(linkMicUsers);
    }

    /**
     * Passes the media provider from the notice to onStatus.
     */
    private void handleMediaProviderChanged(String str) {
        MediaProviderChangedNotice notice = new Gson().fromJson(str, MediaProviderChangedNotice.class);
        if (notice != null) {
            Logger.i(TAG, "rtcErrorChangedNotify");
            this.listener.onStatus(notice.getMediaProvider());
        }
    }

    /**
     * Stores the chat enable value in state info before reporting it to onResultCode.
     */
    private void handleControlChat(String str) {
        ControlLiveRoomChatReq notice = new Gson().fromJson(str, ControlLiveRoomChatReq.class);
        if (notice != null) {
            this.liveCast.getStateInfo().setEnableChat(notice.getEnableChat());
            this.listener.onResultCode(notice.getEnableChat());
        }
    }

    /**
     * Anchors and managers return before the JSON is even parsed. For others, enableMic 0 reports
     * (true, true, false) and mutes the local audio stream, and any other value reports (true,
     * false, true) without unmuting.
     */
    private void handleMuteAll(String str) {
        if (this.controller != null && this.controller.isAnchorOrManager()) {
            Logger.d(TAG, "handleMuteAll, host no need.");
            return;
        }
        LiveMuteAllRsp liveMuteAllRsp = new Gson().fromJson(str, LiveMuteAllRsp.class);
        if (liveMuteAllRsp != null) {
            if (liveMuteAllRsp.getEnableMic() == 0) {
                this.listener.onStatesChanged(true, true, false);
                this.liveCast.getLiveStatusOperator().muteLocalAudioStream(true);
                return;
            }
            this.listener.onStatesChanged(true, false, true);
        }
    }

    /**
     * enableMic 0 reports (false, true, false) and any other value (false, false, true). Nothing
     * is muted locally here.
     */
    private void handleParticipantMic(String str) {
        boolean z;
        LiveParticipantMicRsp notice = new Gson().fromJson(str, LiveParticipantMicRsp.class);
        if (notice != null) {
            if (notice.getEnableMic() == 0) {
                z = true;
            } else {
                z = false;
            }
            this.listener.onStatesChanged(false, z, !z);
        }
    }

    /**
     * Applies a chat mute. The device list is used when non-empty, and the id list only when it is
     * null or empty. Every target gets onEventTime with the end time. For this user, muteSelf is
     * set and an unmute is scheduled.
     */
    private void handleMuteChat(String str) {
        MuteChatNotice notice = new Gson().fromJson(str, MuteChatNotice.class);
        if (notice != null) {
            if (notice.getTargetParticipantDevices() != null && notice.getTargetParticipantDevices().size() > 0) {
                for (ParticipantDevice participantDevice : notice.getTargetParticipantDevices()) {
                    this.listener.onEventTime(participantDevice.getParticipantId(), 0, notice.getEndTime());
                    if (this.liveCast != null && TextUtils.equals(participantDevice.getParticipantId(), this.liveCast.getUserProvider().getUserId())) {
                        this.liveCast.getStateInfo().setMuteSelf(true);
                        // The delay is the end time minus now, in milliseconds. An end 60,000 ms
                        // ahead schedules the unmute 60 seconds later. An end already passed, or
                        // one at least 86,400 seconds (a day) away, schedules nothing, so muteSelf
                        // stays true.
                        long currentTimeMillis = notice.getEndTime() - System.currentTimeMillis();
                        if (currentTimeMillis > 0 && TimeUnit.MILLISECONDS.toSeconds(currentTimeMillis) < 86400) {
                            AsyncExec.schedule(() -> unmuteSelf(), currentTimeMillis, TimeUnit.MILLISECONDS);
                        }
                    }
                }
            } else if (notice.getTargetParticipantIds() != null && notice.getTargetParticipantIds().size() > 0) {
                for (String str2 : notice.getTargetParticipantIds()) {
                    this.listener.onEventTime(str2, 0, notice.getEndTime());
                    if (this.liveCast != null && TextUtils.equals(str2, this.liveCast.getUserProvider().getUserId())) {
                        this.liveCast.getStateInfo().setMuteSelf(true);
                        // Same delay rule as the device branch, here matched on the participant id
                        // string.
                        long currentTimeMillis2 = notice.getEndTime() - System.currentTimeMillis();
                        if (currentTimeMillis2 > 0 && TimeUnit.MILLISECONDS.toSeconds(currentTimeMillis2) < 86400) {
                            AsyncExec.schedule(() -> unmuteSelfByUser(), currentTimeMillis2, TimeUnit.MILLISECONDS);
                        }
                    }
                }
            }
        }
    }

    private void handleStartAnnotation(String str) {
        // Only the annotation document is kept. A missing document leaves the whiteboard
        // untouched.
        AnnotationDoc annotationDoc = new Gson().fromJson(str, StartScreenShareAnnotationNotice.class).getAnnotationDoc();
        if (annotationDoc != null) {
            this.liveCast.getWhiteBoardHelper().getWhiteboardApi().addSyncData(annotationDoc);
        }
    }

    private void handleStopAnnotation(String str) {
        // The data argument is ignored. Any stop notice ends annotation on the whiteboard helper.
        this.liveCast.getWhiteBoardHelper().stopAnnotate();
    }

    private void handleWhiteboardAction60004(String str) {
    }

    private void handleWhiteboardAction60006(String str) {
    }

    private void handleWhiteboardAction60011(String str) {
    }

    private void handleRemoveBlockList(String str) {
        RemoveBlockListNotice notice = new Gson().fromJson(str, RemoveBlockListNotice.class);
        // The status is forwarded only when present, unboxed to int, with the muted participant
        // id.
        if (notice != null && notice.getMuteStatus() != null) {
            this.listener.onMuteStatusChanged(notice.getMuteParticipantId(), notice.getMuteStatus().intValue());
        }
    }

    private void handleStartCdnLive(String str) {
        StartCdnLiveNotice notice = new Gson().fromJson(str, StartCdnLiveNotice.class);
        if (notice != null) {
            // CDN infos are stored on every notice. A scheduled notice then fires onFinished
            // instead of onCdnLive.
            this.liveCast.updateCdnLiveInfos(notice.getCdnLive());
            if (notice.isSchedule()) {
                Logger.i(TAG, "cdnErrorChangedNotify");
                this.listener.onFinished();
                return;
            }
            this.listener.onCdnLive(notice.getCdnLive());
        }
    }

    private void handleStartDeskShare(String str) {
        StartDeskShareNotice notice = new Gson().fromJson(str, StartDeskShareNotice.class);
        if (notice != null) {
            String participantId = notice.getParticipantId();
            String combineIds = CombinedIdUtil.combineIds(participantId, notice.getDeviceId());
            int shareMediaUid = notice.getShareMediaUid();
            int shareState = notice.getShareState();
            Logger.i(TAG, "handleStartDeskShareNotify:%s,shareMediaId:%s", Integer.valueOf(shareState), Integer.valueOf(shareMediaUid));
            // The listener gets the raw share media uid. For state 0 the share operator then gets
            // uid 0 instead. Example: state 0 with uid 1234 gives the listener 1234 and the
            // operator 0.
            this.listener.onMessageProgress(participantId, shareMediaUid, shareState);
            if (shareState == 0) {
                shareMediaUid = 0;
            }
            // Share info is updated before the share state is applied, and both are skipped unless
            // the audio operator is a LiveCastShareOperatorImpl.
            if (this.liveCast.getAudioOperator() instanceof LiveCastShareOperatorImpl) {
                ((LiveCastShareOperatorImpl) this.liveCast.getAudioOperator()).updateShareInfo(shareMediaUid, participantId, combineIds);
                ((LiveCastShareOperatorImpl) this.liveCast.getAudioOperator()).applyShareState(shareState, participantId, shareMediaUid, combineIds);
            }
        }
    }

    private void handleStopCdnLive(String str) {
        StopCdnLiveNotice notice = new Gson().fromJson(str, StopCdnLiveNotice.class);
        if (notice != null) {
            Logger.i(TAG, "handleStopCdnLiveNotify:" + notice.getStreamIds().toString());
            // The stream id list goes to onIds as parsed.
            this.listener.onIds(notice.getStreamIds());
        }
    }

    /**
     * Runs on the AsyncExec scheduler thread after the device-list mute delay, not on the main
     * thread.
     */
    private void unmuteSelf() {
        this.liveCast.getStateInfo().setMuteSelf(false);
    }

    /**
     * Scheduled from the id-list mute branch and runs on the AsyncExec scheduler thread.
     */
    private void unmuteSelfByUser() {
        this.liveCast.getStateInfo().setMuteSelf(false);
    }

    /**
     * Public, so it can also be called directly on any thread, unlike dispatchRsp. With no
     * listener it returns before any caching or logging. Otherwise a message with a non-empty
     * action id and data that is not a duplicate goes to one handler, then to the whiteboard step
     * when flagged, and all exceptions are caught and logged.
     */
    public void handleRsp(WebSocketRsp webSocketRsp) {
        if (this.listener == null) {
            Logger.d(TAG, "mLiveControlListener is unregisterListener");
            return;
        }
        String id = null;
        String actionId = null;
        boolean duplicate = false;
        if (webSocketRsp != null) {
            actionId = webSocketRsp.getActionId();
            if (!TextUtils.isEmpty(actionId)) {
                String data = webSocketRsp.getData();
                if (!TextUtils.isEmpty(data)) {
                    id = webSocketRsp.getId();
                    // The duplicate check runs only for non-empty action id and data. It stores
                    // the key before handling, so a repeat of a message whose handler threw is
                    // still treated as a duplicate.
                    duplicate = isDuplicateAction(id, actionId, webSocketRsp);
                    if (!duplicate) {
                        try {
                            // Action ids on the empty branches still pass through the duplicate
                            // cache. Ids not matched in this chain go to dispatchActionWithData.
                            if ("10001".equals(actionId)) {
                                handleJoinLive(data);
                            } else if ("10003".equals(actionId)) {
                                handleEndLive(data);
                            } else if ("10005".equals(actionId) || "10009".equals(actionId)) {
                                // no handling for these actions
                            } else if ("10012".equals(actionId)) {
                                handleMuteAll(data);
                            } else if ("10014".equals(actionId) || "10016".equals(actionId)) {
                                // no handling for these actions
                            } else if ("10020".equals(actionId)) {
                                handleStartCdnLive(data);
                            } else if ("10023".equals(actionId)) {
                                handleStopCdnLive(data);
                            } else if ("20002".equals(actionId)) {
                                handleJoinLiveRoom(data);
                            } else if ("20004".equals(actionId)) {
                                handleUserJoinLive(data);
                            } else if ("20006".equals(actionId)) {
                                handleExitLive(data);
                            } else if ("10026".equals(actionId)) {
                                handlePauseLive(data);
                            } else if ("20008".equals(actionId)) {
                                handleExitLiveRoom(data);
                            } else if ("20010".equals(actionId)) {
                                handleReportStatus(data);
                            } else if ("20012".equals(actionId)) {
                                handleKickOff(data);
                                // Writes again the same key and value that isDuplicateAction
                                // stored for this message.
                                this.actionCache.put(webSocketRsp.getId() + webSocketRsp.getActionId(), webSocketRsp.getActionId());
                            } else if ("20014".equals(actionId) || "20016".equals(actionId)
                                    || "20018".equals(actionId) || "20019".equals(actionId)) {
                                // no handling for these actions
                            } else if ("20021".equals(actionId)) {
                                handleParticipantMic(data);
                            } else if ("20023".equals(actionId) || "20025".equals(actionId)) {
                                // no handling for these actions
                            } else if ("30003".equals(actionId)) {
                                handleInviteNotice(data, actionId);
                            } else if ("30014".equals(actionId)) {
                                handleStartDeskShare(data);
                            } else if ("30005".equals(actionId) || "30007".equals(actionId)) {
                                // no handling for these actions
                            } else if ("30010".equals(actionId)) {
                                handleAbortDeskShare(data);
                            } else if ("50002".equals(actionId)) {
                                handleInviteNotice(data, actionId);
                            } else if ("50004".equals(actionId)) {
                                handleInviteLinkMicResult(data);
                            } else if ("50007".equals(actionId)) {
                                handleLinkMicStatus(data);
                            } else if ("50009".equals(actionId)) {
                                handleApplyLinkMic(data);
                            } else if ("50011".equals(actionId)) {
                                handleAbortLinkMic(data);
                            } else if ("50013".equals(actionId)) {
                                handleApplyLinkMicResult(data);
                            } else if ("40004".equals(actionId)) {
                                handleBusinessStatesChanged(data);
                            } else if ("50017".equals(actionId)) {
                                onCancelApplyLinkMic(data);
                            } else if ("20027".equals(actionId)) {
                                handleMuteChat(data);
                            } else if ("20029".equals(actionId)) {
                                handleRemoveBlockList(data);
                            } else if ("10032".equals(actionId)) {
                                handleMediaProviderChanged(data);
                            } else if ("50019".equals(actionId)) {
                                handleInvitePk(data);
                            } else if ("50021".equals(actionId)) {
                                onAnswerPK(data);
                            } else if ("50023".equals(actionId)) {
                                handleJoinPk(data);
                            } else if ("50024".equals(actionId)) {
                                handlePkStatus(data);
                            } else if ("50025".equals(actionId)) {
                                handleMutePk(data);
                            } else if ("50026".equals(actionId)) {
                                handleEndPk(data);
                            } else if ("50028".equals(actionId)) {
                                handleExitPk(data);
                            } else {
                                dispatchActionWithData(actionId, data);
                            }
                            // Runs after the chain for every message that AnnotationNotifyFilter
                            // flags, whichever branch ran. For example, 30016 reaches
                            // dispatchActionWithData, matches nothing there, and is then handled
                            // here.
                            if (AnnotationNotifyFilter.isAnnotationNotify(webSocketRsp.getAction(), webSocketRsp.getActionId())) {
                                handleWhiteboardAction(actionId, data);
                                if (this.liveCast.getWhiteBoardApi() != null) {
                                    this.liveCast.getWhiteBoardApi().handleAnnotationMsg(webSocketRsp);
                                }
                            }
                        } catch (Exception e2) {
                            Logger.e(TAG, "parseAction，json to object error " + e2.toString());
                        }
                    }
                }
            }
        }
        // A null action id is not in the silent list, so empty or null responses are still logged.
        if (isSilentAction(actionId)) {
            return;
        }
        // The "handled" field shows the duplicate flag, and the id stays null when the data was
        // empty.
        Logger.d(TAG, "live control actionid=%s id=%s handled=%s", actionId, id, Boolean.valueOf(duplicate));
    }

    /**
     * Action ids not among its four cases are ignored silently. Its own catch logs parse failures,
     * so they never reach handleRsp's catch.
     */
    private void dispatchActionWithData(String str, String str2) {
        try {
            if ("10030".equals(str)) {
                handleControlChat(str2);
            } else if ("40002".equals(str)) {
                handleAppData(str2);
            } else if ("10031".equals(str)) {
                handlePauseLiveRoom(str2);
            } else if ("20037".equals(str)) {
                handleUpdateRoomParticipant(str2);
            }
        } catch (Exception e2) {
            Logger.e(TAG, "parseAction，json to object error " + e2.toString());
        }
    }

    /**
     * 30016 starts annotation sync and 30018 stops annotation. The other three ids go to methods
     * with empty bodies.
     */
    private void handleWhiteboardAction(String actionId, String data) {
        Logger.d(TAG, "handle whiteboard msg, actionId = " + actionId);
        if ("30016".equals(actionId)) {
            handleStartAnnotation(data);
        } else if ("30018".equals(actionId)) {
            handleStopAnnotation(data);
        } else if ("60004".equals(actionId)) {
            handleWhiteboardAction60004(data);
        } else if ("60006".equals(actionId)) {
            handleWhiteboardAction60006(data);
        } else if ("60011".equals(actionId)) {
            handleWhiteboardAction60011(data);
        }
    }

    // Actions that are not written to the debug log.
    private boolean isSilentAction(String str) {
        return Arrays.asList("40002", "20006", "20008", "20002", "20004").contains(str);
    }

    /**
     * After this, handleRsp returns at its first check, and a pending end-live notification finds
     * the listener null and reports nothing.
     */
    public void unregisterListener() {
        Logger.d(TAG, "LiveActionProcessor unregisterListener");
        this.listener = null;
    }

    // Returns true if the id/action pair was seen before; the cached entry is then removed.
    private boolean isDuplicateAction(String str, String str2, WebSocketRsp webSocketRsp) {
        // Example: id "7" with action "20012" gives key "720012", and a null id gives "null20012".
        // The first arrival stores the key. The second finds it, removes it and returns true. A
        // third arrival is then handled again.
        String str3 = str + str2;
        if (this.actionCache.get(str3) == null) {
            this.actionCache.put(str3, webSocketRsp.getActionId());
            return false;
        }
        this.actionCache.remove(str3);
        return true;
    }
}
