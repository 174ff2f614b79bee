/*
 * UI contract carrying one URI string via its setter and getter.
 */
package com.huawei.onlinecourse.api.view;

import com.huawei.hmf.services.ui.UIContract;

public interface ICourseClassCourseDetailActivityProtocol extends UIContract {
    String getUri();

    void setUri(String uri);
}
