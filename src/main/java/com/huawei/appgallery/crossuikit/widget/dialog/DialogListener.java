/*
 * Abstract callback base with empty hooks for dialog dismissal, custom view and button setup, and
 * cancel or confirm clicks; subclasses override only the hooks they need.
 */
package com.huawei.appgallery.crossuikit.widget.dialog;

import android.content.DialogInterface;
import android.view.View;

import com.huawei.uikit.hwtextview.widget.HwTextView;

public abstract class DialogListener {
    public void onDismissListener(DialogInterface dialog) {
    }

    public void onCustomViewInited(View view) {
    }

    public void onButtonsInited(HwTextView positiveButton, HwTextView negativeButton) {
    }

    public void onCancelClicked(HwDialogFragment fr) {
    }

    public void onConfirmClicked(HwDialogFragment fr) {
    }
}
