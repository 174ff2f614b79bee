/*
 * Request that calls the series-creation method on the server.des target, sending its inherited
 * draft fields as a form body; it adds no fields of its own.
 */
package com.huawei.onlinecourse.impl.service.createcourse.client;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.onlinecourse.impl.service.section.api.BaseDraftRequest;

public class CourseCreateSeriesRequest extends BaseDraftRequest
{
    public static final String API_METHOD = "client.ecocs.createSeries";

    public CourseCreateSeriesRequest()
    {
        setMethod_(API_METHOD);
        targetServer = "server.des";
        setReqContentType(RequestBean.ContentType.FORM);
    }
}
