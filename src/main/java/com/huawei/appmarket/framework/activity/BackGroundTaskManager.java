/*
 * Runs each listed task class in list order by creating an instance through its public no-argument
 * constructor and calling run.
 */
package com.huawei.appmarket.framework.activity;

import com.huawei.appgallery.quicknotekit.AppLogger2;

import java.util.ArrayList;
import java.util.List;

/**
 * runs the registered background tasks.
 */
public class BackGroundTaskManager {

    private static List<Class<? extends BackGroundTask>> taskClasses = new ArrayList<>();

    public static void runAll() {
        for (Class<? extends BackGroundTask> clz : taskClasses) {
            try {
                BackGroundTask task = clz.getConstructor().newInstance();
                task.run();
            } catch (Exception e) {
                AppLogger2.logException("BackGroundTaskManager", "init BackGroundTask failed!", e);
            }
        }
    }
}
