/*
 * Lazily created singleton that forwards each activity-stack operation to the ActivityStack
 * instance. Chat screen lookup is the exception and goes to ActivityTracker.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;

import com.huawei.sns.ui.chat.ChatCommonActivity;

import java.util.ArrayList;

/**
 * 管理所有的activity栈
 */
public final class SnsActivityStackManager {

    private static SnsActivityStackManager instance;
    private ActivityStack delegate;

    private SnsActivityStackManager() {
        delegate = ActivityStack.getInstance();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the delegate is taken
     * once, at construction.
     */
    public static synchronized SnsActivityStackManager getInstance() {
        if (instance == null) {
            instance = new SnsActivityStackManager();
        }
        return instance;
    }

    public Activity getCurrentActivity() {
        return delegate.getCurrentActivity();
    }

    public void clearStack() {
        delegate.clearStack();
    }

    public void removeActivity(Activity activity) {
        delegate.removeActivity(activity);
    }

    public void finishActivity(Activity activity) {
        delegate.finishActivity(activity);
    }

    public Activity getTopActivity() {
        return delegate.getTopActivity();
    }

    /**
     * The open chat screens, as ActivityTracker records them; a new list on every call.
     */
    public ArrayList<ChatCommonActivity> getChatActivities() {
        return ActivityTracker.getInstance().getChatActivities();
    }

    public void pushActivity(Activity activity) {
        delegate.pushActivity(activity);
    }

    public void pushActivityForResult(Activity activity, int requestCode) {
        delegate.pushActivityForResult(activity, requestCode);
    }
}
