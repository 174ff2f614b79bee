// Stand-in for the HMS ML SDK's IContextPolicy: picks the context a dynamic module is loaded from.
package com.huawei.hms.mlsdk.dynamic.policy;

import android.content.Context;

public interface IContextPolicy {
    Context getDynamicContext(Context applicationContext, String moduleName);
}
