/*
 * Callable that looks up one module's info by a ContentResolver.call on a fixed content URI, using
 * the module name as the method. It returns the bundle only when its errcode reads 0. It returns
 * null in every other case: no resolver, no bundle, a non-zero errcode, or any exception. Callers
 * get no reason with a null; the cause appears only in the log.
 */
package com.huawei.hms.feature.remote;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.huawei.hms.feature.utils.Logger;
import com.huawei.hms.feature.utils.StringUtils;

import java.util.concurrent.Callable;

final class RemoteModuleQueryTask implements Callable<Bundle> {
    final String moduleName;
    final Context context;

    RemoteModuleQueryTask(Context context, String str) {
        this.context = context;
        this.moduleName = str;
    }

    @Override
    public Bundle call() {
        try {
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver == null) {
                Logger.e(RemoteFeatureManager.getLogTag(), "Query remote module failed: null contentResolver.");
                return null;
            }

            // The module name goes in the method argument while arg and extras are null, so the
            // provider has only the name to decide on.
            Bundle bundleResult = contentResolver.call(Uri.parse("content://com.huawei.hms"), moduleName, null, null);
            if (bundleResult == null) {
                Logger.e(RemoteFeatureManager.getLogTag(), "Failed to get bundle info: null.");
                return null;
            }

            int errcode = bundleResult.getInt("errcode");
            // Bundle.getInt yields 0 for a missing key, so a bundle without "errcode" passes the
            // check below. Paths are shortened by StringUtils.abbreviatePath with "/" and 2 before
            // they are logged.
            Logger.d(RemoteFeatureManager.getLogTag(), "bundle info: errorCode:" + errcode + ", moduleName:" + moduleName + ", moduleVersion:" + bundleResult.getInt("module_version") + ", modulePath:" + StringUtils.abbreviatePath(bundleResult.getString("module_path"), "/", 2) + ", loader_version:" + bundleResult.getInt("loader_version") + ", loaderPath:" + StringUtils.abbreviatePath(bundleResult.getString("loader_path"), "/", 2));
            if (errcode != 0) {
                Logger.w(RemoteFeatureManager.getLogTag(), "Query module info error for " + moduleName + ", errcode:" + errcode);
                return null;
            }

            Logger.i(RemoteFeatureManager.getLogTag(), "Query remote module:" + moduleName + " success.");
            return bundleResult;
        } catch (Exception e) {
            Logger.w(RemoteFeatureManager.getLogTag(), "Query remote module:" + moduleName + " failed.");
            return null;
        }
    }
}
