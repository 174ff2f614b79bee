package com.huawei.appgallery.quicknotekit;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The app's screens from the oldest to the newest, and the one in the foreground. Screens report
 * themselves: state 0 when resumed, 1 when stopped, and finishActivity when destroyed.
 */
public final class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();

    private final ArrayList<Activity> activities = new ArrayList<>();

    private Activity currentActivity;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    /**
     * The resumed screen, null while none is in the foreground.
     */
    public synchronized Activity getCurrentActivity() {
        return currentActivity;
    }

    public synchronized Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * Shows the given screen again: the screens above it are finished and it becomes the top.
     */
    public synchronized void pushActivity(Activity activity) {
        int index = activities.indexOf(activity);
        if (index < 0) {
            activities.add(activity);
            return;
        }
        while (activities.size() > index + 1) {
            Activity above = activities.remove(activities.size() - 1);
            if (!above.isFinishing()) {
                above.finish();
            }
        }
    }

    /**
     * State 0: the screen was resumed and is now on top and in the foreground. State 1: it was
     * stopped and leaves the foreground.
     */
    public synchronized void pushActivityForResult(Activity activity, int state) {
        if (state == 0) {
            activities.remove(activity);
            activities.add(activity);
            currentActivity = activity;
        } else if (state == 1 && currentActivity == activity) {
            currentActivity = null;
        }
    }

    /**
     * Takes the screen off the stack without finishing it.
     */
    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    /**
     * Takes the screen off the stack and finishes it unless it is finishing already.
     */
    public synchronized void finishActivity(Activity activity) {
        removeActivity(activity);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public synchronized void clearStack() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
        currentActivity = null;
    }
}
