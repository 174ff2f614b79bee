/*
 * Posts JSON bodies for the module list and the routes info to two service endpoints and returns
 * the Call, with replies delivered to a Callback2. One instance lives in the companion object.
 * initInstance must run before either request, because both requests pass appContext to
 * asyncRequest.
 */
package com.huawei.phoneservice.faq.base.network

import android.annotation.SuppressLint
import android.content.Context
import com.huawei.hms.framework.network.restclient.hwhttp.Call
import com.huawei.hms.framework.network.restclient.hwhttp.Callback2
import com.huawei.phoneservice.faq.base.entity.RoutesInfoRequest
import com.huawei.phoneservice.faq.base.entity.ModuleConfigRequest
import com.huawei.phoneservice.faq.base.util.FaqUtil

/**
 * 模块联动 渠道联动
 */

class FaqSdkAddressApi(context: Context?) : FaqRestClient(context) {

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: FaqSdkAddressApi? = null
        private var appContext: Context? = null

        /**
         * Stores the application context on every call but creates the instance only on the first
         * call. Later calls therefore change appContext, while the instance keeps the context it
         * was built with.
         */
        fun initInstance(context: Context?): FaqSdkAddressApi? {
            appContext = context?.applicationContext
            if (null == instance) {
                instance = FaqSdkAddressApi(appContext)
            }
            return instance
        }
    }

    private var mContext = context

    /**
     * Both paths are resolved once, at construction, through FaqUtil.getUrl; the host prefixes are
     * fetched again on every request.
     */
    private val routesInfoUrl = FaqUtil.getUrl("/secured/CCPC/EN/ccpc/queryRoutesInfo/")
    private val moduleListUrl = FaqUtil.getUrl("/secured/CCPC/EN/ccpc/queryModuleList/")

    fun requestModuleList(moduleConfigRequest: ModuleConfigRequest, callback: Callback2): Call {
        // The full URL is the address from FaqUtil.getMdAddress plus the module list path; the
        // request object is serialized with the inherited gson.
        return initRestClientAnno(mContext)!!.asyncRequest(
                appContext, FaqUtil.getMdAddress() + moduleListUrl, gson
                .toJson(moduleConfigRequest), callback)
    }

    fun requestRoutesInfo(routesInfoReq: RoutesInfoRequest, callback: Callback2): Call {
        return initRestClientAnno(mContext)!!.asyncRequest(appContext, FaqUtil.getRoutesAddress() + routesInfoUrl,
                gson.toJson(routesInfoReq), callback)
    }
}
