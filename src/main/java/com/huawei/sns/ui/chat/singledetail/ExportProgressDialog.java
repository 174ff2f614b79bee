/*
 * Shows the export's progress in a dialog that neither the back key nor an outside touch closes,
 * and receives the export callbacks, which may arrive from a worker thread. Each callback only
 * posts a message, and ProgressHandler, holding the dialog weakly, runs the matching UI method on
 * the looper of the thread that built the dialog. The cancel view can stop work only once setTask
 * has supplied a task. Progress is clamped to 0–100 and shown with the locale's digits and percent
 * sign.
 */
package com.huawei.sns.ui.chat.singledetail;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayout;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.SnsViewId;
import com.huawei.appgallery.quicknotekit.TaskFuture;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.util.LocaleTextUtil;
import com.huawei.sns.util.protocol.snskit.ComplainCallback;

import java.lang.ref.WeakReference;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

/**
 * ExportProgressDialog on processing
 *
 */
public class ExportProgressDialog extends AlertDialog implements ComplainCallback {
    private ProgressBar progressBar;

    private ImageView cancelView;

    private TextView progressText;

    private Activity activity = null;

    private ExportCompressTask task = null;

    private LinearLayout contentView;

    /**
     * The handler is created during construction, so it binds to the constructing thread's looper.
     * The dialog must therefore be built on a thread that has one, such as the main thread.
     */
    private Handler handler = new ProgressHandler(this);

    public ExportProgressDialog(Activity activity) {
        super(activity);
        this.activity = activity;

    }

    /**
     * Runs the callbacks on the main thread. Messages: 1 show, 2 progress, 3 error, 4 success, 5 dismiss.
     */
    private static class ProgressHandler extends Handler {
        /**
         * A weak reference lets the dialog be collected while messages are still queued, and
         * handleMessage then drops those messages.
         */
        private WeakReference<ExportProgressDialog> dialogRef;

        public ProgressHandler(ExportProgressDialog exportProgressDialog) {
            dialogRef = new WeakReference<>(exportProgressDialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ExportProgressDialog dialog = dialogRef.get();
            if (dialog == null) {
                return;
            }
            switch (msg.what) {
                case 2:
                    dialog.updateProgress(msg.arg1);
                    break;
                case 1:
                    dialog.showDialog();
                    break;
                case 3:
                    dialog.showError(msg.arg1);
                    break;
                case 4:
                    dialog.showHasExportTip();
                    break;
                case 5:
                    dialog.dismissDialog();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Out-of-range values are pinned, e.g. 101 is shown as 100 and -5 as 0.
     */
    private void updateProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        } else if (progress > 100) {
            progress = 100;
        } else {
            HwsnsLogger.debug("sns", "do nothing.");
        }
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
        if (progressText != null) {
            // Both follow the default locale, so in English a value of 45 reads "45 %".
            String numString = NumberFormat.getInstance().format(progress);
            char percent = DecimalFormatSymbols.getInstance().getPercent();
            if (!TextUtils.isEmpty(numString)) {
                progressText.setText(numString + " " + percent);
            } else {
                progressText.setText(progressText + " " + percent);
            }
        }
    }

    private void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Code 2 means too little space, whether for the zip or for copying attachments. Code 7 means
     * there are no records to export, and every other code gets the generic failure toast. The
     * dialog closes in each case.
     */
    private void showError(int err) {
        switch (err) {
            case 2:
                ToastUtils2.showActivityToastRes(activity,
                        SnsResource.sns_not_enough_space);
                break;
            case 7:
                ToastUtils2.showActivityToastRes(activity,
                        SnsResource.sns_not_conversation_info);
                break;
            default:
                ToastUtils2.showActivityToast(activity, activity.getResources().getString(SnsResource.sns_export_failed));
        }
        dismissDialog();
    }

    private void inflateView() {
        if (contentView == null) {
            contentView = (LinearLayout) LayoutInflater.from(activity)
                    .inflate(SnsLayout.sns_export_chat, null);
        }
    }

    /**
     * Needs contentView to be inflated first. The bar runs from 0 to 100.
     */
    private void bindViews() {
        progressBar = contentView.findViewById(SnsViewId.upload_progress);
        progressBar.setProgress(0);
        progressBar.setMax(100);
        cancelView = contentView.findViewById(SnsViewId.cancel_view);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClicked();
            }
        });
        progressText = contentView.findViewById(SnsViewId.text_progress);
    }

    /**
     * Only sets the task's flag and closes at once. Callbacks posted later still run: toasts still
     * appear, but dismissDialog skips the dismiss because the dialog is no longer showing.
     */
    private void onCancelClicked() {
        if (task != null) {
            task.cancel();
        }
        dismissDialog();
    }

    /**
     * Skipped while the activity is finishing, so no window is added for a closing activity. Each
     * show resets the progress to 0.
     */
    private void showDialog() {
        if (activity != null && !activity.isFinishing()) {
            DialogHelper.setCutoutMode(this);
            show();
            updateProgress(0);
        }
    }

    /**
     * Tells the user the folder where the export was saved, then closes the dialog.
     */
    private void showHasExportTip() {
        ToastUtils2.showActivityToast(activity, activity.getResources().getString(SnsResource.sns_has_export,
                LocaleTextUtil.translateString("  Download/LinkNow/Message/Takeout/")));
        dismissDialog();
    }

    @Override
    public void onTaskStart() {
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onError(int errcode) {
        handler.sendMessage(handler.obtainMessage(3, errcode, 0));
    }

    @Override
    public void onCancelFlagReady(TaskFuture<Boolean> task) {

    }

    /**
     * set Task for ExportProgressDialog
     * @param task task that is cancelled from the dialog
     */
    public void setTask(ExportCompressTask task) {
        this.task = task;
    }

    @Override
    public void onCancelled() {
        handler.sendEmptyMessage(5);
    }

    @Override
    public void onProgress(int progress) {
        handler.sendMessage(handler.obtainMessage(2, progress, 0));
    }

    @Override
    public void onComplete() {
        handler.sendEmptyMessage(4);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view must be set before super.onCreate, because AlertDialog installs its content
        // there. Binding afterwards works because contentView is already inflated.
        inflateView();
        setView(contentView);
        bindViews();
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves the back press unhandled by Dialog, so it is never tracked and
        // never cancels the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
