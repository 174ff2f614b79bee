/*
 * Builds a PendingIntent that launches an activity belonging to another module, looked up by
 * module and activity name. FACTORY reads the activity name from the first argument and wraps a
 * new provider in an AnnotatedMethodInvoker, so it can be called through its alias. getActivity
 * resolves the module through ServiceManager, asks it for a UiModule for that activity name, and
 * aims an explicit Intent at the module's target class.
 */
package com.huawei.hmf.orb.aidl;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.ComponentAgent;
import com.huawei.appgallery.quicknotekit.ObjectHolder;
import com.huawei.hmf.services.internal.ContextProvider;
import com.huawei.hmf.services.ui.UiModule;

import java.util.List;

public class RemoteActivityProvider implements ActivityProvider {
    public static final ServiceFactory FACTORY = new ServiceFactory() {
        @Override
        public AnnotatedMethodInvoker create(String moduleName, List<ObjectHolder> args) {
            // A missing or non-string first argument makes this throw, which ServiceRouter wraps.
            String activityName = (String) args.get(0).cast(String.class);
            return new AnnotatedMethodInvoker(new RemoteActivityProvider(moduleName, activityName));
        }
    };
    private String moduleName;
    private String activityName;

    private RemoteActivityProvider(String moduleName, String activityName) {
        this.moduleName = moduleName;
        this.activityName = activityName;
    }

    @Override
    public PendingIntent getActivity(int requestCode) {
        ComponentAgent provider = ServiceManager.getManager().lookup(this.moduleName);
        // A missing module or a missing UI module each yields null rather than an exception.
        if (provider == null) {
            return null;
        }
        UiModule service = provider.createUIModule(this.activityName);
        if (service == null) {
            return null;
        }
        Class activityClass = service.getTargetClass();
        Context context = ContextProvider.getContext();
        return PendingIntent.getActivity(context, requestCode, new Intent(context, activityClass), 1073741824);
    }
}
