/*
 * Lazily builds a Drive.Builder from the current account's user id and access token, caches it,
 * and returns a new Drive built from it on each getDrive call. getDrive returns null when called
 * on the main thread or when the builder cannot be created. driveLock guards the cached builder
 * between getDrive and release, and after release the next getDrive rebuilds it from the account's
 * current data. Token refreshes requested by the credential go through CredentialAccessMethod back
 * to RegionManager's account info.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.cloud.base.auth.DriveCredential;
import com.huawei.cloud.base.util.StringUtils;
import com.huawei.cloud.services.drive.Drive;

public class DriveBuilderManager {
    private static final String TAG = "DriveBuilderManager";

    private static final Object driveLock = new Object();
    private static final Object handlerLock = new Object();

    private Drive.Builder driveBuilder;
    /**
     * Created lazily with double-checked locking on handlerLock, and volatile so other threads see
     * the finished Handler; it is used only to reach the main looper for the thread check in
     * getDrive.
     */
    private static volatile Handler handler;

    private DriveBuilderManager() {
    }

    public static DriveBuilderManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private Handler getHandler() {
        if (handler == null) {
            synchronized (handlerLock) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return handler;
    }

    /**
     * Logs and returns null when there is no context or the account id is empty; a missing access
     * token alone does not stop the build.
     */
    private Drive.Builder createDriveBuilder() {
        String message;
        Context context = AppContextProvider2.getContext();
        if (context == null) {
            message = "context is null when building drive";
        } else {
            String accessToken = RegionManager.getAccountInfo().getAccessToken();
            String userId = RegionManager.getAccountInfo().getAccountId();
            if (StringUtils.isNullOrEmpty(userId)) {
                message = "userId is null when building Drive";
            } else {
                if (StringUtils.isNullOrEmpty(accessToken)) {
                    LogUtils2.debug(TAG, "accessToken is null when building Drive");
                    // The refreshed token is passed to the credential without a further check, so
                    // the builder is still created if the refresh yields nothing usable.
                    accessToken = RegionManager.getAccountInfo().refreshAccessToken("", true);
                }
                CredentialAccessMethod credentialAccessMethod = new CredentialAccessMethod();
                DriveCredential driveCredential =
                        new DriveCredential.Builder(userId, credentialAccessMethod).build().setAccessToken(accessToken);
                Drive.Builder builder = new Drive.Builder(driveCredential, context);
                String rootUrl = GrsRouting.getDriveUrl(context);
                // The routed URL replaces the builder's root URL only when it is non-empty;
                // otherwise the Drive library default stays.
                if (!TextUtils.isEmpty(rootUrl)) {
                    LogUtils2.info(TAG, "set drive root url to " + rootUrl);
                    builder.setRootUrl(rootUrl);
                } else {
                    LogUtils2.info(TAG, "use default url");
                }
                return builder;
            }
        }
        LogUtils2.error(TAG, message);
        return null;
    }

    public Drive getDrive() {
        // Looper.myLooper is null on threads without a looper, so those threads pass this check
        // like any background thread.
        if (getHandler().getLooper() == Looper.myLooper()) {
            LogUtils2.debug(TAG, "getDrive methods cannot be called from the UI thread.");
            return null;
        }
        synchronized (driveLock) {
            // A failed creation leaves driveBuilder null, so every later call tries to create it
            // again rather than caching the failure.
            if (driveBuilder == null) {
                driveBuilder = createDriveBuilder();
                if (driveBuilder == null) {
                    return null;
                }
                return driveBuilder.build();
            }
            return driveBuilder.build();
        }
    }

    public void release() {
        LogUtils2.info(TAG, "release start");

        // Clearing the builder forces the next getDrive to rebuild it, picking up a new user id or
        // token.
        if (driveBuilder != null) {
            synchronized (driveLock) {
                if (driveBuilder != null) {
                    driveBuilder = null;
                }
            }
        }

        LogUtils2.info(TAG, "release end");
    }

    /**
     * INSTANCE is created when this holder class is first initialised, that is on the first
     * getInstance call, and the JVM's class initialisation makes that happen once.
     */
    private static class SingletonHolder {
        private static DriveBuilderManager INSTANCE;

        static {
            INSTANCE = new DriveBuilderManager();
        }

        private SingletonHolder() {
        }
    }

    /**
     * The credential calls refreshToken when it needs a new token; it passes the current token as
     * the one to replace.
     */
    private static class CredentialAccessMethod implements DriveCredential.AccessMethod {
        @Override
        public String refreshToken() {
            String accessToken = RegionManager.getAccountInfo().getAccessToken();
            return RegionManager.getAccountInfo().refreshAccessToken(accessToken, true);
        }
    }
}
