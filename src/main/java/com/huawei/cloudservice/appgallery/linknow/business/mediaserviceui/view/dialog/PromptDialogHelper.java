/*
 * Keeps at most one prompt dialog: show() first dismisses and drops any earlier one, then builds a
 * new HwDialog wired to the stored listeners and shows it, while dismiss() closes and forgets it.
 * refresh() only closes a dialog that is showing and keeps the reference, so a later show() or
 * dismiss() still calls dismiss on it.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.huawei.appgallery.quicknotekit.ConfStringResources;
import com.huawei.appgallery.quicknotekit.StyleIds3;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.dialog.DialogPosition;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.HwDialog;

/**
 * A bottom prompt dialog with a message, an OK and a cancel button, not cancelable by touch or
 * back. Each show replaces the dialog shown before.
 */
public class PromptDialogHelper {
    private final Context context;

    /**
     * Both listeners are fixed at construction and reused by every dialog that show() builds.
     */
    private final DialogInterface.OnClickListener positiveListener;

    private final DialogInterface.OnClickListener negativeListener;

    /**
     * Null until the first show() and again after dismiss().
     */
    private HwDialog dialog;

    public PromptDialogHelper(Context context, DialogInterface.OnClickListener positiveListener,
        DialogInterface.OnClickListener negativeListener) {
        this.context = context;
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
    }

    public void show(CharSequence message) {
        // Closing the earlier dialog first keeps two prompts from stacking on screen.
        dismiss();
        dialog = new HwDialog.Builder(context)
            .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            .setPosition(DialogPosition.BOTTOM)
            .setAnimationStyle(StyleIds3.main_menu_animStyle)
            .setTitleRes(ConfStringResources.conf_prompt)
            .setMessage(message)
            .setCancelable(false)
            .setNegativeButton(ConfStringResources.media_common_dialog_cancel, negativeListener)
            .setPositiveButton(ConfStringResources.media_common_dialog_ok, positiveListener)
            .create();
        dialog.show();
    }

    /**
     * Takes the prompt off the screen once the network no longer needs it.
     */
    public void refresh() {
        // Unlike dismiss(), this leaves the field set, so isShowing is checked each time.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field makes a second dismiss() do nothing.
            dialog = null;
        }
    }
}
