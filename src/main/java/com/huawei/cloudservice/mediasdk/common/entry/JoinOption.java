/*
 * Holds the settings for joining a conference as a mutable bean: trace id, role, nickname, site
 * id, camera, microphone, blur and beauty flags, observer flags, business role, a parameter list
 * and a business token. Each field has a plain getter and setter with no checks, so null or
 * out-of-range values are stored as given. clone() makes a shallow copy through Object.clone and
 * then gives the copy its own video capture config, so the copy can change that config without
 * touching the original. Unset fields keep Java defaults except role (1) and frontCamera (true).
 */
package com.huawei.cloudservice.mediasdk.common.entry;

import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoCaptureConfig;
import com.huawei.cloudservice.mediasdk.common.Logger;

import java.util.List;

/**
 * conf join option
 */
public class JoinOption implements Cloneable{
    /**
     * Log tag used only when clone() fails.
     */
    private static final String TAG = "JoinOption";
    private String traceId;
    /**
     * Role starts at 1, so an option whose setRole is never called still carries 1, not 0.
     */
    private int role = 1;
    private String nickName;
    private String siteId;
    private boolean bgBlurOption;
    /**
     * Defaults to true, so the front camera is selected unless a caller sets false.
     */
    private boolean frontCamera = true;
    private HwVideoCaptureConfig videoCaptureConfig;
    private boolean enableAudioObserver = false;
    private boolean enableVideoObserver = false;
    private boolean enableBIReport;
    private int businessRole;
    /**
     * Stored by reference: the setter and getter hand over the same list, and clone() leaves the
     * copy sharing it with the original.
     */
    private List<String> parameters;
    private boolean beautyOption;
    private boolean micState;
    private boolean cameraState;
    private boolean enableAuxiliaryExternalVideo = false;
    private String businessToken;

    @Override
    public JoinOption clone() {
        JoinOption clone;
        try {
            // super.clone copies every field shallowly, so after this line both objects share the
            // capture config, parameter list and strings.
            clone = (JoinOption) super.clone();
        } catch (CloneNotSupportedException e) {
            Logger.e(TAG, "clone failed");
            // On failure the result is a fresh instance with defaults (role 1, front camera on,
            // nulls elsewhere), holding none of this object's settings.
            clone = new JoinOption();
        }
        // The clone's field still equals this.videoCaptureConfig here, so the null test covers
        // both; in the fallback path it is null and the deep copy is skipped.
        if (clone.videoCaptureConfig != null) {
            clone.videoCaptureConfig = this.videoCaptureConfig.clone();
        }
        return clone;
    }

    public String getTraceId() {
        return traceId;
    }

    public int getRole() {
        return role;
    }

    public String getNickName() {
        return nickName;
    }

    public boolean isBgBlurOption() {
        return bgBlurOption;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setBgBlurOption(boolean bgBlurOption) {
        this.bgBlurOption = bgBlurOption;
    }

    public void setFrontCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
    }

    public HwVideoCaptureConfig getVideoCaptureConfig() {
        return videoCaptureConfig;
    }

    public void setVideoCaptureConfig(HwVideoCaptureConfig videoCaptureConfig) {
        this.videoCaptureConfig = videoCaptureConfig;
    }

    public boolean isEnableAudioObserver() {
        return enableAudioObserver;
    }

    public void setEnableAudioObserver(boolean enableAudioObserver) {
        this.enableAudioObserver = enableAudioObserver;
    }

    public boolean isEnableVideoObserver() {
        return enableVideoObserver;
    }

    public void setEnableVideoObserver(boolean enableVideoObserver) {
        this.enableVideoObserver = enableVideoObserver;
    }

    public boolean isEnableBIReport() {
        return enableBIReport;
    }

    public void setEnableBIReport(boolean enableBIReport) {
        this.enableBIReport = enableBIReport;
    }

    public int getBusinessRole() {
        return businessRole;
    }

    public void setBusinessRole(int businessRole) {
        this.businessRole = businessRole;
    }

    public List<String> getParameters() {
        return parameters;
    }

    /**
     * The list is kept as passed, so later changes the caller makes to it show up in this option
     * and in any clone.
     */
    public void setParameters(List<String> parameters) {
        this.parameters = parameters;
    }

    public boolean isBeautyOption() {
        return beautyOption;
    }

    public void setBeautyOption(boolean beautyOption) {
        this.beautyOption = beautyOption;
    }

    public boolean isMicState() {
        return micState;
    }

    public void setMicState(boolean micState) {
        this.micState = micState;
    }

    public boolean isCameraState() {
        return cameraState;
    }

    public void setCameraState(boolean cameraState) {
        this.cameraState = cameraState;
    }

    public boolean isEnableAuxiliaryExternalVideo() {
        return enableAuxiliaryExternalVideo;
    }

    public void setEnableAuxiliaryExternalVideo(boolean enableAuxiliaryExternalVideo) {
        this.enableAuxiliaryExternalVideo = enableAuxiliaryExternalVideo;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getBusinessToken() {
        return businessToken;
    }

    public void setBusinessToken(String businessToken) {
        this.businessToken = businessToken;
    }
}
