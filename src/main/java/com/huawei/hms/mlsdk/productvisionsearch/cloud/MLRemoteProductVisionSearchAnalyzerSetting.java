/*
 * Holds the immutable options for a cloud product search analyzer, built through the nested
 * Factory. The Factory collects values through chained setters, validates the return count and the
 * region, and create copies the values into a new setting. Region constants map to country codes
 * through a static table filled by the Factory constructor. getRegionCode reads that table when an
 * analyzer sets up its GRS client. equals and hashCode make equal settings interchangeable as
 * analyzer cache keys.
 */
package com.huawei.hms.mlsdk.productvisionsearch.cloud;

import android.text.TextUtils;

import com.huawei.hms.mlsdk.internal.client.Objects;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 爆款必搜配置类
 */
public class MLRemoteProductVisionSearchAnalyzerSetting {
    @Deprecated
    public static final int REGION_DR_AFILA = 1003;
    public static final int REGION_DR_CHINA = 1002;
    @Deprecated
    public static final int REGION_DR_EUROPE = 1004;
    public static final int REGION_DR_GERMAN = 1006;
    public static final int REGION_DR_RUSSIA = 1005;
    public static final int REGION_DR_SINGAPORE = 1007;
    /**
     * UNKNOWN is the Factory default but never enters the country table, so a setting left at this
     * value has no region code.
     */
    public static final int REGION_DR_UNKNOWN = 1001;

    /**
     * {@code MLRemoteProductVisionSearchAnalyzerSetting} builder factory.
     */
    public static final class Factory {
        /**
         * Static and shared by every Factory and setting, yet filled only in the Factory
         * constructor. Each new Factory puts the same six entries again.
         */
        private static final Map<Integer, String> regionCountries = new HashMap<Integer, String>();

        /**
         * Defaults to 20. setLargestNumOfReturns keeps it within 1 to 100, and it is sent in the
         * request as topNum.
         */
        private int largestNumOfReturns = 20;

        private float minAcceptablePossibility;

        private boolean enableFingerprintVerification;

        private String productSetId;

        /**
         * Defaults to true and is sent in the request under the key globalRegion.
         */
        private boolean borderExtract = true;

        private Integer classType;

        private int region = REGION_DR_UNKNOWN;


        /**
         * 创建一个默认的配置
         */
        public Factory() {
            regionCountries.put(REGION_DR_CHINA, "CN");
            // The deprecated region constants share country codes with the current ones: AFILA
            // with SINGAPORE, and EUROPE with GERMAN.
            regionCountries.put(REGION_DR_AFILA, "SG");
            regionCountries.put(REGION_DR_SINGAPORE, "SG");
            regionCountries.put(REGION_DR_EUROPE, "DE");
            regionCountries.put(REGION_DR_GERMAN, "DE");
            regionCountries.put(REGION_DR_RUSSIA, "RU");
        }

        /**
         * 创建一个可配置的必搜配置
         *
         * @return 分析器配置
         */
        public MLRemoteProductVisionSearchAnalyzerSetting create() {
            // Each call builds a new setting from the current values. One Factory can therefore
            // produce several settings, and later setter calls do not change settings already
            // created.
            return new MLRemoteProductVisionSearchAnalyzerSetting(minAcceptablePossibility, largestNumOfReturns,
                enableFingerprintVerification, productSetId, borderExtract, classType, region);
        }

        /**
         * 启用证书指纹校验
         *
         */
        public Factory enableFingerprintVerification() {
            enableFingerprintVerification = true;
            return this;
        }


        /**
         * 配置物体提取，默认为true
         *
         * @param enableExtractBorder 如果为true，则提取物体的边框，false反之
         * @return 当前配置
         */
        public Factory setBorderExtract(boolean enableExtractBorder) {
            borderExtract = enableExtractBorder;
            return this;
        }

        /**
         * 设置物体类别，默认为null
         *
         * @param type 物体类别
         * @return 当前配置
         */
        public Factory setClassType(Integer type) {
            classType = type;
            return this;
        }

        /**
         * 最大返回数量，默认为20. 只保留最高的N个结果进行返回
         *
         * @param maxNumOfReturn 最大返回数量
         * @return 当前配置
         */
        public Factory setLargestNumOfReturns(int maxNumOfReturn) {
            // Both bounds are inclusive, so 1 and 100 are accepted while 0 and 101 throw. A
            // rejected value leaves the previous count in place.
            if (maxNumOfReturn < 1 || maxNumOfReturn > 100) {
                throw new IllegalArgumentException(
                    String.format(Locale.ENGLISH, "maxResults must be between %d and %d", 1, 100));
            }
            largestNumOfReturns = maxNumOfReturn;
            return this;
        }

        /**
         * 设置最小置信度
         *
         * @param possibility 最小置信度
         * @return 当前配置
         */
        public Factory setMinAcceptablePossibility(float possibility) {
            minAcceptablePossibility = possibility;
            return this;
        }


        /**
         * 设置商品业务库
         *
         * @param productSetId 商品业务库
         * @return 当前配置
         */
        public Factory setProductSetId(String productSetId) {
            this.productSetId = productSetId;
            return this;
        }


        /**
         * 设置识别区域
         */
        public Factory setRegion(int region) {
            // Only regions present in the country table are accepted. REGION_DR_UNKNOWN, 1001, is
            // rejected here even though it is the default.
            if (regionCountries.containsKey(region)) {
                this.region = region;
            } else {
                throw new IllegalArgumentException("region is not available");
            }
            return this;
        }
    }

    private final float minAcceptablePossibility;

    private final int largestNumOfReturns;

    private final boolean enableFingerprintVerification;

    private final String productSetId;

    private final boolean enableBorderExtract;

    private final Integer classType;

    private final int region;


    /**
     * Package-private, so code outside this package can obtain a setting only through
     * Factory.create.
     */
    MLRemoteProductVisionSearchAnalyzerSetting(float minAcceptablePossibility, int largestNumOfReturns,
        boolean enableFingerprintVerification, String productSetId, boolean enableBorderExtract, Integer classType,
        int region) {
        this.minAcceptablePossibility = minAcceptablePossibility;
        this.largestNumOfReturns = largestNumOfReturns;
        this.enableFingerprintVerification = enableFingerprintVerification;
        this.productSetId = productSetId;
        this.enableBorderExtract = enableBorderExtract;
        this.classType = classType;
        this.region = region;
    }

    protected String getRegionCode() {
        // Returns null when the region has no entry, which is the case for the default
        // REGION_DR_UNKNOWN.
        if (Factory.regionCountries.containsKey(region)) {
            return Factory.regionCountries.get(region);
        } else {
            return null;
        }
    }


    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MLRemoteProductVisionSearchAnalyzerSetting)) {
            return false;
        }
        MLRemoteProductVisionSearchAnalyzerSetting setting = (MLRemoteProductVisionSearchAnalyzerSetting) obj;
        // Compares all seven fields, using TextUtils.equals for the possibly-null product set id
        // and a null-aware check for classType. hashCode covers the same fields, keeping the two
        // consistent for the analyzer cache.
        return largestNumOfReturns == setting.largestNumOfReturns
            && minAcceptablePossibility == setting.minAcceptablePossibility
            && enableFingerprintVerification == setting.enableFingerprintVerification && TextUtils
            .equals(productSetId, setting.productSetId) && enableBorderExtract == setting.enableBorderExtract
            && (classType == null ? setting.classType == null : classType.equals(setting.classType))
            && region == setting.region;
    }


    public Integer getClassType() {
        return classType;
    }

    public int getLargestNumOfReturns() {
        return largestNumOfReturns;
    }

    public float getMinAcceptablePossibility() {
        return minAcceptablePossibility;
    }

    public String getProductSetId() {
        return productSetId;
    }

    public int getRegion() {
        return region;
    }

    @Override
    public int hashCode() {
        return Objects
            .hashCode(largestNumOfReturns, minAcceptablePossibility, enableFingerprintVerification, productSetId,
                enableBorderExtract, classType, region);
    }

    public boolean isEnableBorderExtract() {
        return enableBorderExtract;
    }

    public final boolean isEnableFingerprintVerification() {
        return enableFingerprintVerification;
    }
}
