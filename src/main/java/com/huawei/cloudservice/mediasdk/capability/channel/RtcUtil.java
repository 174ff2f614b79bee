package com.huawei.cloudservice.mediasdk.capability.channel;

import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoCaptureConfig;
import com.huawei.cloudservice.mediasdk.common.Logger;

/**
 * rtc util class
 */
public class RtcUtil {
    /**
     * apply rtc settings
     *
     * @param channel MediaChannel
     * @param enableVideo is enable video
     * @param orientation camera orientation
     * @param updateConfSecretKey update conference secretKey or not
     * @param confId conference id
     * @param confSecretKey conference secret key
     * @return result
     */
    public static boolean applyRtcSettings(MediaChannel channel, boolean enableVideo,
        HwVideoCaptureConfig.CameraDirection orientation, boolean updateConfSecretKey, String confId,
        String confSecretKey) {
        // A null channel returns false. Otherwise the result is always true, whatever the calls
        // below return.
        if (channel == null) {
            return false;
        }
        // Role and audio profile are applied before the video capture settings.
        channel.setClientRole(1);
        channel.setAudioProfile(0, 1);
        channel.setRtcParameters("{\"che.audio.force.bluetooth.a2dp\":0}");

        if (enableVideo && channel.getVideoOperator() != null) {
            // Capture config is set only when video is enabled, an operator exists and orientation
            // is non-null; the result is only logged.
            if (orientation != null) {
                HwVideoCaptureConfig config = new HwVideoCaptureConfig(null, orientation);
                int errorCode = channel.getVideoOperator().setVideoCaptureConfig(config);
                Logger.i("RtcUtil", "join set video capture "
                    + " orientation " + orientation.name() + " " + errorCode);
            }
        }
        if (updateConfSecretKey) {
            Logger.i("RtcUtil", "handleRtcSetting,update conf key");
            // With CdnChannel or ShareChannel, an empty key makes this return 2, which is not
            // checked here.
            channel.setEncryptionSecret(confSecretKey);
        }
        return true;
    }
}
