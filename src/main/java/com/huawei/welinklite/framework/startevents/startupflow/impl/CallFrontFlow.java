/*
 * Runs the startup server request step of the start flow and decides whether the app goes on to
 * login authorization or stops. process checks the network, pauses the flow, and then either
 * rebinds an unsupported-country dialog left from an earlier run or sends a StartupRequest with
 * this class as the listener. notifyResult handles the reply: when both codes are 0 and the
 * service-zone flag is 1, the flow moves to LoginAuthFlow; when the flag is anything else, the
 * supported country list is saved and a confirm-only dialog exits the app. On failure the flow
 * shows a toast, reports the error and interrupts, except for return code 874516481, which starts
 * a client update check whose listener callbacks below end the flow. startTime links the request
 * send to the duration report made on success.
 */
package com.huawei.welinklite.framework.startevents.startupflow.impl;

import android.app.Fragment;
import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.foundation.ui.support.widget.dialog.BaseAlertDialogEx;
import com.huawei.appgallery.foundation.ui.support.widget.dialog.DialogCallback;
import com.huawei.appgallery.quicknotekit.AppUpdateChecker;
import com.huawei.appgallery.quicknotekit.CountryInfoProvider;
import com.huawei.appgallery.quicknotekit.LifecycleCallbacks;
import com.huawei.appgallery.quicknotekit.ServerRequestHelper;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.ActivityServiceTypes;
import com.huawei.appgallery.quicknotekit.DefaultServiceTypeProvider;
import com.huawei.appgallery.quicknotekit.AppStoreLogger;
import com.huawei.appgallery.quicknotekit.AnalyticsRecordCache;
import com.huawei.appgallery.quicknotekit.NetworkUtil2;
import com.huawei.appgallery.quicknotekit.ServerResultListener;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.GlobalStartFlow;
import com.huawei.appgallery.quicknotekit.HomeCountryUtils;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.bean.startup.StartupRequest;
import com.huawei.appgallery.serverreqkit.api.bean.startup.StartupResponse;
import com.huawei.appmarket.framework.startevents.bean.CountryData;
import com.huawei.appmarket.framework.startevents.bean.CountryInfo;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.appmarket.support.account.AccountRecorder;
import com.huawei.welinklite.MainActivity;
import com.huawei.welinklite.framework.startevents.bean.DistStartupResponse;
import com.huawei.welinknow.R;

import java.util.List;

public class CallFrontFlow extends GlobalStartFlow<Void, Void> implements ServerResultListener, LifecycleCallbacks {
    /**
     * Gets this flow as its dialog listener in the constructor, so the outcome of the update check
     * started in notifyResult arrives at onStart, onStop, onResume or onPause.
     */
    private final AppUpdateChecker otaChecker = new AppUpdateChecker();
    /**
     * Set just before the request is sent and read in notifyResult to report the elapsed time
     * under "front"; it stays 0 if this instance never sent a request.
     */
    private long startTime = 0;

    public CallFrontFlow(FragmentActivity mainAct) {
        super(mainAct);
        this.otaChecker.setDialogListener(this);
    }

    /**
     * Both ways of closing the dialog, the confirm button and a cancel, dismiss it and call
     * interruptAndExit, so the start flow stops and does not continue. process also calls this on
     * a dialog that survived from an earlier run, so that dialog's callbacks end the current flow
     * instance.
     */
    private void setDialogListeners(BaseAlertDialogEx dialogEx) {
        dialogEx.setActionCallback(new DialogCallback() {
            @Override
            public void performConfirm() {
                dialogEx.dismiss();
                CallFrontFlow.this.interruptAndExit();
            }

            @Override
            public void performNeutral() {
            }

            @Override
            public void performCancel() {
            }
        });
        dialogEx.setCancelListener((DialogInterface.OnCancelListener) dialogInterface -> {
            dialogInterface.dismiss();
            CallFrontFlow.this.interruptAndExit();
        });
    }

    private void handleStartupResponse(RequestBean requestBean, ResponseBean responseBean) {
        // The cast requires the response to be a StartupResponse; notifyResult also casts the same
        // object to DistStartupResponse, so it has to be both.
        StartupResponse startupResponse = (StartupResponse) responseBean;
        if (1 == startupResponse.getIsServiceZone()) {
            AppStoreLogger.trace("GLOBAL_START_FLOW", "CallFrontFlowSignedForUser true.");
            setNextFlow(new LoginAuthFlow(this.activity));
            goNext(null);
            return;
        }
        AppStoreLogger.trace("GLOBAL_START_FLOW", "CallFrontFlow not support service");
        // Recording the home country lets a later process call for the same country find this
        // dialog by its tag and reuse it instead of sending another request.
        GlobalConfig.unsupportedHomeCountry = HomeCountryUtils.getHomeCountry2();
        // Defaults to the provider's service type and is replaced by the request's own type when
        // the request is a BaseRequestBean, so the country list is saved under the type that was
        // actually requested.
        int serviceType = DefaultServiceTypeProvider.getDefaultServiceType();
        if (requestBean instanceof BaseRequestBean) {
            serviceType = ((BaseRequestBean) requestBean).getServiceType_();
        }
        handleCountryList(responseBean, serviceType);
        // The flow stays paused from process until the user confirms or cancels this dialog.
        showUnsupportedCountryDialog();
    }

    /**
     * A null CountryInfo or an empty country list only logs, and nothing is saved for serviceType.
     */
    private static void handleCountryList(ResponseBean responseBean, int serviceType) {
        CountryInfo countryInfo = ((StartupResponse) responseBean).getSupportCountry();
        if (countryInfo == null) {
            AppStoreLogger.trace("GLOBAL_START_FLOW", "CallFrontFlow countryInfo is empty.");
            return;
        }
        List<CountryData> countryList = countryInfo.getCountryList();
        if (ListUtils.isListEmpty(countryList)) {
            AppStoreLogger.trace("GLOBAL_START_FLOW", "CallFrontFlow countryList is empty.");
            return;
        }
        AppStoreLogger.trace("GLOBAL_START_FLOW", "CallFrontFlow countryList is not empty.");
        CountryInfoProvider.saveCountryInfo(countryList, serviceType);
    }

    private void sendStartupRequest() {
        // isFirstLaunch is 1 when the hosting activity is MainActivity and 0 otherwise. Because
        // this flow is passed as the listener, the reply comes back to notifyResult.
        StartupRequest newInstance = StartupRequest.newInstance();
        newInstance.setServiceType_(ActivityServiceTypes.getServiceType(this.activity));
        newInstance.setIsFirstLaunch(this.activity instanceof MainActivity ? 1 : 0);
        this.startTime = System.currentTimeMillis();
        ServerRequestHelper.sendRequest(newInstance, this);
    }

    private void showUnsupportedCountryDialog() {
        // The title is null, so the dialog shows only the message and a confirm button whose text
        // is replaced below.
        BaseAlertDialogEx createDialog = BaseAlertDialogEx.createDialog((CharSequence) null, (CharSequence) this.activity.getString(R.string.unsupported_country_message));
        // Only the confirm button shows.
        createDialog.setButtonState(DialogInterface.BUTTON_NEUTRAL, View.GONE);
        createDialog.setButtonState(DialogInterface.BUTTON_NEGATIVE, View.GONE);
        createDialog.setButtonText(DialogInterface.BUTTON_POSITIVE, this.activity.getString(R.string.unsupported_country_confirm));
        // The tag "UnsupportCountryDialog" must match the lookup in process, or a surviving dialog
        // would not be rebound.
        createDialog.showSafely(this.activity, "UnsupportCountryDialog");
        setDialogListeners(createDialog);
    }

    @Override
    protected Void process(Void ignored) {
        AppStoreLogger.trace("GLOBAL_START_FLOW", "CallFrontFlow call front");
        // The network check runs before pause(). With no connection the flow reports "205" and is
        // interrupted at once, without sending anything.
        if (!NetworkUtil2.isNetworkConnected(ApplicationWrapper.getInstance().getContext())) {
            AppStoreLogger.trace("GLOBAL_START_FLOW", "CallFrontFlow not has network");
            AnalyticsRecordCache.reportErrorWithMessage("205", "NETWORK-UNCONNECTED");
            interrupt();
            return null;
        }
        // Pausing keeps the flow from advancing when process returns null. Control then resumes in
        // notifyResult, in the dialog callbacks, or in the update callbacks.
        pause();
        // the unsupported-country dialog may still be shown from an earlier run
        if (HomeCountryUtils.getHomeCountry2().equals(GlobalConfig.unsupportedHomeCountry)) {
            Fragment findFragmentByTag = this.activity.getFragmentManager().findFragmentByTag("UnsupportCountryDialog");
            // If the dialog is still present, only its callbacks are rebound and no request is
            // sent. If the country differs or no such fragment exists, a fresh request goes out.
            if (findFragmentByTag instanceof BaseAlertDialogEx) {
                setDialogListeners((BaseAlertDialogEx) findFragmentByTag);
                return null;
            }
        }
        sendStartupRequest();
        return null;
    }

    /**
     * This callback and onStop end the flow with interrupt after the update check.
     */
    @Override
    public void onStart() {
        AppStoreLogger.info("CallFrontFlow", "sdk no new version but server return has new version");
        interrupt();
    }

    @Override
    public void onStop() {
        AppStoreLogger.info("CallFrontFlow", "noForceUpdateVersion version");
        interrupt();
    }

    /**
     * This callback and onPause only log and leave the flow paused.
     */
    @Override
    public void onResume() {
        AppStoreLogger.info("CallFrontFlow", "forceUpdateVersion version");
    }

    @Override
    public void onPause() {
        AppStoreLogger.info("CallFrontFlow", "has new version and show dialog");
    }

    @Override
    public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
    }

    @Override
    protected String getFlowName() {
        return "CallFrontFlow";
    }

    /**
     * The response is cast without a type check. Success needs response code 0 and return code 0,
     * in which case the duration is reported and the response is applied to the request before
     * being routed.
     */
    @Override
    public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
        DistStartupResponse distStartupResponse = (DistStartupResponse) responseBean;
        AppStoreLogger.trace("GLOBAL_START_FLOW", "CallFrontFlow responseCode=" + distStartupResponse.getResponseCode() + " returnCode=" + distStartupResponse.getRtnCode_());
        if (distStartupResponse.getResponseCode() == 0 && distStartupResponse.getRtnCode_() == 0) {
            AnalyticsRecordCache.reportErrorWithDuration("front", this.startTime);
            distStartupResponse.apply(requestBean);
            handleStartupResponse(requestBean, responseBean);
            return;
        }
        // Failure path. Response code 3 shows the request-failed toast. Any other failure shows
        // the connect-failure toast, except return code 874516481, which shows none. For example,
        // responseCode 0 with rtnCode 874516481 gives no toast, reports "209" and then runs the
        // update check.
        AccountRecorder.getInstance().addRecord(30, distStartupResponse.getResponseCode(), "Failed to access STORE server,  responseCode=" + distStartupResponse.getResponseCode() + " returnCode=" + distStartupResponse.getRtnCode_());
        if (distStartupResponse.getResponseCode() == 3) {
            ToastHelper.createToast(ApplicationWrapper.getInstance().getContext().getString(R.string.request_failed_prompt_toast), 0).show();
        } else if (distStartupResponse.getRtnCode_() != 874516481) {
            ToastHelper.createToast(ApplicationWrapper.getInstance().getContext().getString(R.string.connect_server_fail_prompt_toast), 0).show();
        }
        // The two codes are joined with no separator, so response code 1 with return code 5 gives
        // "code=1returnCode=5".
        AnalyticsRecordCache.reportErrorWithMessage("209", "code=" + distStartupResponse.getResponseCode() + "returnCode=" + distStartupResponse.getRtnCode_());
        // this return code triggers the client update check
        if (distStartupResponse.getRtnCode_() == 874516481) {
            String str = "checkClientOTAUpdate udpate sdk has other exception.";
            try {
                String str2 = "CallFrontFlow";
                AppStoreLogger.trace(str2, "checkClientOTAUpdate");
                // If the check returns normally, the flow stays paused and the update callbacks
                // end it. If it throws, control falls through to interrupt().
                this.otaChecker.checkClientOta(this.activity, true);
                return;
            } catch (IllegalStateException unused) {
                AppStoreLogger.warn("CallFrontFlow", "checkClientOTAUpdate udpate sdk has exception.");
            } catch (Exception unused2) {
                AppStoreLogger.warn("CallFrontFlow", str);
            }
        }
        // Reached on every failure except an update check that returns normally.
        interrupt();
    }

    @Override
    protected void continueFlow() {
    }
}
