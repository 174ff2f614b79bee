/*
 * One step in a chain of start-up flows. Each step turns an input P into an output R and hands
 * that output to the next step. start marks the step as running, calls process, and moves on
 * through goNext only if the status is still running. A subclass that pauses or interrupts inside
 * process therefore stops the hand-off and has to call goNext itself later. All steps built on one
 * activity share a single ActivityViewModel that records the running step's class, and outcomes
 * reach listeners as local broadcasts tagged with msgKey.
 */
package com.huawei.appgallery.quicknotekit;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.appmarket.support.account.AccountRecorder;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.welinklite.service.analytics.AnalyticsStrategyHolder;
import com.huawei.welinklite.service.analytics.HiAppAnalyticsGrsProcesssor;
import com.huawei.welinklite.service.appconfig.serverkit.ServerUrl;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class GlobalStartFlow<P, R> {
    private static final String ALERT_THEME = HonorMagicUtil.isHonorMagicUi60OrLater()
            ? "androidhnext:style/Theme.Magic.Dialog.Alert" : "androidhwext:style/Theme.Emui.Dialog.Alert";
    private static final String TAG = "GLOBAL_START_FLOW";
    protected FragmentActivity activity;
    protected String changeVersion = "";
    protected ActivityViewModel flowViewModel;
    protected boolean forceFlag;
    /**
     * Used only to post the next step's start onto the main thread; its messages get the default
     * handling.
     */
    private MainHandler mainHandler = new MainHandler(Looper.getMainLooper());
    private String msgKey;
    private GlobalStartFlow nextFlow;
    // 1 running, 2 paused, 3 interrupted, 999 ended
    private int status = 0;

    protected abstract void continueFlow();

    protected abstract String getFlowName();

    protected abstract R process(P p);

    public GlobalStartFlow(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
        // ViewModelProvider returns the same ActivityViewModel for the same activity, so every
        // step on that activity reads and writes one shared mTargetClass and mHasLoaded.
        this.flowViewModel = new ViewModelProvider(this.activity, new ActivityViewModel.Factory(this.activity.getApplication())).get(ActivityViewModel.class);
    }

    /**
     * Works like interrupt, but announces the stop through the interrupt broadcast rather than an
     * error broadcast that carries the last record.
     */
    protected void interruptAndExit() {
        String flushRecords = AccountRecorder.getInstance().flushRecords();
        if (!TextUtils.isEmpty(flushRecords)) {
            AppLogger2.info(TAG, getFlowName() + " interrupt()====================  msgKey: " + this.msgKey + ", trace: " + flushRecords);
            // A non-empty trace is also passed to AnalyticsRecordCache under code "213";
            // flushRecords is called once per stop.
            AnalyticsRecordCache.reportErrorWithMessage("213", flushRecords);
        } else {
            AppLogger2.info(TAG, getFlowName() + " interrupt()====================  msgKey: " + this.msgKey);
        }
        this.status = 3;
        sendExitBroadcast();
    }

    private boolean needContinue() {
        AppLogger2.info(TAG, getFlowName() + " needContinue() status=" + this.status);
        // Only status 1 counts. Paused (2), interrupted (3) and ended (999) all stop the automatic
        // hand-off.
        return this.status == 1;
    }

    /**
     * Copies this step's msgKey into the next step, so setMsgKey must be called on this step
     * first; later changes to the key are not carried over.
     */
    public void setNextFlow(GlobalStartFlow globalStartFlow) {
        this.nextFlow = globalStartFlow;
        this.nextFlow.setMsgKey(getMsgKey());
        AppLogger2.info(TAG, getFlowName() + " mNextFlow getMsgKey=" + globalStartFlow.getMsgKey());
    }

    public void start(P p) {
        markBegin();
        // process may call pause, interrupt or goNext itself, which changes status before the
        // check below. If it already called goNext, status is 999 and the hand-off does not run a
        // second time.
        final R process = process(p);
        if (needContinue()) {
            AppLogger2.info(TAG, getFlowName() + " needContinue ");
            goNext(process);
        }
    }

    protected void goNext(final R r) {
        // Status becomes 999 before the next step is queued, so a later needContinue on this step
        // returns false.
        markEnd();
        if (this.nextFlow != null) {
            AppLogger2.info(TAG, getFlowName() + " nextFlow ");
            // Posting instead of calling directly lets this step's call stack unwind first; the
            // next step then starts on the main thread with r as its input.
            this.mainHandler.post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    GlobalStartFlow.this.nextFlow.start(r);
                }
            });
            return;
        }
        AppLogger2.info(TAG, getFlowName() + " all of the flows end! ");
        // Only the last step in the chain sends the end broadcast.
        sendFlowEndBroadcast();
    }

    public void setMsgKey(String str) {
        this.msgKey = str;
    }

    public String getMsgKey() {
        return this.msgKey;
    }

    public void setChangeVersion(String str) {
        this.changeVersion = str;
    }

    public String getChangeVersion() {
        return this.changeVersion;
    }

    public void showChangeDialog(final String str) {
        AppLogger2.info(TAG, str + " showChangDlg");
        // Stores the current service-zone country as changeVersion. This runs on whatever thread
        // calls, and runs again when the call is re-posted.
        this.changeVersion = HomeCountryUtils.getServiceZoneCountry();
        // Off the main thread the method re-posts itself and returns, so the resets and the dialog
        // below always run on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    GlobalStartFlow.this.showChangeDialog(str);
                }
            });
            return;
        }
        // These resets happen before the dialog appears, whether or not the user confirms.
        AnalyticsUtils.flushReport();
        QuickNoteFacade.getInstance().release();
        AgreementServiceHolder.getAgreementService().reset();
        ServerUrl.registerDefaultUrls();
        if (StringUtils2.equalsNullSafe("phone", "phone")) {
            HwDialogFragment.DialogBuilder dialogBuilder = new HwDialogFragment.DialogBuilder();
            dialogBuilder.setContent(this.activity.getString(com.huawei.welinknow.R.string.b8b));
            dialogBuilder.setButtonType(CrossUiDialogButtonType.ONLY_CONFIRM);
            // Confirm clears mHasLoaded, dismisses the dialog if it is given, and calls
            // continueFlow; cancel only logs.
            dialogBuilder.setEventListener(new DialogListener() {
                @Override
                public void onButtonsInited(HwTextView hwTextView, HwTextView hwTextView2) {
                    super.onButtonsInited(hwTextView, hwTextView2);
                    hwTextView2.setText(GlobalStartFlow.this.activity.getString(com.huawei.welinknow.R.string.b0o));
                }

                @Override
                public void onCancelClicked(HwDialogFragment hwDialogFragment) {
                    AppLogger2.info(GlobalStartFlow.TAG, "onCancelClicked");
                }

                @Override
                public void onConfirmClicked(HwDialogFragment hwDialogFragment) {
                    GlobalStartFlow.this.flowViewModel.mHasLoaded = false;
                    if (hwDialogFragment != null) {
                        hwDialogFragment.dismiss();
                    }
                    GlobalStartFlow.this.continueFlow();
                }
            });
            // Back and outside touches do not dismiss the dialog, so the confirm button is the
            // only way to go on.
            dialogBuilder.setCancelable(false);
            dialogBuilder.build().show(this.activity.getFragmentManager(), "service_zone_change");
        } else {
            AlertDialog create = new AlertDialog.Builder(this.activity, this.activity.getResources().getIdentifier(ALERT_THEME, null, null)).setTitle(ApplicationWrapper.getInstance().getContext().getString(com.huawei.welinknow.R.string.aj8)).setMessage(this.activity.getString(com.huawei.welinknow.R.string.b8b)).setPositiveButton(ApplicationWrapper.getInstance().getContext().getString(com.huawei.welinknow.R.string.b0o), new DialogInterface.OnClickListener() {
                @Override // android.content.DialogInterface.OnClickListener
                public final void onClick(DialogInterface dialogInterface, int i) {
                    AppLogger2.info(GlobalStartFlow.TAG, "positionButton has clicked");
                }
            }).setCancelable(false).create();
            final AtomicBoolean atomicBoolean = new AtomicBoolean(false);
            create.setOnKeyListener((dialogInterface, i, keyEvent) -> {
                // 4: back key, 23: d-pad center
                if (i == 4) {
                    dialogInterface.dismiss();
                    WeLinkComponentUtils.changeHomeCountry();
                } else if (i == 23 && !atomicBoolean.get()) {
                    dialogInterface.dismiss();
                    atomicBoolean.set(true);
                    AppLogger2.info(TAG, "tv country diff");
                    continueFlow();
                } else {
                    AppLogger2.info(TAG, "keyCode:" + i);
                }
                return true;
            });
            create.show();
        }
        // Set right after the dialog is shown rather than after confirm; confirming sets it back
        // to false.
        this.flowViewModel.mHasLoaded = true;
    }

    protected void markBegin() {
        AppLogger2.info(TAG, getFlowName() + " begin==================== ");
        this.status = 1;
        // The shared model names the step now running; markEnd clears it to null.
        this.flowViewModel.mTargetClass = getClass();
    }

    protected void markEnd() {
        AppLogger2.info(TAG, getFlowName() + " end==================== ");
        this.status = 999;
        this.flowViewModel.mTargetClass = null;
    }

    protected void interrupt() {
        String flushRecords = AccountRecorder.getInstance().flushRecords();
        if (!TextUtils.isEmpty(flushRecords)) {
            AppLogger2.info(TAG, getFlowName() + " interrupt()====================  msgKey: " + this.msgKey + ", trace: " + flushRecords);
            AnalyticsRecordCache.reportErrorWithMessage("213", flushRecords);
        } else {
            AppLogger2.info(TAG, getFlowName() + " interrupt()====================  msgKey: " + this.msgKey);
        }
        this.status = 3;
        // The error broadcast carries AccountRecorder's last record, read after the flush above.
        sendFlowErrorBroadcast(AccountRecorder.getInstance().getLastRecord());
    }

    protected void pause() {
        AppLogger2.info(TAG, getFlowName() + " pause() ");
        // Stops the step without any broadcast; needContinue then returns false until a new start.
        this.status = 2;
    }

    protected void sendFlowErrorBroadcast(String str) {
        AppLogger2.info(TAG, getFlowName() + " sendFlowErrorBroadcast msgKey=" + this.msgKey);
        Intent intent = new Intent("com.huawei.appmarket.startup.flow.error");
        // msgKey is both the extra's name and its value; the error text goes under "error".
        intent.putExtra(this.msgKey, this.msgKey);
        intent.putExtra("error", str);
        LocalBroadcastManager.getInstance(ApplicationWrapper.getInstance().getContext()).sendBroadcast(intent);
    }

    protected void sendExitBroadcast() {
        AppLogger2.info(TAG, getFlowName() + " sendExitBroadcast msgKey=" + this.msgKey);
        Intent intent = new Intent("com.huawei.appmarket.startup.flow.interrupt");
        intent.putExtra(this.msgKey, this.msgKey);
        LocalBroadcastManager.getInstance(ApplicationWrapper.getInstance().getContext()).sendBroadcast(intent);
    }

    protected void sendFlowEndBroadcast() {
        AppLogger2.info(TAG, getFlowName() + " sendFlowEndBroadcast msgKey=" + this.msgKey);
        // The analytics strategy is configured before the end broadcast goes out.
        AnalyticsStrategyHolder.configure(new HiAppAnalyticsGrsProcesssor(ApplicationWrapper.getInstance().getContext()));
        Intent intent = new Intent("com.huawei.appmarket.startup.flow.end");
        intent.putExtra(this.msgKey, this.msgKey);
        LocalBroadcastManager.getInstance(ApplicationWrapper.getInstance().getContext()).sendBroadcast(intent);
    }

    protected boolean isVersionChanged() {
        int appFlavor = DeviceInfo2.getAppFlavor(this.activity);
        int i = IsFlagStore.getInstance().getInt("VERSION_CODE", 0);
        AppLogger2.info(TAG, "lastVersionCode = " + i);
        // A VERSION_CODE of 0 is assumed when none is stored. For example, flavor 5 with nothing
        // stored gives true, and flavor 5 with a stored 5 gives false.
        return appFlavor != i;
    }

    private static class MainHandler extends Handler {
        public MainHandler(Looper looper) {
            super(looper);
        }

        @Override // android.os.Handler
        public void handleMessage(Message message) {
            super.handleMessage(message);
        }
    }
}
