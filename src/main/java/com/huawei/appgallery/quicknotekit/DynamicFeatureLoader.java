/*
 * Installs a dynamic feature bundle on demand and reports each step to a StateListener4 on the
 * main thread. loadModule gets the FeatureInstallManager. If the bundle config is already
 * installed it returns at once; otherwise it registers this object as the install listener and
 * requests the install. The manager then drives onStateUpdate, which asks the user for
 * confirmation, reports download percent and registers the module once status 5 arrives.
 * setCallback must come before loadModule, because each notification is queued only while a
 * callback is set. destroy aborts a running session, unregisters the listener and drops the queued
 * posts and references.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;

import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.hms.feature.install.FeatureInstallManager;
import com.huawei.hms.feature.listener.InstallStateListener;
import com.huawei.hms.feature.model.InstallState;

/**
 * dynamic module loader
 */
public class DynamicFeatureLoader implements InstallStateListener
{
    private static final String TAG = "DynamicLoad";

    /**
     * Name of the bundle configuration passed to installFeature.
     */
    private String bundleConfName = "bundle_conf";

    /**
     * Module name handed to ModuleRegistrar2 when an install reports status 5.
     */
    private String moduleName = "rtcbundle";

    private Activity activity;

    /**
     * Created lazily by postToMain on the main looper. destroy empties its queue.
     */
    private Handler mainHandler;

    private StateListener4 callback;

    private Context appContext;

    private FeatureInstallManager installManager;

    /**
     * install session id
     */
    private int sessionId = -1;

    /**
     * whether the installing state was already reported
     */
    private boolean loadingNotified = false;

    /**
     * True until the first download percentage is posted. loadModule sets it again for each
     * install. It changes how a first reading of exactly 100 is scaled in onStateUpdate.
     */
    private boolean firstProgress = true;

    /**
     * Keeps the activity for confirmation prompts and its application context for
     * FeatureInstallHelper. loadModule rejects a null context.
     */
    public DynamicFeatureLoader(Activity activity)
    {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    /**
     * start loading the module
     */
    public void loadModule()
    {
        Logger.d(TAG, "loadModule");
        // The manager is fetched once and reused until destroy sets it back to null.
        if (installManager == null)
        {
            Context tempContext = appContext;
            if (tempContext == null)
            {
                Logger.d(TAG, "loadModule error on context is null.");
                if (callback != null)
                {
                    // Even this early failure reaches the callback through the main-thread
                    // handler.
                    postToMain(() -> notifyError("loadModule error on context is null."));
                }
                return;
            }

            FeatureInstallHelper helper = FeatureInstallHelper.getInstance(tempContext);
            installManager = helper.getFeatureInstallManager();
        }

        boolean isBundleConfigInstalled = FeatureInstallHelper
                .getInstance(appContext.getApplicationContext())
                .isBundleConfigInstalled();
        // When the config is already present, the callback gets onStarted through notifyLoaded. No
        // listener is registered and no install is requested.
        if (isBundleConfigInstalled)
        {
            if (callback != null)
            {
                postToMain(() -> notifyLoaded());
            }
            return;
        }
        if (callback != null)
        {
            // Otherwise the callback gets onFinished through notifyNeedInstall before the install
            // request is made.
            postToMain(() -> notifyNeedInstall());
        }

        firstProgress = true;
        // Register the listener.
        FeatureUtils.registerInstallListener(this, installManager);
        Logger.d(TAG, "registerInstallListener:" + installManager);
        // Start the request to install the bundles.
        FeatureUtils.installFeature(bundleConfName, installManager, new ErrorListener()
        {
            @Override
            public void onProgress(int progress)
            {
                // The int passed to onProgress is kept as sessionId, which destroy hands to
                // abortInstallFeature. The value -1 means no session.
                sessionId = progress;
                Logger.d(TAG, "onSuccess:");
            }

            @Override
            public void onError(int errorCode)
            {
                Logger.d(TAG, "onError:" + errorCode);
                if (callback != null)
                {
                    // The error code is turned into text by FeatureUtils.getErrorMessage when the
                    // post runs.
                    postToMain(() -> reportError(errorCode));
                }
            }

            private void reportError(int errorCode)
            {
                callback.onError(FeatureUtils.getErrorMessage(errorCode));
            }
        });
    }

    /**
     * Must be set before loadModule. Each notification checks the callback at posting time, so
     * states reported while it is null are dropped.
     */
    public void setCallback(StateListener4 callback)
    {
        this.callback = callback;
    }

    /**
     * release the install session and listeners
     */
    public void destroy()
    {
        // abort a running install session
        if ((installManager != null) && (sessionId != -1))
        {
            // Only a session id received through onProgress is aborted.
            FeatureUtils.abortInstallFeature(sessionId, installManager);
        }
        // An IllegalArgumentException from unregistering is only logged, so the remaining teardown
        // still runs.
        try
        {
            if (installManager != null)
            {
                // unRegister the listener.
                FeatureUtils.unregisterInstallListener(this, installManager);
                Logger.d(TAG, "unRegisterInstallListener:" + installManager);
            }
        }
        catch (IllegalArgumentException exception)
        {
            Logger.d(TAG, "IllegalArgumentException:" + exception.getMessage());
        }

        sessionId = -1;
        loadingNotified = false;
        activity = null;
        if (mainHandler != null)
        {
            // Queued notifications are removed before the callback is cleared, so those already
            // posted do not run after destroy.
            mainHandler.removeCallbacksAndMessages(null);
        }
        callback = null;
        installManager = null;
        Logger.d(TAG, "onDestroy");
    }

    @Override
    public void onStateUpdate(InstallState state)
    {
        if (state == null)
        {
            Logger.d(TAG, "onStateUpdate state is null.");
            return;
        }
        Logger.d(TAG, "onStateUpdate:" + state.status());
        // Statuses 8 and 10 both call triggerUserConfirm with request code 1. Unlike all other
        // statuses, they skip the one-time installing report.
        if (state.status() == 8)
        {
            // Requires user confirmation.
            try
            {
                if (activity != null)
                {
                    Logger.d(TAG, "Requires user confirmation.");
                    // Skipped after destroy because activity is null then. A SendIntentException
                    // is only logged.
                    installManager.triggerUserConfirm(state, activity, 1);
                }
            }
            catch (IntentSender.SendIntentException exception)
            {
                Logger.d(TAG, "IntentSender.SendIntentException:" + exception.getMessage());
            }
        }
        else if (state.status() == 10)
        {
            try
            {
                if (activity != null)
                {
                    // Requires user agreement.
                    Logger.d(TAG, "Requires person agreement.");
                    installManager.triggerUserConfirm(state, activity, 1);
                }
            }
            catch (IntentSender.SendIntentException exception)
            {
                Logger.d(TAG, "IntentSender.SendIntentException:" + exception.getMessage());
            }
        }
        else
        {
            // report the installing state once
            if (!loadingNotified && callback != null)
            {
                postToMain(() -> notifyInstalling());
                loadingNotified = true;
            }
        }
        // This second chain is checked after the first one for the same state, so one update can
        // both trigger the installing report and its own branch here.
        if (state.status() == 5)
        {
            // register the installed module
            ModuleRegistrar2.Builder2 builder = ModuleRegistrar2.newBuilder();
            // The module is registered even when no callback is set. In that case sessionId keeps
            // its value.
            builder.addModule(moduleName);
            ModuleRegistrar2 registrar2 = builder.build();
            registrar2.register();
            if (callback != null)
            {
                sessionId = -1;
                Logger.d(TAG, "Feature installed.");
                postToMain(() -> notifyInstalled());
            }
        }
        else if (state.status() == 0)
        {
            if (callback != null)
            {
                Logger.d(TAG, "Feature installed unknown error.");
                postToMain(() -> notifyUnknownError());
            }
        }
        else if (state.status() == 2)
        {
            Logger.d(TAG,
                "onStateUpdate downloading -> d:" + state.bytesDownloaded() + " t:"
                    + state.totalBytesToDownload());
            // report the download progress in percent
            if (state.totalBytesToDownload() > 0)
            {
                long progress = state.bytesDownloaded() * 100 / state.totalBytesToDownload();
                Logger.d(TAG, "Feature installed process：" + progress);
                // The percent passes through unchanged unless it is above 100, or is exactly 100
                // on the first report; then it is divided by 100. Examples: 50 of 200 bytes posts
                // 25, a first reading of 100 posts 1, and 250 posts 2.
                postProgress((int)((progress > 100) || ((firstProgress) && (progress == 100))? progress/100:progress));
                firstProgress = false;
            }
        }
        else if (state.status() == 6)
        {
            if (callback != null)
            {
                Logger.d(TAG, "Feature installed failed.");
                postToMain(() -> notifyInstallFailed());
            }
        }
    }

    /**
     * Drops the value when no callback is set.
     */
    private void postProgress(int progress)
    {
        if (callback != null)
        {
            postToMain(() -> notifyProgress(progress));
        }
    }

    /**
     * run the action on the main thread
     */
    private void postToMain(Runnable action)
    {
        // Created on first use, so every callback runs on the main thread whatever thread the
        // install manager reports on.
        if (mainHandler == null)
        {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(action);
    }

    private void notifyProgress(int progress)
    {
        callback.onProgress(progress);
    }

    /**
     * The already-installed path in loadModule and status 5 (through notifyInstalled) both end in
     * onStarted.
     */
    private void notifyLoaded()
    {
        callback.onStarted();
    }

    private void notifyNeedInstall()
    {
        callback.onFinished();
    }

    private void notifyInstalling()
    {
        callback.onCancelled();
    }

    private void notifyInstalled()
    {
        callback.onStarted();
    }

    /**
     * Statuses 0 and 6 report fixed codes 1000 and 1001, turned into text by
     * FeatureUtils.getErrorMessage.
     */
    private void notifyUnknownError()
    {
        callback.onError(FeatureUtils.getErrorMessage(1000));
    }

    private void notifyInstallFailed()
    {
        callback.onError(FeatureUtils.getErrorMessage(1001));
    }

    private void notifyError(String msg)
    {
        callback.onError(msg);
    }
}
