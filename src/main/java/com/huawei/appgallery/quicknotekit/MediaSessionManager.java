/*
 * Lazily created singleton that registers and removes named sessions with the SessionManager
 * obtained from the MediaService lookup, and reports whether any registered session has one of the
 * live media type names. A single static CourseMediaSession object is renamed and passed for every
 * add and remove, so the service receives the same object each time with only its name changed.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.Arrays;

public class MediaSessionManager {

    private static volatile MediaSessionManager instance;

    /**
     * Resolved when the singleton is constructed, so the first getInstance call performs the
     * service lookup.
     */
    private SessionManager mediaService =
            ServiceManager.getManager().lookup("MediaService").create(SessionManager.class);

    private static CourseMediaSession session = new CourseMediaSession();

    private MediaSessionManager() {

    }

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a half-built
     * instance.
     */
    public static MediaSessionManager getInstance() {
        if (instance == null) {
            synchronized (MediaSessionManager.class) {
                if (instance == null) {
                    instance = new MediaSessionManager();
                }
            }
        }
        return instance;
    }

    private static final String[] LIVE_MEDIA_TYPES = {
        "LiveVideo",
        "LiveAudio",
        "MeetingVideo",
        "MeetingAudio",
        "P2PVideo",
        "P2PAudio"
    };

    public void addSession(String mediaType) {
        session.setName(mediaType);
        mediaService.addSession(session);
        CourseLog.LOG.debug("Course MediaManger", "addSession");
    }

    /**
     * Returns false for a null session array and true at the first session whose name exactly
     * matches an entry of LIVE_MEDIA_TYPES; List.contains uses equals, so the match is
     * case-sensitive and liveVideo would not count.
     */
    public boolean hasLiveSession() {
        //if there is a live media service exist just return true else false
        DeviceControl[] sessions = mediaService.getSessions();
        if (sessions == null) {
            return false;
        }
        for (DeviceControl session : sessions) {
            CourseLog.LOG.debug("Course MediaManger", "the sessions name" + session.getName());
            if (Arrays.asList(LIVE_MEDIA_TYPES).contains(session.getName())) {
                CourseLog.LOG.debug("Course MediaManger", "the sessions name is exist");
                return true;
            }
        }
        return false;
    }

    public void removeSession(String mediaType) {
        session.setName(mediaType);
        mediaService.delSession(session);
        CourseLog.LOG.debug("Course MediaManger", "delSession");
    }
}
