package com.huawei.appgallery.quicknotekit;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

/**
 * The placeholder a group avatar view shows while its avatar task runs. It keeps the task weakly,
 * so a later load for the same view can find and cancel it without keeping it alive.
 */
public class AsyncGroupDrawable extends BitmapDrawable {
    private final WeakReference<GroupAvatarTask> taskReference;

    public AsyncGroupDrawable(Resources resources, Bitmap bitmap, GroupAvatarTask task) {
        super(resources, bitmap);
        this.taskReference = new WeakReference<>(task);
    }

    public GroupAvatarTask getTask() {
        return taskReference.get();
    }
}
