/*
 * Request bean for the client.publicFileUpload server method; it is sent with file content type
 * and carries the size of the uploaded file as its one JSON-marked field.
 */
package com.huawei.onlinecourse.impl.service.liveroom.bean;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class UploadFileRequest extends BaseSecretRequest
{
    public static final String APIMETHOD = "client.publicFileUpload";

    /**
     * Stays 0 until setFileSize is called.
     */
    @JsonFieldMarker
    private long fileSize;

    public UploadFileRequest()
    {
        setMethod_(APIMETHOD);
        setReqContentType(RequestBean.ContentType.FILE);
    }

    public long getFileSize()
    {
        return fileSize;
    }

    public void setFileSize(long fileSize)
    {
        this.fileSize = fileSize;
    }
}
