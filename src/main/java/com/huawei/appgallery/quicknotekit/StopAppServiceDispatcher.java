/*
 * Forwards a stop-service intent to receivers declared in the app's own manifest meta-data. Each
 * meta-data entry whose value equals linknow.intent.action.STOP_APP_SERVICE names a
 * BroadcastReceiver class by its key. That class is instantiated by reflection and given the
 * intent directly. Reflection failures are logged at debug level rather than thrown.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.huawei.secure.android.common.intent.SafeIntent;

public class StopAppServiceDispatcher {

    private static final String TAG = "StopAppServiceBroadCast";

    public void dispatchStopService(SafeIntent intent, Context context) {
        // Holds the null-context message at first and is overwritten as later stages are reached;
        // the final log uses it only when the method does not return early.
        String error = "context might be null";

        if (null != context) {
            ApplicationInfo appInfo = null;
            try {
                // GET_META_DATA is required for metaData to be populated; without it the bundle
                // would be null and no receiver would be found.
                appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                AppStoreLogger.debug(TAG, "did not found the package");
            }
            if (null != appInfo) {
                Bundle bundle = appInfo.metaData;
                if (null != bundle) {
                    for (String key : bundle.keySet()) {
                        // meta-data entries whose value is the stop action name a receiver class
                        if ("linknow.intent.action.STOP_APP_SERVICE".equals(bundle.getString(key))) {
                            error = "receiver might be null";
                            try {
                                //instance the receiver from the meta-data name.
                                BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(key).newInstance();
                                // onReceive runs synchronously on the calling thread, on a fresh
                                // instance each time, so no instance state carries over between
                                // stop requests.
                                receiver.onReceive(context, intent);
                            } catch (IllegalAccessException e) {
                                error = "did not have Access";
                                AppStoreLogger.debug(TAG, error);
                            } catch (InstantiationException e) {
                                error = "can not instance class";
                                AppStoreLogger.debug(TAG, error);
                            } catch (ClassNotFoundException e) {
                                error = "class not found";
                                AppStoreLogger.debug(TAG, error);
                            } catch (NullPointerException e) {
                                AppStoreLogger.debug(TAG, error);
                            }
                        }
                    }
                } else {
                    AppStoreLogger.debug(TAG, "metaData might be null");
                }

                // Returns once metaData has been handled, whether or not any receiver matched. The
                // final log therefore runs only for a null context or a missing ApplicationInfo.
                return;
            }
            error = "ApplicationInfo might be null";

        }
        AppStoreLogger.debug(TAG, error);
    }
}
