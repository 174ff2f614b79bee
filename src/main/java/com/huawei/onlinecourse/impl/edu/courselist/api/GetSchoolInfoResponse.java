package com.huawei.onlinecourse.impl.edu.courselist.api;

import com.huawei.appgallery.jsonkit.api.annotation.c;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.onlinecourse.impl.edu.server.response.SchoolBaseInfo;
import com.huawei.onlinecourse.impl.edu.server.response.SchoolStatus;

/**
 * Fields stay null unless the response sets them, so callers must null-check both getters.
 */
public class GetSchoolInfoResponse extends BaseResponseBean
{
    @c
    private int rtnCode;

    @c
    private String rtnDesc;

    @c
    private SchoolBaseInfo schoolBaseInfo;

    @c
    private SchoolStatus schoolStatus;

    public SchoolBaseInfo getSchoolBaseInfo() {
        return schoolBaseInfo;
    }

    public SchoolStatus getSchoolStatus() {
        return schoolStatus;
    }
}
