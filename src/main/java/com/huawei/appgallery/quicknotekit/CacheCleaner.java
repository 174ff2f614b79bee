/*
 * Clears the shared to-do cache, but only when UiHelper.isHuaweiEmui() returns false.
 */
package com.huawei.appgallery.quicknotekit;

public class CacheCleaner {
    public static void clean() {
        if (!UiHelper.isHuaweiEmui()) {
            TeamDataCache.getTodoCache().clear();
        }
    }
}
