package com.huawei.sns.welink.group.api;

import com.huawei.hmf.services.ui.g;

/**
 * Definition of interface ISingleChatActivityProtocol
 *
 */
public interface ISingleChatActivityProtocol extends g {

    /**
     * Get is form hwid
     *
     * @return Return from hwid
     */
    boolean getFromHwid();

    /**
     * Get user id
     *
     * @return Return user id
     */
    String getUserId();

    /**
     * Set is form hwid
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
