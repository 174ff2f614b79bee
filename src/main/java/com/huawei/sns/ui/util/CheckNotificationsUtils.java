/*
 * Asks the user to turn on app notifications when they are disabled. checkNotificationPermission
 * returns early for a null activity, an earlier dialog or enabled notifications; otherwise it
 * reads the never-show flag off the main thread and shows NotificationDialog if the flag is unset.
 * The dialog's settings button opens the system app details page, its cancel button just
 * dismisses, and on any dismissal a checked box stores the never-show flag through TaskExecutor2.
 * isDialogShown is shared process-wide and is only ever set to true, so once showTipDialog reaches
 * its end, later checks return at once.
 */
package com.huawei.sns.ui.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.core.app.NotificationManagerCompat;

import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.DimenResources;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.StyleResources;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.UserPreferences;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.sns.ui.dialog.DialogHelper;

public class CheckNotificationsUtils {
    /**
     * Set when showTipDialog finishes, even if show() was skipped for a finishing activity;
     * nothing resets it.
     */
    private static boolean isDialogShown;

    /**
     * The preference write runs on TaskExecutor2 rather than the calling UI thread; the
     * transform's result is unused.
     */
    private static void saveNeverShowFlag() {
        TaskExecutor2.getInstance().execute(new Transformer<Object>() {
            @Override
            public Object transform(Cancellable cancellable) {
                UserPreferences.getInstance().putBoolean("never_show_notification_dialog", true);
                return null;
            }
        });
    }

    /**
     * These package-level entry points forward to the private helpers, and the dialog callbacks
     * call them.
     */
    static void setNeverShowNotifications() {
        saveNeverShowFlag();
    }

    static void openTipDialog(Activity activity) {
        showTipDialog(activity);
    }

    static void openAppSettings(Context context) {
        startAppSettings(context);
    }

    public static void checkNotificationPermission(final Activity activity) {
        if (activity == null) {
            HwsnsLogger.error("CheckNotificationsUtils", "checkNotificationPermission activity is null");
            return;
        }
        if (isDialogShown) {
            return;
        }
        if (isNotificationEnabled(activity)) {
            return;
        }
        // The flag is read in doInBackground and acted on in onPostExecute, which runs on the main
        // thread where the dialog can be shown.
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                return UserPreferences.getInstance().getBoolean("never_show_notification_dialog",
                        false);
            }

            @Override
            protected void onPostExecute(Boolean neverShow) {
                // Because getBoolean defaults to false, an unset flag lets the dialog show.
                if (neverShow) {
                    return;
                }
                openTipDialog(activity);
            }
        }.execute(new Void[0]);
    }

    /**
     * Opens the application details settings screen for the fixed package named in the URI; a
     * missing settings activity is only logged.
     */
    private static void startAppSettings(Context context) {
        try {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                    Uri.parse("package:com.huawei.welinknow"));
            IntentUtils.safeStartActivity(context, intent);
        } catch (ActivityNotFoundException e) {
            HwsnsLogger.error("CheckNotificationsUtils", "open setting page error");
        }
    }

    private static void showTipDialog(final Activity activity) {
        // Checked again because the activity can finish while the background read is running.
        if (activity == null || activity.isFinishing()) {
            HwsnsLogger.error("CheckNotificationsUtils", "showTipDialog activity is null or isFinishing.");
            return;
        }
        AlertDialog dialog = new NotificationDialog(activity)
                .setActionListener(new NotificationDialog.ActionListener() {
                    @Override
                    public void onSettingClick(AlertDialog dialog) {
                        dialog.dismiss();
                        openAppSettings(activity);
                    }

                    @Override
                    public void onCancelClick(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setDismissListener(new AlertDialog.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Runs on every dismissal, whether by either button or by back, and only
                        // the checkbox state decides the outcome.
                        if (((NotificationDialog) dialogInterface).isNotificationChecked()) {
                            setNeverShowNotifications();
                        }
                    }
                });
        DialogHelper.setCutoutMode(dialog);
        // A second finishing check guards show(), and the dialog is positioned only when it will
        // actually be shown.
        if (!activity.isFinishing()) {
            DialogHelper.setDialogPosition(dialog, 80, 0, 0,
                    (int) activity.getResources().getDimension(DimenResources.emui_dimens_dialog_bottom));
            dialog.show();
        }
        isDialogShown = true;
    }

    private static boolean isNotificationEnabled(Context context) {
        // Below API 19, notifications count as enabled, so no prompt is ever shown there.
        if (Build.VERSION.SDK_INT < 19) {
            return true;
        }
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Uses a custom layout with two buttons and a never-show checkbox; when EmuiHelper reports no
     * known version, it also restyles its window and buttons.
     */
    static class NotificationDialog extends AlertDialog {
        private Button cancelButton;
        private Context context;
        private CheckBox notificationCheckBox;
        private Button settingButton;
        /**
         * May stay null, in which case button clicks do nothing, not even dismiss the dialog.
         */
        public ActionListener actionListener;

        public NotificationDialog(Context context) {
            // The same EmuiHelper check also decides applyDialogWindow and adjustButtonLayout, so
            // style, window and buttons change together.
            super(context, EmuiHelper.isEmuiVersionKnown() ? 0 : StyleResources.sns_notification_dialog_style);
            this.context = context;
        }

        /**
         * Must run after setContentView, since the buttons and checkbox are looked up in that
         * layout.
         */
        private void initViews() {
            applyDialogWindow();
            cancelButton = findViewById(ResourceIds27.button2);
            settingButton = findViewById(ResourceIds27.button1);
            notificationCheckBox = findViewById(ResourceIds27.sns_notifi_checkBox);
            cancelButton.setText(context.getString(SnsResource.sns_cancel));
            settingButton.setText(context.getString(SnsResource.sns_setting));
            bindListeners();
        }

        private void bindListeners() {
            settingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (actionListener != null) {
                        actionListener.onSettingClick(NotificationDialog.this);
                    }
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (actionListener != null) {
                        actionListener.onCancelClick(NotificationDialog.this);
                    }
                }
            });
        }

        /**
         * Both buttons receive the same params object with weight 10, so they end up with
         * identical layout params.
         */
        private void adjustButtonLayout() {
            int adjustWeight = 10;
            Button pButton = getButton(BUTTON_POSITIVE);
            Button nButton = getButton(BUTTON_NEGATIVE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pButton.getLayoutParams();
            layoutParams.weight = adjustWeight;
            pButton.setLayoutParams(layoutParams);
            nButton.setLayoutParams(layoutParams);
        }

        /**
         * Skipped when a version is known; otherwise the window wraps its content, sits at the
         * bottom with small x and y offsets, and gets a shaped background.
         */
        private void applyDialogWindow() {
            if (EmuiHelper.isEmuiVersionKnown()) {
                return;
            }
            Window window = getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.x = 10;
            wl.y = 100;
            wl.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wl);
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(wl);
            window.setBackgroundDrawable(context.getDrawable(DrawableResources7.sns_alertdialog_shape));
        }

        /**
         * Both setters return this so that showTipDialog can chain them.
         */
        public NotificationDialog setDismissListener(AlertDialog.OnDismissListener listener) {
            setOnDismissListener(listener);
            return this;
        }

        public NotificationDialog setActionListener(ActionListener listener) {
            this.actionListener = listener;
            return this;
        }

        /**
         * notificationCheckBox is only assigned in onCreate, so this needs the dialog to have been
         * shown first.
         */
        public boolean isNotificationChecked() {
            return notificationCheckBox.isChecked();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            int layoutId = SnsLayoutRes.sns_check_notification_dialog;
            setContentView(layoutId);
            initViews();
        }

        @Override
        public void show() {
            super.show();
            if (!EmuiHelper.isEmuiVersionKnown()) {
                adjustButtonLayout();
            }
        }

        public interface ActionListener {
            void onSettingClick(AlertDialog dialog);

            void onCancelClick(AlertDialog dialog);
        }
    }
}
