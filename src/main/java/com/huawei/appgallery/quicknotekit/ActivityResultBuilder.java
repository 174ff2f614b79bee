package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.services.ui.internal.ProtocolBundle;

/**
 * Builds the result a screen started through the HMF launcher hands back: fill the result
 * protocol from getResult(), then pass toIntent() to setResult.
 */
public final class ActivityResultBuilder {
    private final Object result;

    private ActivityResultBuilder(Object result) {
        this.result = result;
    }

    /**
     * The result type is the one the launcher named in the activity's intent, else the one the
     * activity's registration annotation declares; without either there is no result protocol.
     */
    public static ActivityResultBuilder create(Activity activity) {
        Intent intent = activity.getIntent();
        Class<?> type = intent == null ? null : ProtocolBundle.classOf(intent.getExtras(), ProtocolBundle.KEY_RESULT_CLASS);
        if (type == null) {
            type = ProtocolBundle.declaredType(activity.getClass(), "result");
        }
        return new ActivityResultBuilder(type == null ? null : ProtocolBundle.create(type));
    }

    public Object getResult() {
        return result;
    }

    public Intent toIntent() {
        Intent intent = new Intent();
        intent.putExtra(ProtocolBundle.KEY_RESULT, ProtocolBundle.toBundle(result));
        return intent;
    }
}
