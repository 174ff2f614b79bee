/*
 * Runs one interception off the caller's thread: it decides whether verified split files already
 * exist, then either installs them directly or copies and verifies new ones, reporting through the
 * callback.
 */
package com.huawei.hms.feature.broadcast;

import android.content.Intent;

import com.huawei.hms.feature.utils.Logger;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.List;

class InterceptTask implements Runnable {
    private static final String TAG = "LocalApk-FeatureCompat";
    final SplitInstallInterceptor interceptor;
    final InstallCallback callback;
    final List list;

    InterceptTask(SplitInstallInterceptor interceptor, InstallCallback callback, List intents) {
        this.interceptor = interceptor;
        this.callback = callback;
        list = intents;
    }

    @Override
    public void run() {
        Logger.i(TAG, "BroadcastInterceptorImpl intercept");
        boolean isExist;
        try {
            final Intent intent = callback.getIntent();

            // check verify file is exist.
            isExist = (new SafeIntent(intent)).getBooleanExtra("triggered_by_app", false);
            if (!isExist) {
                interceptor.resetSessionStateIntents(list);
                isExist = SplitVerifier.hasVerifiedFiles(interceptor.splitFileStore, list);
            }
            Logger.i(TAG, "BroadcastInterceptorImpl intercept isExist : " + isExist);
        } catch (Exception exception) {
            Logger.e(TAG, "Checking verified files failed .", exception);
            // -11 is the same code SplitInstallInterceptor reports for verification failure.
            callback.onError(-11);
            return;
        }

        // begin install
        if (isExist) {
            Logger.i(TAG, "Verify file exist,begin install");
            interceptor.deleteTempFiles(list);
            interceptor.emulatedInstall(callback);
            return;
        }
        interceptor.copyEmulatedInstall(list, callback);
    }
}
