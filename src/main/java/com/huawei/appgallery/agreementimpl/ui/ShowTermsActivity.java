/*
 * Terms sign screen: onCreate reads the ITermsActivityProtocol request into the base class fields,
 * shows a TermsProtocolDialog and leaves result handling to AbsBaseProtocolActivity, which reports
 * with the TERMS type. When viewType is 1, the font scale is saved and reset for the lifetime of
 * the screen, and onDestroy writes it back.
 */
package com.huawei.appgallery.agreementimpl.ui;

import android.content.res.Configuration;
import android.os.Bundle;

import com.huawei.appgallery.agreement.api.ui.ITermsActivityProtocol;
import com.huawei.appgallery.aguikit.device.CutoutUtils;
import com.huawei.appgallery.agreementimpl.impl.protocol.dialog.ProtocolDialogBase;
import com.huawei.appgallery.quicknotekit.AccountInfoUtil;
import com.huawei.appgallery.quicknotekit.AgreementManager;
import com.huawei.appgallery.quicknotekit.AgreementColorResources;
import com.huawei.appgallery.quicknotekit.FontScaleUtils;
import com.huawei.hmf.services.ui.ActivityProtocol;
import com.huawei.appgallery.quicknotekit.TermsProtocolDialog;
import com.huawei.appgallery.quicknotekit.WindowLayoutUtils;
import com.huawei.appgallery.quicknotekit.WindowUtil;

@ActivityProtocol(alias = "AgreementSignActivity",
        protocol = ITermsActivityProtocol.class)
public class ShowTermsActivity extends AbsBaseProtocolActivity {

    /**
     * Only meaningful when viewType is 1; it holds the scale to restore.
     */
    private float fontScale = 0.0f;

    @Override
    protected String getLogTag() {
        return "ShowTermsActivity";
    }

    @Override
    protected ProtocolDialogBase.Type getDialogType() {
        return ProtocolDialogBase.Type.TERMS;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AgreementManager.setPendingAction(0);
        CutoutUtils.setLayoutInDisplayCutoutMode(this, "LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES");

        // The request is read before super.onCreate because viewType decides whether the font
        // scale is reset first. A null request leaves the defaults (viewType 0, signForUser false)
        // and is still passed to the dialog.
        ITermsActivityProtocol protocol = (ITermsActivityProtocol) protocolRef.a();
        if (protocol != null) {
            signForUser = protocol.isSignForUser();
            viewType = protocol.getViewType();
            serviceType = protocol.getServiceType();
            dialogId = protocol.getDialogId();
        }
        if (viewType == 1) {
            fontScale = getResources().getConfiguration().fontScale;
            FontScaleUtils.resetFontScale(getResources());
        }
        super.onCreate(savedInstanceState);
        WindowLayoutUtils.applyImmersiveWindow(this);
        WindowUtil.setStatusBarStyle(
                this, AgreementColorResources.appgallery_color_appbar_bg, AgreementColorResources.emui_white);
        // The white background is applied only when viewType is not 1.
        if (viewType != 1) {
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(AgreementColorResources.emui_white));
        }

        sessionId = AccountInfoUtil.getServerUrl();
        dialog = new TermsProtocolDialog(this, protocol, sessionId);
        dialog.show(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first and dismisses the dialog; after that, the saved scale is
        // written back through updateConfiguration.
        if (viewType == 1) {
            Configuration config = getResources().getConfiguration();
            config.fontScale = fontScale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
    }
}
