package com.huawei.appgallery.quicknotekit;

import com.huawei.onlinecourse.impl.im.customlivecontrol.content.ToolletContent;

/**
 * 工具栏回调
 *
 */

public interface ToolletCallback {
    /**
     * 内容变化回调
     *
     * @param content
     */
    void onContentLoaded(ToolletContent content);

    /**
     * 是否显示工具条回调
     *
     * @param content
     */
    void onVisibilityChanged(boolean content);

    /**
     * 工具栏状态改变回调
     *
     * @param ToolletState
     */
    void onStateChanged(boolean ToolletState);
}
