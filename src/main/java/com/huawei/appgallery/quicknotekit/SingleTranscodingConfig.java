/*
 * Builds a live transcoding layout once per instance: 480 by 640 at bitrate 1500 and 30 frames per
 * second, holding one user who fills the whole frame. getTranscoding returns that same object each
 * time, so changes made to it show in later calls.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.capability.entry.HwLiveTranscoding;

import java.util.ArrayList;

/**
 * Builds a transcoding setup holding a single user, identified by the current account's uid.
 */
public class SingleTranscodingConfig {
    private HwLiveTranscoding transcoding;

    public SingleTranscodingConfig() {
        this.transcoding = new HwLiveTranscoding();
        ArrayList<HwLiveTranscoding.TranscodingUser> arrayList = new ArrayList<>();
        this.transcoding.width = 480;
        this.transcoding.height = 640;
        this.transcoding.videoBitrate = 1500;
        this.transcoding.videoFrameRate = 30;
        HwLiveTranscoding.TranscodingUser transcodingUser = new HwLiveTranscoding.TranscodingUser();
        // The user is named by the account uid read at construction; a later account change does
        // not update it.
        transcodingUser.userId = WeLinkAccountHelper.getInstance().getUid();
        // The user is fully opaque, at the bottom of the stacking order, and placed at the
        // top-left corner.
        transcodingUser.alpha = 1.0f;
        transcodingUser.zOrder = 0;
        transcodingUser.uid = 0;
        transcodingUser.x = 0;
        transcodingUser.y = 0;
        // These 640 and 480 match the transcoding's height and width set above.
        transcodingUser.height = 640;
        transcodingUser.width = 480;
        arrayList.add(transcodingUser);
        this.transcoding.setUsers(arrayList);
    }

    public HwLiveTranscoding getTranscoding() {
        return this.transcoding;
    }
}
