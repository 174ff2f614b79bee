/*
 * Resolves service base URLs through a GrsClient cached for the last service country; the client
 * is rebuilt only when the country changes.
 */
package com.huawei.wisesecurity.keyindex.remote;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.GrsClient;

public class GrsUtil {
    private static String lastSerCountry;
    private static GrsClient grsClient;

    public synchronized static String getHaUrl(Context context, String serCountry) {
        return getUrl(context, serCountry, "com.huawei.cloud.hianalytics.v2", "ROOT");
    }

    public synchronized static String getKeyIndexUrl(Context context, String serCountry) {
        return getUrl(context, serCountry, "com.huawei.cloud.keyindex", "ROOT");
    }

    public static String getUrl(Context context, String serCountry, String serviceName, String routeName) {
        // Example: calls with country A and then A again reuse one client, while a following call
        // with B builds a new one. The context passed on a reuse call is ignored, and a null
        // serCountry throws NullPointerException at equals.
        if (grsClient == null || !serCountry.equals(lastSerCountry)) {
            lastSerCountry = serCountry;
            GrsBaseInfo grsBaseinfo = new GrsBaseInfo();
            grsBaseinfo.setSerCountry(serCountry);
            grsClient = new GrsClient(context, grsBaseinfo);
        }
        return grsClient.synGetGrsUrl(serviceName, routeName);
    }

}
