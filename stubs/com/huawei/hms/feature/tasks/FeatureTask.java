// Stand-in for the HMS dynamic-feature SDK's FeatureTask: the pending result of a feature-install call.
package com.huawei.hms.feature.tasks;

import com.huawei.hms.feature.tasks.listener.OnFeatureCompleteListener;
import com.huawei.hms.feature.tasks.listener.OnFeatureFailureListener;
import com.huawei.hms.feature.tasks.listener.OnFeatureSuccessListener;

public abstract class FeatureTask<T> {

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract T getResult();

    public abstract Exception getException();

    public abstract FeatureTask<T> addOnListener(OnFeatureCompleteListener<T> listener);

    public abstract FeatureTask<T> addOnListener(OnFeatureSuccessListener<T> listener);

    public abstract FeatureTask<T> addOnListener(OnFeatureFailureListener<T> listener);
}
