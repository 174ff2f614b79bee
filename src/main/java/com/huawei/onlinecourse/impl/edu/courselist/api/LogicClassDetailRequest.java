/*
 * Request bean for client.ecocs.getLogicClassDetail, which fetches the detail of one collection by
 * id. The constructor sets the method, form content type and target server. Callers then set the
 * class id and the section-detail flag, as LogicClassRepository does with flag 1 after resolving a
 * class id from a group.
 */
package com.huawei.onlinecourse.impl.edu.courselist.api;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

/**
 * 合集详情请求
 */

public class LogicClassDetailRequest extends BaseSecretRequest
{
    public static final String APIMETHOD = "client.ecocs.getLogicClassDetail";

    @JsonFieldMarker
    private long logicClassId;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String userId;

    /**
     *故事线简要信息是否需要详情
     */
    @JsonFieldMarker
    private int showSectionDetail;

    public LogicClassDetailRequest()
    {
        setMethod_(APIMETHOD);
        setReqContentType(RequestBean.ContentType.FORM);
        targetServer = "server.des";
    }

    /**
     * The parameter is named groupId, but its value goes into logicClassId; LogicClassRepository
     * passes the class id returned by GetClassIdRequest.
     */
    public void setLogicClassId(long groupId)
    {
        this.logicClassId = groupId;
    }

    public void setShowSectionDetail(int showSectionDetail)
    {
        this.showSectionDetail = showSectionDetail;
    }
}
