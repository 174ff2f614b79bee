// Stands in for the Agora RTC SDK 3.x (io.agora.rtc, not served) LiveTranscoding.
package io.agora.rtc.live;

import io.agora.rtc.video.AgoraImage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * How the streams of a call are mixed into one live stream.
 */
public class LiveTranscoding {
    public int width = 360;

    public int height = 640;

    public int videoBitrate = 400;

    public int videoFramerate = 15;

    public int videoGop = 30;

    public VideoCodecProfileType videoCodecProfile = VideoCodecProfileType.HIGH;

    public AgoraImage watermark = new AgoraImage();

    public AgoraImage backgroundImage = new AgoraImage();

    public AudioSampleRateType audioSampleRate = AudioSampleRateType.TYPE_48000;

    public int audioBitrate = 48;

    public int audioChannels = 1;

    private final ArrayList<TranscodingUser> users = new ArrayList<>();

    public void setUsers(Map<Integer, TranscodingUser> transcodingUsers) {
        setUsers(transcodingUsers.values());
    }

    public void setUsers(Collection<TranscodingUser> transcodingUsers) {
        users.clear();
        users.addAll(transcodingUsers);
    }

    public ArrayList<TranscodingUser> getUsers() {
        return new ArrayList<>(users);
    }

    /**
     * The video codec profile of the live stream.
     */
    public enum VideoCodecProfileType {
        BASELINE,
        MAIN,
        HIGH
    }

    /**
     * The audio sample rate of the live stream.
     */
    public enum AudioSampleRateType {
        TYPE_32000,
        TYPE_44100,
        TYPE_48000
    }

    /**
     * Where one user's video sits in the live stream.
     */
    public static class TranscodingUser {
        public int uid;

        public int x;

        public int y;

        public int width;

        public int height;

        public int zOrder;

        public float alpha = 1f;

        public int audioChannel;
    }
}
