/*
 * Tracks, as one flag, whether external image media has changed since a caller last cleared it.
 * The lazily created singleton registers a content observer for the external images URI and its
 * descendants, with a handler on the main looper. The observer is given the listener that sets the
 * flag, and clearMediaChanged resets it.
 */
package com.huawei.sns.logic.chat.manager;

import android.content.Context;
import android.os.Handler;
import android.provider.MediaStore;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.ContentChangeObserver;
import com.huawei.appgallery.quicknotekit.ShareFinishListener;

public final class MediaObserverManager {
    private static MediaObserverManager instance;
    private final Handler handler;
    /**
     * Starts true, so the first check reports a change before any callback arrives.
     */
    private boolean mediaChanged = true;
    private ShareFinishListener observer = new ShareFinishListener() {
        @Override
        public void onFinish() {
            mediaChanged = true;
        }
    };

    private MediaObserverManager() {
        Context context = AppContext2.getAppContext();
        this.handler = new Handler(context.getMainLooper());
        ContentChangeObserver contentObserver = new ContentChangeObserver(this.handler, this.observer);
        context.getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, contentObserver);
    }

    public static synchronized MediaObserverManager getInstance() {
        MediaObserverManager mediaObserverManager;
        // The inner lock is on the same class object as the synchronized static method, so
        // construction happens once.
        synchronized (MediaObserverManager.class) {
            if (instance == null) {
                instance = new MediaObserverManager();
            }
            mediaObserverManager = instance;
        }
        return mediaObserverManager;
    }

    public boolean isMediaChanged() {
        return this.mediaChanged;
    }

    /**
     * Callers clear the flag after acting on it; the next media change sets it again.
     */
    public void clearMediaChanged() {
        this.mediaChanged = false;
    }
}
