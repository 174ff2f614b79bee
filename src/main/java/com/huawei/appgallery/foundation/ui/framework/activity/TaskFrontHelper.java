/*
 * Moves a recorded task to the front of the screen. Task ids are kept in a static concurrent map,
 * so every activity shares them.
 */
package com.huawei.appgallery.foundation.ui.framework.activity;

import android.app.Activity;
import android.app.ActivityManager;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class TaskFrontHelper {
    private static final ConcurrentHashMap<String, Integer> taskIds = new ConcurrentHashMap();

    public TaskFrontHelper() {
    }

    // moves the first recorded task to the front
    public static void bringTaskToFront(Activity activity) {
        if (taskIds.size() > 0) {
            // Values come in the map's own iteration order, which is not the order they were
            // added.
            Iterator iterator = taskIds.values().iterator();

            while(iterator.hasNext()) {
                Integer taskId = (Integer)iterator.next();
                if (taskId != null) {
                    ActivityManager manager = (ActivityManager)activity.getSystemService("activity");
                    // Only the first non-null id is moved; the platform requires the REORDER_TASKS
                    // permission for this call.
                    manager.moveTaskToFront(taskId, 0);
                    break;
                }
            }
        }

    }
}
