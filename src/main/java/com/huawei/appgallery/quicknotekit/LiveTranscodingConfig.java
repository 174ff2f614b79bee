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
    private HwLiveTranscoding.a videoParam = new HwLiveTranscoding.a();
    private ArrayList<HwLiveTranscoding.a> videoParams = new ArrayList<>();

    /**
     * Rounds down to an even number, for example 721 becomes 720. Negative values round toward
     * zero.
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
        // Height divided by width of the full display including system bars.
        return (float) (dm.heightPixels * 1.0 / dm.widthPixels);
    }

    public HwLiveTranscoding getTranscodingParam() {
        return transcodingParam;
    }

    /**
     * Clears the list and re-adds the same videoParam object, so the list always holds exactly one
     * entry.
     */
    public void configure() {
        if (videoParams == null) {
            videoParams = new ArrayList<>();
        } else {
            videoParams.clear();
        }

        float aspectRatio = getScreenAspectRatio();
        int height = 1280;
        int width = 0;
        // Example: 1080x2340 gives a ratio of 2.1667, so width is 1280 and height is round(590.8)
        // = 591, aligned to 590. For 2340x1080, height stays 1280 and width is 590.
        if (aspectRatio > 1.0f) {
            width = height;
            height = alignToEven(Math.round(width / aspectRatio));
        } else {
            width = alignToEven(Math.round(height * aspectRatio));
        }

        transcodingParam.j = width;
        transcodingParam.k = height;
        transcodingParam.f = 1500;
        transcodingParam.h = 30;

        videoParam.b = WeLinkAccountHelper.getInstance().getUid2();
        videoParam.d = 1.0f;
        videoParam.l = 100;
        videoParam.e = 0;
        videoParam.j = 0;
        videoParam.k = 0;
        videoParam.h = height;
        videoParam.f = width;
        videoParam.c = true;
        videoParams.add(videoParam);
        transcodingParam.a(videoParams);
    }
}
