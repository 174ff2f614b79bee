/*
 * Keeps at most one MediaServerSession per region code and routes logins to it. login maps the
 * target to a region code, finds or creates the matching session, and calls its doLogin, which
 * does the network work. isLoggedIn, logout and expireAll only read or deactivate sessions already
 * listed. The list is created lazily and is synchronized. Every walk over it holds the list's own
 * monitor, as Collections.synchronizedList requires for iteration.
 */
package com.huawei.sns.server;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.sns.logic.login.server.LoginCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

public class SessionCache {
    private static SessionCache instance;
    /**
     * Static lock that pairs findSession with addSession in login, so two concurrent logins for
     * one region end up sharing one session.
     */
    private static final Object lock = new Object();
    private List<MediaServerSession> sessions;

    private SessionCache() {
        super();
    }

    public static synchronized SessionCache getInstance() {
        if (instance == null) {
            instance = new SessionCache();
        }

        return instance;
    }

    /**
     * Synchronized on the cache, so concurrent first callers create one list.
     */
    private synchronized void ensureSessions() {
        if (sessions == null) {
            sessions = Collections
                    .synchronizedList(new ArrayList<MediaServerSession>());
        }
    }

    /**
     * A null key returns null without creating the list. Otherwise it returns the first session
     * whose key matches by TextUtils.equals.
     */
    public MediaServerSession findSession(String sessionKey) {
        if (sessionKey == null) {
            return null;
        }

        ensureSessions();
        synchronized (sessions) {
            ListIterator<MediaServerSession> iterator = sessions.listIterator();
            while (iterator.hasNext()) {
                MediaServerSession session = iterator.next();
                if (TextUtils.equals(sessionKey, session.getSessionKey())) {
                    return session;
                }
            }
        }

        return null;
    }

    /**
     * Deactivates every session but keeps each one listed, so a later login for that region reuses
     * the same object.
     */
    public void expireAll() {
        ensureSessions();
        synchronized (sessions) {
            ListIterator<MediaServerSession> iterator = sessions.listIterator();
            while (iterator.hasNext()) {
                MediaServerSession session = iterator.next();
                session.deactivate();
            }
        }
    }

    /**
     * An empty target is replaced by the current country code. The session is keyed by the
     * target's region code, while doLogin receives the target itself as rcy.
     */
    public void login(LoginCallback cb, String target) {
        if (TextUtils.isEmpty(target)) {
            target = RegionUtils.getCountryCode();
        }

        String regionCode = RegionUtils.getRegionCode(target);
        MediaServerSession session;
        synchronized (lock) {
            session = findSession(regionCode);
            if (session == null) {
                session = new MediaServerSession(regionCode);
                addSession(session);
            }
        }

        // Called after leaving the lock, so other logins can look up sessions while this one
        // starts.
        session.doLogin(cb, target);
    }

    /**
     * Null is ignored. A session whose key is already present replaces the old entry in place;
     * otherwise it is appended.
     */
    public void addSession(MediaServerSession session) {
        if (session == null) {
            return;
        }

        ensureSessions();
        synchronized (sessions) {
            ListIterator<MediaServerSession> iterator = sessions.listIterator();
            while (iterator.hasNext()) {
                MediaServerSession old = iterator.next();
                if (TextUtils.equals(old.getSessionKey(), session.getSessionKey())) {
                    iterator.set(session);
                    return;
                }
            }

            sessions.add(session);
        }
    }

    /**
     * Unlike login, an empty target is not defaulted. The result is isValid of the first match,
     * which also deactivates a session found expired; no match gives false.
     */
    public boolean isLoggedIn(String target) {
        ensureSessions();
        String regionCode = RegionUtils.getRegionCode(target);
        synchronized (sessions) {
            ListIterator<MediaServerSession> iterator = sessions.listIterator();
            while (iterator.hasNext()) {
                MediaServerSession session = iterator.next();
                if (TextUtils.equals(regionCode, session.getSessionKey())) {
                    return session.isValid();
                }
            }
        }

        return false;
    }

    /**
     * Matching sessions are deactivated but stay in the list.
     */
    public void logout(String target) {
        ensureSessions();
        String regionCode = RegionUtils.getRegionCode(target);
        synchronized (sessions) {
            ListIterator<MediaServerSession> iterator = sessions.listIterator();
            while (iterator.hasNext()) {
                MediaServerSession session = iterator.next();
                if (TextUtils.equals(regionCode, session.getSessionKey())) {
                    session.deactivate();
                }
            }
        }
    }
}
