/*
 * Lazily created singleton that forwards each call to the NoteViewDelegate fetched from
 * MethodRegistry at call time, so no delegate is held between calls. The facade names differ from
 * the delegate methods they reach: load shares a note, show saves one, display deletes one, pause
 * refreshes and isReady returns isOffline.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;

public class QuickNoteFacade {
    private static final Object _sLock = new Object();

    private static QuickNoteFacade _sInstance = null;

    /**
     * Every call takes the lock, so only the first caller creates the instance and all callers get
     * the same one.
     */
    public static QuickNoteFacade getInstance() {
        synchronized (_sLock) {
            if (_sInstance == null) {
                _sInstance = new QuickNoteFacade();
            }
            return _sInstance;
        }
    }

    public void release() {
        MethodRegistry.getMethod(NoteViewDelegate.class).release();
    }

    public void bindActivity(Activity activity) {
        MethodRegistry.getMethod(NoteViewDelegate.class).onActivityStart(activity);
    }

    public void start(Activity activity, ActivityCallback activityCallback, BooleanCallback booleanCallback) {
        MethodRegistry.getMethod(NoteViewDelegate.class).openEditor(activity, activityCallback, booleanCallback);
    }

    public void load(Activity activity, CheckedCallback checkedCallback) {
        MethodRegistry.getMethod(NoteViewDelegate.class).shareNote(activity, checkedCallback);
    }

    public void register(StateCallback stateCallback) {
        MethodRegistry.getMethod(NoteViewDelegate.class).setListener(stateCallback);
    }

    public void pause() {
        MethodRegistry.getMethod(NoteViewDelegate.class).refresh();
    }

    public void show(Activity activity, CheckedCallback checkedCallback) {
        MethodRegistry.getMethod(NoteViewDelegate.class).saveNote(activity, checkedCallback);
    }

    public void display(Activity activity, CheckedCallback checkedCallback) {
        MethodRegistry.getMethod(NoteViewDelegate.class).deleteNote(activity, checkedCallback);
    }

    /**
     * 获取是否可用
     *
     * @return boolean
     */
    public boolean isEnabled() {
        return MethodRegistry.getMethod(NoteViewDelegate.class).isEditable();
    }

    /**
     * CrashReportThread uploads its report only when this returns true.
     */
    public boolean isReady() {
        return MethodRegistry.getMethod(NoteViewDelegate.class).isOffline();
    }
}
