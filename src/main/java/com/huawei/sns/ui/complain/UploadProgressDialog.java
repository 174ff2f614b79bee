/*
 * Shows a modal dialog with the upload progress of a complaint and receives ComplainCallback
 * events. Each callback posts a numbered message to UploadHandler, which runs the matching UI step
 * on the looper of the thread that built the dialog. A start event shows the dialog, a progress
 * event updates the bar and the percentage text, and an error shows a toast and closes the dialog.
 * A cancel event closes the dialog. A completion event closes it, opens ComplainSuccessActivity
 * and notifies the UploadSuccessListener. The cancel icon asks for confirmation and then cancels
 * through the TaskFuture received in onCancelFlagReady.
 */
package com.huawei.sns.ui.complain;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.TaskFuture;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.util.protocol.snskit.ComplainCallback;
import com.huawei.sns.util.protocol.snskit.bean.AssistHttpCode;

import java.lang.ref.WeakReference;

public class UploadProgressDialog extends AlertDialog implements ComplainCallback {
    private ProgressBar progressBar;

    private ImageView cancelView;

    private TextView progressText;

    private LinearLayout contentView;

    private Activity activity = null;

    private AlertDialog terminateDialog;

    /**
     * The handler is created without a looper argument, so it uses the constructing thread's
     * looper. It holds the dialog only weakly, so queued messages don't keep the dialog alive.
     */
    private Handler handler = new UploadHandler(this);

    private UploadSuccessListener successListener;

    /**
     * This stays null until onCancelFlagReady runs, so every cancel path checks it first.
     */
    private TaskFuture<Boolean> cancelCallback;

    public UploadProgressDialog(Activity context, UploadSuccessListener listener) {
        super(context);
        activity = context;
        successListener = listener;
    }

    private void updateProgress(int progress) {
        // The value is clamped to 0–100: 130 shows as 100% and -5 as 0%. The null checks cover
        // progress that arrives before onCreate has found the views.
        if (progress < 0) {
            progress = 0;
        } else if (progress > 100) {
            progress = 100;
        }

        ProgressBar localProgressBar = progressBar;
        if (localProgressBar != null) {
            localProgressBar.setProgress(progress);
        }

        TextView localProgressText = progressText;
        if (localProgressText != null) {
            localProgressText.setText(progress + "%");
        }
    }

    private void dismissTerminateDialog() {
        if (terminateDialog != null && terminateDialog.isShowing()) {
            terminateDialog.dismiss();
        }
    }

    private void showError(int errCode) {
        // Codes 4, 5 and 2 show fixed messages. Any other code is looked up through AssistHttpCode
        // with 0 as the first argument. Every error closes the dialogs afterwards.
        switch (errCode) {
            case 4:
                ToastUtils2.showActivityToastRes(activity, SnsResource.sns_file_too_large);
                break;
            case 5:
                ToastUtils2.showActivityToastRes(activity, SnsResource.sns_network_error);
                break;
            case 2:
                ToastUtils2.showActivityToastRes(activity, SnsResource.sns_not_enough_space);
                break;
            default:
                ToastUtils2.showActivityToastRes(activity, AssistHttpCode.getAssistErrResId(0, errCode));
                break;
        }

        dismissUpload();
    }

    /**
     * The confirmation dialog closes first, then this dialog. Each closes only if it is showing,
     * so calling this again does nothing.
     */
    private void dismissUpload() {
        dismissTerminateDialog();
        if (isShowing()) {
            dismiss();
        }
    }

    private void startSuccessActivity() {
        Intent intent = new Intent();
        intent.setClass(activity, ComplainSuccessActivity.class);
        IntentUtils.safeStartActivity(activity, intent);
    }

    private void inflateContentView() {
        // The layout is inflated only once and reused if onCreate runs again.
        if (contentView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(activity);
            contentView = (LinearLayout) layoutInflater.inflate(SnsLayoutRes.sns_upload_complain, null);
        }
    }

    private void initViews() {
        progressBar = contentView.findViewById(ResourceIds27.upload_progress);
        progressBar.setProgress(0);
        // The maximum is 100 to match the clamped percentage from updateProgress.
        progressBar.setMax(100);

        cancelView = contentView.findViewById(ResourceIds27.cancel_view);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTerminateDialog();
            }
        });

        progressText = contentView.findViewById(ResourceIds27.text_progress);
    }

    private void showTerminateDialog() {
        // Terminate cancels the task if a cancel flag has arrived and then closes both dialogs.
        // The negative button closes only the confirmation, and the upload keeps going.
        terminateDialog = new AlertDialog.Builder(activity)
                .setMessage(SnsResource.sns_terminate_upload)
                .setPositiveButton(SnsResource.sns_terminate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (cancelCallback != null) {
                            cancelCallback.cancel();
                        }
                        dismissUpload();
                    }
                }).setNegativeButton(SnsResource.sns_cancel, new DismissClickListener()).create();
        DialogHelper.applyBottomWindowLayout(terminateDialog);
        terminateDialog.show();
    }

    private void showUploadDialog() {
        // If the activity is missing or finishing, the dialog is not shown and the upload is
        // cancelled when a cancel flag exists.
        if (activity == null || activity.isFinishing()) {
            if (cancelCallback != null) {
                cancelCallback.cancel();
            }
            return;
        }

        DialogHelper.applyBottomWindowLayout(this);
        show();
        updateProgress(0);
    }

    private void completeUpload() {
        // The success screen opens before the listener runs. In ComplainUrlActivity the listener
        // finishes the activity that started the upload.
        dismissUpload();
        startSuccessActivity();

        UploadSuccessListener localListener = successListener;
        if (localListener != null) {
            localListener.onSuccess();
        }
    }

    @Override
    public void onTaskStart() {
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onError(int errCode) {
        // The error code travels in arg1.
        handler.sendMessage(handler.obtainMessage(3, errCode, 0));
    }

    @Override
    public void onCancelFlagReady(TaskFuture<Boolean> cancelFlag) {
        // The flag is stored directly instead of through the handler, so the terminate button can
        // use it as soon as it arrives.
        cancelCallback = cancelFlag;
    }

    @Override
    public void onCancelled() {
        handler.sendEmptyMessage(5);
    }

    @Override
    public void onProgress(int progress) {
        // The raw progress travels in arg1, and updateProgress clamps it on the handler's thread.
        handler.sendMessage(handler.obtainMessage(2, progress, 0));
    }

    @Override
    public void onComplete() {
        handler.sendEmptyMessage(4);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setView runs before super.onCreate, so the content view is in place when AlertDialog
        // builds its layout.
        inflateContentView();
        setView(contentView);
        initViews();
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips Dialog's back-key handling, so the back key
        // doesn't close the upload dialog. Stopping the upload goes through the cancel icon.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    private static class UploadHandler extends Handler {
        private WeakReference<UploadProgressDialog> ownerRef;

        public UploadHandler(UploadProgressDialog dialog) {
            ownerRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            UploadProgressDialog owner = ownerRef.get();
            // If the dialog has already been collected, the message is dropped.
            if (owner == null) {
                return;
            }

            // 1: start, 2: progress, 3: error, 4: complete, 5: cancelled
            switch (msg.what) {
                case 1:
                    owner.showUploadDialog();
                    break;
                case 2:
                    owner.updateProgress(msg.arg1);
                    break;
                case 4:
                    owner.completeUpload();
                    break;
                case 3:
                    owner.showError(msg.arg1);
                    break;
                case 5:
                    owner.dismissUpload();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Closes only the dialog it is attached to, here the terminate confirmation.
     */
    private static class DismissClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
}
