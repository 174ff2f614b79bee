package com.huawei.appgallery.quicknotekit;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Content changed observer
 *
 */
public class ContentChangeObserver extends ContentObserver {
    private ShareFinishListener callback;

    public ContentChangeObserver(Handler handler, ShareFinishListener callback) {
        super(handler);
        this.callback = callback;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // Callback when the data in the provider is modified
        if (callback != null) {
            callback.onFinish();
        }
    }
}
