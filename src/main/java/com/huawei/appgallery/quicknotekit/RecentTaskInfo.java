package com.huawei.appgallery.quicknotekit;

import android.content.Intent;
import android.content.pm.ResolveInfo;

/**
 * A recent task of this app that going back can bring to the front: its task id (negative when
 * the task no longer runs), the intent that started it and the activity that intent resolves to.
 */
public class RecentTaskInfo {
    public final int taskId;

    public final int persistentId;

    public final ResolveInfo resolveInfo;

    public final Intent intent;

    public final String packageName;

    public RecentTaskInfo(int taskId, int persistentId, ResolveInfo resolveInfo, Intent intent, String packageName) {
        this.taskId = taskId;
        this.persistentId = persistentId;
        this.resolveInfo = resolveInfo;
        this.intent = intent;
        this.packageName = packageName;
    }
}
