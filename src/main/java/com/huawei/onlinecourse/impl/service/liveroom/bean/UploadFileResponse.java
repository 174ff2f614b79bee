/*
 * Response bean for a file upload, holding the download URL read from the reply.
 */
package com.huawei.onlinecourse.impl.service.liveroom.bean;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

public class UploadFileResponse extends BaseResponseBean
{
    /**
     * Read from the response JSON and tagged at privacy security level by the jsonkit security
     * annotation.
     */
    @JsonFieldMarker   
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private String downloadUrl;

    public String getDownloadUrl()
    {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl)
    {
        this.downloadUrl = downloadUrl;
    }
}
