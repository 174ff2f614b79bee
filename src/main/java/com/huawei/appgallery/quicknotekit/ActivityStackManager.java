/*
 * Process-wide singleton that tracks recently added activities, capped at five entries. When a
 * sixth arrives, the oldest one is finished and dropped. Activities whose class matches a
 * registered main-activity type are never tracked, so they are never finished by the cap. Entries
 * are weak references, and removal matches by identity.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityStackManager {
    /**
     * Guards only the lazy creation of instance. The instance methods addActivity and
     * removeActivity synchronize on the singleton itself, not on this lock.
     */
    private static final Object lock = new Object();

    private static ActivityStackManager instance;

    /**
     * Weak references keep this list from holding finished activities in memory.
     * CopyOnWriteArrayList iterates over a snapshot, so removeActivity can call remove inside its
     * for-each loop without a ConcurrentModificationException.
     */
    private List<WeakReference<Activity>> activities = new CopyOnWriteArrayList<>();

    /**
     * Matched with Class.isInstance, so subclasses of a registered type also count as main
     * activities.
     */
    private List<Class> mainActivityTypes = new ArrayList<>();

    private ActivityStackManager() {

    }

    public static ActivityStackManager getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new ActivityStackManager();
            }
            return instance;
        }
    }

    /**
     * Bounds-checked read: an index at or past the end gives null instead of throwing.
     */
    private WeakReference<Activity> getActivityAt(List<WeakReference<Activity>> list, int i) {
        return list.size() <= i ? null : list.get(i);
    }

    /**
     * Bounds-checked removal: an index at or past the end does nothing instead of throwing.
     */
    private void removeAt(List list, int i) {
        if (list.size() > i) {
            list.remove(i);
        }
    }

    private boolean isMainActivity(Activity activity) {
        for (Class type : this.mainActivityTypes) {
            if (type.isInstance(activity)) {
                return true;
            }
        }
        return false;
    }

    public synchronized void addActivity(Activity activity) {
        // A null activity skips the main-type check and is still stored below, as a reference
        // whose get() yields null.
        if (activity != null && isMainActivity(activity)) {
            AppLogger2.info("ActivitySizeController", "addInstance activity is instanceof MainActivityBase");
            return;
        }
        // Evicting before adding keeps the size at five or less. For example, with 5 entries the
        // oldest is removed (4 left) and the new one is added (5 again).
        if (this.activities.size() >= 5) {
            WeakReference<Activity> activityAt = getActivityAt(this.activities, 0);
            removeAt(this.activities, 0);
            if (activityAt != null) {
                Activity activity2 = activityAt.get();
                // A reference already cleared by the garbage collector still used a slot; it is
                // dropped without any finish call.
                if (activity2 != null) {
                    activity2.finish();
                    StringBuilder sb = new StringBuilder();
                    sb.append("list remove i=");
                    sb.append(0);
                    AppLogger2.debug("ActivitySizeController", sb.toString());
                }
            }
        }
        // Newest entries go to the end, so index 0 is always the oldest and is the one evicted.
        this.activities.add(new WeakReference<>(activity));
        AppLogger2.debug("ActivitySizeController", "addInstance size=" + this.activities.size());
    }

    public void addMainActivityType(Class cls) {
        // Duplicate registrations are ignored.
        if (!this.mainActivityTypes.contains(cls)) {
            this.mainActivityTypes.add(cls);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        if (!ListUtils.isListEmpty(activities)) {
            for (WeakReference<Activity> activityWeakReference : activities) {
                Activity activity2 = activityWeakReference.get();
                // Compared by identity. Only the first matching entry is removed, and cleared
                // references are never pruned by this method.
                if (activity2 != null && activity2 == activity) {
                    activities.remove(activityWeakReference);
                    AppLogger2.debug("ActivitySizeController", "removeInstance");
                    return;
                }
            }
        }
    }
}
