// Stand-in for the HMS ML SDK's AbstractAdapter: tells whether a dynamic ML module can be used.
package com.huawei.hms.mlsdk.internal.client.adapter;

import android.content.Context;

import com.huawei.hms.mlsdk.dynamic.IInitializer;

public abstract class AbstractAdapter {
    public abstract boolean isAvailable(Context context, IInitializer initializer);
}
