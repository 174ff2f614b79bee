/*
 * Contract for a callback that receives an Activity instance.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;

public interface ActivityListener {
    void onActivity(Activity activity);
}
