/*
 * Lazily created singleton that holds a NodeCallback class and, on each runCallback call, builds a
 * fresh instance of it by reflection and executes it. setCallbackClass must be called before
 * runCallback, or only an error is logged. The static block reads colours through the application
 * context when the class is first loaded, so that context must already be available by then.
 */
package com.huawei.appgallery.foundation.ui.framework.cardframe.controller;

import android.content.res.Resources;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

import com.huawei.appgallery.quicknotekit.ColorResourceIds3;
import com.huawei.appgallery.quicknotekit.AppStoreLogger;
import com.huawei.appgallery.quicknotekit.NodeCallback;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

public class NodeConfigManager {

    private Class<? extends NodeCallback> callbackClass;

    private static NodeConfigManager instance;

    static {
        // 仅创建样式对象，未保留引用
        new StrikethroughSpan();
        Resources res = ApplicationWrapper.getInstance().getContext().getResources();
        new ForegroundColorSpan(res.getColor(ColorResourceIds3.emui_color_gray_7));
        new ForegroundColorSpan(res.getColor(ColorResourceIds3.emui_black));
        new ForegroundColorSpan(res.getColor(ColorResourceIds3.emui_color_gray_7));
    }

    private NodeConfigManager() {
        init();
    }

    private void init() {
    }

    public void setCallbackClass(Class<? extends NodeCallback> clazz) {
        this.callbackClass = clazz;
    }

    /**
     * Creates a new instance on every call through the class's no-argument constructor.
     * Instantiation or access failures are logged and turned into null instead of being thrown to
     * the caller.
     */
    private NodeCallback createCallback() {

        if (this.callbackClass != null) {
            try {
                return this.callbackClass.newInstance();
            } catch (InstantiationException e) {
                AppStoreLogger.error("NodeConfig", "getCallback, InstantiationException: " + e.getMessage());
                return null;
            } catch (IllegalAccessException e) {
                AppStoreLogger.error("NodeConfig", "getCallback, IllegalAccessException: " + e.getMessage());
                return null;
            }

        }

        AppStoreLogger.error("NodeConfig", "getCallback, callbackClass == null");
        return null;
    }

    public static NodeConfigManager getInstance() {
        // Locking on the class object makes the null check and the creation one step, so
        // concurrent first callers all get the same instance.
        synchronized (NodeConfigManager.class) {
            if (instance == null) {
                instance = new NodeConfigManager();
            }
            return instance;
        }
    }

    /**
     * When no class is set or instantiation fails, this method only leaves the error logged by
     * createCallback.
     */
    public void runCallback() {

        NodeCallback callback = createCallback();

        if (callback != null) {
            callback.execute();
        }
    }
}
