package com.huawei.cloudservice.mediasdk.capability.rtc.preview;

import androidx.camera.view.PreviewView;
import androidx.lifecycle.LifecycleOwner;

/**
 * Preview
 */
public interface IPreview {
    /**
     * 自定义LifecycleOwner
     */
    CustomLifecycleOwner DEFAULT_LIFECYCLE_OWNER = new CustomLifecycleOwner();

    /**
     * PreviewView
     *
     * @return PreviewView
     */
    PreviewView getPreviewView();

    /**
     * startPreview
     *
     * @param previewView previewView
     * @param lensFacing lensFacing
     * @param lifecycleOwner lifecycleOwner
     * @return LifecycleOwner
     */
    CustomLifecycleOwner startPreview(PreviewView previewView, int lensFacing, LifecycleOwner lifecycleOwner);

    /**
     * 开启相机预览
     *
     * @param previewView 预览视图
     * @param lensFacing 预览方式
     * @param lifecycleOwner 生命周期载体
     * @param iCameraUnableCallback 相机回调
     * @return 自定义生命周期
     */
    CustomLifecycleOwner startPreview(PreviewView previewView, int lensFacing, LifecycleOwner lifecycleOwner,
        ICameraUnableCallback iCameraUnableCallback);

    /**
     * PreviewImpl ends the preview by sending ON_DESTROY to the shared DEFAULT_LIFECYCLE_OWNER.
     * Every preview therefore shares one lifecycle.
     */
    void stopPreview();
}
