/*
 * Modal progress dialog for an export. Callers on any thread report through the SelectionListener
 * methods, which only post Handler messages: what 1 shows the dialog, 2 updates the percentage, 3
 * shows an error toast for an int code, 4 reports a string failure, and 5 dismisses. Each error or
 * failure path passes the result to the ValueCallback2 and then dismisses the dialog. The cancel
 * button stops the ZipExportTask set through setListener.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.appgallery.common.media.photo.util.LocaleTextUtil;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.ToastUtil;
import com.huawei.welinklite.service.compress.util.DialogUtils;
import com.huawei.welinknow.R;

import java.lang.ref.WeakReference;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

public class DownloadProgressDialog extends AlertDialog implements SelectionListener {

    private Activity activity = null;
    private LinearLayout rootView;
    private ProgressBar progressBar;
    private ImageView cancelButton;
    private ZipExportTask listener = null;
    private TextView progressText;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the dialog, so
     * every message, and the UI work it triggers, runs there.
     */
    private Handler handler = new DownloadProgressDialog.ProgressHandler(this);
    private ValueCallback2 callback;

    public DownloadProgressDialog(Activity activity, ValueCallback2 callback) {
        super(activity);
        this.activity = activity;
        this.callback = callback;
    }

    public void requestShow() {
        // Posts instead of calling show directly, so it is safe to call from a worker thread.
        this.handler.sendEmptyMessage(1);
    }

    private void showIfAlive() {
        // Showing a window for an activity that is finishing or gone would fail, so the request is
        // dropped then.
        if (this.activity != null && !this.activity.isFinishing()) {
            DialogUtils.enableDisplayCutoutMode(this);
            this.show();
            // The first show runs onCreate, so the views exist by now and the text is reset to 0%.
            this.updateProgress(0);
        }
    }

    public void updateProgress(int percent) {
        // Clamps to the bar's 0–100 range: 150 becomes 100 and -5 becomes 0.
        if (percent < 0) {
            percent = 0;
        } else if (percent > 100) {
            percent = 100;
        } else {
            AppLogger2.info("sns", "do nothing.");
        }

        // The views stay null until onCreate, so progress that arrives before the first show is
        // not drawn.
        if (this.progressBar != null) {
            this.progressBar.setProgress(percent);
        }
        if (this.progressText != null) {
            String format = NumberFormat.getInstance().format(percent);
            DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
            char percentSign = symbols.getPercent();
            if (!TextUtils.isEmpty(format)) {
                // The sign is placed by layout direction: 42 shows as "%42" in right-to-left
                // locales and as "42%" otherwise.
                if (LocaleTextUtil.isRightToLeft(AppContext2.getAppContext())) {
                    this.progressText.setText(percentSign + format);
                } else {
                    format = new StringBuilder().append(format).append(percentSign).toString();
                    this.progressText.setText(format);
                }
            } else {
                AppLogger2.warning("sns", "progressString is empty");
            }

        }
    }

    @Override
    public void onIndexSelected(int count) {
        // The count travels as arg1 and is handled by showErrorMessage.
        this.handler.sendMessage(this.handler.obtainMessage(3, count, 0));
    }

    public void setListener(ZipExportTask listener) {
        this.listener = listener;
    }

    @Override
    public void onValueSelected(String s) {
        Message message = new Message();
        message.what = 4;
        message.obj = s;
        this.handler.sendMessage(message);
    }

    @Override
    public void onCountChanged(int percent) {
        this.handler.sendMessage(this.handler.obtainMessage(2, percent, 0));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.inflateRootView();
        // setView has to come before super.onCreate, because AlertDialog builds its layout from
        // the view set at that point.
        this.setView(this.rootView);
        this.bindViews();
        super.onCreate(savedInstanceState);
        // Together with the blocked back key, this leaves the cancel button and posted messages as
        // the only ways to close the dialog.
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // the back key does not close the dialog
        return keyCode == KeyEvent.KEYCODE_BACK ? false : super.onKeyDown(keyCode, event);
    }

    private void inflateRootView() {
        // Inflated once and reused if onCreate runs again, with no parent until setView attaches
        // it.
        if (this.rootView == null) {
            LayoutInflater inflater = LayoutInflater.from(this.activity);
            this.rootView = (LinearLayout) inflater.inflate(R.layout.a6w, null);
        }

    }

    private void bindViews() {
        this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.cu6);
        this.progressBar.setProgress(0);
        // The maximum of 100 matches the clamp in updateProgress.
        this.progressBar.setMax(100);
        this.cancelButton = (ImageView) this.rootView.findViewById(R.id.mc);
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadProgressDialog.this.onCancelClicked();
            }
        });
        this.progressText = (TextView) this.rootView.findViewById(R.id.ci3);
    }

    private void onCancelClicked() {
        // The task is stopped first; if setListener was never called, the click only dismisses the
        // dialog.
        if (this.listener != null) {
            this.listener.cancel();
        }

        this.dismissIfShowing();
    }

    public void showErrorMessage(int message) {
        switch (message) {
            case 2:
                ToastUtil.showShortToastRes(this.activity, R.string.bc7);
                break;
            case 4:
                // 52428800 bytes is 50 × 1024 × 1024, formatted as a short, locale-aware size for
                // the message.
                String sizeString = Formatter.formatShortFileSize(this.activity, 52428800L);
                ToastUtil.showShortToastFormatted(this.activity, R.string.be2, sizeString);
                break;
            case 7:
                ToastUtil.showShortToastRes(this.activity, R.string.bc6);
                break;
            default:
                String msg = this.activity.getResources().getString(R.string.arm);
                ToastUtil.showShortToast(this.activity, msg);
        }

        // The callback gets the code whichever toast was shown, and gets it before the dismissal.
        this.callback.onIntResult(message);
        this.dismissIfShowing();
    }

    private void failWithMessage(String message) {
        this.callback.onStringResult(message);
        this.dismissIfShowing();
    }

    private void dismissIfShowing() {
        // Guards the paths that can run before the dialog is shown or after it is closed.
        if (this.isShowing()) {
            this.dismiss();
        }

    }

    /**
     * The handler is static and holds the dialog through a WeakReference, so queued messages do
     * not keep the dialog or its activity alive. Once the dialog has been collected, its messages
     * are ignored.
     */
    private static class ProgressHandler extends Handler {
        private WeakReference<DownloadProgressDialog> dialogRef;

        public ProgressHandler(DownloadProgressDialog dialogRef) {
            this.dialogRef = new WeakReference(dialogRef);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DownloadProgressDialog dialog = this.dialogRef.get();
            if (dialog != null) {
                switch (msg.what) {
                    case 1:
                        dialog.showIfAlive();
                        break;
                    case 2:
                        dialog.updateProgress(msg.arg1);
                        break;
                    case 3:
                        dialog.showErrorMessage(msg.arg1);
                        break;
                    case 4:
                        dialog.failWithMessage((String) msg.obj);
                        break;
                    case 5:
                        dialog.dismissIfShowing();
                }

            }
        }
    }
}
