package com.huawei.appgallery.quicknotekit;

import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;

/**
 * The movement method of chat texts, shared by all of them: it makes their link spans
 * clickable.
 */
public final class TextMovementHolder {
    private TextMovementHolder() {
    }

    public static final class MovementMethodProvider {
        private MovementMethodProvider() {
        }

        public static MovementMethod getInstance() {
            return LinkMovementMethod.getInstance();
        }
    }
}
