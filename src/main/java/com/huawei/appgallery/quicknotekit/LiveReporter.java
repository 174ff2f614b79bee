package com.huawei.appgallery.quicknotekit;

/**
 * The group live's media session: registered with the media service while a live runs, so other
 * media features see it, and carrying the live's session flag (role and camera).
 */
public class LiveReporter {
    private static final String TAG = "LiveReporter";

    private static final String SESSION_NAME = "LiveVideo";

    private static final LiveReporter INSTANCE = new LiveReporter();

    private final SessionManager mediaService;

    private MediaSession session;

    private LiveReporter() {
        ComponentAgent module = ServiceManager.getManager().lookup("MediaService");
        mediaService = module == null ? null : module.create(SessionManager.class);
    }

    public static LiveReporter getInstance() {
        return INSTANCE;
    }

    /**
     * Registers the live's session with the given flag; a flag below 0 (no live) sets none.
     */
    public synchronized void start(int mediaSessionFlag) {
        if (mediaService == null) {
            LiveServiceLogger.INSTANCE.warn(TAG, "start > media service is null");
            return;
        }
        if (session == null) {
            session = new MediaSession();
            session.setName(SESSION_NAME);
            mediaService.addSession(session);
        }
        updateMediaSessionFlag(mediaSessionFlag);
    }

    public synchronized void stop() {
        if (session != null && mediaService != null) {
            mediaService.delSession(session);
        }
        session = null;
    }

    public synchronized boolean isMediaSessionRunning() {
        return session != null;
    }

    public synchronized void updateMediaSessionFlag(int mediaSessionFlag) {
        if (session == null) {
            return;
        }
        session.removeFlags(session.getFlags());
        if (mediaSessionFlag >= 0) {
            session.addFlags(mediaSessionFlag);
        }
    }

    /**
     * Whether the media service holds a session other than this live's, such as a call.
     */
    public synchronized boolean isOtherMediaSessionRunning() {
        if (mediaService == null) {
            return false;
        }
        DeviceControl[] sessions = mediaService.getSessions();
        if (sessions == null) {
            return false;
        }
        for (DeviceControl other : sessions) {
            if (other != session) {
                return true;
            }
        }
        return false;
    }
}
