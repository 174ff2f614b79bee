/*
 * Shows the terms of service as a dialog over an existing activity instead of on a dedicated
 * screen. Each show call stores the current server URL as a static session id, then a fresh
 * instance hands the protocol to ProtocolDialogManager together with a Pausable. Its pause records
 * a decline and its resume records an acceptance, and each is followed by toggleListener.onToggle
 * with the same value. Unlike AbsBaseProtocolActivity, it does not notify ProtocolTrigger or
 * finish anything.
 */
package com.huawei.appgallery.agreementimpl.ui;

import android.app.Activity;

import com.huawei.appgallery.agreement.api.ui.ITermsActivityProtocol;
import com.huawei.appgallery.quicknotekit.AccountInfoUtil;
import com.huawei.appgallery.quicknotekit.AgreementItem;
import com.huawei.appgallery.quicknotekit.Pausable;
import com.huawei.appgallery.quicknotekit.ProtocolCacheManager;
import com.huawei.appgallery.quicknotekit.ProtocolDialogManager;
import com.huawei.appgallery.quicknotekit.ProtocolReporter;
import com.huawei.appgallery.quicknotekit.ToggleListener;

/**
 * Functional description: Show terms of service dialog.
 */
public class ShowTermsDialog {
    private static final String TAG = "ShowTermsDialog";

    /**
     * Static and overwritten by each show, so dismiss always targets the session of the most
     * recent show call.
     */
    private static String sessionId = "";

    private ITermsActivityProtocol protocol;

    private boolean signForUser;

    private ShowTermsDialog() {

    }

    /**
     * Dismiss protocol sign dialog.
     *
     * @param activity activity
     */
    public static void dismiss(Activity activity) {
        ProtocolDialogManager.getInstance().dismissProtocol(activity, sessionId);
    }

    /**
     * Show terms of service dialog.
     *
     * @param activity      activity
     * @param protocol      request data
     * @param toggleListener show state listener
     */
    public static void show(Activity activity, ITermsActivityProtocol protocol, ToggleListener toggleListener) {
        sessionId = AccountInfoUtil.getServerUrl();
        new ShowTermsDialog().start(activity, protocol, toggleListener);
    }

    private void showDialog(Activity activity, ITermsActivityProtocol protocol, Pausable termsPausable) {
        ProtocolDialogManager.getInstance().showProtocol(sessionId, activity, protocol, null, termsPausable);
    }

    /**
     * Same recording rule as the activity version: the device flag always, the country flag and
     * the sign report only for signForUser, and the report only on acceptance.
     */
    private void handleSignResult(boolean result) {
        AgreementItem.instance.info(TAG, "doSignResult, isSigned: " + result + ", isSignForUser: " + signForUser);
        ProtocolCacheManager.setSignedForDevice(sessionId, result);
        if (signForUser) {
            ProtocolCacheManager.setSignedWithCountry(sessionId, result);
            if (result) {
                new ProtocolReporter(true).reportSign();
            }
        }
    }

    private void start(Activity activity, ITermsActivityProtocol protocol, ToggleListener toggleListener) {
        this.protocol = protocol;
        if (this.protocol != null) {
            // With a null protocol, signForUser stays false, so only the device flag is recorded.
            signForUser = this.protocol.isSignForUser();
        }
        showDialog(activity, protocol, new Pausable() {
            @Override
            public void pause() {
                handleSignResult(false);
                toggleListener.onToggle(false);
            }

            @Override
            public void resume() {
                handleSignResult(true);
                toggleListener.onToggle(true);
            }
        });
    }
}
