/*
 * Upgrade sign screen built on AbsBaseProtocolActivity, reporting with the UPGRADE type. onCreate
 * reads the request, always treats the sign as per-user and then chooses the dialog: a logged-out
 * user outside the second-center countries gets the full TermsProtocolDialog, and everyone else
 * gets the ProtocolUpgradeDialog.
 */
package com.huawei.appgallery.agreementimpl.ui;

import android.os.Bundle;

import com.huawei.appgallery.agreement.api.ui.ITermsActivityProtocol;
import com.huawei.appgallery.agreement.api.ui.IUpgradeActivityProtocol;
import com.huawei.appgallery.aguikit.device.CutoutUtils;
import com.huawei.appgallery.agreementimpl.impl.protocol.dialog.ProtocolDialogBase;
import com.huawei.appgallery.quicknotekit.AccountInfoUtil;
import com.huawei.appgallery.quicknotekit.AgreementManager;
import com.huawei.appgallery.quicknotekit.AgreementColorResources;
import com.huawei.appgallery.quicknotekit.CountryCodeUtil;
import com.huawei.hmf.services.ui.ActivityProtocol;
import com.huawei.appgallery.quicknotekit.ProtocolUpgradeDialog;
import com.huawei.appgallery.quicknotekit.TermsProtocolDialog;
import com.huawei.appgallery.quicknotekit.WindowLayoutUtils;
import com.huawei.appgallery.quicknotekit.WindowUtil;

@ActivityProtocol(alias = "AgreementUpgradeActivity",
        protocol = IUpgradeActivityProtocol.class)
public class ShowUpgradeActivity extends AbsBaseProtocolActivity {

    private static final String TAG = "ShowUpgradeActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AgreementManager.setPendingAction(0);
        CutoutUtils.setLayoutInDisplayCutoutMode(this, "LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES");
        super.onCreate(savedInstanceState);
        WindowLayoutUtils.applyImmersiveWindow(this);
        // Unlike in ShowTermsActivity, the session id is read after super.onCreate, but still
        // before the dialog choice that depends on it.
        sessionId = AccountInfoUtil.getServerUrl();

        // The cast result is held as an ITermsActivityProtocol, so the upgrade request is also a
        // terms request and can be handed to TermsProtocolDialog. isSignForUser is not read here.
        ITermsActivityProtocol protocol = (IUpgradeActivityProtocol) protocolRef.a();
        if (protocol != null) {
            serviceType = protocol.getServiceType();
            viewType = protocol.getViewType();
            dialogId = protocol.getDialogId();
        }

        // Forced to true, so every result also writes the country-scoped flag and an acceptance is
        // reported.
        signForUser = true;
        WindowUtil.setStatusBarStyle(
                this, AgreementColorResources.appgallery_color_appbar_bg, AgreementColorResources.emui_white);

        // Example: a logged-out user whose sessionId is not in a second-center country gets the
        // terms dialog; a logged-in user, or a second-center country, gets the upgrade dialog.
        if (!AccountInfoUtil.isLoggedIn() && !CountryCodeUtil.isSecondCenterCountry(sessionId)) {
            dialog = new TermsProtocolDialog(this, protocol, sessionId);
            if (viewType != 1) {
                getWindow().getDecorView().setBackgroundColor(getResources().getColor(AgreementColorResources.emui_white));
            }
        } else {
            dialog = new ProtocolUpgradeDialog(this, sessionId);
        }
        dialog.show(this);
    }

    @Override
    protected ProtocolDialogBase.Type getDialogType() {
        return ProtocolDialogBase.Type.UPGRADE;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }
}
