/*
 * Registers four server method names with ServerRequestHelper, each paired with the response bean
 * class for its reply.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.welinklite.framework.startevents.bean.DistStartupResponse;
import com.huawei.welinklite.service.settings.bean.cancelprotocol.StopServiceResBean;

public class ResponseTypeRegistry {
    public static void registerBeanTypes() {
        ServerRequestHelper.registerType("client.front2", DistStartupResponse.class);
        // The crash reason method is paired with the plain base response bean, with no subclass of
        // its own.
        ServerRequestHelper.registerType("client.crashReason", BaseResponseBean.class);
        ServerRequestHelper.registerType("client.stopservice", StopServiceResBean.class);
        ServerRequestHelper.registerType("client.getTabDetail", BaseDetailResponse.class);
    }
}
