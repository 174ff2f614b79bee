/*
 * Sets up shared services for the given Application: the global HTTP client, tracking (called with
 * false) and the logger. Only the first initInstance call does this setup, and later calls return
 * that first instance.
 */
package com.huawei.phoneservice.faq.base.network

import android.app.Application
import com.huawei.hms.framework.network.restclient.hwhttp.HttpClientGlobalInstance
import com.huawei.phoneservice.faq.base.tracker.FaqTrack
import com.huawei.phoneservice.faq.base.util.FaqLogger

class SdkAppInfo private constructor(application: Application) {


    /**
     * Runs inside the first initInstance call, before FaqLogger.init is reached.
     */
    init {
        HttpClientGlobalInstance.getInstance().init(application)
        FaqTrack.init(application, false)
    }

    companion object {
        @Volatile
        private var instance: SdkAppInfo? = null
        @JvmStatic
        fun initAppInfo(application: Application): SdkAppInfo? {
            return initInstance(application)
        }

        fun initInstance(application: Application): SdkAppInfo? {
            if (instance == null) {
                instance = SdkAppInfo(application)
                //日志初始化logger
                FaqLogger.init(application)
            }
            return instance
        }
    }
}
