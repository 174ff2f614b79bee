package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.capability.whiteboard.api.WhiteBoardApi;
import com.huawei.cloudservice.mediasdk.common.entry.DefaultConfig;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastStateInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveMediaSettings;

/**
 * Live cast controls.
 */
public interface LiveCastController {

    /**
     * Sets the result callback.
     *
     * @param resultCallback callback instance.
     */
    void setStateListener(ResultCallback resultCallback);

    /**
     * Sets the cast listener.
     *
     * @param liveCastEmptyListener listener.
     */
    void setCastCallback(LiveCastEmptyListener liveCastEmptyListener);

    /**
     * Applies live media settings.
     *
     * @param liveMediaSettings audio, video parameter settings.
     */
    void applyMediaSettings(LiveMediaSettings liveMediaSettings);

    /**
     * Joins the live room.
     *
     * @param isForce whether the server should force the join.
     */
    void joinLiveRoom(boolean isForce);

    /**
     * Pauses the live cast.
     *
     * @param closeDevice whether to close the local devices.
     * @param resultCallback result callback
     */
    void pauseLiveCast(boolean closeDevice, ResultCallback resultCallback);

    /**
     * Sets the event listener.
     *
     * @param set statue flag of operation.
     * @param liveCastCallback result callback
     */
    void setEventListener(boolean set, LiveCastCallback liveCastCallback);

    /**
     * Joins the live room and starts the cast with these settings once the room is joined.
     *
     * @param liveMediaSettings audio, video parameter settings.
     */
    void joinAndStartLiveCast(LiveMediaSettings liveMediaSettings);

    /**
     * This interface fixes no order among unregisterMediaListener, startCast, exitLiveCast and
     * leaveLiveRoom; the implementing class defines it.
     */
    void leaveLiveRoom();

    LiveCastStateInfo getStateInfo();

    /**
     * Start stream.
     */
    void startCast();

    /**
     * Go by the declared return types rather than the getter names. getAudioOperator, for one,
     * returns SurfaceCapability, and getVideoOperator returns VideoViewProvider.
     */
    VideoOperator getLiveOperator();

    VideoViewProvider getVideoOperator();

    SurfaceCapability getAudioOperator();

    LiveStreamOperator getStreamOperator();

    AudioEngineApi getLiveStatusOperator();

    MessageOperator getMessageOperator();

    LiveCastUserOperator getUserOperator();

    /**
     * white board interface.
     *
     * @return white board interface.
     */
    WhiteBoardApi getWhiteBoardApi();

    void unregisterMediaListener();

    void exitLiveCast();

    /**
     * Set the state monitor of live cast.
     *
     * @param liveRoomCallbackAdapter listener.
     */
    void registerMediaListener(LiveRoomCallbackAdapter liveRoomCallbackAdapter);

    /**
     * Set the default configuration information of the current live broadcast.
     *
     * @param defaultConfig default configuration information.
     */
    void setDefaultConfig(DefaultConfig defaultConfig);
}
