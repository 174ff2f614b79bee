/*
 * Opens a deep link carried in a card's detail id, or hands the package name to
 * DeepLinkEventDispatcher if the target app is absent. onEvent splits the id into parts and stores
 * the package and link in instance fields. It then checks installation with isAppInstalled, which
 * reads the package field, and calls jumpDeepLink or dispatches.
 */
package com.huawei.welinklite.service.activitydispatcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.foundation.ui.framework.dispatcher.CardEventDispatcher;
import com.huawei.appgallery.foundation.ui.framework.dispatcher.DeepLinkEventDispatcher;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.secure.android.common.intent.SafeIntent;

public class DeepLinkCardListener implements CardEventDispatcher.Listenner {
    /**
     * Both fields hold the values of the most recent event and are overwritten by each onEvent
     * call.
     */
    private String deepLink;
    private String pkgName;

    private void jumpDeepLink(Context c, String targetPackage, String targetLink) {
        if (c == null) {
            AppLogger2.warning("DeepLinkEventListener", "context == null");
        }
        try {
            Intent deepIntent = new Intent();
            deepIntent.setAction("android.intent.action.VIEW");
            deepIntent.setData(Uri.parse(targetLink));
            deepIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            deepIntent.setPackage(targetPackage);
            // Started from the application context with FLAG_ACTIVITY_NEW_TASK, so c is not used
            // for the start; any failure is only logged.
            ApplicationWrapper.getInstance().getContext().startActivity(new SafeIntent(deepIntent));
        } catch (Exception e) {
            AppLogger2.warning("DeepLinkEventListener", "jumpDeepLink fail");
        }
    }

    private boolean isAppInstalled(Context c) {
        boolean result = false;
        // Any exception, not just NameNotFoundException, counts as not installed.
        try {
            c.getPackageManager().getPackageInfo(this.pkgName, 0);
            result = true;
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger2.warning("DeepLinkEventListener", "app not install");
        } catch (Exception e2) {
            AppLogger2.error("DeepLinkEventListener", "PackageInfoException" + this.pkgName);
        }
        return result;
    }

    @Override // com.huawei.appgallery.foundation.ui.framework.dispatcher.CardEventDispatcher.Listenner
    public void onEvent(Context c, BaseCardBean bean) {
        if (null == c || null == bean) {
            AppLogger2.warning("DeepLinkEventListener", "null == context || null == bean");
            return;
        }
        String detailId = bean.getDetailId_();
        if (TextUtils.isEmpty(detailId)) {
            AppLogger2.warning("DeepLinkEventListener", "deailId is empty");
            return;
        }
        // Part 0 is ignored, part 1 is the package and part 2 the link: a|p|l gives package p and
        // link l, a|p is rejected, and any parts after the third are dropped.
        String[] ids = detailId.split("\\|");
        if (ids.length < 3) {
            AppLogger2.warning("DeepLinkEventListener", "invalid deailId" + detailId);
            return;
        }
        this.pkgName = ids[1];
        this.deepLink = ids[2];
        if (!isAppInstalled(c)) {
            DeepLinkEventDispatcher.getInstance().dispatch(c, this.pkgName);
        } else {
            jumpDeepLink(c, this.pkgName, this.deepLink);
        }
    }
}
