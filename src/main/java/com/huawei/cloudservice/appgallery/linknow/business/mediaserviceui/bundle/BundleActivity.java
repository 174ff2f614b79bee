/*
 * Shows a bottom confirmation dialog asking the user to install a dynamically loaded media module,
 * then reports how the download goes in a second progress dialog. The first dialog's confirm
 * button starts DynamicFeatureLoader.loadModule(). The loader's callbacks build and show the
 * progress dialog, update its bar and percent text, and swap the progress layout for a success or
 * error message through setLayoutTextContent. Closing the progress dialog in any way finishes the
 * activity, and onDestroy releases the loader and closes any dialog still showing.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.bundle;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.quicknotekit.ConfStringResources;
import com.huawei.appgallery.quicknotekit.DynamicFeatureLoader;
import com.huawei.appgallery.quicknotekit.LayoutRes2;
import com.huawei.appgallery.quicknotekit.QuickNoteViewIds2;
import com.huawei.appgallery.quicknotekit.RtcCapabilitySet;
import com.huawei.appgallery.quicknotekit.StateListener4;
import com.huawei.appgallery.quicknotekit.StyleIds3;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.dialog.DialogPosition;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.HwDialog;
import com.huawei.cloudservice.mediasdk.capability.rtc.sdk.RtcSdkFactory;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.uikit.hwprogressbar.widget.HwProgressBar;

/**
 * Bundle activity
 */
public class BundleActivity extends FragmentActivity {
    private static final String TAG = BundleActivity.class.getSimpleName();

    /** module load dialog */
    private Dialog bundleDialog;

    /** progress dialog */
    private Dialog progressDialog;

    /** progress */
    private HwProgressBar percent;

    /** text show progress */
    private TextView percentText;

    /** confirm */
    private TextView okText;

    /** content msg */
    private TextView contentMsg;

    /** progress content text */
    private TextView contentText;

    /** content layout */
    private View contentLayout;

    /** dynamic feature loader */
    private DynamicFeatureLoader dynamicLoad;

    /**
     * Start bundle Activity to install special capabilities.
     *
     * @param context android context
     */
    public static void start(final Context context) {
        // Returns silently on a null context; if the activity cannot be resolved, the exception is
        // only logged and nothing is started.
        try {
            if (context == null) {
                return;
            }

            // The intent is built from the application context and flagged NEW_TASK, so callers
            // that are not activities can also start this screen.
            Intent intent = new Intent(context.getApplicationContext(), BundleActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.d(TAG, "ActivityNotFoundException");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.mediaservice_bundle_activity);
        // One loader per activity instance; its callback below drives every change to the progress
        // dialog after the user confirms.
        dynamicLoad = new DynamicFeatureLoader(this);
        dynamicLoad.setCallback(new StateListener4() {
            @Override
            public void onStarted() {
                Logger.d(TAG, "onComplete");
                // Capability codes are refreshed before the dialog check, so they are updated even
                // when the activity finishes at once.
                RtcCapabilitySet.updateCodes(getApplicationContext());
                // If no progress dialog was ever built, there is no screen to report success on,
                // so the activity simply closes.
                if (progressDialog == null) {
                    finish();
                    return;
                }
                if (contentMsg != null) {
                    contentMsg.setText(getString(ConfStringResources.mediaservice_bundle_success));
                }
                // Hides the progress layout, shows the success message just set and enables the
                // confirm text.
                setLayoutTextContent(true);
            }

            @Override
            public void onProgress(int progress) {
                Logger.d(TAG, "onProgress:" + progress);
                // The bar and percent views exist only after showProgressDialog has built the
                // dialog; updates that arrive earlier are dropped.
                if (percentText != null && percent != null) {
                    percentText.setText(getResources().getString(ConfStringResources.mediaservice_bundle_progress,
                        progress));
                    percent.setProgress(progress);
                }
            }

            @Override
            public void onFinished() {
                Logger.d(TAG, "onLoadStart");
            }

            @Override
            public void onCancelled() {
                Logger.d(TAG, "onTrigger");
                // This is the callback that first opens the progress dialog; later calls reuse the
                // same dialog and reset it to the progress layout.
                showProgressDialog();
            }

            @Override
            public void onError(String error) {
                Logger.d(TAG, "onError：" + error);
                // An error can arrive before the progress dialog exists, so it is built and shown
                // first so there is somewhere to display the message.
                if (progressDialog == null) {
                    showProgressDialog();
                }
                if (contentMsg != null) {
                    contentMsg.setText(getString(ConfStringResources.mediaservice_bundle_error));
                }
                // Must run after showProgressDialog, which switches back to the progress layout;
                // this call turns the error message back on.
                setLayoutTextContent(true);
            }
        });
        // The install prompt is shown on every creation; nothing is downloaded until its confirm
        // button is pressed.
        showBundleDialog();
    }

    /**
     * Displays the bundle install dialog.
     */
    private void showBundleDialog() {
        // The dialog and the library-loading task are set up only once per activity, so calling
        // this again just shows the same dialog.
        if (bundleDialog == null) {
            // 加载.so
            Looper.getMainLooper().getQueue().addIdleHandler(() -> {
                // The native libraries load one by one, in this order, once the main thread's
                // message queue becomes idle, so the dialog can appear first.
                RtcSdkFactory.loadLib("crypto.1.1");
                RtcSdkFactory.loadLib("ssl.1.1");
                RtcSdkFactory.loadLib("rtnsdk");
                RtcSdkFactory.loadLib("hwsecure");
                RtcSdkFactory.loadLib("HME-Audio");
                RtcSdkFactory.loadLib("HME-Video");
                RtcSdkFactory.loadLib("MediaService");
                RtcSdkFactory.loadLib("rtccrash");
                RtcSdkFactory.loadLib("Control");
                RtcSdkFactory.loadLib("curl");
                RtcSdkFactory.loadLib("ffmpeg_neon_rtc");
                RtcSdkFactory.loadLib("mediaplayer");
                RtcSdkFactory.loadLib("miniz");
                RtcSdkFactory.loadLib("networkkit-common");
                RtcSdkFactory.loadLib("networkkit-grs");
                RtcSdkFactory.loadLib("websockets");
                // Returning false removes the idle handler after a single run, so the libraries
                // are not loaded again on later idle moments.
                return false;
            });
            // Not cancelable, so back presses and outside taps do not close it; only the two
            // buttons do, and cancel also closes the activity.
            bundleDialog = new HwDialog.Builder(this)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setPosition(DialogPosition.BOTTOM)
                .setAnimationStyle(StyleIds3.main_menu_animStyle)
                .setTitleRes(ConfStringResources.mediaservice_bundle_dialog_title)
                .setMessageRes(ConfStringResources.mediaservice_bundle_dialog_content)
                .setCancelable(false)
                .setNegativeButton(ConfStringResources.media_common_dialog_cancel, (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                })
                .setPositiveButton(ConfStringResources.media_common_dialog_ok, (dialog, which) -> {
                    dialog.dismiss();
                    // Dismissing first and then loading means the progress dialog, once the loader
                    // opens it, is the only dialog showing.
                    if (dynamicLoad != null) {
                        dynamicLoad.loadModule();
                    }
                })
                .create();
        }
        bundleDialog.show();
    }

    /**
     * Display the download progress box when the download starts.
     */
    private void showProgressDialog() {
        // The views looked up below are cached in fields and stay null until this first build;
        // each lookup may return null if the custom layout lacks that id.
        if (progressDialog == null) {
            progressDialog = new HwDialog.Builder(this)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setPosition(DialogPosition.BOTTOM)
                .setAnimationStyle(StyleIds3.main_menu_animStyle)
                .setTitleRes(ConfStringResources.mediaservice_bundle_progress_title)
                .setCustomLayout(LayoutRes2.mediaservice_bundle_progress_dialog)
                .setCancelable(false)
                .setNegativeButton(ConfStringResources.media_common_dialog_cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(ConfStringResources.media_common_dialog_ok, (dialog, which) -> dialog.dismiss())
                .create();
            contentText = progressDialog.findViewById(QuickNoteViewIds2.hwdialogpattern_content);
            if (contentText != null) {
                contentText.setText(getString(ConfStringResources.mediaservice_bundle_progress_content));
            }
            percentText = (TextView) progressDialog.findViewById(QuickNoteViewIds2.hwdialogpattern_progress_percent);
            percent = (HwProgressBar) progressDialog.findViewById(QuickNoteViewIds2.hwdialogpattern_progress);
            okText = (TextView) progressDialog.findViewById(QuickNoteViewIds2.dialog_tv_confirm);
            contentMsg = (TextView) progressDialog.findViewById(QuickNoteViewIds2.errorMsg);
            contentLayout = progressDialog.findViewById(QuickNoteViewIds2.contentLayout);
            View cancelView = progressDialog.findViewById(QuickNoteViewIds2.hwdialogpattern_cancel);
            if (cancelView != null) {
                // The layout's own cancel view only dismisses the dialog; finishing happens in the
                // dismiss listener, which covers both buttons as well.
                cancelView.setOnClickListener(view -> progressDialog.dismiss());
            }
            // Any way of closing the progress dialog, including success, error or cancel, ends the
            // activity.
            progressDialog.setOnDismissListener((dialogInterface) -> finish());
        }
        // Each call resets the dialog to the progress view: confirm disabled, message hidden,
        // progress layout visible.
        setLayoutTextContent(false);
        progressDialog.show();
    }

    /**
     * Set the different layout contents of a dialog box.
     *
     * @param visible whether the result message is shown instead of the progress layout
     */
    private void setLayoutTextContent(boolean visible) {
        // The confirm text is enabled only while a result message is shown, so it stays disabled
        // during the download.
        if (okText != null) {
            okText.setEnabled(visible);
        }
        if (contentMsg != null) {
            // The message and the progress layout are always shown in opposite states, so only one
            // of them is visible at a time.
            contentMsg.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (contentLayout != null) {
            contentLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.d(TAG, "onDestroy");
        // The loader is destroyed before the dialogs are closed, so it can no longer call back
        // into this activity while it is being torn down.
        if (dynamicLoad != null) {
            dynamicLoad.destroy();
        }
        if (bundleDialog != null && bundleDialog.isShowing()) {
            bundleDialog.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
