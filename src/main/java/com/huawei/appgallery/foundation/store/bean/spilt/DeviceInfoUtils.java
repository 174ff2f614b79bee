/*
 * Package-private helpers that gather device facts for reporting: screen density, supported ABIs,
 * system features and preferred languages. A filter also drops features that match a set of config
 * strings. getSystemFeatures builds its comma-joined string once, through collectFeatureNames and
 * FeatureNameMapper, and then returns it from a static cache shared by all callers. The other
 * methods read fresh values on every call.
 */
package com.huawei.appgallery.foundation.store.bean.spilt;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.ArrayCopyUtils;
import com.huawei.appgallery.quicknotekit.JoinUtils;
import com.huawei.appgallery.quicknotekit.AppStoreLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 主要用于放设备上报信息的数据获取
 *
 */
class DeviceInfoUtils {

    /**
     * Filled on the first getSystemFeatures call and never reset, so the reported features stay
     * fixed for the rest of the process.
     */
    private static String cachedFeatureList = null;

    static int getDensityDpi(Context context) {
        return context.getResources().getConfiguration().densityDpi;
    }

    /*
    * 将与排除config匹配的特征值排除掉
    * @param features 特征值
    * @param configs 配置列表
    */
    static List<String> excludeConfigMatches(List<String> features, String[] configs) {
        // Keeps the input order and builds a new list without modifying features. Each feature is
        // tested with matchesConfig against the whole configs array.
        List<String> notMatchedFeatures = new ArrayList<>();
        for (String feature : features) {
            boolean isMatched = matchesConfig(feature, configs);
            if (!isMatched) {
                notMatchedFeatures.add(feature);
            }
        }
        return notMatchedFeatures;
    }

    /*
    * 检查featurex 是否与配置信息匹配
    * @param featurex 特征值
    * @param configStrs 配置
    * @return <code>true</code> or <code>false</code> featureX 是否与配置信息匹配
    */
    static boolean matchesConfig(String featurex, String[] configStrs) {
        // specialConfigCnt is 1 if any config starts with "config.", and expectedMatchingCount
        // counts configs that neither start with "config." nor contain ".config.". Because of the
        // else-if, a config starting with "config." is never counted as expected.
        int specialConfigCnt = 0;
        int expectedMatchingCount = 0;
        int matchingCount = 0;
        for (String config : configStrs) {
            if (config.startsWith("config.")) {
                // 只记录是否存在，不累加
                specialConfigCnt = 1;
            } else if (!config.contains(".config.")) {
                expectedMatchingCount ++;
            }
            if (config.endsWith("config." + featurex)) {
                matchingCount ++;
            }
        }

        // Returns true when the number of configs ending in "config." plus featurex equals the
        // special flag plus the plain count. For example, {"config.arm"} with featurex "arm" gives
        // 1 == 1 and matches, while {"config.arm", "base"} gives 2 against 1 and does not. An
        // empty configs array gives 0 == 0, so every feature matches and excludeConfigMatches
        // returns an empty list.
        return ((specialConfigCnt + expectedMatchingCount) == matchingCount);
    }

    /**
     * Android L之后使用{@link Build#SUPPORTED_ABIS}，之前使用{@link Build#CPU_ABI}
     *
     * @return 当前设备支持的ABI信息
     */
    static String[] getSupportedAbis() {
        String[] abis;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // API 21 and later report every supported ABI. Older releases fall back to the single
            // primary Build.CPU_ABI.
            abis = ArrayCopyUtils.copy(Build.SUPPORTED_ABIS);
        } else {
            abis = new String[] {Build.CPU_ABI};
        }

        return abis;
    }

    /**
     * @return 当前设备上报的功能集合
     */
    static String getSystemFeatures(Context context) {
        if (cachedFeatureList == null) {
            List<String> system = collectFeatureNames(context);
            cachedFeatureList = JoinUtils.join(system, ",");
        }
        return cachedFeatureList;
    }

    /*
    * 采集系统所有设备能力
    * @param context 上下文
    * @return 收集所有系统设备能力列表
    */
    private static List<String> collectFeatureNames(Context context) {
        List<String> features = new ArrayList<>();

        PackageManager packageManager = context.getPackageManager();
        // If the package manager returns null, the check below leaves the feature list empty.
        FeatureInfo[] features2 = packageManager.getSystemAvailableFeatures();

        if (features2 != null) {
            for (FeatureInfo featurex : features2) {
                // Entries with a null name are skipped. Every other name passes through
                // FeatureNameMapper before being added.
                if (featurex.name != null) {
                    String systemFeature = FeatureNameMapper.mapFeatureName(featurex.name);
                    features.add(systemFeature);
                }
            }
        }
        return features;
    }

    /**
     * 获取设备支持的语言
     * @param context 上下文
     */
    public static List<String> getPreferredLanguages(Context context) {
        List<String> result = new ArrayList<>();

        int sdkVer = Build.VERSION.SDK_INT;
        Configuration config = context.getResources().getConfiguration();
        // API 24 and later read the full locale list and keep each non-empty language once, in
        // order. For example, en-US, en-GB, fr-FR gives [en, fr].
        if (sdkVer >= Build.VERSION_CODES.N) {
            LocaleList localeList = config.getLocales();
            for (int i = 0; i < localeList.size(); i++) {
                if (localeList.get(i) == null) {
                    AppStoreLogger.debug("DevUtils", "getPreferredLanguages localeList.get(i) is null");
                    // A null locale ends the loop, so any locales after it are dropped.
                    break;
                }
                String language = localeList.get(i).getLanguage();
                if (!TextUtils.isEmpty(language) && !result.contains(language)) {
                    result.add(language);
                }
            }
        } else {
            // Older releases report only the language of the single configured locale, without the
            // empty or duplicate checks.
            result.add(config.locale.getLanguage());
        }
        return result;
    }

}
