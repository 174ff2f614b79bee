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
        transcodingConfig.j = TRANSCODING_WIDTH;
        transcodingConfig.k = TRANSCODING_HEIGHT;
        transcodingConfig.f = VIDEO_BITRATE_TRANSCODING;
        transcodingConfig.h = VIDEO_FRAMERATE_TRANSCODING;
    }

    /**
     * Builds conference layouts for transcoding.
     *
     * @param isTwoUser selects the layout variant
     * @param secondUserId user id of second user for transcoding
     */
    private void buildLayouts(boolean isTwoUser, String secondUserId) {
        // A fresh two-entry list is built on each call, main user first, then the second user, and
        // passed to a().
        ArrayList<HwLiveTranscoding.a> transcodingUsers = new ArrayList<>();
        HwLiveTranscoding.a mainUser = new HwLiveTranscoding.a();
        // The main user id is read from the account manager when this runs, not when the config is
        // constructed.
        mainUser.b = WeLinkAccountManager.getInstance().getUid3();
        mainUser.j = 0;
        // The two variants differ only in the main user's l (1 or 0) and the second user's j (0 or
        // 360). All other values are identical.
        if (isTwoUser) {
            mainUser.l = 1;
        } else {
            mainUser.l = 0;
        }
        mainUser.k = 0;
        mainUser.h = 360;
        mainUser.f = 640;
        mainUser.d = 1f;
        transcodingUsers.add(mainUser);

        HwLiveTranscoding.a secondUser = new HwLiveTranscoding.a();
        secondUser.b = secondUserId;
        if (isTwoUser) {
            secondUser.j = 0;
        } else {
            secondUser.j = 360;
        }
        secondUser.k = 0;
        secondUser.h = 360;
        secondUser.f = 640;
        secondUser.d = 1f;
        transcodingUsers.add(secondUser);
        transcodingConfig.a(transcodingUsers);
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
