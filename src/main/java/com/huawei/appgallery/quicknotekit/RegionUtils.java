/*
 * Region helpers built on the signed-in account's country code and on the config items of group
 * "1" from GlobalServiceConfigManager. getCountryCode reads the code from the account service.
 * getRegionCode, getRegionIndex and getDialCode match that code against each item's title and
 * return the item's summary, content or author, falling back to "1", "0" or "86". lookupPrefix
 * maps a number prefix through the same group's config map, and fetchConfigValue blocks for up to
 * five seconds on an asynchronous config fetch.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.appgallery.accountservice.api.IWeLinkAuthProvider;
import com.huawei.appgallery.accountservice.api.WeLinkUser;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 地域相关工具类
 *
 */

public class RegionUtils {
    private static final String DEFAULT_REGION_CODE = "1";

    private static final String DEFAULT_DIAL_CODE = "86";

    /**
     * The number of milliseconds fetchConfigValue waits for the config task.
     */
    private static final long MAX_WAITING_TIME = 5 * 1000;

    /**
     * @return 登陆状态
     */
    public static int getLoginState() {
        WeLinkUser userInfo;
        userInfo = ServiceManager.getManager().lookup("AccountService")
                .create(IWeLinkAuthProvider.class).getCurrentUser();
        // Without a current user the state is 0.
        return userInfo != null ? userInfo.getLoginState() : 0;
    }

    /**
     * @param countryCode 国家码
     * @return 地区代码
     */
    public static String getRegionCode(String countryCode) {
        String region_code = DEFAULT_REGION_CODE;
        // An empty argument falls back to the account's country. If that is empty too, the loop is
        // skipped and "1" is returned.
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = getCountryCode();
        }
        ArrayList<ServiceConfigItem> regionArrayList = GlobalServiceConfigManager.getInstance().getItems("1");
        if (regionArrayList != null && !TextUtils.isEmpty(countryCode)) {
            for (ServiceConfigItem regionArray : regionArrayList) {
                // The first item whose title equals the code wins, compared case-sensitively.
                if (countryCode.equals(regionArray.getTitle())) {
                    region_code = regionArray.getSummary();
                    break;
                }
            }
        }
        return region_code;
    }

    /**
     * 根据key获取对应的配置值
     *
     * @return 参数值
     */
    public static String fetchConfigValue(final String key, final boolean forceRefresh) {
        HwsnsLogger.info("hwsns", "getConfigValue task start. forceRefresh " + forceRefresh);
        final StringBuilder builder = new StringBuilder();
        final Task<StringLookup> task =
                ServiceManager.getManager().lookup("ConfigService").create(ConfigService.class)
                        .fetchUserConfig(forceRefresh);
        // The latch blocks the caller until the callback runs or the wait runs out. A failed task
        // or a timeout returns an empty string.
        final CountDownLatch latch = new CountDownLatch(1);
        task.addOnCompleteListener(new CompleteCallback<StringLookup>() {
            @Override
            public void onComplete(Task<StringLookup> task) {
                if (task.isSuccessful()) {
                    StringLookup lookup = task.getResult();
                    if (lookup != null) {
                        builder.append(lookup.get(key));
                    }
                } else {
                    HwsnsLogger.error("hwsns", "getConfigValue task failed.");
                }
                latch.countDown();
            }
        });
        try {
            if (!latch.await(MAX_WAITING_TIME, TimeUnit.MILLISECONDS)) {
                HwsnsLogger.info("hwsns", "getConfigValue timeout");
            }
        } catch (InterruptedException e) {
            HwsnsLogger.info("hwsns", "getConfigValue meet InterruptedException");
            // Restores the interrupt status that catching InterruptedException cleared, so callers
            // can still see it.
            Thread.currentThread().interrupt();
        }
        return builder.toString();
    }

    /**
     * 获取区域间索引
     */
    public static String getRegionIndex() {
        String region_index = "0";
        String countryCode = getCountryCode();
        // This is the same lookup as getRegionCode, but it takes no argument and defaults to "0".
        ArrayList<ServiceConfigItem> regionArrayList = GlobalServiceConfigManager.getInstance().getItems("1");
        if (regionArrayList != null && !TextUtils.isEmpty(countryCode)) {
            for (ServiceConfigItem regionArray : regionArrayList) {
                if (countryCode.equals(regionArray.getTitle())) {
                    region_index = regionArray.getContent();
                    break;
                }
            }
        }
        return region_index;
    }

    /**
     * 通过电话号码查询国家码表
     *
     * @param msisdn 电话号码
     * @return DEFAULT_REGION_CODE or country code
     */
    public static String lookupPrefix(String msisdn) {
        if (TextUtils.isEmpty(msisdn)) {
            return "1";
        }
        // Only numbers of 3 to 6 characters are looked up. The first two characters are skipped
        // and the rest is tried from longest to shortest. For "00861" the keys tried are "861",
        // "86" and "8", and the first one found in the map gives the result. Any other input
        // returns "1".
        if (msisdn.length() <= 6 && msisdn.length() >= 3) {
            Map<String, String> countryCode = GlobalServiceConfigManager.getInstance().getConfigMap("1");
            for (int len = msisdn.length(); len > 2; len--) {
                String code = msisdn.substring(2, len);
                if (countryCode.containsKey(code)) {
                    return countryCode.get(code);
                }
            }
        }
        return "1";
    }

    /**
     * get service country iso code
     *
     * @return empty or country iso code.
     */
    public static String getCountryCode() {
        String mServiceCountryIsoCode = "";
        try {
            WeLinkUser userInfo;
            userInfo = ServiceManager.getManager().lookup("AccountService")
                    .create(IWeLinkAuthProvider.class).getCurrentUser();
            mServiceCountryIsoCode = userInfo != null ? userInfo.getUserCountryCode() : "";
        } catch (Throwable th) {
            HwsnsLogger.warn("hwsns", "getServiceCountryCode exception");
        }
        if (TextUtils.isEmpty(mServiceCountryIsoCode)) {
            HwsnsLogger.error("hwsns", "getServiceCountryCode code is null.");
            return "";
        }
        return mServiceCountryIsoCode;
    }

    /**
     * 判断当前UISOCountryCode是否是中国
     *
     * @param iso 国家iso码
     * @return true 是
     */
    public static boolean isChinaCountry(String iso) {
        String countryIsoCode = iso;
        if (TextUtils.isEmpty(countryIsoCode)) {
            HwsnsLogger.warn("hwsns", "invalid, countryIsoCode is empty.");
            countryIsoCode = getCountryCode();
        }
        // The match is case-insensitive, so "cn" also counts. An empty country code from the
        // account gives false.
        return countryIsoCode.equalsIgnoreCase("CN");
    }

    /**
     * 获取当前地区码
     *
     * @return 地区码
     */
    public static String getCurrentRegionCode() {
        return getRegionCode(getCountryCode());
    }

    /**
     * 获取拨号码
     *
     * @return 拨号码
     */
    public static String getDialCode() {
        String dialCode = DEFAULT_DIAL_CODE;
        String countryCode = getCountryCode();
        ArrayList<ServiceConfigItem> regionArrayList = GlobalServiceConfigManager.getInstance().getItems("1");
        if (regionArrayList != null && !TextUtils.isEmpty(countryCode)) {
            for (ServiceConfigItem regionArray : regionArrayList) {
                if (countryCode.equals(regionArray.getTitle())) {
                    // The dial code comes from the matched item's author field.
                    dialCode = regionArray.getAuthor();
                    break;
                }
            }
        }
        return dialCode;
    }

    /**
     * 是否海外版
     *
     * @return 是否海外版
     */
    public static boolean isOverseas() {
        // An unknown country code also counts as overseas, since isChinaCountry then returns
        // false.
        return !isChinaCountry(getCountryCode());
    }
}
