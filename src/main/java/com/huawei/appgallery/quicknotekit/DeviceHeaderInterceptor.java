package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.common.util.DeviceUtil;
import com.huawei.hms.framework.network.restclient.hwhttp.h;
import com.huawei.hms.framework.network.restclient.hwhttp.k;
import com.huawei.hms.framework.network.restclient.hwhttp.p;

import java.io.IOException;

/**
 * 添加设备信息请求头的拦截器
 *
 */
public class DeviceHeaderInterceptor implements h {
    /**
     * Every outgoing request gets terminal type, model and OS type headers before the chain goes
     * on.
     */
    @Override
    public p intercept(final h.a chain) throws IOException {
        k.b builder = chain.request().r();
        builder.a("x-terminaltype", String.valueOf(DeviceUtil.getTerminalType()));
        builder.a("x-devmodel", DeviceUtil.getModel());
        builder.a("x-devtype", DeviceUtil.getOSType());
        return chain.a(builder.a());
    }
}
