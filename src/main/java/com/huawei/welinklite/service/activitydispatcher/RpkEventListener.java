/*
 * Handles a card click by launching a quick app whose package name comes from the card's detail
 * id, using FastSDKEngine's deeplink launch. When the launch returns -1, it downloads the engine
 * from a URL built from the site's mobileweb address and retries once in the download callback. A
 * launch that returns 0, whether direct or after the retry, records request code 1 in
 * SavedRequestCode; any other result is only logged.
 */
package com.huawei.welinklite.service.activitydispatcher;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.foundation.ui.framework.dispatcher.CardEventDispatcher;
import com.huawei.appgallery.quicknotekit.AppStoreLogger;
import com.huawei.appgallery.quicknotekit.ServiceTypeHolder;
import com.huawei.appgallery.serverreqkit.api.bean.ServerAddrConfig;
import com.huawei.fastengine.fastview.FastSDKEngine;
import com.huawei.fastengine.fastview.startfastappengine.bean.RpkInfo;
import com.huawei.secure.android.common.util.SafeString;

public class RpkEventListener implements CardEventDispatcher.Listenner {
    private static final String TAG = "RpkEventListener";

    @Override
    public void onEvent(Context context, BaseCardBean cardBean) {
        // Only an Activity context is accepted; any other context drops the event without a log.
        if (context == null || !(context instanceof Activity)) {
            return;
        }
        String detailId = cardBean.getDetailId_();
        if (TextUtils.isEmpty(detailId)) {
            AppStoreLogger.error(TAG, "can not found detail Id");
            return;
        }
        String packageName = "";
        // The package name is the text after the first '|': "app|demo.pkg" gives idx 3 and
        // "demo.pkg"; with no '|', or nothing after it, the event is dropped below.
        int idx = detailId.indexOf('|');
        if (idx != -1) {
            packageName = SafeString.substring(detailId, idx + 1);
        }

        if (TextUtils.isEmpty(packageName)) {
            AppStoreLogger.error(TAG, "can not found packageName");
            return;
        }
        RpkInfo rpkInfo = new RpkInfo();
        rpkInfo.setPackageName(packageName);
        FastSDKEngine.LaunchOption launchOption = new FastSDKEngine.LaunchOption();
        // These options are built once and reused unchanged for the retry after the engine
        // download.
        launchOption.setShortCutStrategy(2);
        launchOption.setLatestNeed(true);
        int ret = FastSDKEngine.launchFastAppByDeeplink(context, rpkInfo.getPackageName(), launchOption);
        AppStoreLogger.info(TAG, "launchFastAppByDeeplink ret = " + ret);
        if (ret == -1) {
            // engine missing: download it, then retry the launch
            String url = ServerAddrConfig.getAddrForSite(ServiceTypeHolder.getServiceType(), "mobileweb.url") + "/appdl/C100147161";
            // The retry runs inside the download callback and only when the callback reports 0;
            // any other result ends the flow after logging.
            FastSDKEngine.downloadEngine(context, url, i -> {
                AppStoreLogger.info(TAG, "downloadEngine onResult i = " + i);
                if (i == 0) {
                    int retryRet = FastSDKEngine.launchFastAppByDeeplink(context, rpkInfo.getPackageName(), launchOption);
                    AppStoreLogger.info(TAG, "after downloadEngine launchFastAppByDeeplink ret = " + retryRet);
                    if (retryRet == 0) {
                        SavedRequestCode.setRequestCode(1);
                    }
                }
            });

        } else if (ret == 0) {
            SavedRequestCode.setRequestCode(1);
        }


    }
}
