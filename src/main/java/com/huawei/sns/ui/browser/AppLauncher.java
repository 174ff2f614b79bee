package com.huawei.sns.ui.browser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;

/**
 * Opens a link shared in a chat in the app that handles it; with a package name set, only that
 * app may open it.
 */
public class AppLauncher {
    private static final String TAG = "AppLauncher";

    private final Context context;

    private String packageName;

    public AppLauncher(Context context) {
        this.context = context;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * True when an app was started for the link.
     */
    public boolean launchUrl(String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            HwsnsLogger.error(TAG, "can not start an app for the url: " + e.getClass().getSimpleName());
            return false;
        }
    }
}
