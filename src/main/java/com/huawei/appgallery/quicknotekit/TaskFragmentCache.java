/*
 * Keeps one static, thread-safe map of server results keyed by string, which clearCache empties
 * for all callers.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.TaskFragment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TaskFragmentCache {

    private static Map<String, TaskFragment.ServerResult> cache = new ConcurrentHashMap<>();

    public static void clearCache() {
        cache.clear();
    }

}
