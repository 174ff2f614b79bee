/*
 * Request for one series' details, sent as a form to server.des. The user id is read from
 * UserSession when the request is constructed. The caller sets seriesId, and optionally
 * showSectionDetail, before sending.
 */
package com.huawei.onlinecourse.impl.service.createcourse.client;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class CourseGetSeriesDetailRequest extends BaseSecretRequest
{
    public static final String API_METHOD = "client.ecocs.getSeriesDetail";

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String userId;

    /**
     * Defaults to 0 if never set, so a request built without setSeriesId still carries id 0.
     */
    @JsonFieldMarker
    private long seriesId;

    /**
     * An int flag rather than a boolean; it stays 0 unless setShowSectionDetail is called, and
     * this class does not restrict which values are passed.
     */
    @JsonFieldMarker
    private int showSectionDetail;

    public CourseGetSeriesDetailRequest()
    {
        setMethod_(API_METHOD);
        userId = UserSession.getInstance().getUserId();
        targetServer = "server.des";
        setReqContentType(RequestBean.ContentType.FORM);

    }

    public long getSeriesId()
    {
        return seriesId;
    }

    public int getShowSectionDetail()
    {
        return showSectionDetail;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setSeriesId(long seriesId)
    {
        this.seriesId = seriesId;
    }

    public void setShowSectionDetail(int showSectionDetail)
    {
        this.showSectionDetail = showSectionDetail;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }
}
