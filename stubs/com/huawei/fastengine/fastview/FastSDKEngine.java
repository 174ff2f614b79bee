// Stand-in for the quick-app engine SDK's FastSDKEngine: opens quick apps in the separately installed engine app.
package com.huawei.fastengine.fastview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public final class FastSDKEngine {
    private static final String ENGINE_PACKAGE = "com.huawei.fastapp";

    private static final String EXTRA_SHORTCUT_STRATEGY = "shortcutStrategy";

    private static final String EXTRA_LATEST_NEED = "latestNeed";

    private FastSDKEngine() {
    }

    /**
     * Opens the quick app through the engine: 0 when it was started, -1 when the engine is not
     * installed, 1 when the engine could not open it.
     */
    public static int launchFastAppByDeeplink(Context context, String packageName, LaunchOption option) {
        if (!isEngineInstalled(context)) {
            return -1;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("hap://app/" + packageName));
        intent.setPackage(ENGINE_PACKAGE);
        intent.putExtra(EXTRA_SHORTCUT_STRATEGY, option.shortCutStrategy);
        intent.putExtra(EXTRA_LATEST_NEED, option.latestNeed);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return 0;
        } catch (ActivityNotFoundException e) {
            return 1;
        }
    }

    /**
     * The engine is not downloaded in the app itself: its download page is opened, and the
     * callback hears 0 only when the engine is installed by the time the page opened.
     */
    public static void downloadEngine(Context context, String url, DownloadCallback callback) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no browser to show the page
        }
        callback.onResult(isEngineInstalled(context) ? 0 : -1);
    }

    private static boolean isEngineInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(ENGINE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public interface DownloadCallback {
        void onResult(int result);
    }

    public static class LaunchOption {
        private int shortCutStrategy;

        private boolean latestNeed;

        public void setShortCutStrategy(int shortCutStrategy) {
            this.shortCutStrategy = shortCutStrategy;
        }

        public void setLatestNeed(boolean latestNeed) {
            this.latestNeed = latestNeed;
        }
    }
}
