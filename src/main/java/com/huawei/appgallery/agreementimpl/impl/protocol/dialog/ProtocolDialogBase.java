/*
 * Base for protocol dialogs: subclasses implement show and dismiss against an Activity and report
 * the user's choice through notifyCallback, which forwards it only when a callback was supplied.
 */
package com.huawei.appgallery.agreementimpl.impl.protocol.dialog;

import android.app.Activity;

public abstract class ProtocolDialogBase {
    protected DialogCallback callback;
    protected String tag;

    public ProtocolDialogBase(DialogCallback callback, String tag) {
        this.callback = callback;
        this.tag = tag;
    }

    public abstract void show(Activity activity);

    protected void notifyCallback(boolean agree) {
        if (callback != null) {
            callback.onResult(agree);
        }
    }

    public abstract void dismiss(Activity activity);

    public enum Type {
        TERMS, UPGRADE, ERROR
    }
}
