/*
 * Base activity for screens that show one bottom dialog and then close. Each show method dismisses
 * the current dialog with its dismiss listener cleared, then builds a new one with its own
 * message. In the new dialog the button finishes the activity, and a dismiss listener finishes it
 * on any dismissal. dismissDialog dismisses the current dialog with its listener still set and
 * clears the field.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.activity;

import android.app.Activity;
import android.content.DialogInterface;

import com.huawei.appgallery.quicknotekit.ConfStringRes;
import com.huawei.appgallery.quicknotekit.StyleResources3;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.dialog.DialogPosition;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.HwDialog;

public class DialogActivity extends Activity {
    /**
     * The dialog now on screen, or null; every show method replaces it.
     */
    private HwDialog dialog;

    protected void dismissDialog() {
        HwDialog hwDialog = this.dialog;
        if (hwDialog != null) {
            hwDialog.dismiss();
            this.dialog = null;
        }
    }

    protected void showNotSupportedDialog() {
        HwDialog hwDialog = this.dialog;
        if (hwDialog != null) {
            // Cleared first so that closing the old dialog does not finish the activity before the
            // replacement appears.
            hwDialog.setOnDismissListener(null);
            hwDialog.dismiss();
        }
        // Shows the not-supported message. The button dismisses the dialog and finishes the
        // activity, and the dismiss listener set below also finishes it for any other dismissal.
        HwDialog created = new HwDialog.Builder(this).setHeight(-2).setWidth(-1).setPosition(DialogPosition.BOTTOM).setAnimationStyle(StyleResources3.main_menu_animStyle).setMessageRes(ConfStringRes.conf_not_supported).setPositiveButton(ConfStringRes.conf_text_got_it, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                DialogActivity.this.finish();
            }
        }).create();
        this.dialog = created;
        created.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                DialogActivity.this.finish();
            }
        });
        this.dialog.show();
    }

    /**
     * Same flow as showNotSupportedDialog, with the other-session-running message.
     */
    protected void showOtherSessionRunningDialog() {
        HwDialog hwDialog = this.dialog;
        if (hwDialog != null) {
            hwDialog.setOnDismissListener(null);
            hwDialog.dismiss();
        }
        HwDialog created = new HwDialog.Builder(this).setHeight(-2).setWidth(-1).setPosition(DialogPosition.BOTTOM).setAnimationStyle(StyleResources3.main_menu_animStyle).setMessageRes(ConfStringRes.media_common_other_session_running).setPositiveButton(ConfStringRes.conf_text_got_it, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                DialogActivity.this.finish();
            }
        }).create();
        this.dialog = created;
        created.setOnDismissListener(new DialogInterface.OnDismissListener() {

            public void onDismiss(DialogInterface dialogInterface) {
                DialogActivity.this.finish();
            }
        });
        this.dialog.show();
    }

    /**
     * Same flow as showNotSupportedDialog, with the in-meeting message.
     */
    protected void showInMeetingDialog() {
        HwDialog hwDialog = this.dialog;
        if (hwDialog != null) {
            hwDialog.setOnDismissListener(null);
            hwDialog.dismiss();
        }
        HwDialog created = new HwDialog.Builder(this).setHeight(-2).setWidth(-1).setPosition(DialogPosition.BOTTOM).setAnimationStyle(StyleResources3.main_menu_animStyle).setMessageRes(ConfStringRes.conf_in_meeting_tips).setPositiveButton(ConfStringRes.conf_text_got_it, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                DialogActivity.this.finish();
            }
        }).create();
        this.dialog = created;
        created.setOnDismissListener(new DialogInterface.OnDismissListener() {

            public void onDismiss(DialogInterface dialogInterface) {
                DialogActivity.this.finish();
            }
        });
        this.dialog.show();
    }
}
