// Stand-in for the quick-card card manager's GrsUrlHelper: the HiAnalytics address the card reports
// go to, looked up in GRS for the device's issue country.
package com.huawei.quickcard.cardmanager.server;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsApp;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.GrsClient;

public final class GrsUrlHelper {
    private GrsUrlHelper() {
    }

    /** The collect URL that GRS holds for the country; empty or null when it holds none. */
    public static String getCollectUrl(Context context) {
        GrsBaseInfo grsBaseInfo = new GrsBaseInfo();
        grsBaseInfo.setSerCountry(GrsApp.getInstance().getIssueCountryCode(context));
        return new GrsClient(context, grsBaseInfo).synGetGrsUrl("com.huawei.cloud.hianalytics", "ROOT");
    }
}
