/*
 * Process-wide holder of listeners that are told when the UI mode is entered or left. Listeners
 * are added once each and notified in the order they were added, on the thread that calls
 * notifyUiModeChange.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.ArrayList;

/**
 * 界面模式管理类
 *
 */
public class UiModeManager2 {
    private static final UiModeManager2 INSTANCE = new UiModeManager2();

    // 监听器列表
    private ArrayList<UiModeListener> listeners;

    private UiModeManager2() {
        listeners = new ArrayList<UiModeListener>();
    }

    public interface UiModeListener {

        /**
         * 界面模式改变回调，进入or离开
         *
         */
        void onUiModeChange(boolean isUiMode);
    }

    /**
     * 获取单例
     */
    public static UiModeManager2 getInstance() {
        return INSTANCE;
    }

    /**
     * 添加监听对象
     *
     */
    public void addListener(UiModeListener listener) {
        // The null check re-creates the list if it is ever missing, even though the constructor
        // already sets it.
        if (null == this.listeners) {
            this.listeners = new ArrayList<UiModeListener>();
        }
        // contains uses equals, so a listener that is equal to one already registered is skipped.
        if (this.listeners.contains(listener)) {
            return;
        }
        this.listeners.add(listener);
    }

    /**
     * 通知进入or离开UI模式
     *
     */
    public void notifyUiModeChange(boolean isUiMode) {
        if (listeners == null || listeners.size() <= 0) {
            return;
        }
        // The plain ArrayList is walked directly, so a listener must not add listeners during this
        // callback, or the iteration fails with ConcurrentModificationException.
        for (UiModeListener listener : this.listeners) {
            listener.onUiModeChange(isUiMode);
        }
    }
}
