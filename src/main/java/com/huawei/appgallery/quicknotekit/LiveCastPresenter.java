/*
 * Fans live-cast SDK callbacks out to every registered LiveCastListener3, acting itself as the
 * single listener the SDK side calls. Most overrides post a Runnable to the main looper, so
 * listeners run on the UI thread. The notify* helpers and a few overrides call listeners directly
 * on the caller's thread. Before dispatching, several callbacks update the LiveCastSessionManager
 * singleton (saved users, link-mic records, audience, link-mic begin time, seat index), so
 * listeners read session state that already reflects the event. A kickedOut flag, set through
 * setKickedOut, diverts leave and stop results away from listeners and into releasing the session.
 * clear() empties the listeners and resets the flag.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.appgallery.liveservice.ui.LiveExitDialog;
import com.huawei.appgallery.liveservice.util.LiveReportUtil;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.cloudservice.mediasdk.livecast.entry.CdnLive;
import com.huawei.cloudservice.mediasdk.livecast.entry.CdnLivePlay;
import com.huawei.cloudservice.mediasdk.livecast.entry.Live;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastUserInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.QueryCdnLiveRsp;
import com.huawei.cloudservice.mediasdk.livecast.entry.QueryLiveRsp;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class LiveCastPresenter extends LiveCastListener3 {

    private static final String TAG = "LiveCastPresenterListener";

    /**
     * Plain list read both on the main thread inside posted runnables and on caller threads in the
     * direct dispatchers. A listener must not add or remove listeners from inside a callback,
     * since the for-each loops would then throw ConcurrentModificationException.
     */
    private List<LiveCastListener3> listeners = new ArrayList<>();

    /**
     * Read only inside main-thread runnables for leave and stop results. It is reset there after a
     * kicked-out leave, and by clear(), but not by a kicked-out stop.
     */
    private boolean kickedOut = false;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Application context captured when the presenter is built; used only to send the live-end
     * notice after a kicked-out stop.
     */
    private Context context = ApplicationWrapper.getInstance().getContext();


    /**
     * 加入直播通知
     * @param liveCastUserInfo
     */
    @Override
    public void onJoinLiveRoomNotify(final LiveCastUserInfo liveCastUserInfo) {
        // Dispatched synchronously on the calling thread, not posted like most callbacks.
        AppLogger.info(TAG, " onJoinLiveRoomNotify");
        dispatchJoinLive(liveCastUserInfo);
    }

    /**
     * The session manager first saves the host and then drops it from the link-mic users. A null
     * host skips only these session updates; listeners are still called with null.
     */
    private void dispatchJoinLive(final LiveCastUserInfo host) {
        if (host != null) {
            LiveCastSessionManager.getInstance().saveUser(host);
            LiveCastSessionManager.getInstance().removeLinkMicUser(host);
        }
        for (LiveCastListener3 listener : listeners) {
            listener.onJoinLiveRoomNotify(host);
        }
    }

    /**
     * 申请连麦
     * @param joinUserInfo
     */
    @Override
    public void onApplyLinkMicNotify(LiveCastUserInfo joinUserInfo, int maxNumber) {
        AppLogger.info(TAG, " onApplyLinkMicNotify");
        // The null check runs before posting, so a null applicant neither creates a link-mic
        // record nor reaches listeners.
        if (joinUserInfo == null) {
            AppLogger.info(TAG, " onApplyLinkMicNotify applyUser is null");
            return;
        }
        LiveCastUserInfo finalJoinUserInfo = joinUserInfo;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LiveCastSessionManager liveCastSessionManager = LiveCastSessionManager.getInstance();
                // The record, with status "1" and the current epoch milliseconds, is written on
                // the main thread just before listeners run, so they can already read it.
                liveCastSessionManager.addLinkMicRecord(finalJoinUserInfo.getUserId(), "1", String.valueOf(new Date().getTime()));
                notifyApplyLinkMic(finalJoinUserInfo,maxNumber);
            }
        });
    }

    /**
     * The second parameter receives the maxNumber passed to onApplyLinkMicNotify, and each
     * listener gets it unchanged.
     */
    public void notifyApplyLinkMic(LiveCastUserInfo info, int autoLink) {
        for (LiveCastListener3 listener : listeners) {
            listener.onApplyLinkMicNotify(info,autoLink);
        }
    }

    /**
     * 取消申请连麦
     * @param liveCastUserInfo
     */
    @Override
    public void onCancelApplyLinkMicNotify(LiveCastUserInfo liveCastUserInfo) {

        // The session updates and the listener calls both run synchronously on the caller's
        // thread; nothing is posted here. The host user is released from the link-mic user manager
        // only when that manager exists, then the user is marked in the session with false.
        super.onCancelApplyLinkMicNotify(liveCastUserInfo);
        AppLogger.info(TAG, " onCancelApplyLinkMicNotify");
        if (liveCastUserInfo == null) {
            AppLogger.info(TAG, " onCancelApplyLinkMicNotify userInfo is null");
            return;
        }

        UserInfoManager userInfoManager = LiveCastSessionManager.getInstance().getLinkMicUsers();
        if (userInfoManager != null) {
            userInfoManager.releaseHostUser(liveCastUserInfo);
        }
        LiveCastSessionManager.getInstance().updateLinkMicUser(liveCastUserInfo, false);

        for (LiveCastListener3 listener : listeners) {
            listener.onCancelApplyLinkMicNotify(liveCastUserInfo);
        }
    }

    // video size变化，返回width&height
    @Override
    public void onCdnVideoSizeChanged(String cdnLiveId, int width, int height) {
        AppLogger.info(TAG, " onCdnVideoSizeChanged,width=" + width + "  height=" + height);

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (LiveCastListener3 listener : listeners) {
                    listener.onCdnVideoSizeChanged(cdnLiveId, width, height);
                }
            }
        });
    }

    /**
     * 退出直播房间通知
     * @param liveCastUserInfo
     */
    @Override
    public void onExitLiveRoomNotify(final LiveCastUserInfo liveCastUserInfo) {
        AppLogger.info(TAG, "onExitLiveRoomNotify");

        // Removal from invited users, audience and records happens on the caller's thread before
        // the post, so by the time listeners run, the session no longer holds this user.
        LiveCastSessionManager.getInstance().removeInvitedUser(liveCastUserInfo);
        LiveCastSessionManager.getInstance().removeAudience(liveCastUserInfo);
        LiveCastSessionManager.getInstance().clearUserRecord(liveCastUserInfo);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (LiveCastListener3 listener : listeners) {
                    listener.onExitLiveRoomNotify(liveCastUserInfo);
                }
            }
        });
    }

    /**
     * 退出直播通知
     * @param liveCastUserInfo
     */
    @Override
    public void onExitLiveNotify(final LiveCastUserInfo liveCastUserInfo, Live live) {
        AppLogger.info(TAG, "onExitLiveNotify");

        // Same session cleanup as onExitLiveRoomNotify, but the listeners receive onExitLiveNotify
        // together with the live.
        LiveCastSessionManager.getInstance().removeInvitedUser(liveCastUserInfo);
        LiveCastSessionManager.getInstance().removeAudience(liveCastUserInfo);
        LiveCastSessionManager.getInstance().clearUserRecord(liveCastUserInfo);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (LiveCastListener3 listener : listeners) {
                    listener.onExitLiveNotify(liveCastUserInfo, live);
                }
            }
        });
    }

    /**
     * 结束直播通知
     * @param errorCode
     * @param errorMessage
     */
    @Override
    public void onEndLive(final int errorCode, final String errorMessage) {
        AppLogger.info(TAG, " endLiveNotify endLiveNotice endReason=" + errorCode + "  endMessage=" + errorMessage);
        // Each listener receives onEndLiveNotify and then onLiveCastEnd(0, "endLiveNotify", true),
        // one listener after another, so end handling is also triggered through the generic end
        // callback.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (LiveCastListener3 listener : listeners) {
                    listener.onEndLiveNotify(errorCode, errorMessage);
                    listener.onLiveCastEnd(0, "endLiveNotify", true);
                }
            }
        });
    }


    @Override
    public void onStartLiveCastResult(final int resultCode, final String desc,
                                      final CdnLive cdnLive) {
        AppLogger.info(TAG, " onStartLiveCastResult result= " + resultCode + " message=" + desc);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (LiveCastListener3 listener : listeners) {
                    listener.onStartLiveCastResult(resultCode, desc, cdnLive);
                }

            }
        });
    }

    @Override
    public void onApplyLinkMicResultNotify(final boolean applyResult) {
        AppLogger.info(TAG, "onApplyLinkMicResultNotify applyResult=" + applyResult);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (LiveCastListener3 listener : listeners) {
                    listener.onApplyLinkMicResultNotify(applyResult);
                }
            }
        });
    }

    @Override
    public void onReJoinSuccess(LiveCastUserInfo liveCastUserInfo) {
        AppLogger.info(TAG, "onReJoinSuccess :");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (LiveCastListener3 listener : listeners) {
                    listener.onReJoinSuccess(liveCastUserInfo);
                }
            }
        });

    }

    @Override
    public void onStartLinkMicResult(final int code, final String message) {
        AppLogger.debug(TAG, "onStartLinkMicResult code=" + code + "  message=" + message);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (LiveCastListener3 listener : listeners) {
                    listener.onStartLinkMicResult(code, message);
                }
            }
        });
    }


    /**
     * 停止连麦
     */
    @Override
    public void onStopLinkMicResult(final int code, final String message,
                                    final Map<String, CdnLivePlay> cdnLivePlayHashMap) {
        AppLogger.debug(TAG, "onStopLinkMicResult code=" + code + "  message=" + message);

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (LiveCastListener3 listener : listeners) {
                    listener.onStopLinkMicResult(code, message, cdnLivePlayHashMap);
                }
            }
        });

    }

    @Override
    public void onInviteLinkMicResult(LiveCastUserInfo user, final boolean isAgreeWithIt) {
        AppLogger.debug(TAG, " onInviteLinkMicResultNotify");
        // The user is looked up by id in the session on the main thread. If no link-mic user
        // matches, no listener is called, and listeners receive the session's stored instance
        // instead of the argument.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LiveCastUserInfo liveCastUserInfo = LiveCastSessionManager.getInstance().getLinkMicUserById(user.getUserId());
                if (liveCastUserInfo != null) {
                    for (LiveCastListener3 listener : listeners) {
                        listener.onInviteLinkMicResult(liveCastUserInfo, isAgreeWithIt);
                    }
                }
            }
        });


    }


    /**
     * 获取Live信息回调
     *
     * @param cdnLiveRsp
     */
    @Override
    public void onQueryCdnLive(final QueryCdnLiveRsp cdnLiveRsp) {

        AppLogger.info(TAG, "onQueryCdnLive queryCdnLiveRsp");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (LiveCastListener3 listener : listeners) {
                    listener.onQueryCdnLive(cdnLiveRsp);
                }
            }
        });
    }

    @Override
    public void onQueryUserList(final int errCode, final List<LiveCastUserInfo> userList) {
        AppLogger.info(TAG, " onQueryUserList errCode =" + errCode);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (LiveCastListener3 listener : listeners) {
                    listener.onQueryUserList(errCode, userList);
                }
            }
        });
    }


    @Override
    public void onStreamMessage(final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (LiveCastListener3 listener : listeners) {
                    listener.onStreamMessage(message);
                }
            }
        });
    }

    @Override
    public void onUserJoinLiveCast(final LiveCastUserInfo user) {
        AppLogger.info(TAG, " onUserJoinLiveCast");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (LiveCastListener3 listener : listeners) {
                    listener.onUserJoinLiveCast(user);
                }
            }
        });
    }

    @Override
    public void onUserAction(final LiveCastUserInfo user , final String nickname, final int joinLinkCount) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (LiveCastListener3 listener : listeners) {
                    listener.onUserAction(user, nickname, joinLinkCount);

                }
            }
        });

    }

    /**
     * This and the other notify* helpers except notifyStatusWithFlag call listeners synchronously
     * on the caller's thread; a caller that needs UI-thread delivery must invoke them from the
     * main thread.
     */
    public void notifyMessage(String userName) {
        for (LiveCastListener3 listener : listeners) {
            listener.onMessageNotify(userName);
        }
    }


    @Override
    public void onStateChange(final int state, final int reason) {
        AppLogger.info(TAG, "onStateChange state :" + state + " reason:" + reason);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (LiveCastListener3 listener : listeners) {
                    listener.onStateChange(state, reason);
                }
            }
        });
    }

    /**
     * 连麦用户列表变化时会调用该接口
     *
     * @param userlists 连麦用户列表
     */
    @Override
    public void onLinkMicStatusChanged(final List<LiveCastUserInfo> userlists) {
        AppLogger.info(TAG, " onLinkMicStatusChanged");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (LiveCastListener3 listener : listeners) {
                    listener.onLinkMicStatusChanged(userlists);
                }
            }
        });

    }

    /**
     * A user's link-mic status (1: on the mic), as the live reports it; off the mic (0), it is also the end of that
     * user's link mic, which lets a request held until then through.
     */
    @Override
    public void onReportLinkMicStatusNotify(final LiveCastUserInfo user, final int status) {
        AppLogger.info(TAG, " onReportLinkMicStatusNotify");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (LiveCastListener3 listener : listeners) {
                    listener.onReportLinkMicStatusNotify(user, status);
                    if (status == 0) {
                        listener.onCancelLinkMicNotify(user, status);
                    }
                }
            }
        });
    }

    @Override
    public void isStuckFlag(final int warnCode) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (LiveCastListener3 listener : listeners) {
                    listener.isStuckFlag(warnCode);
                }
            }
        });
    }

    @Override
    public void onLinkMicRoleChanged(final LiveCastUserInfo user, final int linkMicRole) {

        // Role 1 makes the user the session's current user, stamps the link-mic begin time in
        // epoch milliseconds and notifies audience change. Any other role resets the begin time to
        // 0 and updates the link-mic user with true. These updates run before the post, so
        // listeners see them.
        if (linkMicRole == 1) {
            LiveCastSessionManager.getInstance().setCurrentUser(user);
            LiveCastSessionManager.getInstance().setLinkMicBeginTime(new Date().getTime());
            LiveCastSessionManager.getInstance().notifyAudienceChanged(user);
        } else {
            LiveCastSessionManager.getInstance().setLinkMicBeginTime(0);
            LiveCastSessionManager.getInstance().updateLinkMicUser(user, true);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Each listener receives the role change and then the role notify callback with
                // the same arguments.
                for (LiveCastListener3 listener : listeners) {
                    listener.onLinkMicRoleChanged(user, linkMicRole);
                    listener.onLinkMicRoleNotify(user, linkMicRole);
                }
            }
        });

    }

    @Override
    public void onAbortLinkMicNotify(final int code) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (LiveCastListener3 listener : listeners) {
                    listener.onAbortLinkMicNotify(code);
                }
            }
        });
    }

    /**
     * Forwarded as onAbortLinkMicResult, so listeners must handle that callback to see a link-mic
     * stop outcome.
     */
    public void notifyLinkMicStop(final boolean result, final int code,
                                  final String desc) {
        for (LiveCastListener3 listener : listeners) {
            listener.onAbortLinkMicResult(result, code, desc);
        }
    }


    /**
     * Forwarded as onResumeLinkMicStatusNotify with the host and role unchanged.
     */
    public void notifyUserRole(final LiveCastUserInfo host, final int linkMicRole) {
        for (LiveCastListener3 listener : listeners) {
            listener.onResumeLinkMicStatusNotify(host, linkMicRole);
        }
    }

    @Override
    public void onConnectionError(final int errorCode) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (LiveCastListener3 listener : listeners) {
                    listener.onConnectionError(errorCode);
                }
            }
        });
    }

    public void notifyConnectionChange(final boolean result, final int code,
                                       final String desc) {
        for (LiveCastListener3 listener : listeners) {
            listener.onConnectionChangeResult(result, code, desc);
        }
    }


    @Override
    public void onConnectionSubscribe(final int errorCode) {
        AppLogger.info(TAG, " onConnectionSubscribe");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (LiveCastListener3 listener : listeners) {
                    listener.onConnectionSubscribe(errorCode);
                }
            }
        });


    }

    public void notifyLinkMicResult(
            final boolean operationResult, final int code,
            final String message, final LiveCastUserInfo liveCastUserInfo,
            final boolean isAgreeWithIt) {
        for (LiveCastListener3 listener : listeners) {
            listener.onHandleApplyLinkMicResult(operationResult, code, message, liveCastUserInfo, isAgreeWithIt);
        }
    }

    /**
     * The session manager calls this on the main thread already, so listeners are called directly.
     */
    @Override
    public void onInviteLinkMicAnswer(boolean agree, int code, String message) {
        for (LiveCastListener3 listener : listeners) {
            listener.onInviteLinkMicAnswer(agree, code, message);
        }
    }

    /**
     * The session manager calls this on the main thread already, so listeners are called directly.
     */
    @Override
    public void onInviteLinkMicResult(boolean invited, int code, String message) {
        for (LiveCastListener3 listener : listeners) {
            listener.onInviteLinkMicResult(invited, code, message);
        }
    }

    /**
     * The session manager calls this on the main thread already, so listeners are called directly.
     */
    @Override
    public void onCancelApplyLinkMic(boolean userTriggered, int code, String message) {
        for (LiveCastListener3 listener : listeners) {
            listener.onCancelApplyLinkMic(userTriggered, code, message);
        }
    }

    public void notifyLinkMicCancel(final boolean operationResult, final int code,
                                    String message) {
        for (LiveCastListener3 listener : listeners) {
            listener.onCancelInviteLinkMicResult(operationResult, code, message);
        }
    }

    public void notifySubscribeResult(final boolean operationResult, final int code,
                                      String message) {
        for (LiveCastListener3 listener : listeners) {
            listener.onSubscribeResult(operationResult, code, message);
        }
    }

    public void notifyQueryResult(final boolean operationResult, final int code,
                                  final String desc) {
        for (LiveCastListener3 listener : listeners) {
            listener.onQueryResult(operationResult, code, desc);
        }
    }

    public void notifyQueryLiveResult(final boolean operationResult,
                                      final QueryLiveRsp queryLiveRsp) {
        for (LiveCastListener3 listener : listeners) {
            listener.onQueryLiveResult(operationResult, queryLiveRsp);
        }
    }

    /**
     * Forwarded as onApplyLinkMic(code, name); no other callback carries these errors.
     */
    public void notifyError(final int code, final String name) {
        for (LiveCastListener3 listener : listeners) {
            listener.onApplyLinkMic(code, name);
        }
    }

    /**
     * Forwarded as onQueryLiveFail with the flag unchanged.
     */
    public void notifyLinkMicEnabled(final boolean enabled) {
        for (LiveCastListener3 listener : listeners) {
            listener.onQueryLiveFail(enabled);
        }
    }

    /**
     * Unlike the other notify helpers, this one posts to the main thread, so it can be called from
     * any thread.
     */
    public void notifyStatusWithFlag(final int level, final String message, final boolean flag) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (LiveCastListener3 listener : listeners) {
                    listener.onLiveCastEnd(level, message, flag);
                }
            }
        });

    }


    @Override
    public void onJoinLiveRoomResult(final int resultCode, final String message,
                                     final Map<String, String> extras) {
        AppLogger.info(TAG, " onJoinLiveRoomResult result= " + resultCode + " message=" + message);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (LiveCastListener3 listener : listeners) {
                    listener.onJoinLiveRoomResult(resultCode, message, extras);
                }
                // The join outcome is reported after all listeners have run, tagged "join" and
                // paired with the session's live start time.
                LiveReportUtil.reportGroupError(resultCode, message, "join",LiveCastSessionManager.getInstance().getLiveStartTime());
            }
        });
    }

    @Override
    public void onLeaveLiveRoomResult(final int errorCode, final String message) {
        AppLogger.info(TAG, "onLeaveLiveRoomResult code:" + errorCode + ",message : " + message);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Leave is reported before the kickedOut check, so it is reported in both
                // branches. When kicked out, listeners never see this result: the session is
                // released and the flag cleared.
                LiveReportUtil.reportGroupError(errorCode, message, "leave",LiveCastSessionManager.getInstance().getLiveStartTime());
                if (kickedOut) {
                    AppLogger.info(TAG, " onStopLiveCast isKictout Stop ");
                    LiveCastSessionManager.getInstance().release();
                    kickedOut = false;
                } else {
                    for (LiveCastListener3 listener : listeners) {
                        listener.onLeaveLiveRoomResult(errorCode, message);
                    }
                }
            }
        });

    }

    /**
     * 直播退房通知
     * @param errorCode
     * @param message
     */
    @Override
    public void onStopLiveCast(final int errorCode, final String message) {
        AppLogger.info(TAG, "LiveCastManager onStopLiveCast " + errorCode + "  message :"
                + message);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LiveReportUtil.reportGroupError(errorCode, message, "stop",LiveCastSessionManager.getInstance().getLiveStartTime());
                // When kicked out, listeners never see the stop result. Only errorCode 0 sends the
                // live-end notice, always before the session is released. The flag stays set here,
                // so a later leave result would release again.
                if (kickedOut) {
                    AppLogger.info(TAG, " onStopLiveCast isKictout Stop ");
                    if(errorCode == 0) {
                        LiveExitDialog.sendLiveEndNotice(context, LiveCastSessionManager.getInstance().getLiveCastInfoService());
                    }
                    LiveCastSessionManager.getInstance().release();
                } else {
                    for (LiveCastListener3 listener : listeners) {
                        listener.onStopLiveCast(errorCode, message);
                    }
                }

            }
        });



    }

    @Override
    public void onExitLiveCastResult(final int code, final String message) {

        AppLogger.info(TAG, "onExitLiveCastResult:" + code + "   message:" + message);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (LiveCastListener3 listener : listeners) {
                    listener.onExitLiveCastResult(code, message);
                }
            }
        });
    }

    @Override
    public void onLinkMicSeatChanged(final int localSeatIdx, final int remoteSeatIdx) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The anchor works with its local seat index, everyone else with the remote one.
                // An anchor with local 2 and remote 5 sets 2, while a viewer with the same values
                // sets 5. The network helper is updated before any listener runs.
                boolean iAnchor = LiveCastSessionManager.getInstance().isAnchor();
                int operateSeatIdx = iAnchor ? localSeatIdx : remoteSeatIdx;
                LiveCastSessionManager.getInstance().getNetWorkHelper().setSeatIndex(operateSeatIdx);
                for (LiveCastListener3 listener : listeners) {
                    listener.onLinkMicSeatChanged(localSeatIdx, remoteSeatIdx);
                }
            }
        });

    }

    /**
     * Runnables already posted still run after this call, but they then iterate over the emptied
     * list and reach no listener.
     */
    public void clear() {
        listeners.clear();
        kickedOut = false;
    }

    public void addListener(LiveCastListener3 liveCastListener) {
        // contains uses equals, so a listener that is already present, or one equal to it, is not
        // added a second time and gets each event once.
        if (!listeners.contains(liveCastListener)) {
            listeners.add(liveCastListener);
        }
    }

    public void removeListener(LiveCastListener3 liveCastListener) {
        listeners.remove(liveCastListener);
    }

    public void setKickedOut(boolean kickedOut) {
        this.kickedOut = kickedOut;
    }

    @Override
    public void onStartCdnLiveNotify(final CdnLive cdnLive) {
        AppLogger.info(TAG, "onStartCdnLiveNotify :");
        // The SDK's start notice reaches listeners as onCdnLiveNotify.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (LiveCastListener3 listener : listeners) {
                    listener.onCdnLiveNotify(cdnLive);
                }
            }
        });
    }
}
