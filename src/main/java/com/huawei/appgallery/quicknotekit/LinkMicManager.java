/*
 * Drives a user's link-mic state within a live-cast session: joining, handling the join answer,
 * stopping, restoring after a network reconnect, and pausing or resuming local media. startLinkMic
 * sends a join, or opens the websocket channel when there is no active live session. Both join
 * outcomes go to handleJoinResult, which on success marks the join, applies the response, loads
 * the user list and sets the RTC client role. handleStopLinkMic sends a stop and passes either
 * outcome to endLinkMic, which restores the media role and then sets a role or exits the live.
 * reconnectLinkMic compares the server's link list with the local linkMicActive flag.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.bireport.LiveCastBiReport;
import com.huawei.cloudservice.mediasdk.common.call.ApiException2;
import com.huawei.cloudservice.mediasdk.common.call.CtrlResultListener;
import com.huawei.cloudservice.mediasdk.common.util.GrsUtil;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;
import com.huawei.cloudservice.mediasdk.livecast.LiveCastImpl;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.JoinLinkMicRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.StopLinkMicRsp;
import com.huawei.cloudservice.mediasdk.livecast.entry.LinkMic;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastUserInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveMediaSettings;
import com.huawei.cloudservice.mediasdk.livecast.entry.QueryCdnLiveRsp;
import com.huawei.cloudservice.mediasdk.livecast.entry.QueryLiveRsp;

import java.util.List;

public class LinkMicManager {
    // 链麦判断
    private volatile boolean linkMicActive = false;
    /**
     * Set true after a reconnect query. notifyLinkMicChanged clears it only once it has delivered
     * the user list, so a notification held back can still go out on a later call.
     */
    private boolean linkersQueried;
    private LiveCastImpl session;

    public LinkMicManager(LiveCastImpl session) {
        this.session = session;
    }

    /**
     * Applies one flag to both mic and camera. The stored media settings change only when present,
     * but the state flags always change before session.reportLinkMicStatus() runs.
     */
    private void setLocalMediaOpen(boolean open) {
        if (session.getStateInfo().getMediaSettings() != null) {
            session.getStateInfo().getMediaSettings().setMicOpen(open);
            session.getStateInfo().getMediaSettings().setCameraOpen(open);
        }
        session.getStateInfo().setMicState(open);
        session.getStateInfo().setCameraState(open);
        session.reportLinkMicStatus();
    }

    /**
     * Does nothing while session.getLiveAccess() is 0. Otherwise it picks 1 when mediaRole passes isTypeZero
     * and 2 in every other case.
     */
    private void restoreMediaRole() {
        if (session.getLiveAccess() != 0) {
            session.handleRtcError(LiveCastUtils.isTypeZero(session.getInLiveParams().mediaRole) ? 1 : 2);
            session.handleRtcJoinChannel(false);
        }

    }

    /**
     * 断网重连后，重连业务数据
     */
    public void reconnectLinkMic() {
        Logger.d("LinkMicManager", "doLinkMicReconnectProcess");
        // Reconnect work is needed only if the user was linked or the business role passes
        // isRoleTwo. Otherwise no callback is registered.
        if (!isLinkMic() && !LiveCastUtils.isRoleTwo(session.getStateInfo().getBusinessRole())) {
            return;
        } else {
            session.getStreamOperator().setObserver(new LiveQueryCallback() {
                @Override
                public void onSuccess(QueryLiveRsp rsp) {
                    boolean isLinkMic = false;
                    // The user counts as linked only if some entry has state 3 and its invitee id
                    // and device id both equal this user's id and this device's id. A null
                    // response, link-mic block or list counts as not linked, and a matching entry
                    // with state 2 also leaves isLinkMic false.
                    if (rsp != null && rsp.getLinkMic() != null && rsp.getLinkMic().getLinkMics() != null) {
                        List<LinkMic> linkMics = rsp.getLinkMic().getLinkMics();
                        for (LinkMic mic : linkMics) {
                            if (mic.getState() == 3 && TextUtils
                                    .equals(mic.getInviteeId(), session.getUserProvider().getUserId())
                                    && TextUtils.equals(mic.getDeviceId(), session.getStateInfo().getDeviceId())) {
                                isLinkMic = true;
                            }
                        }
                    }

                    Logger.i("LinkMicManager", "old is link=%s new isLink = %s", isLinkMic(), isLinkMic);

                    // The old flag is read before anything changes. Linked to unlinked clears it,
                    // and calls session.exitLiveCast() for isTypeFive roles. Linked to linked rejoins only
                    // when session.getLiveSession().isActive() holds. Unlinked to linked changes nothing here.
                    final boolean isOldLinkMic = isLinkMic();
                    if (!isLinkMic) {
                        if (isOldLinkMic) {
                            if (LiveCastUtils.isTypeFive(session.getStateInfo().getBusinessRole())) {
                                session.exitLiveCast();
                            }
                            setLinkMicActive(false);
                        }
                    } else if (isOldLinkMic
                            && session.getLiveSession().isActive()) {
                        // The rejoin passes computeHash of mediaUid. Its success goes to
                        // handleJoinResult with isRestart true, so the whiteboard is re-enabled
                        // rather than set up again. Its failure only reports the error code.
                        session.getLiveSession().joinLinkMic(session.getStateInfo().getLiveId(),
                                new CtrlResultListener<JoinLinkMicRsp>() {
                                    @Override
                                    public void onFailure(ApiException2 e) {
                                        LinkMicManager.this.session.onErrorReported(e.getCode());
                                    }

                                    @Override
                                    public void onSuccess(JoinLinkMicRsp joinRsp) {
                                        LinkMicManager.this.handleJoinResult(joinRsp, true);
                                    }
                                }, LiveCastUtils.computeHash(LinkMicManager.this.session.getInLiveParams().mediaUid));
                    }

                    // The flag must be set before notifying, because notifyLinkMicChanged does
                    // nothing while it is false.
                    LinkMicManager.this.setLinkersQueried(true);
                    LinkMicManager.this.notifyLinkMicChanged();
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    Logger.e("LinkMicManager", "queryLive Failure when reconnect");

                    // A failed query is treated as unlinked. The linked check runs before the flag
                    // is cleared at the end, so an isTypeFive role that was linked exits the live
                    // cast. The user list notification also happens before the flag drops.
                    if (isLinkMic() && LiveCastUtils.isTypeFive(session.getStateInfo().getBusinessRole())) {
                        session.exitLiveCast();
                    }

                    //re-notify linkmic changed when reconnect
                    LinkMicManager.this.setLinkersQueried(true);
                    LinkMicManager.this.notifyLinkMicChanged();
                    setLinkMicActive(false);
                }
            });

        }
    }

    /**
     * 结束链麦
     *
     * @param code: 错误码。0表示成功，其他值表示内部错误。
     * @param obj： 停止链麦响应数据
     * @param force: 是否强制退房
     */
    public void endLinkMic(final int code, Object obj, boolean force) {
        // Only a zero code applies obj. The failure path of handleStopLinkMic passes null together
        // with the error code.
        if (code == 0) {
            // apply stop linkmic response
            session.handleJoinResponse(obj);
        }

        // Unless forced, the CDN live state is queried. Either outcome restores the media role,
        // calls handleRtcJoinChannel(false) and reports event 6 with the stop code. When forced,
        // the role is restored and event 6 is reported without that query.
        if (!force) {
            session.getLiveSession()
                    .queryCdnLiveByRest(session.getStateInfo().getLiveId(),
                            new CtrlResultListener<QueryCdnLiveRsp>() {
                        @Override
                        public void onFailure(ApiException2 e) {
                            Logger.i("LinkMicManager", "queryCdnLive failed 1");
                            restoreMediaRole();
                            session.handleRtcJoinChannel(false);
                            session.onLiveCastEvent(6, code, "");
                        }

                        @Override
                        public void onSuccess(QueryCdnLiveRsp rsp) {
                            Logger.i("LinkMicManager", "queryCdnLive successed 1");
                            session.handleJoinResponse(rsp);
                            restoreMediaRole();
                            session.handleRtcJoinChannel(false);
                            session.onLiveCastEvent(6, code, "");
                        }
                    });
        } else {
            restoreMediaRole();
            session.onLiveCastEvent(6, code, "");
        }

        // The join and active flags are cleared on every path, forced or not, before the role
        // decision below.
        session.getInLiveParams().isLinkMicJoined = false;
        setLinkMicActive(false);
        Logger.d("LinkMicManager", "user stop link mic, change media role to rtc media=%s",
                session.getInLiveParams().mediaRole);
        // When live access passes isRoleThree, isTypeTwo or isTypeOne, a media role passing
        // isTypeZero exits the live cast, also leaving the room when forced, and any other media
        // role is set with the provider token. For other access values the business role decides:
        // isTypeFive exits, leaving the room when forced, and anything else sets the role.
        if (LiveCastUtils.isRoleThree(session.getLiveAccess()) || LiveCastUtils.isTypeTwo(session.getLiveAccess())
                || LiveCastUtils.isTypeOne(session.getLiveAccess())) {
            if (!LiveCastUtils.isTypeZero(session.getInLiveParams().mediaRole)) {
                session.rtcSetClientRole(session.getInLiveParams().mediaRole, session.getInLiveParams().mediaProviderToken);
            } else {
                Logger.d("LinkMicManager", "mediaCdnUser exitLive & leaveRoom = " + force);
                session.exitLiveCast();
                if (force) {
                    session.leaveLiveRoom();
                }
            }
        } else if (!LiveCastUtils.isTypeFive(session.getStateInfo().getBusinessRole())) {
            session.rtcSetClientRole(session.getInLiveParams().mediaRole, session.getInLiveParams().mediaProviderToken);
        } else {
            session.exitLiveCast();
            if (force) {
                session.leaveLiveRoom();
            }
        }
        // On every path the whiteboard is destroyed and the leave action is reported with the stop
        // code.
        session.getWhiteBoardHelper().destroyWhiteboard();
        LiveCastBiReport.getInstance()
                .reportLeaveLiveAction(MediaDataWrapper.getInstance().getAppContext(), "671520009", code, this.session.getUserProvider());
    }

    /**
     *
     * handle join linkmic response depend on success or failure
     *
     * @param joinRsp response
     * @param isRestart whether the join was made while reconnecting
     */

    public void handleJoinResult(final JoinLinkMicRsp joinRsp, final boolean isRestart) {
        // Success needs a non-null response with code 0. Anything else takes the failure branch
        // below, including a failure that startLinkMic wrapped with a nonzero code.
        if (joinRsp != null && joinRsp.getCode() == 0) {
            session.getInLiveParams().isLinkMicJoined = true;
            session.handleJoinResponse(joinRsp);

            // call LiveUserList service
            session.getStreamOperator().setMute(new UserListCallback() {
                @Override
                public void onSuccess(List<LiveCastUserInfo> userInfos) {
                    session.getUserListManager().applyUserAttributes(userInfos);

                    // -999 means no client role was set, which the log shows for a reconnect or
                    // for roles that match neither branch.
                    Integer setRoleRet = -999;
                    if (isRestart) {
                        Logger.d("LinkMicManager", "handleStartLinkMicResult with reconnect");
                    } else {

                        // A fresh join with these media roles reports the join, sets the client
                        // role and returns early, skipping the summary log. If RTC is not joined,
                        // session.joinRtcChannel() runs instead of the report.
                        if (LiveCastUtils.isStatusTwo(session.getInLiveParams().mediaRole)
                                || LiveCastUtils.isModeOne(session.getInLiveParams().mediaRole)) {
                            session.handleRtcJoinChannel(false);

                            // check rtc state
                            boolean rtcJoined = session.isRtcJoined();
                            if (rtcJoined) {
                                if (LiveCastUtils.isRoleThree(session.getLiveAccess())) {
                                    session.onLiveCastEvent(5, 0, "");
                                } else if (LiveCastUtils.isTypeTwo(session.getLiveAccess())) {
                                    session.onLiveCastEvent(3, 0, "");
                                }
                            } else {
                                Logger.d("LinkMicManager", "isRtcJoined false");
                                session.joinRtcChannel();
                            }

                            // rtc set client role
                            setRoleRet = session.rtcSetClientRole(session.getInLiveParams().mediaRole,
                                    session.getInLiveParams().mediaProviderToken);
                            // session.reportLinkMicStatus() runs only when setting the role returns 0 on an
                            // rtc joined before: a join started here reports itself once it succeeds
                            // (onJoinResult), which may come before this on the engine's thread.
                            if (setRoleRet == 0 && rtcJoined) {
                                session.reportLinkMicStatus();
                            }
                            return;
                        }

                        else if (LiveCastUtils.isTypeFour(session.getStateInfo().getBusinessRole())) {
                            setRoleRet = session.rtcSetClientRole(session.getInLiveParams().mediaRole,
                                    session.getInLiveParams().mediaProviderToken);
                            if (setRoleRet == 0) {
                                session.reportLinkMicStatus();
                            }
                        }
                    }

                    Logger.d("LinkMicManager", "%s user link mic, change role to %d setroleret=%s reconnect=%s",
                            session.getStateInfo().getBusinessRole(), session.getInLiveParams().mediaRole, setRoleRet,
                            isRestart);
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    String errorMsg =
                            "query userlist error after link mic succ code=" + errCode + ", msg=" + errMsg;
                    Logger.e("LinkMicManager", errorMsg);
                    session.handleJoinRtcError(errCode, errorMsg);
                }
            }, true);

            // This runs right after the user list request is registered, not inside its callback.
            // A fresh join sets up the whiteboard on the live session's web socket client and
            // syncs the shared document, while a rejoin only re-enables it.
            LiveCastAnnotateManager annotateManager = session.getWhiteBoardHelper();
            if (!isRestart) {
                annotateManager.initWhiteboard(session.getLiveSession().getWebSocketClient());
                session.getWhiteBoardHelper().syncSharingDoc();
            } else {
                annotateManager.enableWhiteboard();
            }

        } else {
            // On failure, isTypeFive roles exit the live cast and the active flag is cleared. The
            // error code is 1 for a missing response and otherwise the response's own code.
            Logger.d("LinkMicManager", "handleStartLinkMicResult,get res error");
            if (LiveCastUtils.isTypeFive(session.getStateInfo().getBusinessRole())) {
                session.exitLiveCast();
            }

            setLinkMicActive(false);
            int errorCode;
            if (joinRsp == null) {
                errorCode = 1;
            } else {
                errorCode = joinRsp.getCode();
            }

            session.handleRtcJoinChannel(false);
            // Reports event 5 unless the live access passes isTypeTwo without passing isRoleThree; in that case
            // it reports event 3.
            if (LiveCastUtils.isRoleThree(session.getLiveAccess()) || !LiveCastUtils.isTypeTwo(session.getLiveAccess())) {
                session.onLiveCastEvent(5, errorCode, "");
            } else {
                session.onLiveCastEvent(3, errorCode, "");
            }
        }

    }

    /**
     * Media settings are stored first so that later pause, resume and status reports read them.
     * linkMicActive is set from isCleanCache before the join is sent.
     */
    public void startLinkMic(final LiveMediaSettings mediaSettings, String wsUrl, final boolean isCleanCache) {
        session.getStateInfo().setMediaSettings(mediaSettings);
        setLinkMicActive(isCleanCache);
        if (session.getLiveSession() != null && session.getLiveSession().isActive()) {
            session.getLiveSession().joinLinkMic(session.getStateInfo().getLiveId(),
                    new CtrlResultListener<JoinLinkMicRsp>() {
                @Override
                public void onFailure(ApiException2 error) {
                    // The exception's code and message are copied into a new JoinLinkMicRsp so the
                    // failure goes through the same handleJoinResult path. For example, an error
                    // code of 7 ends as event 5 or 3 with code 7.
                    JoinLinkMicRsp errorRsp = new JoinLinkMicRsp();
                    errorRsp.setCode(error.getCode());
                    errorRsp.setMessage(error.getMessage());
                    handleJoinResult(errorRsp, false);
                    Logger.e("LinkMicManager",
                            "handleStartLinkMic error:" + error.getCode() + ",hashCode " + LinkMicManager.this.session
                                    .hashCode());
                }

                @Override
                public void onSuccess(JoinLinkMicRsp joinRsp) {
                    handleJoinResult(joinRsp, false);
                }
            }, LiveCastUtils.computeHash(session.getInLiveParams().mediaUid));
        } else {
            // When session.getLiveSession() is missing or not active, this connects through the site
            // websocket URL instead of sending a join.
            String siteWsUrl = GrsUtil.getInstance().getWsUrlBySiteId(session.getStateInfo().getLiveSiteId());
            session.joinWsChannel(siteWsUrl, wsUrl, session.getStateInfo().getLiveRoomId(),
                    session.getDefaultConfig().heartbeatInterval, session.getStateInfo().getLiveSiteId());
        }

    }

    public void setLinkMicActive(boolean linkMicActive) {
        this.linkMicActive = linkMicActive;
    }

    /**
     * Desk sharing is left first, even when there is no session to stop. With no session.getLiveSession(),
     * event 6 is reported with code 1.
     */
    public void handleStopLinkMic() {
        Logger.i("LinkMicManager", "handle stop linkMic liveAccess=%s, mediaRole=%s, isLinkMic=%s",
                session.getLiveAccess(), session.getInLiveParams().mediaRole, linkMicActive);

        ((LiveCastShareOperatorImpl) session.getAudioOperator()).leaveDeskShare();

        if (session.getLiveSession() == null) {
            Logger.w("LinkMicManager", "mLiveSession is null");
            session.onLiveCastEvent(6, 1, null);
            return;
        }

        // Both outcomes end the link without forcing, so endLinkMic queries the CDN live state.
        // Only success passes the response, so it can be applied when its code is 0.
        session.getLiveSession().stopLinkMic(new CtrlResultListener<StopLinkMicRsp>() {
            @Override
            public void onFailure(ApiException2 e) {
                // stop linkmic failed
                endLinkMic(e.getCode(), null, false);
            }

            @Override
            public void onSuccess(StopLinkMicRsp rsp) {
                // stop linkmic success
                endLinkMic(rsp.getCode(), rsp, false);
            }
        });
    }


    public boolean isLinkMic() {
        return this.linkMicActive;
    }

    public boolean isLinkersQueried() {
        return linkersQueried;
    }

    public void setLinkersQueried(boolean linkersQueried) {
        this.linkersQueried = linkersQueried;
    }

    /**
     * Delivers the link-mic users to the listener only after a reconnect query has set
     * linkersQueried. For business roles passing isRoleTwo it also waits until RTC and the live
     * are both joined, and otherwise leaves the flag set for a later call. After delivery the flag
     * is cleared, so one query leads to at most one update.
     */
    public void notifyLinkMicChanged() {
        Logger.i("LinkMicManager", "notify reconnect linkmic changed mLinkersQueried=%s, rtcjoined=%s, liveJoined=%s",
                isLinkersQueried(), this.session.isRtcJoined(), this.session.getInLiveParams().mLiveJoined);
        if (isLinkersQueried()) {
            if (!LiveCastUtils.isRoleTwo(session.getStateInfo().getBusinessRole())
                    || session.isRtcJoined() && session.getInLiveParams().mLiveJoined) {
                session.getLiveCastListener().onUsersUpdated(session.getStateInfo().getLinkMicUsers());
                this.setLinkersQueried(false);
            }
        }
    }

    /**
     * Reopens mic and camera that pauseLinkMic closed when the anchor resumes the live.
     */
    public void resumeLinkMic() {
        // Uses the same check as pauseLinkMic, but has no isLivePause condition and does not touch
        // desk sharing.
        if (isLinkMic() || LiveCastUtils.isRoleThree(session.getLiveAccess())) {
            Logger.i("LinkMicManager", "resumeLinkMic because anchor resume");
            setLocalMediaOpen(true);
        }
    }

    public void pauseLinkMic() {
        // Media is closed only while session.getInLiveParams().isLivePause holds, which the log calls an anchor pause.
        if (isLinkMic() || LiveCastUtils.isRoleThree(session.getLiveAccess())) {
            if (session.getInLiveParams().isLivePause) {
                Logger.i("LinkMicManager", "pauseLinkMic because anchor pause");
                // Closing mic and camera also reports the link status, and desk sharing is left
                // afterwards. resumeLinkMic reopens the media but does not restart desk sharing.
                setLocalMediaOpen(false);
                ((LiveCastShareOperatorImpl) session.getAudioOperator()).leaveDeskShare();
            }
        }
    }
}
