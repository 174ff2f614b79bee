/*
 * Carries the reply to the image-list request: images is a JSON-marked list of strings at PRIVACY
 * security level, read through getImages, with no setter here and null by default.
 */
package com.huawei.appgallery.serverreqkit.api.bean.queryvirtual;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

import java.util.List;

public class QueryVirtualResponseBean extends BaseResponseBean {

    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private List<String> images;

    public List<String> getImages() {
        return images;
    }

}
