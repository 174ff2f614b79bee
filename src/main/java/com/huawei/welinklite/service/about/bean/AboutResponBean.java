/*
 * Response to the router-list query. The json kit fills the marked routers field, which stays null
 * unless the response supplies it.
 */
package com.huawei.welinklite.service.about.bean;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

import java.util.List;

public class AboutResponBean extends BaseResponseBean {

    @JsonFieldMarker
    private List<ClientRouterInfoBean> routers;

    public List<ClientRouterInfoBean> getRouters() {
        return this.routers;
    }
}
