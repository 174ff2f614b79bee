/*
 * Request type built from an API name, an API level and a list of features.
 */
package com.huawei.appgallery.quicknotekit;

import com.coloros.ocs.base.common.Feature;

import java.util.List;

public class FeatureRequest {
    public FeatureRequest(String apiName, int apiLevel, List<Feature> features) {

    }

}
