package com.huawei.appgallery.quicknotekit;

import android.view.View;

/**
 * 视频播放器的抽象
 */
public interface VideoPlayer2 {
    /**
     * 设置成员内部的视图长宽
     *
     * @param w 宽度
     * @param h 高度
     */
    void setSize(int w, int h);

    /**
     * 释放已播放的视频资源
     */
    void release();

    /**
     * 停止播放视频
     */
    void pause();

    /**
     * 播放视频
     */
    void play();

    /**
     * 设置画面回调监听
     */
    void setSurfaceCallBack(com.huawei.appgallery.quicknotekit.VoidCallback voidCallback);

    /**
     * 获取视频播放器组件,自要调用需要用强转类型转换
     *
     * @return view
     */
    View getView();

    /**
     * 设置视频旋转方向
     *
     * @param rotate 方向
     */
    void setVideoRotation(int rotate);

    /**
     * 设置是否居中裁剪
     */
    void setCenterCrop(boolean isCenterCrop);
}
