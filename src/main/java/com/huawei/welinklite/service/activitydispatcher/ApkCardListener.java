/*
 * Opens the app named in a card's detail id, taking the package name from the text after the first
 * separator and launching it if installed. When the package lookup throws NameNotFoundException,
 * the tap opens the app's detail page instead. That page is reached through the fixed detail-page
 * package if it is installed, or else through a mobile web address built from the app id. Every
 * start goes through startIntentActivity, which adds the new-task flag and logs when no activity
 * matches.
 */
package com.huawei.welinklite.service.activitydispatcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.appgallery.deskcard.bean.AppCenterItemBean;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.foundation.ui.framework.dispatcher.CardEventDispatcher;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.ServiceTypeHolder;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.serverreqkit.api.bean.ServerAddrConfig;
import com.huawei.secure.android.common.util.SafeString;
import com.huawei.welinknow.R;

public class ApkCardListener implements CardEventDispatcher.Listenner {
    private void startIntentActivity(Context context, Intent intent) {
        // A new task, so the start does not depend on the context being
        // an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppLogger2.error("ApkEventListener", "can not start activity");
        }
    }

    /**
     * The getPackageInfo call is only a presence check: it throws NameNotFoundException for an
     * absent package, which onEvent turns into the detail-page route. A present package with no
     * launch intent gets a toast instead.
     */
    private void launchAppByPackage(Context context, String packageName) throws PackageManager.NameNotFoundException {
        context.getPackageManager().getPackageInfo(packageName, 0);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            startIntentActivity(context, intent);
            return;
        }
        AppLogger2.info("ApkEventListener", "can not found the launchIntent:" + packageName);
        ToastHelper.createToast(context.getString(R.string.b8), 0).show();
    }

    private void jumpToAppDetail(Context context, String packageName, String appID) {
        AppLogger2.info("ApkEventListener", "app not installed");
        try {
            // Presence check of the fixed package; if it is absent, the catch below opens the web
            // page instead.
            context.getPackageManager().getPackageInfo("com.huawei.appmarket", 0);
            Intent intentAppgallery = new Intent("com.huawei.appmarket.intent.action.AppDetail");
            intentAppgallery.setPackage("com.huawei.appmarket");
            intentAppgallery.putExtra("APP_PACKAGENAME", packageName);
            startIntentActivity(context, intentAppgallery);
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger2.info("ApkEventListener", "appgallery not installed");
            // The base address comes from the site config for the current service type; with base
            // B and app id 42 the page is B/app/42.
            Uri uri = Uri.parse(ServerAddrConfig.getAddrForSite(ServiceTypeHolder.getServiceType(), "mobileweb.url") + "/app/" + appID);
            startIntentActivity(context, new Intent("android.intent.action.VIEW", uri));
        } catch (Exception e2) {
            AppLogger2.warning("ApkEventListener", "PackageInfoException" + packageName);
        }
    }

    @Override // com.huawei.appgallery.foundation.ui.framework.dispatcher.CardEventDispatcher.Listenner
    public void onEvent(Context context, BaseCardBean bean) {
        String packageName;
        String exeMessage;
        int indexOfPackageName;
        if (context != null && (context instanceof Activity)) {
            String detailId = bean.getDetailId_();
            if (TextUtils.isEmpty(detailId)) {
                exeMessage = "can not found detail Id";
            } else {
                // Without the separator the package name is empty and the tap is only logged; a
                // separator at index 3 makes the name start at index 4.
                if ((indexOfPackageName = detailId.indexOf(124)) != -1) {
                    packageName = SafeString.substring(detailId, indexOfPackageName + 1);
                } else {
                    packageName = "";
                }
                if (!TextUtils.isEmpty(packageName)) {
                    try {
                        launchAppByPackage(context, packageName);
                        return;
                    } catch (PackageManager.NameNotFoundException e) {
                        // Desk items carry their app id as "appId", store cards as "appid".
                        jumpToAppDetail(context, packageName, bean instanceof AppCenterItemBean
                                ? ((AppCenterItemBean) bean).appId : bean.getAppid_());
                        return;
                    } catch (Exception e2) {
                        AppLogger2.error("ApkEventListener", "PackageInfoException" + packageName);
                        return;
                    }
                } else {
                    exeMessage = "can not found packageName";
                }
            }
            AppLogger2.error("ApkEventListener", exeMessage);
        }
    }
}
