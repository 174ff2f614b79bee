/*
 * Response to the face validation request, carrying one integer flag that getChecked returns
 * unchanged.
 */
package com.huawei.appgallery.accountservice.impl.store.face;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

public class FaceResBean extends BaseResponseBean {

    @JsonFieldMarker
    public int isChecked;

    public int getChecked() {
        return isChecked;
    }
}
