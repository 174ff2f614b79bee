/*
 * Receives dialog button and item clicks, with the activity, the dialog and, for items, the
 * clicked position.
 */
package com.huawei.appgallery.videokit.impl.view.base;

import android.app.Activity;
import android.content.DialogInterface;

public interface DialogClickListener {
    void onButtonClick(Activity activity, DialogInterface dialog);
    void onItemClick(Activity activity, DialogInterface dialog, int position);
}
