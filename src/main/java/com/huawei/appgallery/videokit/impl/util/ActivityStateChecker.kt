package com.huawei.appgallery.videokit.impl.util

import android.app.Activity

/**
 * Tells whether an activity can no longer host a dialog.
 */
object ActivityStateChecker {
    fun isInvalid(activity: Activity?): Boolean =
        activity == null || activity.isFinishing || activity.isDestroyed
}
