/*
 * Callback contract: onResult receives the accept or decline choice, and a KeyUpListener can be
 * registered to receive key-up events.
 */
package com.huawei.appgallery.agreementimpl.impl.protocol.dialog;

import android.view.KeyEvent;

public interface DialogCallback {
    void onResult(boolean accepted);

    void setKeyUpListener(KeyUpListener listener);

    interface KeyUpListener {
        boolean onKeyUp(int keyCode, KeyEvent event);
    }
}
