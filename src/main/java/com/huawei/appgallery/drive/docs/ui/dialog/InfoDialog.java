/*
 * Builds an alert with a fixed title and the given message. The boolean chooses between an
 * upgrade-cloud-space button pair and a single dismiss button. The four-argument constructor
 * differs only in the negative button's label. The dialog is built in the constructor and stays
 * hidden until show, which also makes it non-cancelable; the back key still closes it through
 * DialogKeyListener.
 */
package com.huawei.appgallery.drive.docs.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.KeyEvent;

import com.huawei.appgallery.quicknotekit.DocsKitResources;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeIntent;

/**
 * alert消息提示框
 */
public class InfoDialog {
    /**
     * Set by either constructor; the methods below still check it for null.
     */
    private AlertDialog dlg;

    public InfoDialog(Context context, String info, boolean isShowCloudSpaceInfoDlgBtn) {
        Resources resources = context.getResources();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(resources.getString(DocsKitResources.docskit_str_title))
                .setMessage(info);
        if (isShowCloudSpaceInfoDlgBtn) {
            builder.setPositiveButton(resources.getString(DocsKitResources.docskit_upgrade_cloud_space),
                    new UpgradeDialogClick(context))
                    .setNegativeButton(resources.getString(DocsKitResources.docskit_cancel),
                            new UpgradeDialogClick(context));
        } else {
            builder.setPositiveButton(resources.getString(DocsKitResources.docskit_alarm_msg_positive_btn),
                    new DismissClickListener());
        }

        builder.setOnKeyListener(new DialogKeyListener());
        dlg = builder.create();
    }

    public InfoDialog(Context context, String info, boolean isShowCloudSpaceInfoDlgBtn, boolean setPositiveButtonTxt) {
        Resources resources = context.getResources();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(resources.getString(DocsKitResources.docskit_str_title))
                .setMessage(info);
        if (isShowCloudSpaceInfoDlgBtn) {
            builder.setPositiveButton(resources.getString(DocsKitResources.docskit_upgrade_cloud_space),
                    new UpgradeDialogClick(context))
                    .setNegativeButton(resources.getString(DocsKitResources.docskit_alarm_msg_positive_btn),
                            new UpgradeDialogClick(context));
        } else {
            builder.setPositiveButton(resources.getString(DocsKitResources.docskit_alarm_msg_positive_btn),
                    new DismissClickListener());
        }

        builder.setOnKeyListener(new DialogKeyListener());
        dlg = builder.create();
    }

    public void dismiss() {
        if (dlg != null) {
            dlg.dismiss();
        }
    }

    public boolean isShowing() {
        return dlg == null ? false : dlg.isShowing();
    }

    public void show() {
        if (null != dlg) {
            // With cancelable false, touching outside does not close the dialog; the key listener
            // still runs first and dismisses on back.
            dlg.setCancelable(false);
            dlg.show();
        }
    }

    /**
     * The negative button dismisses the dialog. The positive button starts an ACTION_VIEW intent
     * for the hicloud URI through IntentUtils.safeStartActivity, using the context given at
     * construction.
     */
    private static class UpgradeDialogClick implements DialogInterface.OnClickListener {
        private Context context;

        public UpgradeDialogClick(Context context) {
            this.context = context;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                dialog.dismiss();
            } else if (which == DialogInterface.BUTTON_POSITIVE) {
                Intent intentToCloud = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("hicloud://cloudDrive/getInfo?path=PackageInfoActivity"));
                IntentUtils.safeStartActivity(context, new SafeIntent(intentToCloud));
            }
        }
    }

    /**
     * 对话框点击事件：消失
     */
    private static class DismissClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    /**
     * 后退消失
     */
    private static class DialogKeyListener implements DialogInterface.OnKeyListener {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Dismisses on back; returning false leaves the event unconsumed, so the dialog's own
            // key handling still runs.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
            }

            return false;
        }
    }

}
