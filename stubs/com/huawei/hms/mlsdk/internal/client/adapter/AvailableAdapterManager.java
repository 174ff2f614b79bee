// Stand-in for the HMS ML SDK's AvailableAdapterManager: tells whether a dynamic ML module can be used and releases the modules it was asked about.
package com.huawei.hms.mlsdk.internal.client.adapter;

import android.content.Context;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlsdk.dynamic.IInitializer;

import java.util.LinkedHashSet;
import java.util.Set;

public final class AvailableAdapterManager extends AbstractAdapter {
    private static final AvailableAdapterManager INSTANCE = new AvailableAdapterManager();

    private final Set<IInitializer> initializers = new LinkedHashSet<>();

    private AvailableAdapterManager() {
    }

    public static AvailableAdapterManager getInstance() {
        return INSTANCE;
    }

    /**
     * True when the module is bundled in the app or provided by HMS Core.
     */
    @Override
    public synchronized boolean isAvailable(Context context, IInitializer initializer) {
        initializer.initial(context);
        initializers.add(initializer);
        return initializer.isLocalExisted() || initializer.isRemoteExisted();
    }

    /**
     * A module present nowhere has to be installed through HMS Core, which this build does not
     * contain, so the need is only logged.
     */
    public synchronized void notifyDownloadIfNeeded(Context context, IInitializer initializer) {
        if (!isAvailable(context, initializer)) {
            SmartLog.w("AvailableAdapterManager", "dynamic module is neither bundled nor installed");
        }
    }

    public synchronized void release(Context context) {
        for (IInitializer initializer : initializers) {
            initializer.release();
        }
        initializers.clear();
    }
}
