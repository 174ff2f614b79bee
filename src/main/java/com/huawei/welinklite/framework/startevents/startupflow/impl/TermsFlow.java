/*
 * Runs the terms-acceptance step of the startup chain. process pauses the flow, then continues at
 * once if the facade reports terms already accepted, goes to LoginFlow in simplified mode, or
 * otherwise shows the protocol dialog and waits for its callback. Agreeing may add a load step
 * through QuickNoteFacade before goToNextFlow picks the following flow; refusing either exits or,
 * in simplified mode, goes on to login with terms marked not agreed. The directStart flag changes
 * goToNextFlow and whether the acceptance event is reported.
 */
package com.huawei.welinklite.framework.startevents.startupflow.impl;

import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.AnalyticsUtils;
import com.huawei.appgallery.quicknotekit.AnalyticsRecordCache;
import com.huawei.appgallery.quicknotekit.CheckedCallback;
import com.huawei.appgallery.quicknotekit.DeviceInfo2;
import com.huawei.appgallery.quicknotekit.GlobalStartFlow;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.appgallery.quicknotekit.AppStoreLogger;
import com.huawei.appgallery.quicknotekit.MultiUserOption;
import com.huawei.appgallery.quicknotekit.QuickNoteFacade;
import com.huawei.appgallery.quicknotekit.HomeCountryUtils;
import com.huawei.appgallery.quicknotekit.SwitchSettings;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.welinklite.ThirdApiActivity;
import com.huawei.welinklite.service.account.AccountStatusSharedPreference;

import java.util.LinkedHashMap;

public class TermsFlow extends GlobalStartFlow<Void, Void> {
    /**
     * When true, goToNextFlow turns on switch settings for the home country instead of choosing a
     * login flow, and the event 660000302 is not reported; it defaults to false.
     */
    private boolean directStart;

    public TermsFlow(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    /**
     * Starts with null input and leaves directStart false, so this entry always takes the
     * login-selection path.
     */
    public static void startFlow(FragmentActivity fragmentActivity, String msgKey) {
        AppStoreLogger.info("GLOBAL_START_FLOW", " startPreFlow() ");
        TermsFlow termsFlow = new TermsFlow(fragmentActivity);
        termsFlow.setMsgKey(msgKey);
        termsFlow.start(null);
    }

    // Extra permission step only for non-EMUI devices in China
    private boolean needShowTerms(QuickNoteFacade quickNoteFacade) {
        // A missing facade means no extra step, so onAgreeResult moves straight on.
        if (null == quickNoteFacade) {
            return false;
        }
        boolean isEmui = UiHelper.isHuaweiEmui();
        boolean isChinaHomeCountry = HomeCountryUtils.isChinaHomeCountry();
        AppStoreLogger.info("GLOBAL_START_FLOW", "TermsFlow,isEmui = " + isEmui + ",isChina = " + isChinaHomeCountry);
        // Only the non-EMUI plus China case returns true; for example, an EMUI device in China
        // returns false.
        if (!isEmui && isChinaHomeCountry) {
            return true;
        }
        return false;
    }

    /**
     * The flow advances whether or not the permission was accepted; the value is only logged.
     */
    private void onPermissionResult(boolean accepted) {
        AppStoreLogger.info("GLOBAL_START_FLOW", "TermsFlowclicked permission button " + accepted);
        goToNextFlow();
        if (!this.directStart) {
            AnalyticsUtils.reportEventWithParams("660000302", new LinkedHashMap<>());
        }
    }

    private void onAgreeResult(boolean isAgree) {
        AppStoreLogger.info("GLOBAL_START_FLOW", "TermsFlow isAgree =" + isAgree);
        if (isAgree) {
            // Only the values 1 and 2 are reset to 0 when the user agrees; any other stored value
            // is kept.
            int i = IsFlagStore.getInstance().getInt("growUpSignIndication", 0);
            if (i == 1 || i == 2) {
                IsFlagStore.getInstance().putInt("growUpSignIndication", 0);
            }
            QuickNoteFacade instance = QuickNoteFacade.getInstance();
            if (needShowTerms(instance)) {
                // The flow stays paused until load's callback reaches onPermissionResult.
                instance.load(this.activity, result -> onPermissionResult(result));
            } else {
                goToNextFlow();
                if (!this.directStart) {
                    AnalyticsUtils.reportEventWithParams("660000302", new LinkedHashMap<>());
                }
            }
        } else if (DeviceInfo2.isSimplifiedMode()) {
            GlobalConfig.termsAgreed = false;
            setNextFlow(new LoginFlow(this.activity));
            goNext(null);
        } else {
            // Any other refusal reports error 203 and stops the startup chain.
            AnalyticsRecordCache.reportErrorWithMessage("203", "CANCEL-PROTOCOL");
            interruptAndExit();
        }
    }

    /**
     * Left empty because resumption happens through explicit goNext calls from process and the
     * callbacks.
     */
    @Override
    protected void continueFlow() {
    }

    @Override
    protected String getFlowName() {
        return "TermsFlow";
    }

    private void goToNextFlow() {
        GlobalStartFlow globalStartFlow;
        // In direct mode no next flow is set here before goNext is called.
        if (this.directStart) {
            SwitchSettings.setFlag(UserSession.getInstance().getHomeCountry(), true);
            SwitchSettings.setEnabledWithCallback(true, null);
        } else {
            // With multi-user enabled the kickout check is skipped; otherwise a kickout status of
            // 1 or 2 selects LoginCheckFlow and any other value selects LoginFlow.
            if (MultiUserOption.isMultiUserEnabled()) {
                globalStartFlow = new LoginFlow(this.activity);
            } else {
                AppStoreLogger.debug("TermsFlow", "statue = " + AccountStatusSharedPreference.INSTANCE.getKickoutStatus());
                if (AccountStatusSharedPreference.INSTANCE.getKickoutStatus() == 1 || AccountStatusSharedPreference.INSTANCE.getKickoutStatus() == 2) {
                    globalStartFlow = new LoginCheckFlow(this.activity);
                } else {
                    globalStartFlow = new LoginFlow(this.activity);
                }
            }
            setNextFlow(globalStartFlow);
        }
        goNext(null);
    }

    private void showProtocol() {
        AppStoreLogger.debug("TermsFlow", "TermsFlowshowProtocol");
        QuickNoteFacade instance = QuickNoteFacade.getInstance();
        CheckedCallback callback = result -> onAgreeResult(result);
        FragmentActivity fragmentActivity = this.activity;
        // This activity type is dismissed first and gets display instead of show, with the same
        // callback.
        if (fragmentActivity instanceof ThirdApiActivity) {
            ((ThirdApiActivity) fragmentActivity).onDismiss();
            instance.display(this.activity, callback);
            return;
        }
        instance.show(fragmentActivity, callback);
    }

    @Override
    protected Void process(Void input) {
        AppStoreLogger.info("GLOBAL_START_FLOW", "TermsFlow process");
        boolean isEnabled = QuickNoteFacade.getInstance().isEnabled();
        AppStoreLogger.info("GLOBAL_START_FLOW", "TermsFlow hasAgreeTerms =" + isEnabled);
        // Pausing before the branches makes the chain wait; each branch then resumes it with
        // goNext, either here or later from a callback.
        pause();
        if (isEnabled) {
            goToNextFlow();
        } else if (DeviceInfo2.isSimplifiedMode()) {
            setNextFlow(new LoginFlow(this.activity));
            goNext(null);
        } else {
            showProtocol();
        }
        return null;
    }

    public void setDirectStart(boolean directStart) {
        this.directStart = directStart;
    }
}
