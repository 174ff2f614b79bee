/*
 * Launches two kinds of UI action from an activity. startAddContacts opens a contacts screen by
 * explicit class name through a SafeIntent. openUniversalMenu hands a URL-like string to the
 * shared JumpDispatcher and only logs whether the dispatched action succeeded. Neither method
 * returns a result to the caller.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeIntent;

public class ContactActionLauncher {
    private static final String TAG = "g50";

    /**
     * 跳转UI页面，打开添加联系人Action
     */
    public static void startAddContacts(Activity activity) {
        Intent intent = new Intent();
        // Intent.setClassName(Context, String) takes the package name from the activity, so the
        // class must live in the same package context.
        intent.setClassName(activity, "com.huawei.sns.ui.user.AddContactsActivity");
        IntentUtils.safeStartActivity(activity, new SafeIntent(intent));
    }

    public static void openUniversalMenu(final Activity activity, String augrlString) {
        if (activity == null) {
            AppLogger2.debug(TAG, "goToUIAction,activity is null.");
            return;
        }
        // The dispatch gets the application context rather than the activity, and the completion
        // callback only writes log lines.
        Context applicationContext = activity.getApplicationContext();
        JumpDispatcher.getInstance()
                .dispatch(applicationContext, augrlString)
                .addOnCompleteListener((CompleteCallback<KeyValueGetter>) urlResult -> {
                    AppLogger2.error(TAG, "UniversalMenuAction is " + urlResult.isSuccessful());
                    if (urlResult.isSuccessful()) {
                        AppLogger2.error(TAG, "UniversalMenuAction is " + urlResult.isSuccessful());
                    }
                });
    }
}
