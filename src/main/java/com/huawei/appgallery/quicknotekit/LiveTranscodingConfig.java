/*
 * Holds one process-wide HwLiveTranscoding setup for a single full-canvas video user, sized from
 * the device screen. configure() must run before getTranscodingParam() returns a filled layout.
 * Each run clears the user list and re-adds the same TranscodingUser object, so the list holds
 * exactly one entry afterwards.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.cloudservice.mediasdk.capability.entry.HwLiveTranscoding;

import java.util.ArrayList;

public class LiveTranscodingConfig {
    private static LiveTranscodingConfig instance;
    private HwLiveTranscoding transcodingParam = new HwLiveTranscoding();
    private HwLiveTranscoding.TranscodingUser videoParam = new HwLiveTranscoding.TranscodingUser();
    private ArrayList<HwLiveTranscoding.TranscodingUser> videoParams = new ArrayList<>();

    /**
     * Integer division drops the odd bit: 591 / 2 = 295, and times 2 gives 590. Even inputs come
     * back unchanged.
     */
    private int alignToEven(int value) {
        int alignedValued = (value / 2) * 2;
        return alignedValued;
    }

    public static synchronized LiveTranscodingConfig getInstance() {
        if (instance == null) {
            instance = new LiveTranscodingConfig();
        }

        return instance;
    }

    private float getScreenAspectRatio() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) ApplicationWrapper.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealMetrics(dm);
        // Height over width of the full display including system bars, so a portrait 1080 x 2340
        // screen gives about 2.17.
        return (float) (dm.heightPixels * 1.0 / dm.widthPixels);
    }

    public HwLiveTranscoding getTranscodingParam() {
        return transcodingParam;
    }

    public void configure() {
        if (videoParams == null) {
            videoParams = new ArrayList<>();
        } else {
            videoParams.clear();
        }

        float aspectRatio = getScreenAspectRatio();
        int height = 1280;
        int width = 0;
        // The larger output side is always 1280. With a portrait ratio of 2.17, width is 1280 and
        // height is round(1280 / 2.17) = 591, aligned to 590. With a landscape ratio of 0.46,
        // height stays 1280 and width is round(1280 * 0.46) = 591, aligned to 590. A ratio of
        // exactly 1 takes the else branch and gives 1280 x 1280.
        if (aspectRatio > 1.0f) {
            width = height;
            height = alignToEven(Math.round(width / aspectRatio));
        } else {
            width = alignToEven(Math.round(height * aspectRatio));
        }

        transcodingParam.width = width;
        transcodingParam.height = height;
        transcodingParam.videoBitrate = 1500;
        transcodingParam.videoFrameRate = 30;

        videoParam.userId = WeLinkAccountHelper.getInstance().getUid();
        videoParam.alpha = 1.0f;
        videoParam.zOrder = 100;
        videoParam.uid = 0;
        videoParam.x = 0;
        videoParam.y = 0;
        videoParam.height = height;
        videoParam.width = width;
        videoParam.desktop = true;
        videoParams.add(videoParam);
        transcodingParam.setUsers(videoParams);
    }
}
