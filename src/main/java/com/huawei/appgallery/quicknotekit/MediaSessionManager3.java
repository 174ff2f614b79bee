/*
 * Lazily created singleton that wraps the SessionManager looked up from "MediaService", and lets
 * callers add, remove, count and find media sessions by type. Every method is synchronized on the
 * instance. Each method treats a null manager as empty, returning 0, null or false, or doing
 * nothing.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.mediacallui.MediaCallLogger;

public class MediaSessionManager3 {
    private static final String TAG = "ib0";
    /**
     * Looked up once when the singleton is built; a null result is never retried.
     */
    private final SessionManager mediaManager = ServiceManager.getManager().lookup("MediaService").create(SessionManager.class);

    /**
     * Holder idiom: class initialization creates INSTANCE once, on the first getInstance call.
     */
    private static class SingletonHolder {
        public static final MediaSessionManager3 INSTANCE = new MediaSessionManager3();
    }

    private MediaSessionManager3() {
    }

    public static MediaSessionManager3 getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public synchronized int getSessionCount() {
        // getSessions is called twice; the count is 0 when the manager or the returned array is
        // null.
        return (this.mediaManager == null || this.mediaManager.getSessions() == null) ? 0 : this.mediaManager.getSessions().length;
    }

    /**
     * Returns null for a null manager or a null or empty type. Otherwise it registers a new stub
     * and returns it, and that stub must later be passed to removeSession.
     */
    public synchronized MediaSessionStub createSession(String mediaSessionType) {
        if (this.mediaManager == null) {
            MediaCallLogger.INSTANCE.warn(TAG, "mediaManager should not be null");
            return null;
        } else if (mediaSessionType == null || mediaSessionType.isEmpty()) {
            MediaCallLogger.INSTANCE.warn(TAG, "mediaSessionType should not be null or empty");
            return null;
        } else {
            MediaCallLogger.INSTANCE.warn(TAG, "addSession:" + mediaSessionType);
            MediaSessionStub mediaSession = new MediaSessionStub(mediaSessionType);
            this.mediaManager.addSession(mediaSession);
            return mediaSession;
        }
    }

    public synchronized void removeSession(MediaSessionStub mediaSession) {
        if (!(this.mediaManager == null || mediaSession == null)) {
            MediaCallLogger.INSTANCE.info(TAG, "del session");
            this.mediaManager.delSession(mediaSession);
        }
    }

    /**
     * True only when getSessions for the type returns a non-empty array.
     */
    public synchronized boolean hasSession(String mediaSessionType) {
        boolean found = false;
        if (this.mediaManager == null) {
            MediaCallLogger.INSTANCE.warn(TAG, "mediaManager should not be null");
        } else if (mediaSessionType == null || mediaSessionType.isEmpty()) {
            MediaCallLogger.INSTANCE.warn(TAG, "mediaSessionType should not be null or empty");
        } else {
            DeviceControl[] deviceControlArr = this.mediaManager.getSessions(mediaSessionType);
            if (!(deviceControlArr == null || deviceControlArr.length == 0)) {
                found = true;
            }
        }
        return found;
    }
}
