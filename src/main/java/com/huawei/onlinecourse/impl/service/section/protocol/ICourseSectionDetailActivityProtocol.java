/*
 * Page protocol contract that exposes a URI and a share type as string getter and setter pairs.
 */
package com.huawei.onlinecourse.impl.service.section.protocol;

import com.huawei.hmf.services.ui.PageProtocol;

public interface ICourseSectionDetailActivityProtocol extends PageProtocol {
    String getUri();

    String getShareType();

    void setUri(String uri);

    void setShareType(String shareType);
}
