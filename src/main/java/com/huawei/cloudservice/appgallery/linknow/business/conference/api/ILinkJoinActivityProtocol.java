package com.huawei.cloudservice.appgallery.linknow.business.conference.api;

import com.huawei.hmf.services.ui.g;

/**
 * ILinkJoinActivityProtocol
 *
 */
public interface ILinkJoinActivityProtocol extends g {
    /**
     * setName
     *
     * @param name name
     */
    void setName(String name);

    /**
     * setConfInfo
     *
     * @param mobileId mobileId
     */
    void setConfInfo(String mobileId);

    /**
     * getName
     *
     * @return getName
     */
    String getName();

    /**
     * getConfInfo
     *
     * @return getConfInfo
     */
    String getConfInfo();
}
