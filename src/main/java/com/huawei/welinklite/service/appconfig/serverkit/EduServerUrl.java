/*
 * Registers education server addresses with ServerAddrConfig under the fixed site 30 for one
 * country, from a map of GRS URLs keyed by ServerTag names. initServerUrl appends fixed API paths
 * and lets a flavor map override the store URL. It then registers four keys, and
 * registerDefaultUrls removes those same four keys from site 30. Both the store and uc addresses
 * come from the single STORE URL, so three tags feed four keys.
 */
package com.huawei.welinklite.service.appconfig.serverkit;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AppLogger;
import com.huawei.appgallery.serverreqkit.api.bean.ServerAddrConfig;

import java.util.Map;

public class EduServerUrl {

    public enum ServerTag {
        STORE,
        DES,
        SNS
    }

    public static void registerDefaultUrls() {
        ServerAddrConfig.removeAddrForSite(30, "server.store");
        ServerAddrConfig.removeAddrForSite(30, "server.uc");
        ServerAddrConfig.removeAddrForSite(30, "eduserver.des");
        ServerAddrConfig.removeAddrForSite(30, "server.sns");
    }

    /**
     * set url by grs map and country.
     * @param grsUrls server url map
     * @param country country
     */
    public static void initServerUrl(Map<String, String> grsUrls, String country) {
        // Lookups use the enum names, so the GRS map keys must be exactly STORE, DES and SNS; a
        // missing key yields null.
        String storeUrl = grsUrls.get(ServerTag.STORE.toString());
        String desUrl = grsUrls.get(ServerTag.DES.toString());
        String snsUrl = grsUrls.get(ServerTag.SNS.toString());
        // Suffixes go only on non-empty values, so an absent DES or SNS entry is passed on as it
        // is rather than as a bare path.
        if (!TextUtils.isEmpty(desUrl)) {
            desUrl = desUrl + "/educenter/api/";
        }
        if (!TextUtils.isEmpty(snsUrl)) {
            snsUrl = snsUrl + "/SNS/client/";
        }
        Map<String, String> urlMap = FlavorsConfig.getCustomServerUrls();
        if (urlMap != null && !urlMap.isEmpty()) {
            // Only the store entry can be overridden here; DES and SNS always come from the GRS
            // map.
            storeUrl = getOverrideOrDefault(urlMap, "server.store", storeUrl);
        }
        ServerAddrConfig.ServerAddress storeAddr = new ServerAddrConfig.ServerAddress();
        storeAddr.setAddr(storeUrl + "/educenter/api/");
        ServerAddrConfig.registerAddrForCountry(30, "server.store", storeAddr, country);
        String strStore = String.valueOf(storeAddr);
        ServerAddrConfig.ServerAddress ucAddr = new ServerAddrConfig.ServerAddress();
        ucAddr.setAddr(storeUrl);
        ServerAddrConfig.registerAddrForCountry(30, "server.uc", ucAddr, country);
        String strUc = String.valueOf(ucAddr);
        ServerAddrConfig.ServerAddress desAddr = new ServerAddrConfig.ServerAddress();
        desAddr.setAddr(desUrl);
        ServerAddrConfig.registerAddrForCountry(30, "eduserver.des", desAddr, country);
        ServerAddrConfig.ServerAddress snsAddr = new ServerAddrConfig.ServerAddress();
        snsAddr.setAddr(snsUrl);
        ServerAddrConfig.registerAddrForCountry(30, "server.sns", snsAddr, country);
        AppLogger.info("EduServerUrl",
                "initServerUrl for[server.store:" + strStore + "]server.uc:" + strUc + "]eduserver.des:" + desUrl + "]server.sns:" + snsUrl + "]");
    }

    /**
     * Returns def when the map or key is null or the key is absent; a key that is present but
     * mapped to null returns null, not def.
     */
    private static String getOverrideOrDefault(Map<String, String> urlMap, String key, String def) {
        if (urlMap != null && key != null) {
            return !urlMap.containsKey(key) ? def : urlMap.get(key);
        } else {
            return def;
        }
    }
}
