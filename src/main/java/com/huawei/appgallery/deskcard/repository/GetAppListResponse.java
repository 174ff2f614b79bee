/*
 * Holds the server's paged app-list reply: the JSON kit fills the marked fields from the response
 * body, and the getters expose the app entries and the total count.
 */
package com.huawei.appgallery.deskcard.repository;

import com.huawei.appgallery.deskcard.bean.AppInfoBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;

import java.util.List;

public class GetAppListResponse extends ResponseBean {

    @JsonFieldMarker
    private List<AppInfoBean> apps;

    @JsonFieldMarker
    private int total;

    public List<AppInfoBean> getApps() {
        return apps;
    }

    public int getTotal() {
        return total;
    }
}
