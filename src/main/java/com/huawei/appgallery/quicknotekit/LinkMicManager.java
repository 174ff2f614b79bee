package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.JoinLinkMicRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.StopLinkMicRsp;
import com.huawei.cloudservice.mediasdk.livecast.entry.LinkMic;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastUserInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveMediaSettings;
import com.huawei.cloudservice.mediasdk.livecast.entry.QueryCdnLiveRsp;
import com.huawei.cloudservice.mediasdk.livecast.entry.QueryLiveRsp;

import java.util.List;

/**
 * Drives link-mic join, stop, reconnect and pause for one session. linkMicActive is volatile, so a
 * write from one thread is seen by readers on another; linkersQueried has no such guarantee.
 */
public class LinkMicManager {
    // 链麦判断
    private volatile boolean linkMicActive = false;
    /**
     * Set once a reconnect query has finished, whether it succeeded or failed. Cleared only after
     * notifyLinkMicChanged has delivered the link-mic user list.
     */
    private boolean linkersQueried;
    private com.huawei.cloudservice.mediasdk.b.o session;

    public LinkMicManager(com.huawei.cloudservice.mediasdk.b.o session) {
        this.session = session;
    }

    /**
     * Applies one flag to both mic and camera. The stored media settings change only when present,
     * but the state flags always change before session.Q() runs.
     */
    private void setLocalMediaOpen(boolean open) {
        if (session.f().getMediaSettings() != null) {
            session.f().getMediaSettings().setMicOpen(open);
            session.f().getMediaSettings().setCameraOpen(open);
        }
        session.f().setMicState(open);
        session.f().setCameraState(open);
        session.Q();
    }

    /**
     * Does nothing while session.D() is 0. Otherwise it picks 1 when mediaRole passes isTypeZero
     * and 2 in every other case.
     */
    private void restoreMediaRole() {
        if (session.D() != 0) {
            session.h(LiveCastUtils.isTypeZero(session.B().mediaRole) ? 1 : 2);
            session.d(false);
        }

    }

    /**
     * 断网重连后，重连业务数据
     */
    public void reconnectLinkMic() {
        Logger.d("LinkMicManager", "doLinkMicReconnectProcess");
        // The server query is skipped unless this user was linked or the business role passes
        // isRoleTwo.
        if (!isLinkMic() && !LiveCastUtils.isRoleTwo(session.f().getBusinessRole())) {
            return;
        } else {
            session.m().a(new LiveQueryCallback() {
                @Override
                public void onSuccess(QueryLiveRsp rsp) {
                    boolean isLinkMic = false;
                    // A user counts as linked only if an entry has state 3 and matches both this
                    // user's id and this device's id. The same user on another device does not
                    // count. A null response or list leaves it false.
                    if (rsp != null && rsp.getLinkMic() != null && rsp.getLinkMic().getLinkMics() != null) {
                        List<LinkMic> linkMics = rsp.getLinkMic().getLinkMics();
                        for (LinkMic mic : linkMics) {
                            if (mic.getState() == 3 && TextUtils
                                    .equals(mic.getInviteeId(), session.K().getUserId())
                                    && TextUtils.equals(mic.getDeviceId(), session.f().getDeviceId())) {
                                isLinkMic = true;
                            }
                        }
                    }

                    Logger.i("LinkMicManager", "old is link=%s new isLink = %s", isLinkMic(), isLinkMic);

                    // The old flag is read before anything changes. Linked to unlinked clears it,
                    // and calls session.b() for isTypeFive roles. Linked to linked rejoins only
                    // when session.I().a() holds. Unlinked to linked changes nothing here.
                    final boolean isOldLinkMic = isLinkMic();
                    if (!isLinkMic) {
                        if (isOldLinkMic) {
                            if (LiveCastUtils.isTypeFive(session.f().getBusinessRole())) {
                                session.b();
                            }
                            setLinkMicActive(false);
                        }
                    } else if (isOldLinkMic
                            && session.I().a()) {
                        session.I().a(session.f().getLiveId(),
                                new com.huawei.cloudservice.mediasdk.common.e.d.f0<JoinLinkMicRsp>() {
                                    @Override
                                    public void a(com.huawei.cloudservice.mediasdk.common.e.d.o e) {
                                        LinkMicManager.this.session.f(e.a());
                                    }

                                    @Override
                                    public void a(JoinLinkMicRsp joinRsp) {
                                        // isRestart is true, so handleJoinResult skips the role
                                        // switch and re-enables the whiteboard instead of
                                        // rebuilding it.
                                        LinkMicManager.this.handleJoinResult(joinRsp, true);
                                    }
                                }, LiveCastUtils.computeHash(LinkMicManager.this.session.B().mediaUid));
                    }

                    // Both outcomes set the queried flag before notifying. If RTC and the live
                    // session are not both joined yet, the flag stays set for a later notify.
                    LinkMicManager.this.setLinkersQueried(true);
                    LinkMicManager.this.notifyLinkMicChanged();
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    Logger.e("LinkMicManager", "queryLive Failure when reconnect");

                    if (isLinkMic() && LiveCastUtils.isTypeFive(session.f().getBusinessRole())) {
                        session.b();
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
        // The response is applied only for code 0. obj is null when the stop request itself
        // failed.
        if (code == 0) {
            // apply stop linkmic response
            session.a(obj);
        }

        // A non-forced stop refreshes CDN live info first. Both callbacks restore the role and
        // report event 6 with the original code, so a failed query still completes the stop. A
        // forced stop reports at once.
        if (!force) {
            session.I()
                    .c(session.f().getLiveId(),
                            new com.huawei.cloudservice.mediasdk.common.e.d.f0<QueryCdnLiveRsp>() {
                        @Override
                        public void a(com.huawei.cloudservice.mediasdk.common.e.d.o e) {
                            Logger.i("LinkMicManager", "queryCdnLive failed 1");
                            restoreMediaRole();
                            session.d(false);
                            session.a(6, code, "");
                        }

                        @Override
                        public void a(QueryCdnLiveRsp rsp) {
                            Logger.i("LinkMicManager", "queryCdnLive successed 1");
                            session.a(rsp);
                            restoreMediaRole();
                            session.d(false);
                            session.a(6, code, "");
                        }
                    });
        } else {
            restoreMediaRole();
            session.a(6, code, "");
        }

        // These steps run without waiting for the query callback above.
        session.B().isLinkMicJoined = false;
        setLinkMicActive(false);
        Logger.d("LinkMicManager", "user stop link mic, change media role to rtc media=%s",
                session.B().mediaRole);
        // For these access types, a mediaRole passing isTypeZero means no role switch: the user
        // exits live, and leaves the room only when forced. isTypeFive business roles follow the
        // same path.
        if (LiveCastUtils.isRoleThree(session.D()) || LiveCastUtils.isTypeTwo(session.D())
                || LiveCastUtils.isTypeOne(session.D())) {
            if (!LiveCastUtils.isTypeZero(session.B().mediaRole)) {
                session.a(session.B().mediaRole, session.B().mediaProviderToken);
            } else {
                Logger.d("LinkMicManager", "mediaCdnUser exitLive & leaveRoom = " + force);
                session.b();
                if (force) {
                    session.M();
                }
            }
        } else if (!LiveCastUtils.isTypeFive(session.f().getBusinessRole())) {
            session.a(session.B().mediaRole, session.B().mediaProviderToken);
        } else {
            session.b();
            if (force) {
                session.M();
            }
        }
        session.E().destroyWhiteboard();
        com.huawei.cloudservice.mediasdk.common.bireport.i.c()
                .b(MediaDataWrapper.getInstance().getAppContext(), "671520009", code, this.session.K());
    }

    /**
     *
     * handle join linkmic response depend on success or failure
     *
     * @param joinRsp response
     * @param isRestart whether the join was made while reconnecting
     */

    public void handleJoinResult(final JoinLinkMicRsp joinRsp, final boolean isRestart) {
        // A null response or a nonzero code is a failure. A null response is reported as code 1.
        if (joinRsp != null && joinRsp.getCode() == 0) {
            session.B().isLinkMicJoined = true;
            session.a(joinRsp);

            // call LiveUserList service
            session.m().a(new UserListCallback() {
                @Override
                public void onSuccess(List<LiveCastUserInfo> userInfos) {
                    session.L().c(userInfos);

                    // -999 only marks, in the summary log, that no role-setting call was made.
                    Integer setRoleRet = -999;
                    if (isRestart) {
                        Logger.d("LinkMicManager", "handleStartLinkMicResult with reconnect");
                    } else {

                        // A fresh join with these media roles reports the join, sets the client
                        // role and returns early, skipping the summary log. If RTC is not joined,
                        // session.O() runs instead of the report.
                        if (LiveCastUtils.isStatusTwo(session.B().mediaRole)
                                || LiveCastUtils.isModeOne(session.B().mediaRole)) {
                            session.d(false);

                            // check rtc state
                            if (session.v()) {
                                if (LiveCastUtils.isRoleThree(session.D())) {
                                    session.a(5, 0, "");
                                } else if (LiveCastUtils.isTypeTwo(session.D())) {
                                    session.a(3, 0, "");
                                }
                            } else {
                                Logger.d("LinkMicManager", "isRtcJoined false");
                                session.O();
                            }

                            // rtc set client role
                            setRoleRet = session.a(session.B().mediaRole,
                                    session.B().mediaProviderToken);
                            // session.P() runs only when setting the role returns 0.
                            if (setRoleRet == 0) {
                                session.P();
                            }
                            return;
                        }

                        else if (LiveCastUtils.isTypeFour(session.f().getBusinessRole())) {
                            setRoleRet = session.a(session.B().mediaRole,
                                    session.B().mediaProviderToken);
                            if (setRoleRet == 0) {
                                session.P();
                            }
                        }
                    }

                    Logger.d("LinkMicManager", "%s user link mic, change role to %d setroleret=%s reconnect=%s",
                            session.f().getBusinessRole(), session.B().mediaRole, setRoleRet,
                            isRestart);
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    String errorMsg =
                            "query userlist error after link mic succ code=" + errCode + ", msg=" + errMsg;
                    Logger.e("LinkMicManager", errorMsg);
                    session.b(errCode, errorMsg);
                }
            }, true);

            // This runs right after the user-list request is sent, not inside its callback.
            LiveCastAnnotateManager annotateManager = session.E();
            if (!isRestart) {
                annotateManager.buildInitConfig(session.I().c());
                session.E().syncSharingDoc();
            } else {
                annotateManager.enableWhiteboard();
            }

        } else {
            Logger.d("LinkMicManager", "handleStartLinkMicResult,get res error");
            if (LiveCastUtils.isTypeFive(session.f().getBusinessRole())) {
                session.b();
            }

            setLinkMicActive(false);
            int errorCode;
            if (joinRsp == null) {
                errorCode = 1;
            } else {
                errorCode = joinRsp.getCode();
            }

            session.d(false);
            // Reports event 5 unless D passes isTypeTwo without passing isRoleThree; in that case
            // it reports event 3.
            if (LiveCastUtils.isRoleThree(session.D()) || !LiveCastUtils.isTypeTwo(session.D())) {
                session.a(5, errorCode, "");
            } else {
                session.a(3, errorCode, "");
            }
        }

    }

    public void startLinkMic(final LiveMediaSettings mediaSettings, String wsUrl, final boolean isCleanCache) {
        session.f().setMediaSettings(mediaSettings);
        // The flag comes from isCleanCache before the join result is known. A failed join clears
        // it in handleJoinResult.
        setLinkMicActive(isCleanCache);
        if (session.I() != null && session.I().a()) {
            session.I().a(session.f().getLiveId(),
                    new com.huawei.cloudservice.mediasdk.common.e.d.f0<JoinLinkMicRsp>() {
                @Override
                public void a(com.huawei.cloudservice.mediasdk.common.e.d.o error) {
                    // Transport errors are wrapped into a response carrying their code, so one
                    // handler covers both outcomes.
                    JoinLinkMicRsp errorRsp = new JoinLinkMicRsp();
                    errorRsp.setCode(error.a());
                    errorRsp.setMessage(error.getMessage());
                    handleJoinResult(errorRsp, false);
                    Logger.e("LinkMicManager",
                            "handleStartLinkMic error:" + error.a() + ",hashCode " + LinkMicManager.this.session
                                    .hashCode());
                }

                @Override
                public void a(JoinLinkMicRsp joinRsp) {
                    handleJoinResult(joinRsp, false);
                }
            }, LiveCastUtils.computeHash(session.B().mediaUid));
        } else {
            // When session.I() is missing or its a() is false, this connects through the site
            // websocket URL instead of sending a join.
            String siteWsUrl = com.huawei.cloudservice.mediasdk.common.util.h.k().b(session.f().getLiveSiteId());
            session.a(siteWsUrl, wsUrl, session.f().getLiveRoomId(),
                    session.A().heartbeatInterval, session.f().getLiveSiteId());
        }

    }

    public void setLinkMicActive(boolean linkMicActive) {
        this.linkMicActive = linkMicActive;
    }

    /**
     * Desk sharing is left first, even when there is no session to stop. With no session.I(),
     * event 6 is reported with code 1.
     */
    public void handleStopLinkMic() {
        Logger.i("LinkMicManager", "handle stop linkMic liveAccess=%s, mediaRole=%s, isLinkMic=%s",
                session.D(), session.B().mediaRole, linkMicActive);

        ((LiveCastShareOperatorImpl) session.l()).leaveDeskShare();

        if (session.I() == null) {
            Logger.w("LinkMicManager", "mLiveSession is null");
            session.a(6, 1, null);
            return;
        }

        // Both callbacks end the link-mic as non-forced. On failure the response is null, so
        // nothing is applied.
        session.I().g(new com.huawei.cloudservice.mediasdk.common.e.d.f0<StopLinkMicRsp>() {
            @Override
            public void a(com.huawei.cloudservice.mediasdk.common.e.d.o e) {
                // stop linkmic failed
                endLinkMic(e.a(), null, false);
            }

            @Override
            public void a(StopLinkMicRsp rsp) {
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

    public void notifyLinkMicChanged() {
        Logger.i("LinkMicManager", "notify reconnect linkmic changed mLinkersQueried=%s, rtcjoined=%s, liveJoined=%s",
                isLinkersQueried(), this.session.v(), this.session.B().mLiveJoined);
        // Delivers only after a completed query. For isRoleTwo business roles it also waits until
        // RTC and the live session are both joined. Clearing the flag limits this to one delivery
        // per query.
        if (isLinkersQueried()) {
            if (!LiveCastUtils.isRoleTwo(session.f().getBusinessRole())
                    || session.v() && session.B().mLiveJoined) {
                session.G().a(session.f().getLinkMicUsers());
                this.setLinkersQueried(false);
            }
        }
    }

    public void pauseLinkMic() {
        // Media is closed only while session.u() holds, which the log calls an anchor pause.
        if (isLinkMic() || LiveCastUtils.isRoleThree(session.D())) {
            if (session.u()) {
                Logger.i("LinkMicManager", "pauseLinkMic because anchor pause");
                setLocalMediaOpen(false);
                session.l().g();
            }
        }
    }
}
