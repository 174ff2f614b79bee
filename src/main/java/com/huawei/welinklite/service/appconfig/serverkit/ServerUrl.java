/*
 * Registers the main server addresses with ServerAddrConfig. initServerUrls registers four
 * protocol and privacy addresses read from string resources. initServerUrl takes a GRS URL map
 * keyed by ServerTag names, applies flavor overrides and appends API path suffixes. It registers
 * seven keys under the current service-type site for one country, then registers four of them
 * again globally. registerDefaultUrls removes the seven site-scoped keys.
 */
package com.huawei.welinklite.service.appconfig.serverkit;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AppLogger;
import com.huawei.appgallery.quicknotekit.ServiceTypeHolder;
import com.huawei.appgallery.serverreqkit.api.bean.ServerAddrConfig;
import com.huawei.welinknow.R;

import java.util.Map;

public class ServerUrl {
    /**
     * Site shared by registration and removal; it holds Java's default 0 until initServerUrl reads
     * the service type.
     */
    private static int siteId;

    public enum ServerTag {
        STORE,
        UC,
        MW,
        DES,
        SNS,
        CARD,
        WEB
    }

    /**
     * Uses whatever siteId holds at call time, so it targets the site of the last initServerUrl
     * call, or site 0 before any call.
     */
    public static void registerDefaultUrls() {
        ServerAddrConfig.removeAddrForSite(siteId, "server.store");
        ServerAddrConfig.removeAddrForSite(siteId, "server.uc");
        ServerAddrConfig.removeAddrForSite(siteId, "mobileweb.url");
        ServerAddrConfig.removeAddrForSite(siteId, "server.des");
        ServerAddrConfig.removeAddrForSite(siteId, "server.sns");
        ServerAddrConfig.removeAddrForSite(siteId, "server.card");
        ServerAddrConfig.removeAddrForSite(siteId, "server.web");
    }

    /**
     * register server urls.
     * @param appContext app context
     */
    public static void initServerUrls(Context appContext) {
        // Server addresses are not registered here; they come from initServerUrl with a GRS map.
        registerProtocolUrls(appContext);
    }

    /**
     * Protocol and privacy addresses are registered globally, with no site or country. They come
     * from string resources.
     */
    private static void registerProtocolUrls(Context context) {
        ServerAddrConfig.ServerAddress addr1 = new ServerAddrConfig.ServerAddress();
        addr1.setAddr(context.getResources().getString(R.string.aj));
        ServerAddrConfig.registerAddr("user.protocol.domian", addr1);
        ServerAddrConfig.ServerAddress addr2 = new ServerAddrConfig.ServerAddress();
        addr2.setAddr(context.getResources().getString(R.string.bd));
        ServerAddrConfig.registerAddr("app.privacy.domain", addr2);
        ServerAddrConfig.ServerAddress addr3 = new ServerAddrConfig.ServerAddress();
        addr3.setAddr(context.getResources().getString(R.string.ud));
        ServerAddrConfig.registerAddr("consumer.privacy.domain", addr3);
        ServerAddrConfig.ServerAddress addr4 = new ServerAddrConfig.ServerAddress();
        addr4.setAddr(context.getResources().getString(R.string.ue));
        ServerAddrConfig.registerAddr("consumer.termschange.domain", addr4);
    }

    /**
     * set url by grs map and country.
     * @param grsUrls server url map
     * @param country country
     */
    public static void initServerUrl(Map<String, String> grsUrls, String country) {
        // Keys are the enum names, so the GRS map must use STORE, UC, MW, DES, SNS, CARD and WEB;
        // absent keys give null.
        String storeUrl = grsUrls.get(ServerTag.STORE.toString());
        String ucUrl = grsUrls.get(ServerTag.UC.toString());
        String mwUrl = grsUrls.get(ServerTag.MW.toString());
        String desUrl = grsUrls.get(ServerTag.DES.toString());
        String snsUrl = grsUrls.get(ServerTag.SNS.toString());
        String cardUrl = grsUrls.get(ServerTag.CARD.toString());
        String webUrl = grsUrls.get(ServerTag.WEB.toString());
        // FlavorsConfig.getCustomServerUrls returns null, so the override block below is skipped
        // and all seven GRS values are used as read.
        Map<String, String> urlMap = FlavorsConfig.getCustomServerUrls();
        // Overrides are looked up by ServerAddrConfig key names, not enum names, and are applied
        // before suffixing, so an overridden DES, SNS or CARD value still gains its path.
        if (urlMap != null && !urlMap.isEmpty()) {
            storeUrl = getOverrideOrDefault(urlMap, "server.store", storeUrl);
            ucUrl = getOverrideOrDefault(urlMap, "server.uc", ucUrl);
            mwUrl = getOverrideOrDefault(urlMap, "mobileweb.url", mwUrl);
            desUrl = getOverrideOrDefault(urlMap, "server.des", desUrl);
            snsUrl = getOverrideOrDefault(urlMap, "server.sns", snsUrl);
            cardUrl = getOverrideOrDefault(urlMap, "server.card", cardUrl);
            webUrl = getOverrideOrDefault(urlMap, "server.web", webUrl);
        }
        // For example, a DES base gains /edu/app/v1/hwmarket/api/, while the mw and web values are
        // registered as given.
        if (!TextUtils.isEmpty(desUrl)) {
            desUrl = desUrl + "/edu/app/v1/hwmarket/api/";
        }
        if (!TextUtils.isEmpty(snsUrl)) {
            snsUrl = snsUrl + "/SNS/client/";
        }
        if (!TextUtils.isEmpty(cardUrl)) {
            cardUrl = cardUrl + "/hwmarket/api/";
        }
        // Read before any registration, so all seven site-scoped keys share one site.
        siteId = ServiceTypeHolder.getServiceType();
        ServerAddrConfig.ServerAddress addr1 = new ServerAddrConfig.ServerAddress();
        // The store and uc suffixes are appended unconditionally, unlike the des, sns and card
        // suffixes above.
        addr1.setAddr(storeUrl + "/teamspace/api/");
        ServerAddrConfig.registerAddrForCountry(siteId, "server.store", addr1, country);
        // Store, uc and mw are logged through their address objects, and the other four are logged
        // as plain strings.
        String strStore = String.valueOf(addr1);
        ServerAddrConfig.ServerAddress addr2 = new ServerAddrConfig.ServerAddress();
        addr2.setAddr(ucUrl + "/uc/");
        ServerAddrConfig.registerAddrForCountry(siteId, "server.uc", addr2, country);
        String strUc = String.valueOf(addr2);
        ServerAddrConfig.ServerAddress addr3 = new ServerAddrConfig.ServerAddress();
        addr3.setAddr(mwUrl);
        ServerAddrConfig.registerAddrForCountry(siteId, "mobileweb.url", addr3, country);
        String strMw = String.valueOf(addr3);
        ServerAddrConfig.ServerAddress addr4 = new ServerAddrConfig.ServerAddress();
        addr4.setAddr(desUrl);
        ServerAddrConfig.registerAddrForCountry(siteId, "server.des", addr4, country);
        ServerAddrConfig.ServerAddress addr5 = new ServerAddrConfig.ServerAddress();
        addr5.setAddr(snsUrl);
        ServerAddrConfig.registerAddrForCountry(siteId, "server.sns", addr5, country);
        ServerAddrConfig.ServerAddress addr6 = new ServerAddrConfig.ServerAddress();
        addr6.setAddr(cardUrl);
        ServerAddrConfig.registerAddrForCountry(siteId, "server.card", addr6, country);
        ServerAddrConfig.ServerAddress addr7 = new ServerAddrConfig.ServerAddress();
        addr7.setAddr(webUrl);
        ServerAddrConfig.registerAddrForCountry(siteId, "server.web", addr7, country);
        AppLogger.info("ServerUrl",
                "initServerUrl for[server.store:" + strStore + "]server.uc:" + strUc + "]mobileweb.url:" + strMw + "]server.des:" + desUrl
                        + "]server.sns:" + snsUrl + "]server.card:" + cardUrl + "]server.web:" + webUrl + "]");
        // DES, SNS, CARD and WEB are also registered globally, not tied to a site or country, reusing
        // the same address objects.
        ServerAddrConfig.registerAddr("server.des", addr4);
        ServerAddrConfig.registerAddr("server.sns", addr5);
        ServerAddrConfig.registerAddr("server.card", addr6);
        ServerAddrConfig.registerAddr("server.web", addr7);
    }

    /**
     * Returns def when the map or key is null or the key is absent; a present key mapped to null
     * returns null.
     */
    private static String getOverrideOrDefault(Map<String, String> urlMap, String key, String def) {
        if (urlMap != null && key != null) {
            return !urlMap.containsKey(key) ? def : urlMap.get(key);
        } else {
            return def;
        }
    }
}
