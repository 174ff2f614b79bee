// Stand-in for the HMF module framework's activity protocol holder (minified name ui.a): reads the protocol an activity was started with.
package com.huawei.hmf.services.ui;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.services.ui.internal.ProtocolBundle;

public class a {
    private final Activity activity;
    private Object protocol;

    protected a(Activity activity) {
        this.activity = activity;
    }

    public static a a(Activity activity) {
        return new a(activity);
    }

    /** The protocol of the activity's intent, read on first use; an empty one of the declared type when it was started without one. */
    public Object a() {
        if (protocol == null && activity != null) {
            Intent intent = activity.getIntent();
            try {
                protocol = intent == null ? null : ProtocolBundle.readProtocol(intent.getExtras(), activity.getClass());
            } catch (RuntimeException e) {
                protocol = null;
            }
        }
        return protocol;
    }

    public Object getProtocol() {
        return a();
    }
}
