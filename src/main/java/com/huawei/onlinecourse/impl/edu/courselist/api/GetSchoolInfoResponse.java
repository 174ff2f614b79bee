/*
 * Response bean for the school-info call: the JSON kit fills the four marked fields, and callers
 * read only the school base info and status through the two getters, since rtnCode and rtnDesc
 * have no getters here.
 */
package com.huawei.onlinecourse.impl.edu.courselist.api;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.onlinecourse.impl.edu.server.response.SchoolBaseInfo;
import com.huawei.onlinecourse.impl.edu.server.response.SchoolStatus;

public class GetSchoolInfoResponse extends BaseResponseBean
{
    @JsonFieldMarker
    private int rtnCode;

    @JsonFieldMarker
    private String rtnDesc;

    @JsonFieldMarker
    private SchoolBaseInfo schoolBaseInfo;

    @JsonFieldMarker
    private SchoolStatus schoolStatus;

    /**
     * Nothing in this class assigns the field, so this returns null unless the response carried
     * school base info.
     */
    public SchoolBaseInfo getSchoolBaseInfo() {
        return schoolBaseInfo;
    }

    public SchoolStatus getSchoolStatus() {
        return schoolStatus;
    }
}
