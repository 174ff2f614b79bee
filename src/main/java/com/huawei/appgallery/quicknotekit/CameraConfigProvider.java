/*
 * Base for supplying CameraX capture configurations per use case. Each getter returns null unless
 * a subclass overrides it, so callers receive null for any use case left as is.
 */
package com.huawei.appgallery.quicknotekit;

import androidx.camera.core.impl.CaptureConfig;

/**
 * 该类作为一个抽象类，为提供相机配置对象提供模板，默认均返回 null，子类可覆盖
 */
public abstract class CameraConfigProvider {

    /**
     * 获得拍照界面的配置对象
     */
    public CaptureConfig getImageCaptureConfig() {
        return null;
    }

    /**
     * 获得拍照预览界面的配置信息
     */
    public CaptureConfig getPreviewConfig() {
        return null;
    }

    /**
     * 获得配置分析帧界面的配置信息
     */
    public CaptureConfig getImageAnalysisConfig() {
        return null;
    }

    /**
     * 获得配置录制视频界面的配置信息
     */
    public CaptureConfig getVideoCaptureConfig() {
        return null;
    }
}
