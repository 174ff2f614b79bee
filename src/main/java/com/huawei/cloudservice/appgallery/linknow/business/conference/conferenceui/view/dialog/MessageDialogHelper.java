/*
 * Shows one message at a time in a bottom sheet with cancel and OK buttons, and passes the choice
 * to optional listeners. Each showMessage closes any earlier sheet and builds a new one. Either
 * button first closes the current sheet and then calls its listener if one is set. Listeners are
 * read at tap time, so they may be set before or after showMessage.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.huawei.appgallery.quicknotekit.ConfStringRes;
import com.huawei.appgallery.quicknotekit.StyleResources3;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.dialog.DialogPosition;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.HwDialog;

/**
 * Bottom message dialog with cancel and confirm buttons.
 */
public class MessageDialogHelper {
    private final Activity activity;

    /**
     * The current sheet, replaced by each showMessage; dismissDialog closes it.
     */
    private HwDialog dialog;

    private ConfirmListener confirmListener;

    private CancelListener cancelListener;

    public MessageDialogHelper(Activity activity) {
        this.activity = activity;
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void showMessage(String message) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // -1 width is the value of ViewGroup.LayoutParams.MATCH_PARENT. The sheet sits at the
        // bottom with no title.
        dialog = new HwDialog.Builder(activity)
            .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            .setWidth(-1)
            .setPosition(DialogPosition.BOTTOM)
            .setAnimationStyle(StyleResources3.main_menu_animStyle)
            .setMessageWithoutTitle(message)
            .setNegativeButton(ConfStringRes.media_common_dialog_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Qualified with the outer class because the parameter named dialog hides the
                    // field.
                    MessageDialogHelper.this.dialog.dismiss();
                    // With no listener set, the tap only closes the sheet.
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                }
            })
            .setPositiveButton(ConfStringRes.media_common_dialog_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MessageDialogHelper.this.dialog.dismiss();
                    // The sheet is already closed when onConfirm runs, so the listener may open a
                    // new one through showMessage.
                    if (confirmListener != null) {
                        confirmListener.onConfirm();
                    }
                }
            })
            .create();
        dialog.show();
    }

    /**
     * confirm listener.
     */
    public interface ConfirmListener {
        void onConfirm();
    }

    /**
     * cancel listener.
     */
    public interface CancelListener {
        void onCancel();
    }
}
