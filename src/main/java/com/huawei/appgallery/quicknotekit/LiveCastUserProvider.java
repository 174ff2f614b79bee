/*
 * Answers user-list requests for a live-cast session. For the requested mode it returns the
 * session's cached list when that list is non-empty. Otherwise it asks the session's stream
 * operator to fetch the list and report through the caller's callback. Single-user lookups go
 * straight to the session's user list manager.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.livecast.LiveCastController;
import com.huawei.cloudservice.mediasdk.livecast.LiveCastImpl;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastUserInfo;

import java.util.List;

/**
 * 按模式提供直播用户列表，本地列表为空时再发起查询
 */
public class LiveCastUserProvider implements LiveCastUserOperator {
    /**
     * Every request reads this session's user list manager and stream operator, so a null session
     * makes each call throw.
     */
    private LiveCastImpl liveCastSession;

    public LiveCastUserProvider(LiveCastImpl liveCastSession) {
        this.liveCastSession = liveCastSession;
    }

    @Override
    public void notifyState(int liveMode, boolean fromNet, UserListCallback callback) {
        List<LiveCastUserInfo> userInfoList;

        // Modes 0 and 2 use all users, 1 uses online users and 3 uses media-role users. Any other
        // mode returns without invoking the callback.
        switch (liveMode) {
            case 0:
            case 2:
                // Only a non-empty cached list is returned directly; a size of 0 leads to a query
                // instead.
                if (liveCastSession.getUserListManager().getAllUserInfos().size() != 0) {
                    userInfoList = liveCastSession.getUserListManager().getAllUserInfos();
                    callback.onSuccess(userInfoList);
                    return;
                }

                // The query runs only when the stream operator is a LiveCastController; otherwise
                // this branch returns and the callback is never called.
                if (liveCastSession.getStreamOperator() instanceof LiveCastController) {
                    ((LiveCastController) liveCastSession.getStreamOperator()).queryLiveRoomUserList(callback, fromNet);
                }
                return;
            case 1:
                if (liveCastSession.getUserListManager().getOnlineUserInfos().size() != 0) {
                    userInfoList = liveCastSession.getUserListManager().getOnlineUserInfos();
                    callback.onSuccess(userInfoList);
                    return;
                }

                // The online list is requested through the stream operator's setMute, passing the
                // caller's callback directly.
                liveCastSession.getStreamOperator().setMute(callback, fromNet);
                return;
            case 3:
                if (liveCastSession.getUserListManager().getMediaRoleUserInfos().size() != 0) {
                    userInfoList = liveCastSession.getUserListManager().getMediaRoleUserInfos();
                    callback.onSuccess(userInfoList);
                    return;
                }

                // Mode 3 wraps the callback in an anonymous UserListCallback that forwards success
                // and failure unchanged, then passes the wrapper to setMute.
                liveCastSession.getStreamOperator().setMute(new UserListCallback() {
                    @Override
                    public void onSuccess(List<LiveCastUserInfo> userListInfo) {
                        callback.onSuccess(userListInfo);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        callback.onFailure(errorCode, errorMsg);
                    }
                }, fromNet);
                return;
            default:
        }
    }

    @Override
    public LiveCastUserInfo getUserInfo(String userUuid) {
        // Delegates straight to the user list manager; what an unknown uuid returns is up to that
        // manager.
        return liveCastSession.getUserListManager().getUserInfo(userUuid);
    }
}
