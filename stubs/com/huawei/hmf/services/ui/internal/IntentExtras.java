// Stand-in for the HMF module framework's IntentExtras: reads an intent's extras without throwing on a bad parcel.
package com.huawei.hmf.services.ui.internal;

import android.content.Intent;
import android.os.Bundle;

public final class IntentExtras {
    private final Bundle extras;

    private IntentExtras(Bundle extras) {
        this.extras = extras;
    }

    public static IntentExtras from(Intent intent) {
        Bundle extras = null;
        try {
            extras = intent == null ? null : intent.getExtras();
        } catch (RuntimeException e) {
            extras = null;
        }
        return new IntentExtras(extras);
    }

    public Bundle getBundle(String key) {
        try {
            return extras == null ? null : extras.getBundle(key);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
