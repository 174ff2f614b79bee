package com.huawei.cloudservice.mediasdk.capability.rtc.preview;

import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.huawei.cloudservice.mediasdk.common.util.MainThreadDispatcher;

/**
 * 自定义LifecycleOwner
 */
public class CustomLifecycleOwner implements LifecycleOwner {
    private static final String TAG = "CustomLifecycleOwner";
    public LifecycleRegistry lifecycleRegistry;

    /**
     * 构造函数
     */
    public CustomLifecycleOwner() {
        // On the main thread the registry is created at once; otherwise it is created later by a task
        // posted to the main thread, and until that task runs getLifecycle returns null.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            initLifecycleRegistry();
        } else {
            MainThreadDispatcher.post(this::initLifecycleRegistry);
        }
    }

    private void initLifecycleRegistry() {
        if (lifecycleRegistry != null) {
            return;
        }
        lifecycleRegistry = new LifecycleRegistry(this);
        lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    /**
     * 获取Lifecycle
     * @return Lifecycle
     */
    public LifecycleRegistry getLifecycleRegistry() {
        return lifecycleRegistry;
    }

    /**
     * 设置Lifecycle工作状态
     *
     * @param event 生命周期事件
     */
    public void handleLifecycleEvent(Lifecycle.Event event) {
        // Exceptions from the registry are logged and not passed to the caller. This includes a
        // NullPointerException while the registry is still null.
        try {
            lifecycleRegistry.handleLifecycleEvent(event);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * 设置Lifecycle
     *
     * @param lifecycleRegistry 事件生命周期
     */
    public void setLifecycleRegistry(LifecycleRegistry lifecycleRegistry) {
        // Events sent after this go to the new registry. Observers added to the previous registry
        // stop receiving them.
        this.lifecycleRegistry = lifecycleRegistry;
    }
}
