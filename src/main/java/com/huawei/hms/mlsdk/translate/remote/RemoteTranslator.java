/*
 * Forwards translation requests to a dynamically loaded module through the
 * IRemoteTranslateDelegate held by TranslateInitializerFactory's initializer. init loads the
 * module and asks for a download if needed. initialize calls the delegate's initial, trying once
 * more after a context switch, and translate checks availability, initializes lazily and then
 * delegates. All public instance methods are synchronized on the shared instance. The initialized
 * flag links them: it is set by a non-negative initial result and cleared by destroy.
 */
package com.huawei.hms.mlsdk.translate.remote;

import android.content.Context;
import android.os.Bundle;
import android.os.IInterface;

import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.ml.language.common.translate.IRemoteTranslateDelegate;
import com.huawei.hms.ml.language.common.translate.TranslateFrameParcel;
import com.huawei.hms.ml.language.common.translate.TranslateOptionsParcel;
import com.huawei.hms.ml.language.common.translate.TranslateParcel;
import com.huawei.hms.mlsdk.dynamic.IInitializer;
import com.huawei.hms.mlsdk.internal.client.adapter.AvailableAdapterManager;

/**
 * Singleton entry point for calling the remote translator.
 */
public class RemoteTranslator {

    /**
     * Keeps translate from calling the delegate before a successful initial; destroy resets it
     * whenever a delegate exists.
     */
    private boolean initialized = false;

    private RemoteTranslator() {
    }

    /**
     * The holder class creates the instance on first access, and class initialization makes that
     * creation happen once.
     */
    public static RemoteTranslator getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private boolean isAvailable(Context context) {
        return AvailableAdapterManager.getInstance().isAvailable(context, TranslateInitializerFactory.getInitializer());
    }

    private void notifyDownload(Context context) {
        AvailableAdapterManager.getInstance().notifyDownloadIfNeeded(context, TranslateInitializerFactory.getInitializer());
    }

    private static final class InstanceHolder {
        static final RemoteTranslator INSTANCE = new RemoteTranslator();
    }

    /**
     * Returns 1 when no delegate is loaded, -1 when the delegate call throws anything, and
     * otherwise the delegate's own code. The finally block clears initialized on every path past
     * the null check.
     */
    public synchronized int destroy(Context context) {
        IInterface delegate = TranslateInitializerFactory.getInitializer().getDynamicDelegate();
        if (delegate == null) {
            return 1;
        }
        try {
            return ((IRemoteTranslateDelegate) delegate).destroy();
        } catch (Exception e) {
            SmartLog.e("RemoteTranslator", "destroy Exception e: " + e.getMessage());
            return -1;
        } catch (Throwable error) {
            SmartLog.e("RemoteTranslator", "destroy Throwable e: " + error.getMessage());
            return -1;
        } finally {
            initialized = false;
        }
    }

    /**
     * Makes at most two attempts. For example, if the first initial returns -2 or throws and
     * switchDynamicContext returns true, the call is tried once more. A second failure, a false
     * switch or a null delegate ends with -1.
     */
    public synchronized int initialize(Context context, TranslateOptionsParcel options) {
        boolean retry = false;
        while (true) {
            // Fetched inside the loop so the retry uses whatever delegate and context the switch
            // produced.
            IInitializer initializer = TranslateInitializerFactory.getInitializer();
            IInterface delegate = initializer.getDynamicDelegate();
            if (delegate == null) {
                SmartLog.w("RemoteTranslator", "initial delegate null !");
                break;
            }
            try {
                Context dynamicContext = initializer.getDynamicContext();
                int resultCode = ((IRemoteTranslateDelegate) delegate).initial(ObjectWrapper.wrap(dynamicContext), options);
                if (resultCode >= 0) {
                    initialized = true;
                    return resultCode;
                }
            } catch (Exception e) {
                SmartLog.e("RemoteTranslator", "initial Exception e: " + e.getMessage());
            } catch (Throwable error) {
                SmartLog.e("RemoteTranslator", "initial Throwable e: " + error.getMessage());
            }
            // one retry after switching the dynamic context
            if (retry || !initializer.switchDynamicContext()) {
                break;
            }
            retry = true;
        }
        return -1;
    }

    /**
     * Returns -1 when no delegate is loaded and 1 when the delegate call throws; otherwise the
     * delegate's level for the given type is passed through.
     */
    public synchronized int getModelLevel(Context context, String type) {
        IInterface delegate = TranslateInitializerFactory.getInitializer().getDynamicDelegate();
        if (delegate == null) {
            return -1;
        }
        try {
            return ((IRemoteTranslateDelegate) delegate).getModelLevel(type);
        } catch (Exception e) {
            SmartLog.e("RemoteTranslator", "destroy Exception e: " + e.getMessage());
            return 1;
        } catch (Throwable error) {
            SmartLog.e("RemoteTranslator", "destroy Throwable e: " + error.getMessage());
            return 1;
        }
    }

    /**
     * Returns null when the module is unavailable, initialization fails, no delegate exists or the
     * call throws an Exception; other Throwables are not caught here. initialize runs only while
     * initialized is false, so a successful setup is reused across calls.
     */
    public synchronized TranslateParcel translate(Context context, Bundle parameter, TranslateFrameParcel frame, TranslateOptionsParcel options) {
        if (!this.isAvailable(context)) {
            SmartLog.w("RemoteTranslator", "translate isAvailable return");
            return null;
        }
        if (!this.initialized) {
            if (this.initialize(context, options) >= 0) {
                this.initialized = true;
            }
        }
        if (!this.initialized) {
            SmartLog.w("RemoteTranslator", "translate isInitialed failed !");
            return null;
        }
        IInterface delegate = TranslateInitializerFactory.getInitializer().getDynamicDelegate();
        if (delegate == null) {
            return null;
        }
        try {
            return ((IRemoteTranslateDelegate) delegate).translate(parameter, frame, options);
        } catch (Exception e) {
            SmartLog.e("RemoteTranslator", "detect Exception  e: " + e.getMessage());
            return null;
        }
    }

    /**
     * Loads the module through the initializer, then lets the adapter manager ask for a download
     * if it decides one is needed.
     */
    public synchronized void init(Context context) {
        TranslateInitializerFactory.getInitializer().initial(context);
        this.notifyDownload(context);
    }
}
