// Stand-in for the HMS dynamic-feature SDK's OnFeatureFailureListener: told the exception of a FeatureTask that failed.
package com.huawei.hms.feature.tasks.listener;

public abstract class OnFeatureFailureListener<T> {

    public abstract void onFailure(Exception exception);
}
