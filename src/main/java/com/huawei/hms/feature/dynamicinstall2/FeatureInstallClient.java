/*
 * Public entry point for installing, aborting, deferring, removing and querying dynamic features
 * through a remote service in another app. The constructor picks the service to bind from the
 * app's install type and builds one ServiceConnector. Each public operation creates a
 * FeatureTaskHolder, wraps the request in a task, hands it to connector.runTask and returns the
 * holder's task at once. The tasks call the service from the connector's handler thread, and
 * replies come back through callbacks, install results via handleInstallResult. Static helpers
 * turn names into request bundles and build the version bundle sent with every call.
 */
package com.huawei.hms.feature.dynamicinstall2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.appgallery.serviceverifykit.api.ServiceVerifyKit;
import com.huawei.dynamiccore.aidl.IDynamicCore;
import com.huawei.hms.feature.install.FeatureInstallManagerFactory;
import com.huawei.hms.feature.market.MarketPackageUtils;
import com.huawei.hms.feature.model.FeatureInstallException;
import com.huawei.hms.feature.model.InstallState;
import com.huawei.hms.feature.tasks.FeatureTask;
import com.huawei.hms.feature.tasks.FeatureTaskHolder;
import com.huawei.hms.feature.utils.ErrorCodeUtils;
import com.huawei.hms.feature.utils.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FeatureInstallClient {

    /**
     * Assigned in the constructor. The task and callback classes in this package read it directly
     * to reach the bound service.
     */
    ServiceConnector<IDynamicCore> connector;

    private Intent bindIntent;

    final Context context;

    final String packageName;

    /**
     * Main-looper handler, used only to post InstalledNotifyRunnable when an install reports that
     * the feature is already installed.
     */
    private Handler mainHandler;


    /**
     * 版本号Key
     */
    private static final String versionKey = "version";

    public static final String dynamicAction = "com.huawei.appgallery.dynamic.action.DynamicService";
    private static final String hwoucAction = "com.huawei.hwouc.dynamic.action.DynamicService";
    /**
     * Not final: resolveMarketPackage overwrites it for every non-hota client.
     * ServiceConnector.isTrustedService compares connected components against it, so whichever
     * instance resolved it last decides the value for all.
     */
    private static String marketPackage = "com.huawei.appmarket";
    private static final String logTag = "LocalApk-" + FeatureInstallClient.class.getSimpleName();

    /**
     * DynamicFeatureInstallClient
     *
     * @param context contex
     */
    public FeatureInstallClient(Context context) {
        // The context's own package name becomes the caller identity sent with every remote
        // request.
        this(context, context.getPackageName());
    }

    private FeatureInstallClient(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
        mainHandler = new Handler(Looper.getMainLooper());

        // install type
        final String appForm = FeatureInstallManagerFactory.getAppFrom(this.context);
        // Only the exact value "hota" selects the hwouc service, with HotaConnectionListener. Any
        // other value, including null, goes to the market path, whose package is resolved at
        // runtime.
        if (TextUtils.equals("hota", appForm)) {
            // bind
            bindIntent = new Intent(hwoucAction).setPackage("com.huawei.android.hwouc");
            // Both paths use the thread name "mRemoteConnector", and ServiceConnector keeps one
            // handler per name, so every client shares a single background thread. Passing the
            // application context keeps the binding from holding on to an activity context.
            connector = new ServiceConnector<>(this.context.getApplicationContext(), "mRemoteConnector", bindIntent,
                    new HotaConnectionListener(this));
        } else {
            String packageageName = resolveMarketPackage(this.context, dynamicAction);
            bindIntent = new Intent(dynamicAction).setPackage(packageageName);
            connector = new ServiceConnector<>(this.context.getApplicationContext(), "mRemoteConnector", bindIntent,
                    new MarketConnectionListener(this));
        }
    }

    /**
     * toInstallException
     *
     * @param stateBundle stateBundle
     * @return FeatureInstallException
     */
    private FeatureInstallException toInstallException(Bundle stateBundle) {
        FeatureInstallException mInstallException;
        // A null bundle maps straight to error code -100 without reading anything.
        if (stateBundle == null) {
            Logger.e(logTag, "Inner error: " + " sessionid is -1" + " and stateBundle is null");
            mInstallException = new FeatureInstallException(-100);
            return mInstallException;
        }
        String errorMsg = stateBundle.getString("String.resultDesc");
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = "Inner error";
        }

        // Bundle.getInt returns 0 when the key is missing, and that 0 is what gets converted.
        int marketErrorCode = stateBundle.getInt("int.result");
        Logger.e(logTag, "Get error from hw marke ," + " marketErrorCode is " + marketErrorCode + ", errorMsg is "
                + errorMsg);

        // ErrorCodeUtils translates the market code. The description read above is only logged and
        // never reaches the exception.
        int errorCode = ErrorCodeUtils.convertMarketErrorCode(marketErrorCode);
        mInstallException = new FeatureInstallException(errorCode);
        return mInstallException;
    }

    static String getLogTag() {
        return logTag;
    }

    private String resolveMarketPackage(Context context, String action) {
        String verifiedMarket = null;
        ServiceVerifyKit.Builder builder = new ServiceVerifyKit.Builder();
        builder.a(context);
        builder.a(new Intent(action), ServiceVerifyKit.Builder.ComponentType.SERVICE);
        verifiedMarket = builder.a();
        // A non-empty name from the kit builder wins; otherwise MarketPackageUtils supplies a
        // default. Either way the static marketPackage is overwritten as a side effect before it
        // is returned.
        if (!TextUtils.isEmpty(verifiedMarket)) {
            marketPackage = verifiedMarket;
            Logger.i(logTag, "get market package name from kit successfully");
        } else {
            marketPackage = MarketPackageUtils.getDefaultMarketPackage(context);
        }
        Logger.i(logTag, "market package name...." + marketPackage);
        return marketPackage;
    }

    final void handleInstallResult(int status, Bundle resultBundle,
                                   FeatureTaskHolder<Integer> holder, long startTime, Collection<String> features,
                                   Collection<String> languages) {
        // Status -1 means failure, with the details in resultBundle. Any other status completes
        // the task with that value as the session id; for example, status 7 yields 7.
        if (-1 == status) {
            FeatureInstallException exception = toInstallException(resultBundle);
            // Converted code 10 counts as success: the task completes with 0 and
            // InstalledNotifyRunnable is posted to the main thread. A -1 status with code 10
            // therefore never reaches notifyFailure.
            if (exception.getErrorCode() == 10) {
                // already installed
                Logger.d(logTag, "error code:10. feature has already installed. Please do not worry, do nothing.");
                holder.notifyResult(0);
                mainHandler.post(new InstalledNotifyRunnable(this));
            } else {
                // other error
                holder.notifyFailure(exception);
            }
        } else {
            // task id
            holder.notifyResult(status);
        }
    }

    static ArrayList<Bundle> toLanguageBundles(Collection<String> languages) {
        // Each language becomes its own bundle, keyed like the feature bundles but with target
        // "language", so both kinds can share one request list. An empty collection yields an
        // empty list, and a null one throws at size().
        ArrayList<Bundle> bundles = new ArrayList<>(languages.size());
        for (String language : languages) {
            Bundle bundle = new Bundle();
            bundle.putString("String.target", "language");
            bundle.putString("String.value", language);
            bundles.add(bundle);
        }
        return bundles;
    }

    /**
     * getMarketPackage
     *
     * @return market
     */
    public static String getMarketPackage() {
        return marketPackage;
    }

    /**
     * toFeatureBundles
     *
     * @param features features
     * @return list
     */
    static ArrayList<Bundle> toFeatureBundles(Collection<String> features) {
        // Bundles follow the collection's iteration order, and a null collection throws at size().
        ArrayList<Bundle> bundles = new ArrayList<>(features.size());
        for (String feature : features) {
            Bundle bundle = new Bundle();
            bundle.putString("String.target", "feature");
            bundle.putString("String.value", feature);
            bundles.add(bundle);
            Logger.i(logTag, "start add new feature " + features);
        }
        return bundles;
    }

    static Bundle createVersionBundle() {
        Bundle bundle = new Bundle();
        // Every request carries version 3 under the "version" key. A fresh bundle is built on each
        // call, so no two requests share one instance.
        bundle.putInt(versionKey, 3);
        return bundle;
    }

    public final FeatureTask<Void> abortInstall(int sessionId) {
        long startTime = System.currentTimeMillis();
        FeatureTaskHolder<Void> holder = new FeatureTaskHolder<>();
        // The one holder fills both holder parameters of the task. The returned FeatureTask
        // completes later, on the connector's thread or from a callback, never before this method
        // returns.
        connector.runTask(new AbortInstallTask(this, holder, sessionId, holder));
        return holder.getTask();
    }

    public final FeatureTask<Integer> installFeatures(Collection<String> features, Collection<String> languages) {
        long startTime = System.currentTimeMillis();
        FeatureTaskHolder<Integer> holder = new FeatureTaskHolder<>();
        // runTask only posts to the connector's thread, so no bind or remote call has happened
        // when this returns. startTime travels on the task into handleInstallResult.
        connector.runTask(
                new InstallFeatureTask(this, holder, features, languages, holder, startTime));
        return holder.getTask();
    }

    public final FeatureTask<Void> delayedInstall(List<String> features) {
        long startTime = System.currentTimeMillis();
        FeatureTaskHolder<Void> holder = new FeatureTaskHolder<>();
        connector.runTask(new DelayedInstallTask(this, holder, features, holder));
        return holder.getTask();
    }

    public final FeatureTask<InstallState> getInstallState(int sessionId) {
        long startTime = System.currentTimeMillis();
        FeatureTaskHolder<InstallState> holder = new FeatureTaskHolder<>();
        connector.runTask(new GetInstallStateTask(this, holder, sessionId, holder));
        return holder.getTask();
    }

    public final FeatureTask<Void> delayedUninstall(List<String> features) {
        FeatureTaskHolder<Void> holder = new FeatureTaskHolder<>();
        connector.runTask(new DelayedUninstallTask(this, holder, features, holder));
        return holder.getTask();
    }

    public final FeatureTask<List<InstallState>> getAllInstallStates() {
        long startTime = System.currentTimeMillis();
        FeatureTaskHolder<List<InstallState>> holder = new FeatureTaskHolder<>();
        connector.runTask(new GetAllInstallStatesTask(this, holder, holder));
        return holder.getTask();
    }

    /**
     * Callbacks use this to queue an unbind after each reply.
     */
    public ServiceConnector<IDynamicCore> getConnector() {
        return connector;
    }
}
