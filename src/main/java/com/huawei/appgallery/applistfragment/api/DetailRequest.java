/*
 * Builds the "client.getTabDetail" page request with 25 results per page, version "1.1" and a
 * fresh request id. It also registers BaseDetailResponse as the response type for that method. Its
 * cache key joins the service type, the URI and the device language.
 */
package com.huawei.appgallery.applistfragment.api;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailRequest;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;
import com.huawei.appgallery.quicknotekit.DeviceUtil3;
import com.huawei.appgallery.quicknotekit.ResponseBeanRegistry;

public class DetailRequest extends BaseDetailRequest {
    public static final String APIMETHOD = "client.getTabDetail";
    public static final int NUMBER_PERPAGE = 25;
    public static final String VER_NUMBER = "1.1";

    static {
        // Runs once, when the class is first initialized, so the mapping is in place before any
        // instance exists.
        ResponseBeanRegistry.registerResponseBean(APIMETHOD, BaseDetailResponse.class);
    }

    public DetailRequest() {
        setMethod_(APIMETHOD);
        setMaxResults_(25);
        setVer_(VER_NUMBER);
        setRequestId(createRequestId());
    }

    @Override
    public String getCacheID() {
        // The parts are joined with no separator: service type 1, URI "tab" and language "en" give
        // "1taben". The language makes the key differ per locale.
        return new StringBuilder(64).append(getServiceType_()).append(getUri_()).append(DeviceUtil3.getLanguage())
            .toString();
    }
}
