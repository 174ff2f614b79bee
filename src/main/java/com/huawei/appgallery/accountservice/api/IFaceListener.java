/*
 * Callback that receives a FaceInfo carrying a face level result.
 */
package com.huawei.appgallery.accountservice.api;

import com.huawei.appgallery.accountservice.impl.FaceInfo;

public interface IFaceListener {

    void onResultFaceLv(FaceInfo faceInfo);
}
