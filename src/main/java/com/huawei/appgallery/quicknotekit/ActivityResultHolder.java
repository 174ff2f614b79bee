package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.services.ui.internal.ProtocolBundle;

/**
 * The result a screen hands back to the screen that started it: getResult gives an instance of the
 * result interface to fill, toIntent the intent to pass to setResult. The interface is the one the
 * starter asked for or, failing that, the one the screen's route annotation declares.
 */
public final class ActivityResultHolder {
    private final Object result;

    private ActivityResultHolder(Object result) {
        this.result = result;
    }

    public static ActivityResultHolder create(Activity activity) {
        Intent intent = activity.getIntent();
        Class<?> type = intent == null ? null : ProtocolBundle.classOf(intent.getExtras(), ProtocolBundle.KEY_RESULT_CLASS);
        if (type == null) {
            type = ProtocolBundle.declaredType(activity.getClass(), "result");
        }
        return new ActivityResultHolder(ProtocolBundle.create(type));
    }

    /**
     * The result to fill; null when the screen has no result interface.
     */
    public Object getResult() {
        return result;
    }

    public Intent toIntent() {
        Intent intent = new Intent();
        intent.putExtra(ProtocolBundle.KEY_RESULT, ProtocolBundle.toBundle(result));
        return intent;
    }
}
