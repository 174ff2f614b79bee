/*
 * Static front for EncryptProvider. Each call scans MediaDataWrapper's service-info map, takes the
 * first non-null provider it finds and forwards the string to it. If no provider is found, it logs
 * an error and returns "". ConcurrentHashMap gives no fixed iteration order, so when several
 * providers are registered, which one is chosen is not fixed.
 */
package com.huawei.cloudservice.mediasdk.common.encrypt;

import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;
import com.huawei.cloudservice.mediasdk.common.entry.ServiceInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EncryptUtil {

    private EncryptUtil() {
    }

    /**
     * The lookup runs on every call, so a provider registered after earlier calls is picked up
     * without any reset.
     */
    private static EncryptProvider findEncryptProvider() {
        EncryptProvider encryptProvider = null;
        ConcurrentHashMap<String, ServiceInfo> serviceInfoMap = MediaDataWrapper.getInstance().getServiceInfoMap();
        if (serviceInfoMap != null) {
            for (Map.Entry<String, ServiceInfo> entry : serviceInfoMap.entrySet()) {
                if (entry.getValue() != null) {
                    EncryptProvider provider = entry.getValue().getEncryptProvider();
                    if (provider != null) {
                        encryptProvider = provider;
                        break;
                    }
                }
            }
        }
        return encryptProvider;
    }

    public static String aesDecrypt(String str) {
        EncryptProvider encryptProvider = findEncryptProvider();
        if (encryptProvider != null) {
            return encryptProvider.aesDecrypt(str);
        }
        Logger.e("EncryptUtil", "decrypt provider is null");
        // Callers get "" rather than null when no provider exists.
        return "";
    }

    public static String aesEncrypt(String str) {
        EncryptProvider encryptProvider = findEncryptProvider();
        if (encryptProvider != null) {
            return encryptProvider.aesEncrypt(str);
        }
        Logger.e("EncryptUtil", "encrypt provider is null");
        return "";
    }

    public static String sha256(String str) {
        EncryptProvider encryptProvider = findEncryptProvider();
        if (encryptProvider != null) {
            return encryptProvider.sha256(str);
        }
        Logger.e("EncryptUtil", "encrypt provider is null");
        return "";
    }
}
