/*
 * Base activity for the terms and upgrade sign screens: a subclass creates a ProtocolDialogBase in
 * dialog and fills the protocol fields, and the dialog reports back through DialogCallback.
 * onResult records the choice in ProtocolCacheManager, notifies ProtocolTrigger with dialogId and
 * the subclass's dialog type ordinal, then finishes the activity. A back key that the dialog's
 * listener does not consume counts as a decline, and resultSet keeps onPause from sending a second
 * result.
 */
package com.huawei.appgallery.agreementimpl.ui;

import android.view.KeyEvent;

import com.huawei.appgallery.agreementimpl.impl.protocol.dialog.DialogCallback;
import com.huawei.appgallery.agreementimpl.impl.protocol.dialog.ProtocolDialogBase;
import com.huawei.appgallery.agreementimpl.view.activity.AbstractBaseActivity;
import com.huawei.appgallery.quicknotekit.AgreementItem;
import com.huawei.appgallery.quicknotekit.ProtocolCacheManager;
import com.huawei.appgallery.quicknotekit.ProtocolReporter;
import com.huawei.appgallery.quicknotekit.ProtocolTrigger;

/**
 * Protocol 的基类
 */
public abstract class AbsBaseProtocolActivity extends AbstractBaseActivity implements DialogCallback {

    protected ProtocolDialogBase dialog;

    protected KeyUpListener dialogListener;

    protected com.huawei.hmf.services.ui.a protocolRef = com.huawei.hmf.services.ui.a.a(this);

    protected boolean signForUser;

    protected String sessionId;

    protected String dialogId;

    protected int viewType;

    protected int serviceType;

    /**
     * Set by onResult so that onPause can tell a result was already delivered and does not send a
     * decline after it.
     */
    protected boolean resultSet = false;

    @Override
    public void setKeyUpListener(KeyUpListener listener) {
        this.dialogListener = listener;
    }

    @Override
    public void onResult(boolean result) {
        resultSet = true;
        handleSignResult(result);
    }

    /**
     * The device-wide flag is always stored; the country-scoped flag and the sign report are only
     * written when signForUser is set, and the report only on acceptance.
     */
    private void handleSignResult(boolean result) {
        AgreementItem.instance.info(getLogTag(), "doSignResult, isSigned: " + result +
                ", isSignForUser: " + signForUser);
        ProtocolCacheManager.setSignedForDevice(sessionId, result);
        if (signForUser) {
            ProtocolCacheManager.setSignedWithCountry(sessionId, result);
            if (result) {
                new ProtocolReporter(true).reportSign();
            }
        }
        ProtocolTrigger.getInstance().notifyResult(dialogId, getDialogType().ordinal(), result);
        finish();
    }

    protected abstract String getLogTag();

    protected abstract ProtocolDialogBase.Type getDialogType();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss(this);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The dialog's listener gets the first chance at the key; if it consumes it, no result is
        // sent and the base handling is skipped.
        if (dialogListener != null
                && dialogListener.onKeyUp(keyCode, event)) {
            return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            onResult(false);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // When serviceType is 99 and the user leaves before answering, a decline is sent with the
        // TERMS type, whatever the subclass's own dialog type, and the screen closes.
        if (serviceType == 99 && !resultSet) {
            ProtocolTrigger.getInstance().notifyResult(dialogId, ProtocolDialogBase.Type.TERMS.ordinal(), false);
            finish();
        }
    }
}
