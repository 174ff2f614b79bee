/*
 * Keeps a static map from "service:urlName" keys to URLs fetched through GrsApi. refreshUrls
 * rebuilds the map as a whole. resolveUrl reads it to fill an IpParseResult's domain, using the
 * result's getIp value as the key.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.framework.network.grs.GrsApi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Grs解析Url信息缓存
 */
public class GrsUrlCache {
    private static final Map<String, String> urlCache = new ConcurrentHashMap<String, String>();

    /**
     * 根据缓存的Url设置解析结果
     */
    public static synchronized void resolveUrl(IpParseResult parseData) {
        String ipName = parseData.getIp();
        // The lookup key must use the "service:urlName" form, e.g. "a:b". A miss sets a null
        // domain.
        parseData.setDomain(urlCache.get(ipName));
    }

    /**
     * 刷新Grs解析Url信息缓存
     */
    public static void refreshUrls(final Map<String, String[]> gprsMap) {
        // The cache is cleared before the null check, so passing null leaves it empty. Only the
        // keys of gprsMap are read, as service names.
        urlCache.clear();
        if (gprsMap == null) {
            //如果为空，清空数据后返回
            return;
        }
        for (Map.Entry<String, String[]> entry : gprsMap.entrySet()) {
            // 按服务名称读取Url
            Map<String, String> urls = GrsApi.synGetGrsUrls(entry.getKey());
            if (urls == null) {
                continue;
            }

            // 缓存键为 "服务名称:Url名称"
            for (Map.Entry<String, String> urlEntry : urls.entrySet()) {
                // Example: service "s" whose lookup returns {"u": "x"} is stored as "s:u" -> "x".
                String key = entry.getKey() + ":" + urlEntry.getKey();
                urlCache.put(key, urlEntry.getValue());
            }
        }
    }

}
