// Stand-in for AppGallery's ServiceVerifyKit: finds the trusted app that serves an intent. Here an app counts as
// trusted when it is part of the system image.
package com.huawei.appgallery.serviceverifykit.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public final class ServiceVerifyKit {
    private ServiceVerifyKit() {
    }

    public static final class Builder {
        public enum ComponentType {
            ACTIVITY, SERVICE, BROADCAST
        }

        private Context context;

        private Intent intent;

        private ComponentType componentType;

        /** The context whose package manager is asked. */
        public Builder a(Context context) {
            this.context = context;
            return this;
        }

        /** The intent to serve and the kind of component that must serve it. */
        public Builder a(Intent intent, ComponentType componentType) {
            this.intent = intent;
            this.componentType = componentType;
            return this;
        }

        /** The package of the first system app that serves the intent, or null. */
        public String a() {
            if (context == null || intent == null) {
                return null;
            }
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> infos = componentType == ComponentType.SERVICE
                    ? packageManager.queryIntentServices(intent, 0)
                    : componentType == ComponentType.BROADCAST ? packageManager.queryBroadcastReceivers(intent, 0)
                    : packageManager.queryIntentActivities(intent, 0);
            if (infos == null) {
                return null;
            }
            for (ResolveInfo info : infos) {
                ApplicationInfo app = info.serviceInfo != null ? info.serviceInfo.applicationInfo
                        : info.activityInfo != null ? info.activityInfo.applicationInfo : null;
                if (app != null && (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    return app.packageName;
                }
            }
            return null;
        }
    }
}
