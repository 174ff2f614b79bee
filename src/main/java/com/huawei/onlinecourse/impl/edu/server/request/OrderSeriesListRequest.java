/*
 * Carries a series-ordering call for one logic class: the class id, plus the order as a single
 * string, both tagged PRIVACY. OrderSeriesItem is a nested JsonBean that pairs a series id with an
 * order value. The constructor sets the method, target server and form content type.
 */
package com.huawei.onlinecourse.impl.edu.server.request;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class OrderSeriesListRequest extends BaseSecretRequest {
    public static final String API_METHOD = "client.ecocs.orderSeriesList";

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public long logicClassId;

    /**
     * The order is a String set through setOrderSeriesList; this class does no conversion from
     * OrderSeriesItem values.
     */
    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private String orderSeriesList;

    public OrderSeriesListRequest() {
        setMethod_(API_METHOD);
        this.targetServer = "server.des";
        setReqContentType(RequestBean.ContentType.FORM);
    }

    public void setOrderSeriesList(String orderSeriesList) {
        this.orderSeriesList = orderSeriesList;
    }

    public long getLogicClassId() {
        return this.logicClassId;
    }

    public void setLogicClassId(long logicClassId) {
        this.logicClassId = logicClassId;
    }

    /**
     * Its fields are public and also have setters, so callers may use either.
     */
    public static class OrderSeriesItem extends JsonBean {
        @JsonFieldMarker
        public int order;

        @JsonFieldMarker
        public long seriesId;

        public void setOrder(int order) {
            this.order = order;
        }

        public void setSeriesId(long seriesId) {
            this.seriesId = seriesId;
        }
    }
}
