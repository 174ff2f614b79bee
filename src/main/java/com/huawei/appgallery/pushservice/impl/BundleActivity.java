/*
 * Makes sure the "bundle_push" feature module is installed, shows a download progress dialog while
 * it installs, and reports the outcome to the rest of the process through a local broadcast.
 * onCreate does one of two things: if the module is already installed it broadcasts status 5 at
 * once, otherwise it sends an install request. After the request, progress arrives through
 * installStateListener, which is registered only between onResume and onPause. Each final status
 * is broadcast under the feature_loaded action with the status int as an extra, and the activity
 * then finishes. The progress bar and percent text are shared fields, filled in when the dialog's
 * custom view is inflated.
 */
package com.huawei.appgallery.pushservice.impl;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.huawei.appgallery.quicknotekit.BundleModuleRegistrar;
import com.huawei.appgallery.quicknotekit.PushServiceLayouts;
import com.huawei.appgallery.quicknotekit.PushServiceLogger;
import com.huawei.appgallery.quicknotekit.ResourceIds19;
import com.huawei.hms.feature.dynamicinstall.FeatureCompat;
import com.huawei.hms.feature.install.FeatureInstallManager;
import com.huawei.hms.feature.install.FeatureInstallManagerFactory;
import com.huawei.hms.feature.listener.InstallStateListener;
import com.huawei.hms.feature.model.FeatureInstallRequest;
import com.huawei.hms.feature.model.InstallState;
import com.huawei.hms.feature.tasks.FeatureTask;
import com.huawei.hms.feature.tasks.listener.OnFeatureCompleteListener;
import com.huawei.secure.android.common.activity.SafeActivity;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.hwprogressbar.widget.HwProgressBar;

public class BundleActivity extends SafeActivity {
    private static final String TAG = "BundleActivity";
    private static final String MODULE_NAME = "bundle_push";
    /**
     * Action of the local broadcast that sendFeatureStatus sends; receivers read the status from
     * the KEY_FEATURE_STATUS int extra.
     */
    private static final String EVENT_LOADED = "com.huawei.push.dynamic.feature_loaded";
    private static final String KEY_FEATURE_STATUS = "feature_status";
    /**
     * Request code handed to triggerUserConfirm for the confirmation screen it starts.
     */
    private static final int REQUEST_USER_CONFIRM = 0x1;
    private HwDialogFragment progressDialog = null;
    private FeatureInstallManager installManager;
    /**
     * Both views stay null until the dialog's custom view is inflated, so every use checks them
     * first.
     */
    private HwProgressBar progressBar;
    private TextView progressPercent;

    /**
     * Status 2 drives the progress dialog and 8 and 10 ask the user to confirm. Statuses 0, 5, 6
     * and 7 broadcast the status and close the activity, and any other status is ignored.
     */
    private InstallStateListener installStateListener = new InstallStateListener() {
        @Override
        public void onStateUpdate(InstallState state) {
            PushServiceLogger.INSTANCE.debug(TAG, "install session state " + state);
            // A null state can't be classified, so it is broadcast as status 0, the same as case
            // 0, and the activity closes.
            if (state == null) {
                PushServiceLogger.INSTANCE.error(TAG, "state is null, finish and return");
                sendFeatureStatus(0);
                finish();
                return;
            }
            switch (state.status()) {
                case 2: {
                    final long totalSize = state.totalBytesToDownload();
                    // Guards the division below; when no total is known, the update is skipped
                    // without touching the dialog.
                    if (totalSize <= 0) {
                        PushServiceLogger.INSTANCE.error(TAG,
                                "totalBytesToDownload must > 0, return, totalBytesToDownload :"
                                        + totalSize);
                        return;
                    }
                    showProgressDialog();
                    long size = state.bytesDownloaded();
                    // A negative byte count is clamped to 0, so the percentage never goes below 0.
                    if (size < 0) {
                        size = 0;
                    }
                    // Integer percentage: for example, 3,000,000 of 12,000,000 bytes gives
                    // 300,000,000 / 12,000,000 = 25. The multiply is done in long.
                    long percent = size * 100 / totalSize;
                    PushServiceLogger.INSTANCE.info(TAG, "downloading  percentage: " + percent);
                    final long percentFinal = percent;
                    // The widget update is posted to the UI thread, whichever thread delivers the
                    // state.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressBar != null && progressPercent != null) {
                                progressBar.setProgress((int) percentFinal);
                                progressPercent.setText("" + percentFinal);
                            }
                        }
                    });
                    break;
                }
                case 8:
                case 10: {
                    try {
                        // Hands the state to the install manager to launch a confirmation screen;
                        // the activity stays open for the updates that follow.
                        installManager.triggerUserConfirm(state, BundleActivity.this, REQUEST_USER_CONFIRM);
                    } catch (IntentSender.SendIntentException e) {
                        // If the screen can't be launched, the status is broadcast but the
                        // activity is not finished.
                        sendFeatureStatus(state.status());
                    }
                    break;
                }
                case 5: {
                    // Registers "ovm_bundle" with the registrar before the status is broadcast and
                    // the activity finishes.
                    BundleModuleRegistrar.Builder registrarBuilder = BundleModuleRegistrar.newBuilder();
                    registrarBuilder.addModule("ovm_bundle");
                    registrarBuilder.build().register();
                    sendFeatureStatus(state.status());
                    finish();
                    break;
                }
                case 0:
                case 6:
                case 7: {
                    sendFeatureStatus(state.status());
                    finish();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * The status is delivered only inside this process through LocalBroadcastManager, wrapped in a
     * SafeIntent.
     */
    private void sendFeatureStatus(int status) {
        LocalBroadcastManager localBroadcastHelper = LocalBroadcastManager.getInstance(BundleActivity.this);
        Intent intent = new Intent(EVENT_LOADED);
        intent.putExtra(KEY_FEATURE_STATUS, status);
        localBroadcastHelper.sendBroadcast(new SafeIntent(intent));
    }

    /**
     * Dismisses and drops the dialog only while it is showing; a dialog that was built but is
     * hidden is kept for reuse.
     */
    private void dismissDialog() {
        if (progressDialog != null && progressDialog.isVisible()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Builds the buttonless dialog once and reuses it; show is called again on every progress
     * update.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            HwDialogFragment.DialogBuilder builder = new HwDialogFragment.DialogBuilder();
            builder.setCustomLayoutId(PushServiceLayouts.pushservice_bundle_dialog);
            builder.setButtonType(CrossUiDialogButtonType.NO_BUTTON);
            builder.setEventListener(new DialogListener() {
                @Override
                public void onCustomViewInited(View customView) {
                    super.onCustomViewInited(customView);
                    // Stores the progress widgets from the inflated custom layout for the progress
                    // runnable to use.
                    progressBar = (HwProgressBar) customView.findViewById(ResourceIds19.hwdialogpattern_progress);
                    progressPercent = (TextView) customView.findViewById(ResourceIds19.hwdialogpattern_progress_percent);
                }

                @Override
                public void onCancelClicked(HwDialogFragment dialog) {
                }
            });
            progressDialog = builder.build();
        }

        progressDialog.show(getFragmentManager(), "dialog_init");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs on the freshly attached base context, before onCreate creates the install manager.
        FeatureCompat.install(base);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        installManager = FeatureInstallManagerFactory.create(this);
        FeatureInstallRequest request = FeatureInstallRequest
                            .newBuilder()
                            .addModule(MODULE_NAME)
                            .build();
        // If the module is already installed, the flow stops here: status 5 is broadcast, the same
        // value the listener sends after a finished install, and no request is made.
        if (installManager.getAllInstalledModules().contains(MODULE_NAME)) {
            sendFeatureStatus(5);
            finish();
        } else {
            // The task only reports whether the request started. On success it just logs the
            // session id, and the rest of the flow runs through installStateListener.
            installManager.installFeature(request).addOnListener(new OnFeatureCompleteListener<Integer>() {
                @Override
                public void onComplete(FeatureTask<Integer> feature) {
                    if (feature.isComplete()) {
                        PushServiceLogger.INSTANCE.info(TAG, "complete to start install.");
                        if (feature.isSuccessful()) {
                            int sessionId = feature.getResult();
                            PushServiceLogger.INSTANCE.info(TAG, "sessionId:" + sessionId);
                        } else {
                            PushServiceLogger.INSTANCE.info(TAG, "fail to start install.");
                            // A request that failed to start is reported as status 6 and ends the
                            // activity.
                            sendFeatureStatus(6);
                            finish();
                        }
                    }
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        // Drops the progress dialog before the activity goes away.
        dismissDialog();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Updates are received only while the activity is in the foreground; onResume registers
        // the same listener again.
        if (installManager != null) {
            installManager.unregisterInstallListener(installStateListener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (installManager != null) {
            installManager.registerInstallListener(installStateListener);
        }
    }

}
