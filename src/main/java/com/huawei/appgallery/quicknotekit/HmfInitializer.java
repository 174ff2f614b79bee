/*
 * Static entry point that passes an Android Context to the HMF ServiceInitializer; it holds no
 * state.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.hmf.services.internal.ServiceInitializer;

public final class HmfInitializer {

    /**
     * 初始化 HMF 服务
     */
    public static void initHmf(Context context) {
        ServiceInitializer.init(context);
    }
}
