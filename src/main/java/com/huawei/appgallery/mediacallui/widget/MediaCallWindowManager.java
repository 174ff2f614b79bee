/*
 * Lazily creates one shared wrapper around the system WindowManager and forwards addView,
 * removeView and updateViewLayout to it unchanged.
 */
package com.huawei.appgallery.mediacallui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.WindowManager;

/**
 * 自定义WindowManager管理器
 */
public class MediaCallWindowManager implements ViewManager {

    private WindowManager windowManager;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile MediaCallWindowManager instance;

    private MediaCallWindowManager(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass.
     */
    public static MediaCallWindowManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MediaCallWindowManager.class) {
                if (instance == null) {
                    instance = new MediaCallWindowManager(context);
                }
            }
        }
        return instance;
    }

    public WindowManager getWindowManager() {
        return windowManager;
    }

    @Override
    public void addView(View view, ViewGroup.LayoutParams layoutParams) {
        windowManager.addView(view, layoutParams);
    }

    @Override
    public void removeView(View view) {
        windowManager.removeView(view);
    }

    @Override
    public void updateViewLayout(View view, ViewGroup.LayoutParams layoutParams) {
        windowManager.updateViewLayout(view, layoutParams);
    }

}
