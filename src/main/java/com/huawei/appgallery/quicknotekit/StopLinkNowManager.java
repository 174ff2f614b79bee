/*
 * Runs the stop-service sequence for the current account. A loading dialog is shown and a stop
 * intent is dispatched on a private worker thread. Then, on the main thread, the server is asked
 * to stop the service, either directly for org accounts or from an agreement report callback. A
 * successful reply leads to account logout and a sign-out through HMS or the lite path, ending in
 * finishStopService. The failure branches of the request and sign-out calls show an error dialog
 * or toast and dismiss the loading dialog. isRunning and a 10-second fallback make the main-thread
 * stage run once even if the worker never finishes.
 */
package com.huawei.appgallery.quicknotekit;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.foundation.ui.framework.activity.AbstractBaseActivity;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.framework.widget.LoadingDialog;
import com.huawei.appmarket.support.account.AccountManagerHelper;
import com.huawei.appmarket.support.account.HwAccountReceiver;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.welinklite.service.settings.bean.cancelprotocol.StopServiceReqBean;
import com.huawei.welinknow.R;

import java.lang.ref.WeakReference;

public class StopLinkNowManager {
    /**
     * Started in the constructor and quit in stopService. After that, tasks posted to
     * workerHandler no longer run, so use a new manager for each stop attempt.
     */
    private HandlerThread workerThread;

    private Handler mainHandler;

    private Handler workerHandler;

    private LoadingDialog loadingDialog;

    /**
     * Weak reference: get() returns null once the context is collected, and only some branches
     * check for that before use.
     */
    private WeakReference<Context> contextRef;

    private StopAppServiceDispatcher stopServiceHelper;

    /**
     * Set by startStopService and cleared at the end of stopService. checkStopTask and stopService
     * both test it, so once the stop has run, a later check does nothing.
     */
    private volatile boolean isRunning = false;

    /**
     * Runs on the worker thread. It dispatches the stop intent with the current context, which may
     * already be null, and then returns control to the main thread.
     */
    private Runnable stopServiceTask = new Runnable() {
        @Override
        public void run() {
            SafeIntent intent = new SafeIntent(new Intent("linknow.intent.action.STOP_APP_SERVICE"));
            StopLinkNowManager.this.stopServiceHelper.dispatchStopService(intent, StopLinkNowManager.this.contextRef.get());
            StopLinkNowManager.this.mainHandler.post(StopLinkNowManager.this.checkStopTask);
        }
    };

    /**
     * Posted in two places: right after the worker task finishes, and as the 10-second fallback
     * from startStopService. Whichever runs first calls stopService.
     */
    private Runnable checkStopTask = new Runnable() {
        @Override
        public void run() {
            if (StopLinkNowManager.this.isRunning) {
                StopLinkNowManager.this.stopService();
            }
        }
    };

    private StopLinkNowManager(Context context) {
        this.workerThread = new HandlerThread("stop_service");
        this.workerThread.start();
        this.workerHandler = new Handler(this.workerThread.getLooper());
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.contextRef = new WeakReference<>(context);
        this.loadingDialog = new LoadingDialog(this.contextRef.get());
        this.stopServiceHelper = new StopAppServiceDispatcher();
    }

    /**
     * Each call builds a new manager with its own worker thread; no instance is shared.
     */
    public static StopLinkNowManager create(Context context) {
        return new StopLinkNowManager(context);
    }

    /**
     * Picks the dialog text from the server's return code. One code maps to a fixed string
     * resource. Another uses the server's own description with breaks turned into bullets. Any
     * other code gives an empty string, which showStopError turns into a toast.
     */
    private String getErrorMessage(ResponseBean responseBean) {
        switch (responseBean.getRtnCode_()) {
            case 874579792:
                return contextRef.get().getString(R.string.bff);

            case 874582016:
                return formatHtmlBreaks(responseBean.getRtnDesc_());
        }
        return "";
    }

    /**
     * original must not be null. Example: "a<br>b" becomes "• a\n\n• b", because each break turns
     * into a blank line plus a bullet and one bullet is added at the start.
     */
    private String formatHtmlBreaks(String original) {
        if (original.contains("<br>")) {
            return "\u2022 " + original.replaceAll("<br>", "\n\n\u2022 ");
        }
        return original;
    }

    /**
     * The context is cast to Activity to reach its FragmentManager, so a non-activity context
     * throws ClassCastException. The dialog cannot be cancelled, and its only button dismisses it.
     */
    private void showStopDialog(String content, final Context context) {
        HwDialogFragment.DialogBuilder dialogBuilder = new HwDialogFragment.DialogBuilder();
        dialogBuilder.setContent(content);
        dialogBuilder.setButtonType(CrossUiDialogButtonType.ONLY_CONFIRM);
        dialogBuilder.setEventListener(new DialogListener() {
            @Override
            public void onButtonsInited(HwTextView cancelButton, HwTextView confirmButton) {
                super.onButtonsInited(cancelButton, confirmButton);
                confirmButton.setText(context.getString(R.string.b0o));
            }

            @Override
            public void onConfirmClicked(HwDialogFragment hwDialogFragment) {
                if (hwDialogFragment != null) {
                    hwDialogFragment.dismiss();
                }

            }
        });
        dialogBuilder.setCancelable(false);
        HwDialogFragment dialog = dialogBuilder.build();
        dialog.show(((Activity)context).getFragmentManager(), "StopLinkNowManager");
    }

    /**
     * Final success step. It marks HwAccountReceiver as stopping, then logs out, sends the
     * self-upgrade action as a local broadcast and dismisses the loading dialog. Logout and
     * broadcast are skipped if the context is gone, but the dialog is dismissed either way.
     */
    private void finishStopService() {
        if (this.contextRef.get() != null) {
            HwAccountReceiver.setStoppingService(true);
            AccountLogoutHelper.logout(this.contextRef.get());
        }

        SafeIntent safeIntent = new SafeIntent(new Intent());
        safeIntent.setAction(AbstractBaseActivity.getSelfUpgradeAction());
        Context context = this.contextRef.get();
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(safeIntent);
        }
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }

    }

    /**
     * A null response, as passed after a failed sign-out, or an unrecognised return code gives the
     * generic server-failure toast; recognised codes give a dialog instead. The loading dialog is
     * dismissed even if the context is gone.
     */
    private void showStopError(ResponseBean responseBean) {
        if (this.contextRef != null) {
            Context context = this.contextRef.get();
            if (context != null) {
                if (responseBean != null) {
                    String errorMessage = this.getErrorMessage(responseBean);
                    if (!TextUtils.isEmpty(errorMessage)) {
                        this.showStopDialog(errorMessage, context);
                    } else {
                        String connectServerFailPromptToast = context.getString(R.string.connect_server_fail_prompt_toast);
                        ToastHelper.makeToast(context, connectServerFailPromptToast, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    String noConnectServerPrompt = context.getString(R.string.connect_server_fail_prompt_toast);
                    ToastHelper.makeToast(context, noConnectServerPrompt, Toast.LENGTH_SHORT).show();
                }
            }
        }

        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }

    }

    /**
     * Success requires a non-null response whose response code and return code are both 0.
     * Anything else, including a null response, goes to showStopError.
     */
    private void requestStopService() {
        StopServiceReqBean stopServiceReqBean = new StopServiceReqBean();
        ServerResultListener stopServiceResultListener = new ServerResultListener() {
            @Override
            public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
                if (responseBean != null && responseBean.getResponseCode() == 0 && responseBean.getRtnCode_() == 0) {
                    StopLinkNowManager.this.handleLogout();
                    AppLogger2.info("StopLinkNowManager", "Stop Service request Service Success\uff01");
                } else {
                    StopLinkNowManager.this.showStopError(responseBean);
                    AppLogger2.info("StopLinkNowManager", "doStopRequest failed!");
                }

            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {}
        };
        ServerRequestHelper.sendRequest(stopServiceReqBean, stopServiceResultListener);
    }

    /**
     * Returns true only when contextRef is null, which handleLogout treats as failure. Otherwise
     * it calls AccountManagerHelper.logout as a side effect and returns false.
     */
    private boolean checkContextAvailable() {
        boolean isAvailable = false;

        if (this.contextRef == null) {
            isAvailable = true;
            AppLogger2.info("StopLinkNowManager", "mContextReference is null");
        } else {
            AccountManagerHelper.logout();
        }

        return isAvailable;
    }

    /**
     * Registers a callback with QuickNoteFacade, and the sequence continues only from there. If
     * the report did not go through, a toast is shown and the dialog dismissed. If it went through
     * but agreed is false, the stop request is sent. If reported and agreed are both true, nothing
     * further happens here.
     */
    private void reportAgreementAndStop() {
        StateCallback callback = (agreed, reported) -> {
            AppLogger2.info("StopLinkNowManager", "IAgreementReportTaskCallback:isReport =" + reported + ",isAgree =" + agreed);
            if (!reported) {
                if (contextRef == null) {
                    return;
                }
                Context context = contextRef.get();
                if (context == null) {
                    return;
                }
                String message = context.getString(R.string.connect_server_fail_prompt_toast);

                ToastHelper.makeToast(context, message, Toast.LENGTH_SHORT).show();
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            } else if(!agreed) {
                requestStopService();
            }
        };

        QuickNoteFacade.getInstance().register(callback);
    }

    /**
     * Builds auth params requesting the authorization code, UID, tokens, email, profile and mobile
     * number, then signs out with them. Success runs finishStopService; failure shows the generic
     * toast through showStopError(null).
     */
    private void signOutHuaweiId() {
        HuaweiIdAuthParams params = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                .setAuthorizationCode()
                .setUid()
                .setAccessToken()
                .setIdToken()
                .setEmail()
                .setProfile()
                .setMobileNumber()
                .createParams();
        HuaweiIdAuthManager.getService(contextRef.get(), params).signOut().addOnSuccessListener((SuccessCallback<Void>) voidTask -> {
            finishStopService();
        }).addOnFailureListener((FailureCallback) exception -> {
            showStopError(null);
            AppLogger2.error("StopLinkNowManager", "Exception:" + exception.getMessage());
        });
    }

    /**
     * When result.b() is true, finishStopService runs only for non-org accounts, and nothing else
     * happens here for org accounts. Otherwise showStopError(null) runs, and the two values of
     * result.a() are logged if it is non-null.
     */
    private void signOutLite() {
        AccountLiteManagerHelper.signOutWithCallback(contextRef.get(), new com.huawei.hwidauth.api.i<com.huawei.hwidauth.api.b>() {
            @Override
            public void onResult(com.huawei.hwidauth.api.b result) {
                if (result.b()) {
                    if (!UserSession.getInstance().isAccountOrg()) {
                        finishStopService();
                    }
                    return;
                }
                showStopError(null);
                if (result.a() != null) {
                    AppLogger2.info("StopLinkNowManager", "signOutLite is failure StatusCode is " + result.a().a() + "--->StatusMessage is" + result.a().b());
                }
            }
        });
    }

    /**
     * Called after the server accepts the stop. HMS sign-out is used only when HMS is enabled and
     * the account is not an org account; every other case takes the lite path.
     */
    private void handleLogout() {
        if (checkContextAvailable()) {
            AppLogger2.info("StopLinkNowManager", "logoutOperationFailure");
            return;
        }

        if (!HmsAvailability.isHmsEnabled() || UserSession.getInstance().isAccountOrg()) {
            signOutLite();
        } else {
            signOutHuaweiId();
        }
    }

    /**
     * Reached from checkStopTask on the main thread. It quits the worker and removes both pending
     * tasks first, so the delayed fallback cannot run again. It then takes the org path or the
     * agreement path, and clears isRunning last.
     */
    private synchronized void stopService() {
        if (!isRunning) {
            return;
        }

        if (this.workerThread != null) {
            this.workerThread.quitSafely();
        }

        this.workerHandler.removeCallbacks(stopServiceTask);
        this.mainHandler.removeCallbacks(checkStopTask);
        if (UserSession.getInstance().isAccountOrg()) {
            requestStopService();
        } else {
            reportAgreementAndStop();
        }
        this.isRunning = false;

    }

    /**
     * Shows the non-cancelable loading dialog, with its message only if the context is still
     * alive. It then sets isRunning and schedules the 10-second fallback before posting the worker
     * task, so stopService runs even if the worker stalls.
     */
    public void startStopService() {
        if (this.loadingDialog != null) {
            Context context = this.contextRef.get();
            if (context != null) {
                String message = context.getString(R.string.bfg);
                this.loadingDialog.setMessage(message);
            }

            this.loadingDialog.setCancelable(false);
            this.loadingDialog.show();
        }

        this.isRunning = true;
        this.mainHandler.postDelayed(this.checkStopTask, 10000L);
        this.workerHandler.post(this.stopServiceTask);
    }

}
