// Stand-in for the secure-android SDK's IntentUtils: starts activities, catching what a bad intent throws.
package com.huawei.secure.android.common.intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class IntentUtils {
    private static final String TAG = "IntentUtils";

    public static boolean safeStartActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            Log.e(TAG, "start activity failed: " + e.getMessage());
            return false;
        }
    }

    public static boolean safeStartActivityForResultStatic(Activity activity, Intent intent, int requestCode) {
        if (activity == null || intent == null) {
            return false;
        }
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (RuntimeException e) {
            Log.e(TAG, "start activity for result failed: " + e.getMessage());
            return false;
        }
    }
}
