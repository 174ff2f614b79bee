/*
 * Manages live-cast auth info and the local user's self report to the server. fetchCloudAuthInfo
 * requests auth info, reports self info first when not yet reported, stores the auth info, and
 * then schedules the next fetch ahead of expiry through scheduleAuthRefresh, forming a refresh
 * loop. checkSelfReport polls until auth info is stored, then asks the server whether the local
 * user is known and reports again if needed. selfReported, authInfoExpireInterval and
 * authExpireTime are shared by these asynchronous callbacks.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;
import com.huawei.cloudservice.mediasdk.common.bean.ActionReq;
import com.huawei.cloudservice.mediasdk.common.entry.ApiException;
import com.huawei.cloudservice.mediasdk.common.util.AsyncExec;
import com.huawei.cloudservice.mediasdk.common.util.MainThreadDispatcher;
import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;
import com.huawei.cloudservice.mediasdk.livecast.LiveCastImpl;
import com.huawei.cloudservice.mediasdk.livecast.bean.global.LiveLocalUserInfo;
import com.huawei.cloudservice.mediasdk.livecast.bean.global.LiveQueryAuthInfoResponse;
import com.huawei.cloudservice.mediasdk.livecast.bean.global.LiveQueryUserInfoRequest;
import com.huawei.cloudservice.mediasdk.livecast.bean.global.LiveReportSelfInfoRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LiveCastAuthManager {
    private final LiveCastImpl sdkContext;
    private final Context appContext;
    /**
     * Number of further 200 ms polls checkSelfReport may schedule while auth info is missing.
     * Starting from 50, that gives roughly 10 s of waiting.
     */
    private int selfReportRetries = 50;
    /**
     * Becomes true after a successful report or when the server query finds the user. Once true,
     * fetchCloudAuthInfo stores new auth info without reporting again. It starts false and is only
     * ever set to true, so unboxing it never meets null.
     */
    private Boolean selfReported = false;
    /**
     * Delay for the next refresh. It is derived in milliseconds as expiry minus now minus 10000,
     * or set to 10000 after a failed fetch.
     */
    private long authInfoExpireInterval;
    /**
     * Last expiry seen from the server, compared against each response so that a repeated expiry
     * does not schedule a second refresh.
     */
    private long authExpireTime;

    public LiveCastAuthManager(LiveCastImpl liveCast) {
        this.sdkContext = liveCast;
        // Application context from the MediaDataWrapper singleton, used to reach RestManager in
        // sendSelfReport.
        this.appContext = MediaDataWrapper.getInstance().getAppContext();
    }

    private void setAuthExpireTime(long authExpireTime) {
        this.authExpireTime = authExpireTime;
    }

    /**
     * A null authInfo returns at once without calling the callback, so the caller hears neither
     * success nor failure. Otherwise the request is sent through sendSelfReport, and on success
     * the same extensions map is recorded as the local user's info.
     */
    private void reportSelfInfo(Map<String, String> extensions, final String authInfo,
        final ReportCallback callback) {
        if (authInfo == null) {
            Logger.e("LiveCastGlobalImpl", " authInfo is null ");
            return;
        }
        LiveReportSelfInfoRequest reqBody = new LiveReportSelfInfoRequest();
        reqBody.setAuthInfo(authInfo);
        reqBody.setSiteId(this.sdkContext.getUserListManager().getSiteIdValue());
        // Map.put replaces any entries the caller already had under these three keys, and the
        // caller's map itself is changed.
        extensions.put("_nickname_media_service_", this.sdkContext.getUserProvider().getNickName());
        extensions.put("_imageUrl_media_service_", this.sdkContext.getUserProvider().getUserImage());
        extensions.put("deviceId", this.sdkContext.getStateInfo().getDeviceId());
        reqBody.setExtensions(extensions);
        // The site id for the request path and the body both come from the user list manager.
        sendSelfReport(this.sdkContext.getLiveCastInfo().getLiveRoomId(), this.sdkContext.getUserListManager().getSiteIdValue(),
            reqBody, new ReportCallback() {
                @Override
                public void onSuccess() {
                    LiveLocalUserInfo user = new LiveLocalUserInfo();
                    user.setExtensions(extensions);
                    user.setUserId(LiveCastAuthManager.this.sdkContext.getUserProvider().getUserId());
                    user.setSiteId(LiveCastAuthManager.this.sdkContext.getUserListManager().getSiteIdValue());
                    user.setDeviceId(LiveCastAuthManager.this.sdkContext.getStateInfo().getDeviceId());
                    LiveCastAuthManager.this.sdkContext.getUserListManager().updateLocalUserInfo(user);
                    // Set before the caller's callback runs, so that callback already sees the
                    // user as reported.
                    selfReported = true;
                    Logger.i("LiveCastGlobalImpl", "reportSelfInfo success");
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    Logger.e("LiveCastGlobalImpl", errorCode + " reportSelfInfo Fail ");
                    if (callback != null) {
                        callback.onFailure(errorCode, errorMsg);
                    }
                }
            });
    }

    private long getAuthExpireTime() {
        return this.authExpireTime;
    }

    private void scheduleAuthRefresh() {
        Logger.i("LiveCastGlobalImpl", "getAuthInfoThread,authInfoExpireInterval:%s",
            new Object[]{Long.valueOf(this.authInfoExpireInterval)});
        // A non-positive interval falls back to 10. This happens when the expiry is already within
        // 10 s of now.
        if (authInfoExpireInterval <= 0) {
            authInfoExpireInterval = 10;
        }
        // Each posted task ends in another fetch that may post again. The chain stops when a fetch
        // returns early on an empty site id, gets a null response, or gets an unchanged expiry
        // more than 10 s away.
        MainThreadDispatcher.postDelayedWithTag(() -> refreshAuthInfo(), "authTask", authInfoExpireInterval);
    }

    private void refreshAuthInfo() {
        fetchCloudAuthInfo();
    }

    /**
     * Waits until auth info exists, then asks the server whether the local user is known, and
     * reports again if it is not. Every failure path reports code 13008, and every success path
     * starts joining the live room.
     */
    public void checkSelfReport() {
        // While no auth info is stored, the method reschedules itself every 200 ms. After the
        // initial call plus 50 retries, about 10 s, it raises error 13008 and stops.
        if (this.sdkContext.getStateInfo().getAuthInfo() == null) {
            if (this.selfReportRetries == 0) {
                Logger.e("LiveCastGlobalImpl",
                    "checkSelfReport TIME = 50 !!!!failed to report self~~~");
                this.sdkContext.onLiveCastEvent(1, 13008,
                    "joinLiveRoom error,please check global liveCast!!!!");
                return;
            }
            this.selfReportRetries--;
            AsyncExec.schedule(this::checkSelfReport, 200L, TimeUnit.MILLISECONDS);
            return;
        }
        // Only the local user's id is queried, using the stored auth info and the provider's site
        // id.
        LiveQueryUserInfoRequest queryInfoReq = new LiveQueryUserInfoRequest();
        List<String> ids = new ArrayList<>();
        ids.add(this.sdkContext.getUserProvider().getUserId());
        queryInfoReq.setAuthInfo(this.sdkContext.getStateInfo().getAuthInfo());
        queryInfoReq.setSiteId(this.sdkContext.getUserProvider().getSiteId().getValue());
        queryInfoReq.setQueryUserIds(ids);
        this.sdkContext.getUserListManager()
            .queryUserInfo(this.sdkContext.getLiveCastInfo().getLiveRoomId(), this.sdkContext.getUserProvider()
                .getSiteId()
                .getValue(), queryInfoReq, new LiveUserInfoCallback() {
                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    Logger.e("LiveCastGlobalImpl", "checkSelfReportSuccess fail,code = " + errorCode);
                    LiveCastAuthManager.this.sdkContext.onLiveCastEvent(1, 13008,
                        "joinLiveRoom error,please check global liveCast!!!!");
                }

                @Override
                public void onSuccess(List<LiveLocalUserInfo> users) {
                    // An empty list, or a first entry without a user name, counts as not reported.
                    // The user is then reported again with a fresh empty extensions map, and the
                    // room is joined only if that report succeeds.
                    if (users.size() == 0 || users.get(0).getUserName() == null) {
                        Logger.e("LiveCastGlobalImpl", "report have no self ,report again");
                        LiveCastAuthManager.this.reportSelfInfo(new HashMap(),
                            LiveCastAuthManager.this.sdkContext.getStateInfo().getAuthInfo(), new ReportCallback() {
                            @Override
                            public void onSuccess() {
                                LiveCastAuthManager.this.sdkContext.startJoinLiveRoom();
                            }

                            @Override
                            public void onFailure(int errorCode, String errorMsg) {
                                Logger.e("LiveCastGlobalImpl", "reportSelf fail,code = " + errorCode);
                                LiveCastAuthManager.this.sdkContext.onLiveCastEvent(1, 13008,
                                    "joinLiveRoom error,please check global liveCast!!!!");
                            }
                        });
                    } else {
                        // Marking the user as reported here stops later auth refreshes from
                        // reporting again.
                        selfReported = true;
                        Logger.i("LiveCastGlobalImpl", "query self ok!@!!!");
                        LiveCastAuthManager.this.sdkContext.startJoinLiveRoom();
                    }
                }
            });
    }

    /**
     * Sends the report asynchronously through RestManager for the given site id, with headers
     * built from the service id and room id. Success, or the ApiException code and message, is
     * forwarded to the callback, which may be null.
     */
    public void sendSelfReport(String liveRoomId, String siteId, LiveReportSelfInfoRequest reqBody, ReportCallback callback) {
        HttpRequestHelper.requestAsync(RestManager.getInstance(this.appContext.getApplicationContext()).getLiveCastUserRequest(siteId).reportSelfInfo(reqBody,
            LiveCastHelper.buildHeaders(this.sdkContext.getServiceId(), liveRoomId, null)), new ApiCallback<BaseCtrlRsp>() {
                @Override
                public void onFailure(ApiException e) {
                    if (callback != null) {
                        callback.onFailure(e.getCode(), e.getMessage());
                    }
                }

                @Override
                public void onSuccess(BaseCtrlRsp rsp) {
                    if (null != callback) {
                        callback.onSuccess();
                    }
                }
            });
    }

    /**
     * Does nothing when the live site id is empty. A failed request is logged, and another
     * refresh is scheduled 10 s later.
     */
    public void fetchCloudAuthInfo() {
        if (!LiveCastUtils.isNotEmpty(this.sdkContext.getStateInfo().getLiveSiteId())) {
            Logger.i("LiveCastGlobalImpl", "Not Support Cross Site!!!");
            return;
        }
        // The request has an empty ActionReq body, and its headers carry the service id and
        // current room id.
        HttpRequestHelper.requestAsync(this.sdkContext.getLiveSession()
            .getRestApi()
            .queryAuthInfo(new ActionReq(), LiveCastHelper.buildHeaders(
                this.sdkContext.getServiceId(), this.sdkContext.getLiveCastInfo().getLiveRoomId(), null)), new ApiCallback<LiveQueryAuthInfoResponse>() {

                @Override
                public void onFailure(ApiException e) {
                    Logger.e("LiveCastGlobalImpl",
                        "getCloudAuthInfo error code=" + e.getCode() + " msg=" + e.getMessage());
                    LiveCastAuthManager.this.authInfoExpireInterval = 10000;
                    LiveCastAuthManager.this.scheduleAuthRefresh();
                }

                @Override
                public void onSuccess(LiveQueryAuthInfoResponse rsp) {
                    if (rsp != null) {
                        String authInfo = rsp.getAuthInfo();
                        if (!TextUtils.isEmpty(authInfo)) {
                            Logger.i("LiveCastGlobalImpl", "getCloudAuthInfo ,success!!!!");
                            // When not yet reported, the auth info is stored only after the report
                            // succeeds, so checkSelfReport keeps polling until then. If the report
                            // fails, auth info stays unset until a later fetch succeeds.
                            if (!LiveCastAuthManager.this.selfReported) {
                                LiveCastAuthManager.this.reportSelfInfo(new HashMap(), authInfo, new ReportCallback() {
                                    @Override
                                    public void onSuccess() {
                                        LiveCastAuthManager.this.sdkContext.getStateInfo().setAuthInfo(authInfo);
                                    }

                                    @Override
                                    public void onFailure(int errorCode, String errorMsg) {
                                        Logger.e("LiveCastGlobalImpl", "reportSelf fail,code = " + errorCode);
                                    }
                                });
                            } else {
                                // Already reported, so the new auth info replaces the stored one
                                // directly.
                                LiveCastAuthManager.this.sdkContext.getStateInfo().setAuthInfo(authInfo);
                            }
                        } else {
                            Logger.e("LiveCastGlobalImpl", "getAuthInfo ,onResponse authInfo is null");
                        }
                        // The interval is computed even when authInfo was empty. Example: an
                        // expiry of now+60000 gives 50000, so the refresh fires 10 s early. An
                        // expiry of now+5000 gives -5000, which scheduleAuthRefresh replaces.
                        authInfoExpireInterval = (rsp.getExpireTime() - System.currentTimeMillis()) - 10000;
                        Logger.i("LiveCastGlobalImpl",
                            "getCloudAuthInfo ,success!!!!，authInfoExpireTime：%s,authInfoExpireInterval:%s",
                            new Object[]{Long.valueOf(rsp.getExpireTime()), Long.valueOf(authInfoExpireInterval)});
                        // A refresh is scheduled when the expiry changes or is within 10 s, so a
                        // repeated response with the same later expiry schedules nothing more.
                        if (LiveCastAuthManager.this.getAuthExpireTime() != rsp.getExpireTime()
                            || authInfoExpireInterval <= 0) {
                            // The expiry is recorded before scheduling, so the next response with
                            // this same expiry is recognised as a repeat.
                            LiveCastAuthManager.this.setAuthExpireTime(rsp.getExpireTime());
                            LiveCastAuthManager.this.scheduleAuthRefresh();
                        }
                    } else {
                        Logger.e("LiveCastGlobalImpl", "getAuthInfo ,onResponse rsp is null");
                    }
                }
            });
    }

    public boolean getSelfReported() {
        return this.selfReported;
    }
}
