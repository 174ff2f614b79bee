/*
 * On initialization, registers five string keys in ResponseBeanRegistry, each paired with the
 * response bean class for that live-cast or account call.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.liveservice.bean.response.GetRealNameStatusResponseBean;
import com.huawei.appgallery.liveservice.bean.response.JoinLiveCastResponseBean;
import com.huawei.appgallery.liveservice.bean.response.QueryLiveCastResponseBean;
import com.huawei.appgallery.liveservice.bean.response.StartLiveCastResponseBean;
import com.huawei.appgallery.serverreqkit.api.bean.queryvirtual.QueryVirtualResponseBean;

public class LiveCastBeanRegistry extends ServiceModule {
    @Override
    public void onInitialize() {
        ResponseBeanRegistry.registerResponseBean("client.startLivecast", StartLiveCastResponseBean.class);
        ResponseBeanRegistry.registerResponseBean("client.joinLivecast", JoinLiveCastResponseBean.class);
        ResponseBeanRegistry.registerResponseBean("client.getLivecast", QueryLiveCastResponseBean.class);
        ResponseBeanRegistry.registerResponseBean("client.getStatus", GetRealNameStatusResponseBean.class);
        ResponseBeanRegistry.registerResponseBean("client.getImageList", QueryVirtualResponseBean.class);
    }
}
