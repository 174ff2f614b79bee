/*
 * Declares photo pager request settings: the image strings to page through, a start position read
 * back as a boxed Integer, and a third-party-opened flag.
 */
package com.huawei.appgallery.common.media.api;

import com.huawei.hmf.services.ui.g;

import java.util.List;

/**
 *  功能： 可配置的请求信息
 *
 */
public interface IMediaPhotoPagerActivityProtocol extends g {

    void setImageList(List<String> list);

    void setPosition(int position);

    void setOpenByThirdParty(boolean openByThirdParty);

    List<String> getImageList();

    Integer getPosition();

    boolean getOpenByThirdParty();
}
