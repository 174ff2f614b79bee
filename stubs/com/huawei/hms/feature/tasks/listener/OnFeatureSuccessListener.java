// Stand-in for the HMS dynamic-feature SDK's OnFeatureSuccessListener: told the result of a FeatureTask that succeeded.
package com.huawei.hms.feature.tasks.listener;

public abstract class OnFeatureSuccessListener<T> {

    public abstract void onSuccess(T result);
}
