/*
 * Bean for one series, used as the data of the create and update responses, with public fields
 * instead of getters. Name and role are annotated at PRIVACY level. isClassDefaultSeries is a long
 * here but an int in SeriesDetailInfoV2.
 */
package com.huawei.onlinecourse.impl.edu.server.response;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretResponse;

public class SeriesInfoV2 extends BaseSecretResponse {
    @JsonFieldMarker
    public long id;
    @JsonFieldMarker
    public long isClassDefaultSeries;
    @JsonFieldMarker
    public long logicClassId;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public String name;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public String role;
    @JsonFieldMarker
    public int seriesOrder;
}
