package com.huawei.onlinecourse.impl.service.ui.util;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.GlobalServiceConfigManager;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.ServiceConfigItem;

import java.util.List;

/**
 * International dialling codes of the countries in the global service configuration (config key
 * "1": each item names a country and its dial code).
 */
public final class NationTelCodeUtil {
    private static final String REGION_CONFIG_KEY = "1";

    private static final NationTelCodeUtil INSTANCE = new NationTelCodeUtil();

    private NationTelCodeUtil() {
    }

    public static NationTelCodeUtil getInstance() {
        return INSTANCE;
    }

    /**
     * The dial code of the signed-in user's country, e.g. "86" for "CN"; empty when the country is
     * unknown or not configured.
     */
    public String getTelCodeByCountryCode() {
        String countryCode = RegionUtils.getCountryCode();
        List<ServiceConfigItem> items = GlobalServiceConfigManager.getInstance().getItems(REGION_CONFIG_KEY);
        if (TextUtils.isEmpty(countryCode) || items == null) {
            return "";
        }
        for (ServiceConfigItem item : items) {
            if (countryCode.equalsIgnoreCase(item.getTitle())) {
                return item.getAuthor() == null ? "" : item.getAuthor();
            }
        }
        return "";
    }

    /**
     * Whether the number (without "+" or "00") begins with one of the configured dial codes, e.g.
     * "4420..." with "44" configured.
     */
    public boolean isStartsWithTelCode(String number) {
        List<ServiceConfigItem> items = GlobalServiceConfigManager.getInstance().getItems(REGION_CONFIG_KEY);
        if (TextUtils.isEmpty(number) || items == null) {
            return false;
        }
        for (ServiceConfigItem item : items) {
            String telCode = item.getAuthor();
            if (!TextUtils.isEmpty(telCode) && number.startsWith(telCode)) {
                return true;
            }
        }
        return false;
    }
}
