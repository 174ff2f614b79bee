/*
 * Reply bean for the class transfer, adding no fields to BaseSecretResponse.
 */
package com.huawei.onlinecourse.impl.service.client;

import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretResponse;

public class CourseTranseGroupResponse extends BaseSecretResponse{

}
