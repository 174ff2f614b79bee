/*
 * Names the resource-upload call and nothing else: it declares no fields and, unlike the other
 * requests in this package, leaves the content type at whatever BaseSecretRequest sets.
 */
package com.huawei.onlinecourse.impl.homework.bean.request;

import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;

public class UploadFileRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.resourceUpload";

    public UploadFileRequest() {
        setMethod_(APIMETHOD);
    }
}
