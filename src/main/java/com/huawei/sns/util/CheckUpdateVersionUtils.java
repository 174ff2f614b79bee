/*
 * Decides whether to show the update prompt and acts on the user's choice. checkUpdateVersion
 * reads a stored never-show flag off the main thread and shows a dialog at the bottom of the
 * screen when the flag is unset. Both buttons dismiss the dialog, and the update button then
 * starts the install path in dealInstallLinkNow. If the checkbox is ticked, closing the dialog by
 * a button or any other dismissal writes the flag, so later checks stay silent.
 */
package com.huawei.sns.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.CheckBox;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.UserPreferences;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.updatesdk.UpdateSdkAPI;

public class CheckUpdateVersionUtils {
    /**
     * Returns null for text that contains no known deep link, so only strings such as
     * AppUtils.getUpdateVersionHint output are converted. Their HTML markup is stripped, and a
     * null parse result becomes an empty string.
     */
    public static String htmlToPlainText(String str) {
        if (!AppUtils.isDeepLinkUrl(str)) {
            return null;
        }
        Spanned spanned = Html.fromHtml(str);
        if (spanned == null) {
            return "";
        }
        return spanned.toString();
    }

    static void setNeverShowUpdateDialog() {
        saveNeverShowFlag();
    }

    static void showUpdateVersionDialog(Activity activity) {
        showTipDialog(activity);
    }

    /**
     * Writes only true; nothing in this class clears the flag.
     */
    private static void saveNeverShowFlag() {
        UserPreferences.getInstance().putBoolean("never_show_update_version_dialog", true);
    }

    /**
     * The flag is read in the AsyncTask background step, and the dialog is decided in
     * onPostExecute back on the main thread. A null activity is only logged.
     */
    public static void checkUpdateVersion(final Activity activity) {
        if (activity == null) {
            HwsnsLogger.error("CheckUpdateVersionUtils", "checkUpdateVersion activity is null");
        } else {
            new AsyncTask<Void, Void, Boolean>() {
                @Override // android.os.AsyncTask
                protected Boolean doInBackground(Void... voidArr) {
                    return Boolean.valueOf(UserPreferences.getInstance().getBoolean("never_show_update_version_dialog", false));
                }

                @Override // android.os.AsyncTask
                protected void onPostExecute(Boolean bool) {
                    if (!bool.booleanValue()) {
                        CheckUpdateVersionUtils.showUpdateVersionDialog(activity);
                    }
                }
            }.execute(new Void[0]);
        }
    }

    /**
     * With the market app installed, opens the market page for the other package. Without it, the
     * update SDK is asked about that same package and reports back through
     * UpdateNewVersionListener.
     */
    public static void dealInstallLinkNow(Activity activity) {
        if (AppUtils.hasPackage(activity, "com.huawei.appmarket")) {
            HwsnsLogger.info("CheckUpdateVersionUtils", "dealInstallLinkNow, download Link Now from market app.");
            AppUtils.openAppInMarket(activity, "com.huawei.welinknow");
            return;
        }
        HwsnsLogger.info("CheckUpdateVersionUtils", "dealInstallLinkNow, download Link Now from browser.");
        UpdateSdkAPI.checkTargetAppUpdate(activity, "com.huawei.welinknow", new UpdateNewVersionListener(activity));
    }

    /**
     * Returns without showing anything when the activity is null or finishing. The same never-show
     * check runs in both button handlers and in the dismiss listener. A button click therefore
     * writes the flag twice, which does no harm since the value is always true. The casts to
     * UpdateVersionDialog hold because every listener is attached to this dialog.
     */
    private static void showTipDialog(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            HwsnsLogger.error("CheckUpdateVersionUtils", "showTipDialog activity is null or isFinishing.");
            return;
        }
        UpdateVersionDialog updateVersionDialog = new UpdateVersionDialog(activity);
        AlertDialog attachDismissListener = ((UpdateVersionDialog) updateVersionDialog.setUpdateButtons(new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if (((UpdateVersionDialog) dialogInterface).isNeverShowChecked()) {
                    CheckUpdateVersionUtils.setNeverShowUpdateDialog();
                }
                CheckUpdateVersionUtils.dealInstallLinkNow(activity);
            }
        }, new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if (((UpdateVersionDialog) dialogInterface).isNeverShowChecked()) {
                    CheckUpdateVersionUtils.setNeverShowUpdateDialog();
                }
            }
        })).attachDismissListener(new DialogInterface.OnDismissListener() {
            @Override // android.content.DialogInterface.OnDismissListener
            public void onDismiss(DialogInterface dialogInterface) {
                if (((UpdateVersionDialog) dialogInterface).isNeverShowChecked()) {
                    CheckUpdateVersionUtils.setNeverShowUpdateDialog();
                }
            }
        });
        DialogHelper.applyBottomWindowLayout(attachDismissListener);
        attachDismissListener.show();
    }

    /**
     * The constructor inflates the checkbox layout, so isNeverShowChecked works as soon as the
     * dialog exists.
     */
    static class UpdateVersionDialog extends AlertDialog {
        private CheckBox checkBox;
        private Context context;

        public UpdateVersionDialog(Context context2) {
            super(context2);
            this.context = context2;
            initView();
        }

        private void initView() {
            View inflate = getLayoutInflater().inflate(SnsLayoutRes.sns_check_update_version_dialog, null);
            this.checkBox = (CheckBox) inflate.findViewById(ResourceIds27.sns_notify_checkBox);
            setView(inflate);
        }

        public UpdateVersionDialog setUpdateButtons(DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener onClickListener2) {
            // Button -1 gets the update label and the first listener; -2 gets the later label and
            // the second.
            setButton(-1, this.context.getString(SnsResource.sns_update_version), onClickListener);
            setButton(-2, this.context.getString(SnsResource.sns_set_later), onClickListener2);
            return this;
        }

        public UpdateVersionDialog attachDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            setOnDismissListener(onDismissListener);
            return this;
        }

        public boolean isNeverShowChecked() {
            return this.checkBox.isChecked();
        }
    }
}
