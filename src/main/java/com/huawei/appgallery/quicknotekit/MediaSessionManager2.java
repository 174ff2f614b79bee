/*
 * Process-wide singleton that adds, removes and counts sessions through a session service looked
 * up once by name from ServiceManager in the private constructor. Every public method is
 * synchronized on the instance, and each does nothing, or returns 0, when the service or its
 * argument is null.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MediaSessionManager2 {
    private static final String TAG = MediaSessionManager2.class.getSimpleName();
    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile MediaSessionManager2 instance;
    private final SessionManager sessionService;
    private List<DeviceControl> plySessions = new ArrayList<>();

    private MediaSessionManager2() {
        this.sessionService = ServiceManager.getManager().lookup("MediaService").create(SessionManager.class);
    }

    public static MediaSessionManager2 getInstance() {
        if (instance == null) {
            synchronized (MediaSessionManager2.class) {
                if (instance == null) {
                    instance = new MediaSessionManager2();
                }
            }
        }
        return instance;
    }

    public synchronized void addSession(DeviceControl session) {
        if (!(this.sessionService == null || session == null)) {
            Log.d(TAG, "add session");
            this.sessionService.addSession(session);
        }
    }

    public synchronized int getSessionCount() {
        // A null service or a null array from getSessions counts as zero sessions rather than
        // failing.
        if (this.sessionService == null || this.sessionService.getSessions() == null) {
            return 0;
        }
        return this.sessionService.getSessions().length;
    }

    public synchronized void removeSession(DeviceControl session) {
        if (!(this.sessionService == null || session == null)) {
            Log.d(TAG, "del session");
            this.sessionService.delSession(session);
        }
    }
}
