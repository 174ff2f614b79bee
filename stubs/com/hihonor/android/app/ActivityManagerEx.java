// Stands in for the Honor device framework extensions (com.hihonor.android, not served) ActivityManagerEx: this device has no window mode extension.
package com.hihonor.android.app;

import android.app.Activity;

import com.hihonor.android.util.NoExtAPIException;

/**
 * The activity manager extension of Honor devices. This device's framework has no such extension, so the call
 * throws {@link NoExtAPIException}.
 */
public class ActivityManagerEx {
    private ActivityManagerEx() {
    }

    public static int getActivityWindowMode(Activity activity) {
        throw new NoExtAPIException("window mode extension is not available on this device");
    }
}
