/*
 * Protocol dialog that delegates showing and dismissing to the ProtocolDialogManager singleton,
 * keyed by the tag given to the base class. show also hands the manager a Pausable: pause reports
 * false and resume reports true through notifyCallback.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;

import com.huawei.appgallery.agreement.api.ui.ITermsActivityProtocol;
import com.huawei.appgallery.agreementimpl.impl.protocol.dialog.DialogCallback;
import com.huawei.appgallery.agreementimpl.impl.protocol.dialog.ProtocolDialogBase;

public class TermsProtocolDialog extends ProtocolDialogBase {
    private ITermsActivityProtocol protocol;

    public TermsProtocolDialog(DialogCallback dialogCallback, ITermsActivityProtocol iTermsActivityProtocol, String str) {
        super(dialogCallback, str);
        this.protocol = iTermsActivityProtocol;
    }

    private void showProtocolDialog(Activity activity, ITermsActivityProtocol iTermsActivityProtocol, DialogCallback dialogCallback, Pausable pausable) {
        ProtocolDialogManager.getInstance().showProtocol(this.tag, activity, iTermsActivityProtocol, dialogCallback, pausable);
    }

    @Override
    public void dismiss(Activity activity) {
        // Dismisses by tag, so it acts on the dialog that show registered under the same tag.
        ProtocolDialogManager.getInstance().dismissProtocol(activity, this.tag);
    }

    @Override
    public void show(Activity activity) {
        // The anonymous Pausable holds a reference to this dialog, so the manager's pause and
        // resume calls reach this instance's callback.
        showProtocolDialog(activity, this.protocol, this.callback, new Pausable() {
            @Override
            public void pause() {
                TermsProtocolDialog.this.notifyCallback(false);
            }

            @Override
            public void resume() {
                TermsProtocolDialog.this.notifyCallback(true);
            }
        });
    }
}
