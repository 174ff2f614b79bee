/*
 * Holds video settings for a conference: resolution, frame rate, bitrate, encryption, a background
 * image or background, blur with a radius, a beauty options object of type AudioEnhancementConfig
 * and dual-stream mode. A new instance starts at 720 by 1280, 24 frames per second and bitrate
 * 500, with encryption and blur off and dual-stream on. Two shared presets differ from those
 * defaults only in frame rate and size.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.manage;

import com.huawei.cloudservice.mediasdk.capability.entry.AudioEnhancementConfig;
import com.huawei.cloudservice.mediasdk.conference.bean.control.BackImageBean;

public class ConferenceVideo {
    private int width = 720;
    private int height = 1280;
    private int frameRate = 24;
    private int bitrate = 500;
    /**
     * Boxed, so setEncryptState(null) makes getEncryptState return null even though it starts
     * false.
     */
    private Boolean encrypt = false;
    private BackImageBean backImageBean;
    private BackGround backGround = null;
    private boolean isAllowBlur = false;
    private int blurRadius = 0;
    private AudioEnhancementConfig beautyOptions;
    // 允许大小流
    private boolean enableDualStreamMode = true;

    /**
     * Each preset is a single shared instance, so any setter called on it changes the values that
     * every later user of the constant reads.
     */
    public static final ConferenceVideo DEFAULT_PHONE = new ConferenceVideo();

    public static final ConferenceVideo DEFAULT_TV = new ConferenceVideo();

    static {
        DEFAULT_PHONE.setFrameRate(15);
        DEFAULT_PHONE.setWidth(360);
        DEFAULT_PHONE.setHeight(640);

        DEFAULT_TV.setFrameRate(24);
        DEFAULT_TV.setWidth(720);
        DEFAULT_TV.setHeight(1080);
    }

    public BackGround getBackGround() {
        return backGround;
    }

    public BackImageBean getBackImageBean() {
        return backImageBean;
    }

    public AudioEnhancementConfig getBeautyOptions() {
        return beautyOptions;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getBlurRadius() {
        return blurRadius;
    }

    public Boolean getEncryptState() {
        return encrypt;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public boolean isAllowBlur() {
        return isAllowBlur;
    }

    public boolean isEnableDualStreamMode() {
        return enableDualStreamMode;
    }

    public void setAllowBlur(final boolean allowBlur) {
        isAllowBlur = allowBlur;
    }

    public void setBackGround(final BackGround backGround) {
        this.backGround = backGround;
    }

    public void setBackImage(final BackImageBean backImageBean) {
        this.backImageBean = backImageBean;
    }

    public void setBeautyOptions(final AudioEnhancementConfig beautyOptions) {
        this.beautyOptions = beautyOptions;
    }

    public void setBitrate(final int bitrate) {
        this.bitrate = bitrate;
    }

    public void setBlurRadius(final int blurRadius) {
        this.blurRadius = blurRadius;
    }

    public void setEnableDualStreamMode(boolean enableDualStreamMode) {
        this.enableDualStreamMode = enableDualStreamMode;
    }

    public void setEncryptState(final Boolean encrypt) {
        this.encrypt = encrypt;
    }

    public void setFrameRate(final int frameRate) {
        this.frameRate = frameRate;
    }

    public void setHeight(final int height) {
        this.height = height;
    }

    public void setWidth(final int width) {
        this.width = width;
    }
}
