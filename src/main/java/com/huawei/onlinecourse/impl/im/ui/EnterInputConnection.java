/*
 * Wraps an InputConnection so that an EnterListener can handle the release of the Enter key before
 * the wrapped connection sees it.
 */
package com.huawei.onlinecourse.impl.im.ui;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

public class EnterInputConnection extends InputConnectionWrapper {

    public interface EnterListener {

        /**
         * Return true when Enter was handled, which stops the event; false lets it pass on.
         */
        boolean onEnter();

    }

    private EnterListener enterListener;

    public EnterInputConnection(InputConnection target, boolean mutable) {
        super(target, mutable);
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        // Only ACTION_UP of Enter reaches the listener. The matching ACTION_DOWN and all other
        // keys always go to the wrapped connection, as does Enter when no listener is set or it
        // returns false.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_UP
                && enterListener != null
                && enterListener.onEnter()) {
            return true;
        }

        return super.sendKeyEvent(event);
    }

    public void setEnterListener(EnterListener enterListener) {
        this.enterListener = enterListener;
    }
}
