// Stand-in for the HMS dynamic-feature SDK's OnFeatureCompleteListener: told when a FeatureTask ends either way.
package com.huawei.hms.feature.tasks.listener;

import com.huawei.hms.feature.tasks.FeatureTask;

public abstract class OnFeatureCompleteListener<T> {

    public abstract void onComplete(FeatureTask<T> task);
}
