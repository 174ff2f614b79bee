// Stand-in for the HMS dynamic-feature SDK's FeatureInstallManagerFactory: the store that would download modules is not rebuilt, so only modules the app already carries (its split APKs) count as installed.
package com.huawei.hms.feature.install;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.feature.listener.InstallStateListener;
import com.huawei.hms.feature.model.FeatureInstallException;
import com.huawei.hms.feature.model.FeatureInstallRequest;
import com.huawei.hms.feature.model.InstallState;
import com.huawei.hms.feature.tasks.FeatureTask;
import com.huawei.hms.feature.tasks.FeatureTaskHolder;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

public final class FeatureInstallManagerFactory {
    private FeatureInstallManagerFactory() {
    }

    public static FeatureInstallManager create(Context context) {
        return new LocalFeatureInstallManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /** The channel the app came from: the installer package the platform records, "" when unknown. */
    public static String getAppFrom(Context context) {
        try {
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            return installer == null ? "" : installer;
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private static final class LocalFeatureInstallManager implements FeatureInstallManager {
        private static final AtomicInteger NEXT_SESSION = new AtomicInteger(1);
        private final Context context;
        private final Set<InstallStateListener> listeners = new CopyOnWriteArraySet<>();

        LocalFeatureInstallManager(Context context) {
            this.context = context;
        }

        @Override
        public Set<String> getAllInstalledModules() {
            String[] splits = context.getApplicationInfo().splitNames;
            return splits == null ? Collections.<String>emptySet() : new HashSet<>(Arrays.asList(splits));
        }

        /** Succeeds with a new session id when every module is already installed; else fails as unavailable. */
        @Override
        public FeatureTask<Integer> installFeature(FeatureInstallRequest request) {
            FeatureTaskHolder<Integer> holder = new FeatureTaskHolder<>();
            if (request == null || !getAllInstalledModules().containsAll(request.getModuleNames())) {
                holder.notifyFailure(new FeatureInstallException(FeatureInstallException.MODULE_UNAVAILABLE));
                return holder.getTask();
            }
            int sessionId = NEXT_SESSION.getAndIncrement();
            holder.notifyResult(sessionId);
            InstallState state = new InstallState(sessionId, InstallState.INSTALLED, 0, 0, 0, request.getModuleNames());
            for (InstallStateListener listener : listeners) {
                listener.onStateUpdate(state);
            }
            return holder.getTask();
        }

        /** Sessions here finish at once, so there is never one left to abort. */
        @Override
        public FeatureTask<Void> abortInstallFeature(int sessionId) {
            FeatureTaskHolder<Void> holder = new FeatureTaskHolder<>();
            holder.notifyFailure(new FeatureInstallException(FeatureInstallException.MODULE_UNAVAILABLE));
            return holder.getTask();
        }

        @Override
        public void registerInstallListener(InstallStateListener listener) {
            if (listener != null) {
                listeners.add(listener);
            }
        }

        @Override
        public void unregisterInstallListener(InstallStateListener listener) {
            listeners.remove(listener);
        }

        /** No session here ever waits for user confirmation. */
        @Override
        public boolean triggerUserConfirm(InstallState state, Activity activity, int requestCode) {
            return false;
        }
    }
}
