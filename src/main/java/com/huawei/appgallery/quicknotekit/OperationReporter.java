/*
 * Reports analytics events and BI log entries through one process-wide instance. Items arriving
 * while the initialized flag is false are queued, then markInitialized sets the flag and flushes
 * both queues on the caller's thread, logs before events. Because the first report sets the flag,
 * a single-threaded run sends only that first report this way. Later events go to a single-thread
 * executor, while later log entries are sent on the caller's thread. Events are dropped at send
 * time when the user-experience setting is off.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.AnalyticsUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public final class OperationReporter {
    private static final OperationReporter instance = new OperationReporter();
    /**
     * Every event is tagged with this string of the app version code.
     */
    private String sessionId = String.valueOf(VersionInfo.getVersionCode());
    private final Executor executor = Executors.newSingleThreadExecutor();
    private ArrayList<BiEvent> pendingEvents = new ArrayList<>();
    private AtomicBoolean initialized = new AtomicBoolean(false);
    private ArrayList<PendingLog> pendingLogs = new ArrayList<>();

    public static OperationReporter getInstance() {
        return instance;
    }

    private void addPendingLog(PendingLog pendingLog) {
        synchronized (this.pendingLogs) {
            this.pendingLogs.add(pendingLog);
        }
    }

    private void addPendingEvent(BiEvent biEvent) {
        synchronized (this.pendingEvents) {
            this.pendingEvents.add(biEvent);
        }
    }

    /**
     * Each list's lock is held while its items are sent, so an add on another thread waits until
     * that list's flush ends.
     */
    private void flushPending() {
        synchronized (this.pendingLogs) {
            if (!this.pendingLogs.isEmpty()) {
                for (PendingLog pendingLog : this.pendingLogs) {
                    reportLog(pendingLog);
                }
                this.pendingLogs.clear();
            }
        }
        synchronized (this.pendingEvents) {
            if (!this.pendingEvents.isEmpty()) {
                for (BiEvent biEvent : this.pendingEvents) {
                    sendEvent(biEvent);
                }
                this.pendingEvents.clear();
            }
        }
    }

    private void reportLog(PendingLog pendingLog) {
        Context appContext = AppContext2.getAppContext();
        BiLogSender.getInstance().report(appContext, pendingLog.getKey(), pendingLog.getValue());
    }

    /**
     * If two threads both see false, each queues and flushes; the list locks and clear keep each
     * item from being flushed twice.
     */
    private void reportEvent(final BiEvent biEvent) {
        if (!this.initialized.get()) {
            addPendingEvent(biEvent);
            markInitialized();
            return;
        }
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                OperationReporter.this.sendEvent(biEvent);
            }
        });
    }

    private void markInitialized() {
        this.initialized.set(true);
        flushPending();
    }

    /**
     * The setting is checked for each event when it is sent, not when it is reported.
     */
    private void sendEvent(BiEvent biEvent) {
        if (UserExperienceUtil.isUserExperienceEnabled(AppContext2.getAppContext())) {
            LinkedHashMap params = biEvent.getParams();
            int eventId = biEvent.getEventId();
            AnalyticsUtils.reportEventWithParams(String.valueOf(eventId), params);
        }
    }

    /**
     * Both builders make a new SnsDomain per call; reportEventWithMessage leaves the value unset.
     */
    public void reportEventWithValueAndMessage(int i, int i2, String str) {
        BiEvent snsDomain = new SnsDomain(this.sessionId);
        snsDomain.setEventId(i);
        snsDomain.setValue(i2);
        snsDomain.setMessage(str);
        reportEvent(snsDomain);
    }

    public void reportEventWithMessage(int i, String str) {
        BiEvent snsDomain = new SnsDomain(this.sessionId);
        snsDomain.setEventId(i);
        snsDomain.setMessage(str);
        reportEvent(snsDomain);
    }

    public void reportLogEntry(String str, String str2) {
        PendingLog pendingLog = new PendingLog(str, str2);
        if (!this.initialized.get()) {
            addPendingLog(pendingLog);
            markInitialized();
            return;
        }
        Context appContext = AppContext2.getAppContext();
        BiLogSender.getInstance().report(appContext, str, str2);
    }
}
