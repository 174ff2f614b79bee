package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.capability.entry.HwLiveTranscoding;

import java.util.ArrayList;

/**
 * Builds a transcoding setup holding a single user, identified by the current account's uid.
 */
public class LiveTranscodingConfig2 {
    private HwLiveTranscoding transcoding;

    public LiveTranscodingConfig2() {
        this.transcoding = new HwLiveTranscoding();
        ArrayList<HwLiveTranscoding.a> arrayList = new ArrayList<>();
        this.transcoding.j = 480;
        this.transcoding.k = 640;
        this.transcoding.f = 1500;
        this.transcoding.h = 30;
        HwLiveTranscoding.a transcodingUser = new HwLiveTranscoding.a();
        transcodingUser.b = WeLinkAccountHelper.getInstance().getUid2();
        transcodingUser.d = 1.0f;
        transcodingUser.l = 0;
        transcodingUser.e = 0;
        transcodingUser.j = 0;
        transcodingUser.k = 0;
        // These 640 and 480 match the transcoding's k and j set above.
        transcodingUser.h = 640;
        transcodingUser.f = 480;
        arrayList.add(transcodingUser);
        this.transcoding.a(arrayList);
    }

    public HwLiveTranscoding getTranscoding() {
        return this.transcoding;
    }
}
