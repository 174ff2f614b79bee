// Stand-in for the HMS ML kit's GrsUtils: the addresses of the ML kit's cloud services, resolved through the GRS stand-in (settings, this machine by default).
package com.huawei.hms.ml.grs;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.GrsClient;
import com.huawei.hms.framework.network.grs.GrsRoutes;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class GrsUtils {
    private static final String ML_SERVICE = "mlkit";

    private static final String VISION_SEARCH_SERVICE = "mlkit.visionsearch";

    private GrsUtils() {
    }

    /**
     * The ML kit's service addresses. The flag is not needed here: every route comes from the
     * settings, so there is no cached route to prefer or skip.
     */
    public static List<String> getUrls(Context context, boolean flag) {
        return distinctUrls(GrsRoutes.urls(ML_SERVICE));
    }

    public static GrsClient initGrsVisionSearchClientWithCountry(Context context, String countryCode) {
        GrsBaseInfo baseInfo = new GrsBaseInfo();
        baseInfo.setSerCountry(countryCode);
        return new GrsClient(context, baseInfo);
    }

    public static List<String> getVisionSearchUrls(GrsClient client) {
        if (client == null) {
            return new ArrayList<>();
        }
        return distinctUrls(client.synGetGrsUrls(VISION_SEARCH_SERVICE));
    }

    /**
     * Gives each address without a scheme the https scheme; addresses that name one keep it.
     */
    public static List<String> addHttpsHeaders(List<String> urls) {
        List<String> result = new ArrayList<>();
        if (urls == null) {
            return result;
        }
        for (String url : urls) {
            if (url == null || url.isEmpty()) {
                continue;
            }
            result.add(url.contains("://") ? url : "https://" + url);
        }
        return result;
    }

    private static List<String> distinctUrls(Map<String, String> routes) {
        Set<String> urls = new LinkedHashSet<>();
        if (routes != null) {
            for (String url : routes.values()) {
                if (url != null && !url.isEmpty()) {
                    urls.add(url);
                }
            }
        }
        return new ArrayList<>(urls);
    }
}
