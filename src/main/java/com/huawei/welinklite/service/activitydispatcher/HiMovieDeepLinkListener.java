/*
 * Reacts to a deep-link dispatch by opening a fixed app detail page through a VIEW intent. The
 * page address is built on the mobile web address of the current service type, and the intent is
 * wrapped in a SafeIntent.
 */
package com.huawei.welinklite.service.activitydispatcher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.huawei.appgallery.foundation.ui.framework.dispatcher.DeepLinkEventDispatcher;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.ServiceTypeHolder;
import com.huawei.appgallery.serverreqkit.api.bean.ServerAddrConfig;
import com.huawei.secure.android.common.intent.SafeIntent;

public class HiMovieDeepLinkListener implements DeepLinkEventDispatcher.Listenner {
    @Override // com.huawei.appgallery.foundation.ui.framework.dispatcher.DeepLinkEventDispatcher.Listenner
    public void onEvent(Context context) {
        Uri uri = Uri.parse(ServerAddrConfig.getAddrForSite(ServiceTypeHolder.getServiceType(), "mobileweb.url") + "/uowap/index.html#/detailApp/C10393298");
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        SafeIntent safeIntent = new SafeIntent(intent);
        try {
            // Only ActivityNotFoundException is caught, so other start failures reach the caller;
            // the intent carries no new-task flag.
            context.startActivity(safeIntent);
        } catch (ActivityNotFoundException e) {
            AppLogger2.error("HiMovieDeeplinkListener", "can not start activity");
        }
    }
}
