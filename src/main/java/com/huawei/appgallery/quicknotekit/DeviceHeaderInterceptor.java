/*
 * Request interceptor that rebuilds each outgoing request with three device headers from
 * DeviceUtil (terminal type, model and OS type). It then passes the rebuilt request down the chain
 * and returns the chain's response unchanged.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.common.util.DeviceUtil;
import com.huawei.hms.network.httpclient.Interceptor;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;

import java.io.IOException;

/**
 * 添加设备信息请求头的拦截器
 *
 */
public class DeviceHeaderInterceptor extends Interceptor {
    @Override
    public Response<ResponseBody> intercept(final Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        builder.addHeader("x-terminaltype", String.valueOf(DeviceUtil.getTerminalType()));
        builder.addHeader("x-devmodel", DeviceUtil.getModel());
        builder.addHeader("x-devtype", DeviceUtil.getOSType());
        return chain.proceed(builder.build());
    }
}
