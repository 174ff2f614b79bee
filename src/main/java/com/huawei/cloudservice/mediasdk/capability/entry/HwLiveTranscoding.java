package com.huawei.cloudservice.mediasdk.capability.entry;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Transcoding configurations.
 */
public class HwLiveTranscoding {
    /**
     * Whether to configure transcoding.
     */
    public boolean enabled = false;

    /**
     * Audio bitrate.
     */
    public int audioBitrate = 48;

    /**
     * Number of audio sound channels.
     */
    public int audioChannels = 1;

    /**
     * Audio sample rate.
     */
    public AudioSampleRateType audioSampleRate = AudioSampleRateType.TYPE_44100;

    /**
     * Audio protocol.
     */
    public String audioProfile = "HE-AAC";

    /**
     * Video bitrate.
     */
    public int videoBitrate = 400;

    /**
     * Video protocol.
     */
    public VideoCodecProfileType videoProfile = VideoCodecProfileType.HIGH;

    /**
     * Video frame rate.
     */
    public int videoFrameRate = 15;

    /**
     * Key frame interval.
     */
    public int videoGop = 30;

    /**
     * Video width.
     */
    public int width = 640;

    /**
     * Video height.
     */
    public int height = 360;

    /**
     * Watermark image.
     */
    public TranscodingImage watermark = new TranscodingImage();

    /**
     * Background image.
     */
    public TranscodingImage backgroundImage = new TranscodingImage();

    /**
     * Publishing stream address (streaming server address).
     */
    public String transcodeUrl = "";

    /**
     * Low latency mode. The default value is false.
     */
    public boolean lowLatency = false;

    public String extraInfo = "";

    /**
     * Video layout.
     */
    public boolean layoutEnabled = false;

    /**
     * Never null; setUsers replaces its contents rather than the reference.
     */
    private ArrayList<TranscodingUser> users = new ArrayList<>();

    /**
     * Obtains the number of pull address users.
     *
     * @return Number of pull address users.
     */
    public int getUserCount() {
        return users.size();
    }

    /**
     * Adds a pull address user.
     *
     * @param user Pull address user.
     * @return Return negative if any error occurs.
     */
    public int addUser(TranscodingUser user) {
        // Rejects null users and users whose userId is null or empty; -2 is the only error code
        // returned here.
        if (user == null || TextUtils.isEmpty(user.userId)) {
            return -2; // user invalid
        }
        // Duplicates are not checked, so the same user can be added twice.
        users.add(user);
        return 0;
    }

    /**
     * Replaces the pull users.
     *
     * @param userList List of pull users.
     */
    public void setUsers(ArrayList<TranscodingUser> userList) {
        // Clearing first means a null list leaves no users at all.
        users.clear();
        if (userList != null) {
            // Copies the elements without the addUser checks; later changes to the caller's list
            // are not seen, but the TranscodingUser objects are shared.
            users.addAll(userList);
        }
    }

    /**
     * Obtains the pulled user information.
     *
     * @return Pulled user information.
     */
    public final ArrayList<TranscodingUser> getUsers()
    {
        // Returns the internal list itself, so changes made by the caller affect this
        // configuration directly.
        return users;
    }

    /**
     * Values are the H.264 profile_idc numbers: 66 baseline, 77 main, 100 high.
     */
    public enum VideoCodecProfileType {
        BASELINE(66),

        MAIN(77),

        HIGH(100);

        private int value;

        VideoCodecProfileType(int value) {
            this.value = value;
        }

        /**
         * Unknown numbers map to BASELINE rather than failing; this overloads the built-in
         * valueOf(String).
         */
        public static VideoCodecProfileType valueOf(int value) {
            switch (value) {
                case 66:
                    return BASELINE;
                case 77:
                    return MAIN;
                case 100:
                    return HIGH;
                default:
                    return BASELINE;
            }
        }

        public static int getValue(VideoCodecProfileType type) {
            return type.value;
        }
    }

    /**
     * Pull address user type.
     */
    public static class TranscodingUser {
        /**
         * User ID of the pull address user.
         */
        public String userId;

        /**
         * rtc video uId of the pull address user.
         */
        public int uid;

        /**
         * X-axis position of the pull address user.
         */
        public int x;

        /**
         * Y-axis position of the pull address user.
         */
        public int y;

        /**
         * Width of the pull address user.
         */
        public int width;

        /**
         * Height of the pull address user.
         */
        public int height;

        /**
         * Layer information of the pull address user.
         */
        public int zOrder;

        /**
         * X-axis offset of the pull address user.
         */
        public int offsetX;

        /**
         * Y-axis offset of the pull address user.
         */
        public int offsetY;

        /**
         * Desktop stream of the pull address user.
         */
        public boolean desktop = false;

        /**
         * Stream alias of the pull address user.
         */
        public String label = "";

        /**
         * Transparency of the pull address user.
         */
        public float alpha = 1.0f;

        /**
         * Audio channel of the pull address user in the mixed stream; 0 keeps the default.
         */
        public int audioChannel = 0;
    }

    /**
     * Audio sample rate.
     */
    public enum AudioSampleRateType {
        TYPE_32000(32000),
        TYPE_44100(44100),
        TYPE_48000(48000);

        private int value;

        AudioSampleRateType(int value) {
            this.value = value;
        }

        /**
         * Unknown rates fall back to TYPE_44100, so valueOf(22050) gives TYPE_44100.
         */
        public static AudioSampleRateType valueOf(int value) {
            switch (value) {
                case 32000:
                    return TYPE_32000;
                case 44100:
                    return TYPE_44100;
                case 48000:
                    return TYPE_48000;
                default:
                    return TYPE_44100;
            }
        }

        public static int getValue(AudioSampleRateType audioSampleRateType) {
            return audioSampleRateType.value;
        }
    }
}
