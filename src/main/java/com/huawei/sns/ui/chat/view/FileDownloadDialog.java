/*
 * Shows a dialog with a progress bar, a percent label and a status line while a file downloads,
 * plus a cancel area that notifies a listener and closes the dialog. The layout is inflated and
 * wired once, in the constructor. showDownloading resets progress to zero and shows the dialog
 * unless it is already visible, and callers then push values through updateProgress. dismissDialog
 * also resets progress before hiding, so the next show starts at zero.
 */
package com.huawei.sns.ui.chat.view;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.chat.ThrottledClickListener;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.util.LocaleTextUtil;
import com.huawei.uikit.hwprogressbar.widget.HwProgressBar;

import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

public class FileDownloadDialog extends AlertDialog {
    private TextView progressText;
    private TextView statusText;
    private HwProgressBar progressBar;
    private RelativeLayout cancelLayout;
    private DownloadCancelListener cancelListener;
    private View contentView;

    public FileDownloadDialog(SNSBaseActivity activity) {
        super(activity, DialogHelper.getDialogThemeId(activity));
        initViews();
    }

    /**
     * Clamps to 0..100, matching the bar's max: 130 becomes 100 and -5 becomes 0. It returns the
     * clamped value so the label shows the same number as the bar.
     */
    private int setProgressValue(int progress) {
        int result = progress;
        if (result < 0) {
            result = 0;
        } else if (result > 100) {
            result = 100;
        }

        if (progressBar != null) {
            progressBar.setProgress(result);
        }
        return result;
    }

    private void initViews() {
        // The null check keeps the existing content view if initViews runs again.
        if (contentView == null) {
            contentView = getLayoutInflater().inflate(SnsLayoutRes.sns_dialog_file_down, null);
        }
        progressBar = contentView.findViewById(ResourceIds27.progress_download);
        progressBar.setProgress(0);
        progressBar.setMax(100);

        cancelLayout = contentView.findViewById(ResourceIds27.rl_download_cancel);
        // setCancelListener must be called before the user can tap cancel, because the handler
        // calls cancelListener without a null check.
        cancelLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                cancelListener.onCancel();
                dismissDialog();
            }
        });

        statusText = contentView.findViewById(ResourceIds27.text_download_now);
        progressText = contentView.findViewById(ResourceIds27.text_download_progress);
        setView(contentView);
    }

    /**
     * Passes the name through LocaleTextUtil.translateString, then inserts it into the
     * sns_downloading string.
     */
    private void setStatusText(String showName) {
        if (statusText != null) {
            String translatedName = LocaleTextUtil.translateString(showName);
            String msg = AppContext2.getAppContext().getString(SnsResource.sns_downloading, translatedName);
            statusText.setText(msg);
        }
    }

    /**
     * Formats the number with the default NumberFormat and takes the percent sign from the
     * locale's symbols. The sign goes before the number for the default locale and after it
     * otherwise, so 42 gives "%42" or "42%".
     */
    private void setProgressText(int progress) {
        if (progressText != null) {
            String percentFormatText = NumberFormat.getInstance().format(progress);
            DecimalFormatSymbols format = DecimalFormatSymbols.getInstance();
            char percent = format.getPercent();
            if (!TextUtils.isEmpty(percentFormatText)) {
                if (LocaleTextUtil.isDefaultLocale(AppContext2.getAppContext())) {
                    progressText.setText("" + percent + percentFormatText);
                } else {
                    progressText.setText("" + percentFormatText + percent);
                }
            } else {
                progressText.setText("" + progressText + percent);
            }
        }
    }

    /**
     * Resets the bar and label to zero even when the dialog is not showing.
     */
    public void dismissDialog() {
        updateProgress(0);
        if (isShowing()) {
            dismiss();
        }
    }

    public void updateProgress(int value) {
        int progress = setProgressValue(value);
        setProgressText(progress);
    }

    public void setCancelListener(DownloadCancelListener listener) {
        this.cancelListener = listener;
    }

    /**
     * A call while the dialog is visible is ignored, leaving the current progress and name as they
     * are.
     */
    public void showDownloading(String showName) {
        if (isShowing()) {
            return;
        }
        updateProgress(0);
        setStatusText(showName);
        show();
    }

    public interface DownloadCancelListener {
        /**
          * 取消下载
         */
        void onCancel();
    }
}
