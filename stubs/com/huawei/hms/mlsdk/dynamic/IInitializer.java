// Stand-in for the HMS ML SDK's IInitializer: loads a dynamic ML module and hands out its context and delegate.
package com.huawei.hms.mlsdk.dynamic;

import android.content.Context;
import android.os.Bundle;
import android.os.IInterface;

public interface IInitializer {
    void initial(Context context);

    Context getDynamicContext();

    IInterface getDynamicDelegate();

    Bundle getLoadExceptionBundle();

    int getLocalVersion();

    int getRemoteVersion();

    boolean isLocalExisted();

    boolean isRemoteExisted();

    boolean isOperational();

    boolean switchDynamicContext();

    void release();
}
