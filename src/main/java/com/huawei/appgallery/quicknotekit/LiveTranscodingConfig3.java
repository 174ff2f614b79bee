package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.capability.entry.HwLiveTranscoding;

import java.util.ArrayList;

/**
 * Creates the configuration class of live transcoding.
 */
public class LiveTranscodingConfig3 {
    private HwLiveTranscoding transcodingConfig;

    /**
     * The width of transcoding
     */
    private static final int TRANSCODING_WIDTH = 640;

    /**
     * The height of transcoding
     */
    private static final int TRANSCODING_HEIGHT = 720;

    /**
     * The bit rate of video transcoding
     */
    private static final int VIDEO_BITRATE_TRANSCODING = 1710;

    /**
     * The frame rate of video transcoding
     */
    private static final int VIDEO_FRAMERATE_TRANSCODING = 30;

    /**
     * Constructor
     */
    public LiveTranscodingConfig3() {
        // Every instance starts at 640 x 720 with bit rate 1710 and frame rate 30. Layouts are
        // only added by applyLayouts.
        transcodingConfig = new HwLiveTranscoding();
        transcodingConfig.width = TRANSCODING_WIDTH;
        transcodingConfig.height = TRANSCODING_HEIGHT;
        transcodingConfig.videoBitrate = VIDEO_BITRATE_TRANSCODING;
        transcodingConfig.videoFrameRate = VIDEO_FRAMERATE_TRANSCODING;
    }

    /**
     * Builds conference layouts for transcoding.
     *
     * @param isTwoUser selects the layout variant
     * @param secondUserId user id of second user for transcoding
     */
    private void buildLayouts(boolean isTwoUser, String secondUserId) {
        // A fresh two-entry list is built on each call, main user first, then the second user, and
        // passed to setUsers().
        ArrayList<HwLiveTranscoding.TranscodingUser> transcodingUsers = new ArrayList<>();
        HwLiveTranscoding.TranscodingUser mainUser = new HwLiveTranscoding.TranscodingUser();
        // The main user id is read from the account manager when this runs, not when the config is
        // constructed.
        mainUser.userId = WeLinkAccountManager.getInstance().getUid();
        mainUser.y = 0;
        // The two variants differ only in the main user's zOrder (1 or 0) and the second user's y (0
        // or 360). All other values are identical.
        if (isTwoUser) {
            mainUser.zOrder = 1;
        } else {
            mainUser.zOrder = 0;
        }
        mainUser.x = 0;
        mainUser.height = 360;
        mainUser.width = 640;
        mainUser.alpha = 1f;
        transcodingUsers.add(mainUser);

        HwLiveTranscoding.TranscodingUser secondUser = new HwLiveTranscoding.TranscodingUser();
        secondUser.userId = secondUserId;
        if (isTwoUser) {
            secondUser.y = 0;
        } else {
            secondUser.y = 360;
        }
        secondUser.x = 0;
        secondUser.height = 360;
        secondUser.width = 640;
        secondUser.alpha = 1f;
        transcodingUsers.add(secondUser);
        transcodingConfig.setUsers(transcodingUsers);
    }

    /**
     * Gets the live transcoding config.
     *
     * @return {@link HwLiveTranscoding}
     */
    public HwLiveTranscoding getTranscodingConfig() {
        return transcodingConfig;
    }

    /**
     * Applies conference layouts for transcoding.
     *
     * @param isTwoUser selects the layout variant
     * @param secondUserId user id of second user for transcoding
     */
    public void applyLayouts(boolean isTwoUser, String secondUserId) {
        buildLayouts(isTwoUser, secondUserId);
    }
}
