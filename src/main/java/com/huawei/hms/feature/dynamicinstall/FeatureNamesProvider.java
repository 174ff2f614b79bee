/*
 * Adapts DynamicInstallManager to the FeatureNamesSource interface by handing back its static
 * feature-name set as the same object, so callers see any later changes made to it.
 */
package com.huawei.hms.feature.dynamicinstall;

import com.huawei.hms.feature.install.featureinfo.FeatureNamesSource;

import java.util.Set;

class FeatureNamesProvider implements FeatureNamesSource {

    final DynamicInstallManager manager;

    FeatureNamesProvider(DynamicInstallManager dynamicInstallManager) {
        this.manager = dynamicInstallManager;
    }

    @Override // com.huawei.hms.feature.install.featureinfo.FeatureNamesSource
    public Set<String> getFeatureNames() {
        return DynamicInstallManager.featureNames;
    }
}
