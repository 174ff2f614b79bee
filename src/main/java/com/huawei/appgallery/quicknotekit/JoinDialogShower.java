/*
 * Callback contract for showing a join dialog over a given Activity.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;

public interface JoinDialogShower {
    void showJoinDialog(Activity activity);
}
