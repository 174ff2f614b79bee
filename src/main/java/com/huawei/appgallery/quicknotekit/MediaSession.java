/*
 * Session object that only carries a name. stop writes a debug log line and returns no Task.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.Log;

/**
 * 媒体会话
 *
 */
public class MediaSession extends AbstractFlagHolder {
    /**
     * 日志TAG
     */
    private static final String TAG = "gt0";
    /**
     * 名称
     */
    private String name;

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public Task<Boolean> stop(boolean async) {
        Log.d(TAG, "media session stop");
        return null;
    }

}
