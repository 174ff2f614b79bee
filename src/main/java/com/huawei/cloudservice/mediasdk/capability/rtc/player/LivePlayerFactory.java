/*
 * Picks and initialises a LivePlayerSdk implementation from the config's media provider: 0 gives
 * NoOpLivePlayerSdk and 1 gives HwRtcPlayerSdk, both passed through init. Provider 2, any other
 * value and any exception, including a null config, give null, so callers must check the result.
 */
package com.huawei.cloudservice.mediasdk.capability.rtc.player;

import com.huawei.cloudservice.mediasdk.common.Logger;

/**
 * LivePlayerFactory used to create play instance
 *
 */
public class LivePlayerFactory {
    /**
     * Create live play sdk instance by media provider, null for unsupported providers
     *
     * @return LivePlaySdk
     */
    public static LivePlayerSdk create(PlayerConfig config) {
        try {
            Logger.i("LivePlayerFactory", "loadPlaySdk, provider = " + config.getMediaProvider());
            switch (config.getMediaProvider()) {
                case 0:
                    NoOpLivePlayerSdk playerSdk = new NoOpLivePlayerSdk();
                    playerSdk.init(config);
                    return playerSdk;
                case 1:
                    HwRtcPlayerSdk hwrtcsdk = new HwRtcPlayerSdk();
                    hwrtcsdk.init(config);
                    return hwrtcsdk;
                case 2:
                    break;
                default:
                    Logger.i("LivePlayerFactory", "loadPlayerSdk, error provider");
                    break;
            }
        } catch (Exception exception) {
            Logger.w("LivePlayerFactory", "create error=" + exception.getClass().getSimpleName());
        }
        return null;
    }
}
