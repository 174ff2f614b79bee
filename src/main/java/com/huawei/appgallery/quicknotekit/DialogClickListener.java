/*
 * Callbacks for dialog button presses and item selections, each receiving the host activity, the
 * dialog and, for items, the chosen index.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.DialogInterface;

public interface DialogClickListener {

    /**
     * on dialog button.
     */
    void onDialogButton(Activity activity, DialogInterface dialog);

    /**
     * on dialog item click.
     */
    void onDialogItemClick(Activity activity, DialogInterface dialog, int which);
}
