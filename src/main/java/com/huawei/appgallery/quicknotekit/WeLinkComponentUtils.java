/*
 * Holds a fixed list of activity class names, which disableHiddenActivities turns off in this
 * app's own package. It also sends a home-country-change broadcast within the process through
 * LocalBroadcastManager. Both methods take their context from ApplicationWrapper.
 */
package com.huawei.appgallery.quicknotekit;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.util.ArrayList;

public class WeLinkComponentUtils {
    /**
     * Fully qualified class names, filled once in the static block and only read afterwards.
     */
    private static ArrayList<String> path;

    static {
        path = new ArrayList<>();
        path.add("com.huawei.welinklite.service.accountmanage.view.CreateOrganizationActivity");
        path.add("com.huawei.welinklite.service.organizationaccount.OrganizationAccountActivity");
        path.add("com.huawei.welinklite.service.settings.view.activity.ManageOrgActivity");
        path.add("com.huawei.educenter.organization.impl.contact.view.OrgContactActivity");
        path.add("com.huawei.educenter.organization.impl.contact.view.OrgContactQueryActivity");
        path.add("com.huawei.sns.ui.selector.BaseUserSelectorOrgActivity");
        path.add("com.huawei.sns.ui.selector.UserSelectorOrgActivity");
        path.add("com.huawei.sns.ui.selector.UserSelectorSearchOrgActivity");
        path.add("com.huawei.sns.ui.selector.UserSelectorTypeActivity");
    }

    public static void disableHiddenActivities() {
        Context context = ApplicationWrapper.getInstance().getContext();
        PackageManager packageManager = context.getPackageManager();
        for (String path1 : path) {
            try {
                // Flag 1 is PackageManager.DONT_KILL_APP, so the app keeps running while the
                // component is disabled. The catch is per entry, so one failing name does not stop
                // the rest.
                packageManager.setComponentEnabledSetting(new ComponentName(context.getPackageName(), path1), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 1);
            } catch (Exception ignore) {
                AppLog.debug("GlobalUtils", "disable failed, path: " + path1);
            }
        }
    }

    public static void changeHomeCountry() {
        Context context = ApplicationWrapper.getInstance().getContext();
        Intent intent = new Intent();
        intent.setAction("com.huawei.systemmanager.action.CHANGE_HOME_COUNTRY");
        LocalBroadcastManager helper = LocalBroadcastManager.getInstance(context);
        if (helper != null) {
            // LocalBroadcastManager delivers only to receivers registered with it in this process,
            // not to other apps or the system.
            helper.sendBroadcast(intent);
        }
    }
}
