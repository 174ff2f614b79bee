package com.huawei.sns.welink.group.api;

import com.huawei.hmf.services.ui.g;

/**
 * Definition of interface IVideoActivityProtocol
 *
 */
public interface IVideoActivityProtocol extends g {

    /**
     * Get is form hwid
     *
     * @return From hwid
     */
    boolean getFromHwid();

    /**
     * Get user id
     *
     * @return User id
     */
    String getUserId();

    /**
     * Set is from hwid
     *
     * @param fromHwid from hwid
     */
    void setFromHwid(boolean fromHwid);

    /**
     * Set user id
     *
     * @param userId user id
     */
    void setUserId(String userId);
}
