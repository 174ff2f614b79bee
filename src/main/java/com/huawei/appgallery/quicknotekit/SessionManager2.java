/*
 * Keeps a process-wide registry of DeviceControl sessions and can stop them together. addSession
 * and delSession change the list under sessionLock and ignore null, and addSession skips a session
 * already present. getSessions returns an array copy, which getSessions(name) filters by exact
 * name. stop calls stop on every session in a copy and completes one Boolean task through
 * StopAllListener once all have finished.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class SessionManager2 implements SessionManager {

    /**
     * The holder class delays creating the instance until getInstance first touches it, and class
     * initialisation runs that creation once.
     */
    private static class SingletonHolder {
        private static final SessionManager2 INSTANCE = new SessionManager2();
    }

    public static SessionManager2 getInstance() {
        return SingletonHolder.INSTANCE;
    }

    // 存入Session实体
    private List<DeviceControl> sessions;
    /**
     * Guards sessions; every change to the list and every array copy happens while holding it.
     */
    private final Object sessionLock;
    /**
     * 构造
     */
    private SessionManager2() {
        sessions = new ArrayList<DeviceControl>();
        sessionLock = new Object();
    }

    @Override
    public void addSession(DeviceControl session) {
        if (session == null) {
            MediaServiceLogger.INSTANCE.warn("MediaManager", "session is null.");
            return;
        }
        synchronized (sessionLock) {
            // contains uses equals, so a session equal to one already listed is not added a second
            // time.
            if (sessions.contains(session)) {
                MediaServiceLogger.INSTANCE.warn("MediaManager", "session is exist.");
                return;
            }
            sessions.add(session);
        }
    }

    @Override
    public void delSession(DeviceControl session) {
        if (session == null) {
            MediaServiceLogger.INSTANCE.warn("MediaManager", "session is null.");
            return;
        }
        if (!sessions.contains(session)) {
            MediaServiceLogger.INSTANCE.warn("MediaManager", "session is not exist.");
            return;
        }
        synchronized (sessionLock) {
            sessions.remove(session);
        }
    }

    @Override
    public DeviceControl[] getSessions() {
        synchronized (sessionLock) {
            // Returning a copy lets callers iterate without the lock while other threads add or
            // remove sessions.
            return sessions.toArray(new DeviceControl[sessions.size()]);
        }
    }

    @Override
    public DeviceControl[] getSessions(String name) {
        // An empty name or an empty registry yields an empty array rather than null.
        if (TextUtils.isEmpty(name) || sessions.size() == 0) {
            MediaServiceLogger.INSTANCE.warn("MediaManager", "name is null.");
            return new DeviceControl[0];
        }
        List<DeviceControl> list = new ArrayList<DeviceControl>();
        String sessionName = null;
        // Iterates a locked copy, so sessions added or removed during the loop do not affect this
        // pass.
        for (DeviceControl session : getSessions()) {
            sessionName = session.getName();
            if (!TextUtils.isEmpty(sessionName) && sessionName.equals(name)) {
                list.add(session);
            }
        }
        return list.toArray(new DeviceControl[list.size()]);
    }

    @Override
    public Task<Boolean> stop(boolean isForce) {
        final TaskCompletion<Boolean> result = new TaskCompletion<>();
        List<Task<Boolean>> tasks = new ArrayList<>();
        for (DeviceControl session : getSessions()) {
            tasks.add(session.stop(isForce));
        }

        // The listener receives the combined task only after every individual stop task has
        // completed.
        TaskUtils.whenAllValues(tasks).addOnCompleteListener(new StopAllListener(isForce, result));
        return result.getTask();
    }

    private static class StopAllListener implements CompleteCallback<List<Boolean>> {
        private boolean force = false;
        private final TaskCompletion<Boolean> result;

        public StopAllListener(boolean isForce, final TaskCompletion<Boolean> result) {
            this.force = isForce;
            this.result = result;
        }

        @Override
        public void onComplete(Task<List<Boolean>> task) {
            // 非强制停止且任务失败时返回异常，否则返回成功
            if (!this.force && !task.isSuccessful()) {
                // The exception passed on is the one reported by the combined task.
                this.result.setException(task.getException());
            }else {
                this.result.setResult(true);
            }
        }
    }
}
