package com.huawei.appgallery.foundation.store.bean.spilt;

/**
 * Names a system feature in the device report. No short codes are defined for features, so each
 * name is reported as the system gives it.
 */
final class FeatureNameMapper {
    private FeatureNameMapper() {
    }

    static String mapFeatureName(String featureName) {
        return featureName;
    }
}
