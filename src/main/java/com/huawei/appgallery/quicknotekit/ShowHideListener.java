/*
 * Two-call contract through which a component is told to show or hide itself.
 */
package com.huawei.appgallery.quicknotekit;

public interface ShowHideListener {
    /**
     * 显示
     */
    void show();

    /**
     * 隐藏
     */
    void hide();
}
