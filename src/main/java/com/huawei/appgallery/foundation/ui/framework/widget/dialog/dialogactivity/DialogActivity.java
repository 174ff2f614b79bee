/*
 * Shows an alert dialog inside its own activity, configured by a DialogBuilder looked up in
 * ObjectStore under the long id from the intent extra "dialog_activity_task_id". onCreate fetches
 * the builder, and showDialog builds a BaseAlertDialogEx from its texts, styles, listeners and
 * custom view, then binds the dialog back to the builder through a weak reference. Dismissing the
 * dialog finishes the activity. onDestroy stops the countdown, dismisses the dialog, notifies the
 * lifecycle listener and removes the builder from the store. A positive countdownSeconds starts
 * CountdownHandler, which updates one button's label every second and then clicks that button.
 */
package com.huawei.appgallery.foundation.ui.framework.widget.dialog.dialogactivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.huawei.appgallery.aguikit.device.CutoutUtils;
import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.basement.ref.ObjectStore;
import com.huawei.appgallery.foundation.ui.support.widget.dialog.BaseAlertDialogEx;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.WindowUtils2;
import com.huawei.secure.android.common.activity.SafeActivity;

import java.lang.ref.WeakReference;
import java.util.Map;

public class DialogActivity extends SafeActivity {

    private DialogBuilder builder;

    private long taskId;

    private BaseAlertDialogEx dialog = null;

    private CountdownHandler countdownHandler;

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 right after finish suppresses the exit transition animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards configuration changes to the view listener along with the builder's custom
        // view, which is null if none was set.
        if (builder != null && builder.viewListener != null) {
            builder.viewListener.onViewConfigurationChanged(this, builder.customView, newConfig);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window setup comes before super.onCreate because requestWindowFeature must be called
        // before any content is added to the window.
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        CutoutUtils.enableShortEdges(this);
        super.onCreate(savedInstanceState);
        WindowUtils2.setFullScreen(getWindow());

        Intent intent = getIntent();
        if (intent == null) {
            AppLogger2.error("DialogActivity", "intent is null");
            finish();
            return;
        }

        // A missing extra yields id 0, which is looked up like any other id. If the stored object
        // is not a DialogBuilder, the activity finishes.
        taskId = intent.getLongExtra("dialog_activity_task_id", 0);
        Object obj = ObjectStore.getInstance().get(taskId);
        builder = obj instanceof DialogBuilder ? (DialogBuilder) obj : null;

        if (builder == null) {
            AppLogger2.error("DialogActivity", "can not find builder:" + taskId);
            finish();
            return;
        }

        // The dialog is shown before onDialogCreate and the first countdown tick, so both already
        // see activity.dialog set.
        showDialog();
        if (builder.lifecycleListener != null) {
            builder.lifecycleListener.onDialogCreate(this);
        }

        if (builder.countdownSeconds > 0) {
            // Only a positive countdownSeconds starts the countdown, and the first tick is sent
            // with no delay.
            countdownHandler = new CountdownHandler(this);
            countdownHandler.sendEmptyMessage(CountdownHandler.COUNTDOWN);
        }
        AppLogger2.info("DialogActivity", "show dialog:" + builder.tag);
    }

    /**
     * Runs the countdown on the looper of the thread that creates it, which is the main thread
     * since onCreate creates it. It holds the activity weakly so queued messages do not keep it
     * reachable.
     */
    private static class CountdownHandler extends Handler {

        private static final int COUNTDOWN = 101;

        private final WeakReference<DialogActivity> activity;

        @Override
        public void handleMessage(Message msg) {
            DialogActivity activity = this.activity.get();
            // Ticks that arrive after the activity is collected or finishing are dropped without
            // rescheduling, which ends the countdown.
            if (activity == null || activity.isFinishing()) {
                return;
            }

            switch (msg.what) {
                case COUNTDOWN:
                    // With no builder or dialog, the tick is not rescheduled, so the countdown
                    // stops here.
                    if (activity.builder == null || activity.dialog == null) {
                        break;
                    }
                    // Decrements the shared builder's value in place. Trace for 3: the immediate
                    // first tick makes it 2 and shows "（2）", then 1 and 0 follow a second apart.
                    // The tick after 0 makes it -1 and clicks the button, about three seconds
                    // after the start.
                    activity.builder.countdownSeconds--;
                    if (activity.builder.countdownSeconds >= 0) {
                        Dialog dialog = activity.dialog.getDialog();
                        // If the fragment's dialog is not an AlertDialog yet, the tick only
                        // decrements and reschedules.
                        if (dialog instanceof AlertDialog) {
                            updateButtonText(activity, (AlertDialog) dialog);
                        }
                        // Pending ticks are removed first so only one tick is ever queued.
                        removeMessages(COUNTDOWN);
                        sendEmptyMessageDelayed(COUNTDOWN, 1000);
                    } else {
                        // countdown finished: click the counting button
                        Dialog dialog = activity.dialog.getDialog();
                        if (dialog instanceof AlertDialog) {
                            // getButton returns null for a button that was never shown, and then
                            // nothing is clicked.
                            final Button button = ((AlertDialog) dialog).getButton(activity.builder.countdownButton);
                            if (button != null) {
                                button.performClick();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        public CountdownHandler(DialogActivity activity) {
            this.activity = new WeakReference<DialogActivity>(activity);
        }

        /**
         * Sets the countdown text directly on the Button, while the update helper it calls stores
         * the plain text on the dialog. A countdownButton that matches none of the three button
         * ids leaves the text unchanged.
         */
        private void updateButtonText(DialogActivity activity, AlertDialog dialog) {
            Button button;
            CharSequence singleTip;
            if (DialogInterface.BUTTON_POSITIVE == activity.builder.countdownButton) {
                button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                if (button == null) {
                    return;
                }
                singleTip = activity.updatePositiveButton(activity.dialog);
            } else if (DialogInterface.BUTTON_NEGATIVE == activity.builder.countdownButton) {
                button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                if (button == null) {
                    return;
                }
                singleTip = activity.updateNegativeButton(activity.dialog);
            } else if (DialogInterface.BUTTON_NEUTRAL == activity.builder.countdownButton) {
                button = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                if (button == null) {
                    return;
                }
                singleTip = activity.updateNeutralButton(activity.dialog);
            } else {
                return;
            }
            button.setText(singleTip);
        }
    }

    /**
     * Routes the dialog's confirm, cancel and neutral actions to the builder's button listener as
     * BUTTON_POSITIVE, BUTTON_NEGATIVE and BUTTON_NEUTRAL, but only while the fragment's dialog is
     * an AlertDialog.
     */
    private class DialogActionCallback implements com.huawei.appgallery.foundation.ui.support.widget.dialog.DialogCallback {

        @Override
        public void performNeutral() {
            if (builder != null && builder.buttonClickListener != null
                    && dialog.getDialog() instanceof AlertDialog) {
                builder.buttonClickListener.onButtonClick((AlertDialog) dialog.getDialog(),
                        builder, DialogInterface.BUTTON_NEUTRAL);
            }
        }

        @Override
        public void performCancel() {
            if (builder != null && builder.buttonClickListener != null
                    && dialog.getDialog() instanceof AlertDialog) {
                builder.buttonClickListener.onButtonClick((AlertDialog) dialog.getDialog(),
                        builder, DialogInterface.BUTTON_NEGATIVE);
            }
        }

        @Override
        public void performConfirm() {
            if (builder != null && builder.buttonClickListener != null
                    && dialog.getDialog() instanceof AlertDialog) {
                builder.buttonClickListener.onButtonClick((AlertDialog) dialog.getDialog(),
                        builder, DialogInterface.BUTTON_POSITIVE);
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Pending ticks are cancelled first so no scheduled click fires after destruction.
        if (countdownHandler != null) {
            countdownHandler.removeMessages(CountdownHandler.COUNTDOWN);
        }

        // The builder's weak reference is cleared before dismissing. Dismissal also runs the
        // dismiss listener set in showDialog, which calls finish again.
        if (dialog != null && dialog.getDialog() != null) {
            if (builder != null) {
                builder.clearDialog();
            }
            dialog.getDialog().dismiss();
        }

        if (builder != null && builder.lifecycleListener != null) {
            builder.lifecycleListener.onDialogDestroy(this);
        }

        super.onDestroy();
        // After removal, any later lookup of this taskId, including one by a new instance of this
        // activity, finds nothing and finishes.
        ObjectStore.getInstance().remove(taskId);
    }

    /**
     * Returns the display text, with the countdown appended only when this is the countdown button
     * and its text is non-empty, but always stores the plain text on the dialog. So showDialog
     * sets plain labels, and the countdown appears only through the handler. The negative and
     * neutral versions below follow the same rule.
     */
    private CharSequence updatePositiveButton(BaseAlertDialogEx dialog) {
        CharSequence showText;
        if (!TextUtils.isEmpty(builder.positiveText) && DialogInterface.BUTTON_POSITIVE == builder.countdownButton) {
            showText = appendCountdown(builder.positiveText);
        } else {
            showText = builder.positiveText;
        }
        dialog.setButtonText(DialogInterface.BUTTON_POSITIVE, builder.positiveText);
        return showText;
    }

    private CharSequence updateNegativeButton(BaseAlertDialogEx dialog) {
        CharSequence showText;
        if (!TextUtils.isEmpty(builder.negativeText) && DialogInterface.BUTTON_NEGATIVE == builder.countdownButton) {
            showText = appendCountdown(builder.negativeText);
        } else {
            showText = builder.negativeText;
        }
        dialog.setButtonText(DialogInterface.BUTTON_NEGATIVE, builder.negativeText);
        return showText;
    }

    private CharSequence updateNeutralButton(BaseAlertDialogEx dialog) {
        CharSequence showText;
        if (!TextUtils.isEmpty(builder.neutralText) && DialogInterface.BUTTON_NEUTRAL == builder.countdownButton) {
            showText = appendCountdown(builder.neutralText);
        } else {
            showText = builder.neutralText;
        }
        dialog.setButtonText(DialogInterface.BUTTON_NEUTRAL, builder.neutralText);
        return showText;
    }

    /**
     * The local SpannableStringBuilder shadows the builder field, so the countdown is read through
     * this.builder. For "OK" with 5 seconds left, the result is "OK（5）" with full-width
     * parentheses.
     */
    private CharSequence appendCountdown(CharSequence text) {
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(text)) {
            builder.append(text);
        }
        builder.append('（')
                .append(String.valueOf(this.builder.countdownSeconds))
                .append('）');
        return builder;
    }

    private void showDialog() {
        // Everything below is configured on the dialog before showSafely displays it under
        // builder.tag.
        dialog = BaseAlertDialogEx.createDialog(this, BaseAlertDialogEx.class,
                builder.title,
                builder.message);

        // positive
        updatePositiveButton(dialog);

        //negative
        updateNegativeButton(dialog);

        //neutral
        updateNeutralButton(dialog);

        dialog.setButtonState(DialogInterface.BUTTON_POSITIVE, builder.positiveButtonStyle);
        dialog.setButtonState(DialogInterface.BUTTON_NEGATIVE, builder.negativeButtonStyle);
        dialog.setButtonState(DialogInterface.BUTTON_NEUTRAL, builder.neutralButtonStyle);
        // Dismissing the dialog by any path runs the builder's own dismiss listener first and then
        // finishes the activity.
        dialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (builder.dismissListener != null) {
                    builder.dismissListener.onDismiss(dialog);
                }
                finish();
            }
        });

        dialog.setActionCallback(new DialogActionCallback());

        if (builder.cancelListener != null) {
            dialog.setCancelListener(builder.cancelListener);
        }
        if (builder.keyListener != null) {
            dialog.setKeyListener(builder.keyListener);
        }

        // Entries are keyed by DialogInterface button id and applied after setButtonState, so they
        // come last for each button.
        if (builder.buttonCallbacks != null && builder.buttonCallbacks.size() > 0) {
            for (Map.Entry<Integer, BaseAlertDialogEx.ButtonStyle> entry : builder.buttonCallbacks.entrySet()) {
                dialog.setButtonStyle(entry.getKey(), entry.getValue());
            }
        }

        dialog.setCancelable(builder.cancelable);

        // onViewAttached runs after setCustomView but before the dialog is shown.
        if (builder.customView != null) {
            dialog.setCustomView(builder.customView);
            if (builder.viewListener != null) {
                builder.viewListener.onViewAttached(this, builder.customView);
            }
        }

        dialog.showSafely(this, builder.tag);
        // bind the dialog to the builder
        builder.setDialog(dialog);
    }

    /**
     * Holds the configuration that DialogActivity reads from ObjectStore. The enclosing activity
     * reads its private fields directly, and countdownSeconds is decremented in place as the
     * countdown runs.
     */
    public static class DialogBuilder {

        private String tag;

        private boolean cancelable;

        private CharSequence title;

        private CharSequence message;

        private View customView;

        private CharSequence positiveText;

        /**
         * Passed to setButtonState for the positive button; the negative and neutral styles are
         * handled the same way.
         */
        private int positiveButtonStyle;

        private CharSequence negativeText;

        private int negativeButtonStyle;

        private CharSequence neutralText;

        private int neutralButtonStyle;

        private int countdownSeconds;

        /**
         * Compared against DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE and BUTTON_NEUTRAL to
         * choose which button shows the countdown and is clicked when it ends.
         */
        private int countdownButton;

        private DialogViewListener viewListener;

        private DialogButtonListener buttonClickListener;

        private DialogLifecycleListener lifecycleListener;

        private DialogInterface.OnDismissListener dismissListener;

        private DialogInterface.OnCancelListener cancelListener;

        private DialogInterface.OnKeyListener keyListener;

        /**
         * Keyed by DialogInterface button id; each entry is passed to setButtonStyle in
         * showDialog.
         */
        private Map<Integer, BaseAlertDialogEx.ButtonStyle> buttonCallbacks;

        /**
         * Set after the dialog is shown. It is weak, so the stored builder does not keep the
         * dialog fragment reachable.
         */
        private WeakReference<DialogFragment> dialogRef;

        private void clearDialog() {
            dialogRef.clear();
        }

        private void setDialog(DialogFragment dialog) {
            this.dialogRef = new WeakReference<>(dialog);
        }

    }

}
