/*
 * Shows a bottom sheet with a message and one confirm button labelled by the caller. The sheet is
 * built as not cancelable. A tap on the button closes the sheet and then notifies the optional
 * listener. Each showMessage closes the earlier sheet before building a new one.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.huawei.appgallery.quicknotekit.StyleResources3;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.dialog.DialogPosition;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.HwDialog;

/**
 * single button dialog.
 */
public class SingleButtonDialogHelper {
    private final Activity activity;

    /**
     * The current sheet, replaced by each showMessage; dismissDialog closes it.
     */
    private HwDialog dialog;

    private ConfirmListener listener;

    public SingleButtonDialogHelper(Activity activity) {
        this.activity = activity;
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * text0 is the message with no title, and text1 is the label of the single button.
     */
    public void showMessage(String text0, String text1) {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new HwDialog.Builder(activity)
            .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            .setWidth(-1)
            .setPosition(DialogPosition.BOTTOM)
            .setAnimationStyle(StyleResources3.main_menu_animStyle)
            .setMessageWithoutTitle(text0)
            .setPositiveButtonText(text1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Qualified with the outer class because the parameter named dialog hides the
                    // field. The listener is read at tap time, so it may be set after showing.
                    SingleButtonDialogHelper.this.dialog.dismiss();
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }
            })
            .setCancelable(false)
            .create();
        dialog.show();
    }

    /**
     * confirm listener.
     */
    public interface ConfirmListener {
        void onConfirm();
    }
}
