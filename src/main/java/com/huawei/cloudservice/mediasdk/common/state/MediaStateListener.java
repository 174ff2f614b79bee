package com.huawei.cloudservice.mediasdk.common.state;

import java.util.List;

/**
 * Follows the state of a media channel. Only the callbacks of the states getStates names fire.
 */
public interface MediaStateListener {
    List<MediaState> getStates();

    void onInit();

    void onCreate();

    void onConnecting();

    void onJoinFail();

    void onReConnecting();

    void onJoined();

    void onLeave();

    void onDestroy();
}
