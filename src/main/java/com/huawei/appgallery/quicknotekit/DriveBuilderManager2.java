/*
 * Builds Drive clients for the signed-in account from one cached Drive.Builder. The first getDrive
 * call made off the main thread creates the builder from the application context, the account id
 * and access token held by RegionManager, and the Drive URL from GrsRouting. Later calls build new
 * Drive objects from that same builder until release drops it; the next call after that reads the
 * account again. When the credential needs a new token it gets one through TokenRefresher.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.cloud.base.auth.DriveCredential;
import com.huawei.cloud.base.util.StringUtils;
import com.huawei.cloud.services.drive.Drive;

public class DriveBuilderManager2 {
    private static final String TAG = "DriveBuilderManager";
    private static final Object driveLock = new Object();
    private static final Object handlerLock = new Object();
    /**
     * Created lazily, shared by every instance, and used only to recognise the main looper in
     * getDrive.
     */
    private static volatile Handler mainHandler = null;
    private Drive.Builder driveBuilder;

    private DriveBuilderManager2() {
    }

    public static DriveBuilderManager2 getInstance() {
        return InstanceHolder.instance;
    }

    private Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (handlerLock) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    public Drive getDrive() {
        // Main-thread callers get null and a warning, so builder creation and any token refresh it
        // triggers happen only on other threads.
        if (getMainHandler().getLooper() == Looper.myLooper()) {
            AppLog.warn(TAG, "getDrive methods cannot be called from the UI thread.");
            return null;
        }
        // driveLock serialises creation and release, so concurrent first calls create one builder;
        // a failed creation leaves the field null and the next call tries again.
        synchronized (driveLock) {
            if (this.driveBuilder == null) {
                this.driveBuilder = createDriveBuilder();
                if (this.driveBuilder == null) {
                    return null;
                }
                return this.driveBuilder.build();
            }
            return this.driveBuilder.build();
        }
    }

    public void release() {
        AppLog.info(TAG, "release start");
        // The unlocked test skips locking when nothing is cached, and the test is repeated under
        // the lock before clearing.
        if (this.driveBuilder != null) {
            synchronized (driveLock) {
                if (this.driveBuilder != null) {
                    this.driveBuilder = null;
                }
            }
        }
        AppLog.info(TAG, "release end");
    }

    private Drive.Builder createDriveBuilder() {
        Context context = AppContext2.getAppContext();
        String str = "context is null when building drive";
        if (context == null) {
            AppLog.error(TAG, str);
            return null;
        }
        // The account id is fixed into the credential here, so a different account is used only
        // after release.
        String accessToken = RegionManager.getAccountInfo().getAccessToken();
        String accountId = RegionManager.getAccountInfo().getAccountId();
        if (StringUtils.isNullOrEmpty(accountId)) {
            str = "userId is null when building Drive";
            AppLog.error(TAG, str);
            return null;
        }
        // A missing token does not stop the build: a refresh is requested with an empty old token,
        // and whatever it returns goes into the credential.
        if (StringUtils.isNullOrEmpty(accessToken)) {
            AppLog.warn(TAG, "accessToken is null when building Drive");
            accessToken = RegionManager.getAccountInfo().refreshAccessToken("", true);
        }
        DriveCredential build = new DriveCredential.Builder(accountId, new TokenRefresher()).build().setAccessToken(accessToken);
        Drive.Builder builder = new Drive.Builder(build, context);
        // An empty URL leaves the builder's default root URL in place.
        String driveUrl = GrsRouting.getDriveUrl(context);
        if (!TextUtils.isEmpty(driveUrl)) {
            AppLog.info(TAG, "set drive root url to " + driveUrl);
            builder.setRootUrl(driveUrl);
        } else {
            AppLog.info(TAG, "use default url");
        }
        return builder;
    }

    private static class InstanceHolder {
        private static DriveBuilderManager2 instance = new DriveBuilderManager2();
    }

    /**
     * DriveCredential calls refreshToken when it needs a new token; the token stored at that
     * moment is passed as the one to replace.
     */
    private static class TokenRefresher implements DriveCredential.AccessMethod {
        @Override // com.huawei.cloud.base.auth.DriveCredential.AccessMethod
        public String refreshToken() {
            String accessToken = RegionManager.getAccountInfo().getAccessToken();
            return RegionManager.getAccountInfo().refreshAccessToken(accessToken, true);
        }
    }
}
