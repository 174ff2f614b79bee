package com.huawei.appgallery.quicknotekit;

import android.app.Activity;

/**
 * The outcomes of an agreement check. Each one receives the activity the check ran for.
 */
public interface ActivityCallback {
    void onNotSigned(Activity activity);

    void onUpgrade(Activity activity);

    void onSigned(Activity activity);
}
