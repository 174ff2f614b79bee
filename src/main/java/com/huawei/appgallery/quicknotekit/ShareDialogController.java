/*
 * Contract for showing a share dialog on an activity for an item id, its content and a type,
 * dismissing it, and asking whether it is showing.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;

public interface ShareDialogController {
    void showShareDialog(Activity activity, long id, String content, int type);

    void dismissShareDialog();

    boolean isShowDialog();
}
