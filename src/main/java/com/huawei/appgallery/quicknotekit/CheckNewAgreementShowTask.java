/*
 * Decides whether the current user must sign or re-sign an agreement, opens the signing or upgrade
 * screen when needed, and stores the result per country. execute() either returns early, starts a
 * sign-status query, or re-sends a sign report and queries afterwards. The query task answers
 * through onComplete (not signed), onItemsChanged (upgrade needed), onStatusChanged (signed) or
 * onError. A launched screen is tied to this instance by observerKey, and its result arrives in
 * onSettingResult. Each query first captures the current server URL in country, and later
 * callbacks compare against it to notice a change.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Context;

import com.huawei.appgallery.agreement.api.ui.ITermsActivityProtocol;
import com.huawei.appgallery.agreement.api.ui.IUpgradeActivityProtocol;
import com.huawei.appgallery.agreementimpl.impl.protocol.dialog.ProtocolDialogBase;

import java.util.List;

public class CheckNewAgreementShowTask implements ProtocolQueryListener,
        OnSettingResultListener {
    private final Activity activity;
    private final ActivityCallback activityCallback;
    private final BooleanCallback signCallback;
    /**
     * Server URL captured by the latest query; it stays null until a query runs, and every sign
     * state this task writes is stored under it.
     */
    private String country;
    /**
     * Passed to the launched screen as its dialog id, so onSettingResult can ignore results that
     * belong to other screens.
     */
    private String observerKey = ProtocolTrigger.observerKey(this);

    public CheckNewAgreementShowTask(Activity activity, ActivityCallback activityCallback, BooleanCallback booleanCallback) {
        this.activity = activity;
        this.activityCallback = activityCallback;
        this.signCallback = booleanCallback;
    }

    /**
     * A null or empty type never matches, so an unknown or missing type falls through every branch
     * below; for example isType(null, "typeLive") is false.
     */
    private static boolean isType(String str, String str2) {
        return !StringUtils2.isEmpty(str) && str2.equals(str);
    }

    /**
     * Refreshes country before each query so that onStatusChanged can later tell whether the
     * server changed while the query was in flight.
     */
    private void query() {
        this.country = AccountInfoUtil.getServerUrl();
        final ProtocolQueryTask protocolQueryTask = new ProtocolQueryTask();
        protocolQueryTask.setCallback(this);
        protocolQueryTask.queryUserSignStatus();
    }

    /**
     * Same as query() but asks about one protocol type; it is used only to re-query the "typeLive"
     * type after a country change.
     */
    private void query(String str) {
        this.country = AccountInfoUtil.getServerUrl();
        final ProtocolQueryTask protocolQueryTask = new ProtocolQueryTask();
        protocolQueryTask.setCallback(this);
        protocolQueryTask.queryProtocolType(str);
    }

    /**
     * Three outcomes: if isAgreed() is true it logs that the service is stopped and does nothing,
     * otherwise it queries now or after re-reporting a sign.
     */
    public void execute() {
        ProtocolCacheManager.checkAppVersion();
        if (ProtocolCacheManager.isAgreed()) {
            AgreementItem.instance.warn("CheckNewAgreementShowTask", "service is stopped, do not query or report.");
            return;
        }
        // A sign report is sent again first only when the notice was not shown and the user is
        // already signed locally; that case is logged as a previously failed report.
        if (ProtocolCacheManager.isNoticeShown() || !ProtocolCacheManager.isSignedForUser()) {
            AgreementItem.instance.info("CheckNewAgreementShowTask", "query after login successful.");
            this.query();
            return;
        }
        AgreementItem.instance.info("CheckNewAgreementShowTask", "report after login successful, the last report failed.");
        final ProtocolReporter protocolReporter = new ProtocolReporter(true);
        protocolReporter.setReportListener(new StateCallback() {
            // The query runs whatever the report outcome; reportOk is only logged and signed is
            // not used.
            @Override
            public void onStateChanged(boolean signed, boolean reportOk) {
                AgreementItem.instance.info("CheckNewAgreementShowTask", "query after reporting, isSignedForUser: , isReportOK: " + reportOk);
                CheckNewAgreementShowTask.this.query();
            }
        });
        protocolReporter.reportSign();
    }

    @Override
    public void onComplete(String str) {
        // Handles the not-signed answer; only "typeProtocol" clears the country's sign flag, sets
        // pending action 1 and opens the sign screen, while "typeLive" only notifies the callback.
        AgreementItem.instance.info("CheckNewAgreementShowTask", "onNotSigned, Activity: " + this.activity);
        if (isType(str, "typeProtocol")) {
            ProtocolCacheManager.setSignedWithCountry(this.country, false);
            AgreementManager.setPendingAction(1);
            this.activityCallback.onNotSigned(this.activity);
            // The screen opens only while the activity is still usable, but the callback above has
            // already run either way.
            if (!ActivityUtil.isContextUnavailable((Context) this.activity)) {
                // The observer must be registered before the screen starts, otherwise an early
                // result would miss onSettingResult.
                ProtocolTrigger.getInstance().registerObserver(this.observerKey, this);
                final com.huawei.hmf.services.ui.j load = ModuleLoader.createUiModule("Agreement", "AgreementSignActivity");
                final ITermsActivityProtocol iTermsActivityProtocol = (ITermsActivityProtocol) load.a();
                iTermsActivityProtocol.setDialogId(this.observerKey);
                iTermsActivityProtocol.setSignForUser(true);
                com.huawei.hmf.services.ui.d.a().b(this.activity, load);
            }
        } else if (isType(str, "typeLive")) {
            this.activityCallback.onNotSigned(this.activity);
        }
    }

    @Override
    public void onSettingResult(final String s, final int action, final boolean result) {
        AgreementItem.instance.info("CheckNewAgreementShowTask", "onDialogResult,  dialogId = " + s + " observerKey = " + this.observerKey + " action = " + action + " result = " + result);
        if (StringUtils2.isEmpty(s) || !s.equals(this.observerKey)) {
            return;
        }
        // The observer is removed before handling, so a second result for the same key is ignored
        // unless a later query opens a screen again.
        ProtocolTrigger.getInstance().unregisterObserver(this.observerKey);
        AgreementItem.instance.info("CheckNewAgreementShowTask", "onDialogResult, action: " + action + ", result: " + result);
        // An ERROR action with result true means the user asked to retry, so it queries again and
        // stores nothing; any other action stores result for both device and country.
        if (action == ProtocolDialogBase.Type.ERROR.ordinal() && result) {
            AgreementItem.instance.info("CheckNewAgreementShowTask", "query again, user retry.");
            query();
            return;
        }
        ProtocolCacheManager.setSignedForDevice(this.country, result);
        ProtocolCacheManager.setSignedWithCountry(this.country, result);
        if (this.signCallback != null) {
            AgreementItem.instance.info("CheckNewAgreementShowTask", "onDialogResult, fire signCallback: " + result);
            this.signCallback.onStateChanged(result);
        }
    }

    @Override
    public void onItemsChanged(final List<Integer> list, final String s) {
        AgreementItem.instance.info("CheckNewAgreementShowTask", "onUpgrade, Activity: " + this.activity);
        if (isType(s, "typeProtocol")) {
            // list is converted without a null check, so the query task must pass a list here.
            ProtocolCacheManager.setUpgradeIds(list.toArray(new Integer[0]));
            ProtocolCacheManager.setSignedWithCountry(this.country, false);
            AgreementManager.setPendingAction(2);
            this.activityCallback.onUpgrade(this.activity);
            if (!ActivityUtil.isContextUnavailable((Context) this.activity)) {
                ProtocolTrigger.getInstance().registerObserver(this.observerKey, this);
                final com.huawei.hmf.services.ui.j load = ModuleLoader.createUiModule("Agreement", "AgreementUpgradeActivity");
                ((IUpgradeActivityProtocol) load.a()).setDialogId(this.observerKey);
                com.huawei.hmf.services.ui.d.a().b(this.activity, load);
            }
        } else if (isType(s, "typeLive")) {
            this.activityCallback.onUpgrade(this.activity);
        }
    }

    @Override
    public void onStatusChanged(final boolean isQueryResult, final String s) {
        AgreementItem.instance.info("CheckNewAgreementShowTask", "onSigned, isQueryResult: " + isQueryResult + ", Activity: " + this.activity);
        final String serverUrl = AccountInfoUtil.getServerUrl();
        // A null country from no earlier query also counts as a change; with an unknown type it
        // falls through and still reports signed.
        if (!serverUrl.equals(this.country)) {
            AgreementItem.instance.info("CheckNewAgreementShowTask", "query again, country is changed: " + this.country + " -> " + serverUrl);
            if (isType(s, "typeProtocol")) {
                this.query();
                return;
            }
            if (isType(s, "typeLive")) {
                this.query(s);
                return;
            }
        }
        // Only fresh query results write the cache; the cached fallback from onError leaves stored
        // state untouched.
        if (isQueryResult) {
            if (isType(s, "typeProtocol")) {
                ProtocolCacheManager.setSignedWithCountry(this.country, true);
            } else if (isType(s, "typeLive")) {
                ProtocolCacheManager.setSignedForUser(this.country, true, s);
            }
        }
        this.activityCallback.onSigned(this.activity);
        if (this.signCallback != null) {
            this.signCallback.onStateChanged(true);
        }
    }

    @Override
    public void onError(final String s) {
        if (isType(s, "typeProtocol")) {
            final boolean signedForUserNotExpired = ProtocolCacheManager.isSignedForUserNotExpired();
            AgreementItem.instance.info("CheckNewAgreementShowTask", "onError, isSignedForUserCheckSignTime: " + signedForUserNotExpired + ", Activity: " + this.activity + ", type: " + s);
            if (signedForUserNotExpired) {
                this.onStatusChanged(false, s);
                return;
            }
        } else if (isType(s, "typeLive")) {
            final boolean legacySignedForUserNotExpired = ProtocolCacheManager.isLegacySignedForUserNotExpired(s);
            AppStoreLogger.error("CheckNewAgreementShowTask", "onError, isSignedForUserCheckSignTime: " + legacySignedForUserNotExpired + ", Activity: " + this.activity + ", type: " + s);
            if (legacySignedForUserNotExpired) {
                this.onStatusChanged(false, s);
                return;
            }
        } else {
            return;
        }
        this.onComplete(s);
    }
}
