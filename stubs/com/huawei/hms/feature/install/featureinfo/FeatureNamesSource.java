// Stand-in for the HMS dynamic-feature SDK's FeatureNamesSource: tells which feature modules the app has installed.
package com.huawei.hms.feature.install.featureinfo;

import java.util.Set;

public interface FeatureNamesSource {
    Set<String> getFeatureNames();
}
